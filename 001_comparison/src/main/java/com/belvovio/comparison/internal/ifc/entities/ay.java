/*
 * Extends ab with one accessor returning an aa from another package.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface ay extends ab {
    com.belvovio.comparison.internal.c.a.cd.e.aa d();
}
