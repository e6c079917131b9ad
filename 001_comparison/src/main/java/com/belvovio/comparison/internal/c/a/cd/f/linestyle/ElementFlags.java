/*
 * Defines a flag set where each named constant except None, which is zero, is a distinct single
 * bit, so values combine with bitwise OR and are tested with AND. The names and values are
 * registered with EnumBase once, when the class is initialized.
 */
package com.belvovio.comparison.internal.c.a.cd.f.linestyle;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Element flag values registered by name.
 */
public final class ElementFlags extends EnumBase {

    /**
     * Each value from Space1 to AnnotationScale doubles the one before, covering bits 0 to 22. For
     * example, Scale with Color gives 16 | 512 = 528, and the highest value, 4194304, fits the
     * Integer underlying type.
     */
    private static final class ElementFlagRegistry extends EnumDefinition {
        ElementFlagRegistry() {
            super(ElementFlags.class, Integer.class);
            addConstant("None", 0L);
            addConstant("Space1", 1L);
            addConstant("Angle1", 2L);
            addConstant("Space2", 4L);
            addConstant("Angle2", 8L);
            addConstant("Scale", 16L);
            addConstant("Cell", 32L);
            addConstant("Tolerance", 64L);
            addConstant("Style", 128L);
            addConstant("Weight", 256L);
            addConstant("Color", 512L);
            addConstant("Snap", 1024L);
            addConstant("RotMatrix", 2048L);
            addConstant("Offset", 4096L);
            addConstant("HoleStyle", 8192L);
            addConstant("DwgHatchDef", 16384L);
            addConstant("Multiline", 32768L);
            addConstant("Origin", 65536L);
            addConstant("PixelSize", 131072L);
            addConstant("IslandStyle", 262144L);
            addConstant("TrueScale", 524288L);
            addConstant("RawDwgLoops", 1048576L);
            addConstant("DwgHatchOrigin", 2097152L);
            addConstant("AnnotationScale", 4194304L);
        }
    }

    static {
        EnumBase.register(new ElementFlagRegistry());
    }

    /**
     * Private, so no code outside the class can create instances.
     */
    private ElementFlags() {

    }
}
