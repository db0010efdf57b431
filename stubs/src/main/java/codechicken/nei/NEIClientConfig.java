// Small working replacement for NEI's plugin loading (NEIClientConfig): creates each IConfigureNEI class and calls loadConfig.
package codechicken.nei;

import java.util.ArrayList;
import java.util.List;

import codechicken.nei.api.IConfigureNEI;

public class NEIClientConfig {
    public static final List<IConfigureNEI> loadedConfigs = new ArrayList<IConfigureNEI>();

    public static void loadConfigs(Class<?>... configClasses) throws Exception {
        for (Class<?> configClass : configClasses) {
            IConfigureNEI config = (IConfigureNEI) configClass.getDeclaredConstructor().newInstance();
            config.loadConfig();
            loadedConfigs.add(config);
        }
    }
}
