package com.belvovio.comparison.internal.c.a.pd.devices;

/**
 * Enumerator of shape types for a page.
 */

public final class ShapeType extends com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase {

    static {
        register(new com.belvovio.comparison.internal.c.a.pd.internal.ms.System.EnumBase.EnumBuilder(ShapeType.class,
                Integer.class) {
            {
                // Stored as plain ints. TiffSettings.shapeType starts at 0, which is None, so
                // renumbering changes its meaning.
                addConstant("None", 0L);
                addConstant("Landscape", 1L);
                addConstant("Portrait", 2L);
            }
        });
    }

    /**
     * Private constructor intended to forbid instantiation.
     */
    private ShapeType() {
    }
}
