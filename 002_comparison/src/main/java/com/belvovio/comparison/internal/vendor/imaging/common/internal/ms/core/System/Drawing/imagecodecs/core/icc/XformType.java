/*
 * Registers the XformType constants as an Integer-backed enum: consecutive codes 0 to 6 plus a
 * separate Unknown code, filled once when the class loads.
 */
package com.belvovio.comparison.internal.vendor.imaging.common.internal.ms.core.System.Drawing.imagecodecs.core.icc;

final class XformType extends com.belvovio.comparison.internal.thirdparty.vendor.imaging.internal.ms.System.Enum {
    static {
        register(new SimpleEnum(XformType.class, Integer.class) {
            {
                addConstant("MatrixTRC", 0x0);
                addConstant("n3DLut", 0x1);
                addConstant("n4DLut", 0x2);
                addConstant("NDLut", 0x3);
                addConstant("NamedColor", 0x4);
                addConstant("Mpe", 0x5);
                addConstant("Monochrome", 0x6);
                // 0x7FFFFFF has seven hex digits and equals 134217727, which is not
                // Integer.MAX_VALUE.
                addConstant("Unknown", 0x7FFFFFF);
            }
        });
    }

    private XformType() {
    }
}
