// Stand-in for Forge's Configuration (host program, not rebuilt): loads and saves a .cfg text file of categories and typed properties.
package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

// File format: "category {" ... "}" blocks holding "# comment" and "<type letter>:<name>=<value>" lines.
// A null category or property name is written as an empty one (and read back as an empty one).
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();

    /**
     * Reads nothing here, so callers must call load(). Forge's constructor loads the file itself.
     */
    public Configuration(File file) {
        this.file = file;
    }

    public void load() {
        categories.clear();
        if (!file.exists()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8))) {
            Map<String, Property> category = null;
            String comment = null;
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) {
                    continue;
                }
                if (line.startsWith("#")) {
                    comment = line.substring(1).trim();
                } else if (line.endsWith("{")) {
                    category = getCategory(line.substring(0, line.length() - 1).trim());
                    comment = null;
                } else if (line.equals("}")) {
                    category = null;
                    comment = null;
                } else if (category != null && line.length() > 2 && line.charAt(1) == ':' && line.indexOf('=') > 1) {
                    int eq = line.indexOf('=');
                    String name = line.substring(2, eq);
                    Property prop = new Property(name, line.substring(eq + 1), Property.Type.byId(line.charAt(0)));
                    prop.comment = comment;
                    category.put(name, prop);
                    comment = null;
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void save() {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (PrintWriter out = new PrintWriter(new OutputStreamWriter(Files.newOutputStream(file.toPath()), StandardCharsets.UTF_8))) {
            out.println("# Configuration file");
            for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
                out.println();
                out.println(emptyIfNull(category.getKey()) + " {");
                for (Property prop : category.getValue().values()) {
                    if (prop.comment != null) {
                        out.println("    # " + prop.comment);
                    }
                    out.println("    " + prop.getType().id + ":" + emptyIfNull(prop.getName()) + "=" + emptyIfNull(prop.getString()));
                }
                out.println("}");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public Property get(String category, String key, String defaultValue, String comment, Property.Type type) {
        Map<String, Property> cat = getCategory(category);
        Property prop = cat.get(key);
        if (prop == null) {
            prop = new Property(key, defaultValue, type);
            cat.put(key, prop);
        }
        prop.comment = comment;
        return prop;
    }

    public Property get(String category, String key, int defaultValue, String comment) {
        return get(category, key, Integer.toString(defaultValue), comment, Property.Type.INTEGER);
    }

    public Property get(String category, String key, boolean defaultValue, String comment) {
        return get(category, key, Boolean.toString(defaultValue), comment, Property.Type.BOOLEAN);
    }

    /**
     * Stores the comment as given. Forge's getInt appends the range and default to it and records
     * the minimum and maximum on the property.
     */
    public int getInt(String name, String category, int defaultValue, int minValue, int maxValue, String comment) {
        Property prop = get(category, name, defaultValue, comment);
        int value = prop.getInt(defaultValue);
        if (value < minValue) {
            value = minValue;
        } else if (value > maxValue) {
            value = maxValue;
        }
        return value;
    }

    /**
     * Stores the comment as given, while Forge appends the default value to it.
     */
    public boolean getBoolean(String name, String category, boolean defaultValue, String comment) {
        Property prop = get(category, name, defaultValue, comment);
        return prop.getBoolean(defaultValue);
    }

    private Map<String, Property> getCategory(String category) {
        Map<String, Property> cat = categories.get(category);
        if (cat == null) {
            cat = new LinkedHashMap<String, Property>();
            categories.put(category, cat);
        }
        return cat;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
