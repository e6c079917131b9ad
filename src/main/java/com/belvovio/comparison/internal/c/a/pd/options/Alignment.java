/*
 * Three alignment constants, each carrying a fixed integer code from 1 to 3 in value.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

/**
 * Specifies the alignment.
 */
public enum Alignment {

    Vertical(1),
    Horizontal(2),
    Center(3);

    private final int value;

    Alignment(int value) {
        this.value = value;
    }
}
