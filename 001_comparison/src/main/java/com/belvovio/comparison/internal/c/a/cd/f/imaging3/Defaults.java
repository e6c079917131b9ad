/*
 * Holds two public string constants, both set from SharedStrings.commonValue.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging3;

public final class Defaults
{

    public static final String primaryValue = SharedStrings.commonValue;
    public static final String secondaryValue = SharedStrings.commonValue;

    private Defaults()
    {
    }
}
