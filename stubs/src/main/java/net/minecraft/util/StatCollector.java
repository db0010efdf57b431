// Stand-in for Minecraft 1.7.10's StatCollector (host program, not rebuilt): translates through the en_US.lang files on the class path.
package net.minecraft.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class StatCollector {

    private static Map<String, String> lang;

    // translateToLocal: the key's text from a lang file, else the key
    public static String func_74838_a(String key) {
        String text = lang().get(key);
        return text == null ? key : text;
    }

    /**
     * Reads every lang/en_US.lang under each assets domain on the class path into one map, and
     * only once. A later file overwrites an earlier key. The game instead takes its strings from
     * the chosen language and the files its resource manager loads.
     */
    private static synchronized Map<String, String> lang() {
        if (lang == null) {
            lang = new HashMap<String, String>();
            try {
                Enumeration<URL> roots = StatCollector.class.getClassLoader().getResources("assets");
                while (roots.hasMoreElements()) {
                    URL root = roots.nextElement();
                    if ("file".equals(root.getProtocol())) {
                        File[] domains = new File(root.toURI()).listFiles();
                        for (int i = 0; domains != null && i < domains.length; i++) {
                            load(new File(domains[i], "lang/en_US.lang").toURI().toURL());
                        }
                    } else if ("jar".equals(root.getProtocol())) {
                        JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                        for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                            String name = e.nextElement().getName();
                            if (name.startsWith("assets/") && name.endsWith("/lang/en_US.lang")) {
                                load(StatCollector.class.getClassLoader().getResource(name));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // no lang files: keys stay as they are
            }
        }
        return lang;
    }

    private static void load(URL url) {
        try (InputStream in = url.openStream()) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            String line;
            while ((line = reader.readLine()) != null) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.startsWith("#")) {
                    lang.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
        } catch (Exception e) {
            // a domain without a lang file
        }
    }
}
