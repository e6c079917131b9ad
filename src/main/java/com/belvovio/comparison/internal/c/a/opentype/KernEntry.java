/*
 * A key, by which KernIndex files the entry, plus a double value.
 */
package com.belvovio.comparison.internal.c.a.opentype;

class KernEntry {
    public int key;
    public double value;
}
