package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

/**
 *
 Drawing file angular unit types
 * 
 */
public enum AngularUnitType
{
    /**
     * None
     * 
     */
    None,

    /**
     * Meter
     * 
     */
    Meter,

    /**
     * Degree
     * 
     */
    Degree;
}
