// Small working replacement for NEI's IConfigureNEI: only the members this mod uses.
package codechicken.nei.api;

public interface IConfigureNEI {
    void loadConfig();

    String getName();

    String getVersion();
}
