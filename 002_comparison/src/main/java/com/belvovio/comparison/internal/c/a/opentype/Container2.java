/*
 * Owns one CpList created at construction and exposes it by reference.
 */
package com.belvovio.comparison.internal.c.a.opentype;

public class Container2 {
    private CpList list;

    Container2() {
        this.list = new CpList();
    }

    public final CpList getList() {
        return list;
    }
}
