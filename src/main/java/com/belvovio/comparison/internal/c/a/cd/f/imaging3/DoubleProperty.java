package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

/**
 * Read and write access to a double value, where setValue also returns a double.
 */
interface DoubleProperty
{

    double getValue();

    double setValue(double value);
}
