/*
 * Holds the mod's version string as a constant; the private constructor keeps it from being
 * instantiated.
 */
package ru.calnera.core;

public class Tags {
    public static final String VERSION = "2.0.0";

    private Tags() {}
}
