/*
 * Implements ISaveOptionsFactory with only a no-argument constructor.
 */
package com.belvovio.comparison.internal.c.a.s;

public class SaveOptionsFactory implements ISaveOptionsFactory {
    public SaveOptionsFactory() {
    }
}
