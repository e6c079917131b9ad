package com.belvovio.comparison.internal.c.a.pd.internal.ms.System;

/**
 * Stand-in for the PDF engine's enumeration helper: the names of an enumeration's constants, and
 * the name of the constant with a given number.
 */
public final class l4v {
    private l4v() {
    }

    public static String getName(Class<? extends Enum<?>> type, int value) {
        Enum<?>[] constants = type.getEnumConstants();
        return value >= 0 && value < constants.length ? constants[value].name() : null;
    }

    public static String[] getNames(Class<? extends Enum<?>> type) {
        Enum<?>[] constants = type.getEnumConstants();
        String[] names = new String[constants.length];
        for (int i = 0; i < constants.length; i++) {
            names[i] = constants[i].name();
        }
        return names;
    }
}
