/*
 * Enum-like type built on EnumBase that defines the kinds Unknown, Vector, Raster and ImageStack
 * with values 0 to 3. The static block registers the definition when the class initializes, and
 * the private constructor blocks outside instances.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;

/**
 * Defines kind of image.
 */
public final class ImageKind extends EnumBase {
    private ImageKind() {
        super();
    }

    private static final class Constant extends EnumBase.EnumDefinition {
        Constant() {
            super(ImageKind.class, Integer.class);
            addConstant("Unknown", 0L);
            addConstant("Vector", 1L);
            addConstant("Raster", 2L);
            addConstant("ImageStack", 3L);
        }
    }

    static {
        EnumBase.register(new Constant());
    }
}
