/*
 * An argument-less action returning nothing, usable as a lambda target.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeClient {
    void run();
}
