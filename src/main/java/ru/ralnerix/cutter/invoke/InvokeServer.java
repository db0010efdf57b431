/*
 * Same shape as InvokeClient: an argument-less action with no result.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeServer {
    void run();
}
