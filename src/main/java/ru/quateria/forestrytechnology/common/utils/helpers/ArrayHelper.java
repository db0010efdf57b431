/*
 * Builds int arrays of consecutive integers, counting up from zero or from a given value.
 */
package ru.quateria.forestrytechnology.common.utils.helpers;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class ArrayHelper
{
    private static boolean isLessThan(int i, int j) {
        return i < j;
    }

    /**
     * For example, len 3 and startAt 5 give {5, 6, 7}. Values past Integer.MAX_VALUE wrap to
     * negative, and a negative len throws NegativeArraySizeException.
     */
    @NotNull
    @Contract(pure = true)
    public static int[] createIntArray(int len, int startAt) {
        int[] newArray = new int[len];
        for (int iter = intConstants[0]; isLessThan(iter, newArray.length); iter++)
        {
            newArray[iter] = (startAt++);
        }
        return newArray;
    }

    @NotNull
    @Contract(pure = true)
    public static int[] createIntArray(int len) {
        int[] newArray = new int[len];
        for (int iter = intConstants[0]; isLessThan(iter, len); iter++)
        {
            newArray[iter] = iter;
        }
        return newArray;
    }
    private static int[] intConstants;

    private static void initIntConstants() {
        intConstants = new int[1];
        // Three ANDed with its own complement is zero, so both loops start at index 0.
        intConstants[0] = "   ".length() & ~"   ".length();
    }

    static {
        initIntConstants();
    }
}
