/*
 * Translates a language key through StatCollector into the current game language.
 */
package ru.quateria.forestrytechnology.common.utils.helpers;

import net.minecraft.util.StatCollector;

public class LocalizationManager {

    public static String getLocalizedString(String key) {
        return StatCollector.func_74838_a(key);
    }
}
