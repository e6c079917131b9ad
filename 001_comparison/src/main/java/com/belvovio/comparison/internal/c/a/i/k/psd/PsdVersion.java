/*
 * Defines the two PSD container versions as byte constants, PSD as 1 and PSB as 2, and registers
 * them under the names Psd and Psb with the base enum support.
 */
package com.belvovio.comparison.internal.c.a.i.k.psd;

import com.belvovio.comparison.internal.c.a.i.core.EnumBase;

/**
 * PSD version.
 */
public final class PsdVersion extends EnumBase {
    public static final byte PSD = 1;
    public static final byte PSB = 2;

    static {
        register(new PsdVersionEnum());
    }

    private PsdVersion() {
    }

    private static final class PsdVersionEnum extends EnumConstantWrapper {
        PsdVersionEnum() {
            super(PsdVersion.class, Byte.class);
            addConstant("Psd", 1L);
            addConstant("Psb", 2L);
        }
    }
}
