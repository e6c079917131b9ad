/*
 * Registers the prediction scheme names with integer values 0 to 3 in EnumBase, when the class is
 * first initialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.compression;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

public final class PredictionScheme extends EnumBase {

    private PredictionScheme() {
    }

    private final static class Registration extends EnumBase.EnumDefinition {
        Registration() {
            super(PredictionScheme.class, Integer.class);
            addConstant("Generic", 0L);
            addConstant("Integer", 1L);
            addConstant("Quantization", 2L);
            addConstant("Normals", 3L);
        }
    }

    static {
        // Registration happens in the static initializer, so the constants exist only once this
        // class is loaded.
        EnumBase.register(new PredictionScheme.Registration());
    }
}
