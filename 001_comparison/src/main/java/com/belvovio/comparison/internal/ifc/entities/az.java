/*
 * Extends ah with two double accessors and one accessor returning aE.
 */
package com.belvovio.comparison.internal.ifc.entities;

public interface az extends ah {
    double c();

    double d();

    aE e();
}
