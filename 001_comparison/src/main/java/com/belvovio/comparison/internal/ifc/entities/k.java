/*
 * Extends U with one accessor returning w, itself a U subtype.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface k extends U {
    w c();
}
