/*
 * Each method runs the given action at once on the calling thread and returns its result if it has
 * one; none of them checks which side is running.
 */
package ru.ralnerix.cutter.invoke;

public class Invoke {


    public static <T> T clientValue(InvokeClientValue<T> action) {
        return action.run();
    }

    public static void server(InvokeServer action) {
        action.run();
    }

    public static <T> T serverValue(InvokeServerValue<T> action) {
        return action.run();
    }

    public static void client(InvokeClient action) {
        action.run();
    }
}
