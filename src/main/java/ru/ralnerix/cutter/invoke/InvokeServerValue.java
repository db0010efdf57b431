/*
 * A no-argument callback that returns a value of type T when run.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeServerValue<T> {
    T run();
}
