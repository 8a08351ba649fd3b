/*
 * Provides an init hook whose body does nothing.
 */
package ru.calnera.core;

public class CommonProxy {
    public void init() {}
}
