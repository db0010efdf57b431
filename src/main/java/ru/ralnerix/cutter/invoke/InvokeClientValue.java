/*
 * An argument-less call returning a value of type T, usable as a lambda.
 */
package ru.ralnerix.cutter.invoke;

@FunctionalInterface
public interface InvokeClientValue<T> {
    T run();
}
