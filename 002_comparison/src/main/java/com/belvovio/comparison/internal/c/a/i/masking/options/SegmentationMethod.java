/*
 * Registers five segmentation method names with integer values 0 through 4 in the shared Enum
 * registry at class load. MaskingOptions stores the chosen method as a plain int, and
 * AutoMaskingGraphCutOptions selects 4.
 */
package com.belvovio.comparison.internal.c.a.i.masking.options;

// Represents a method to determine background and objects outlines on image.
public final class SegmentationMethod extends com.belvovio.comparison.internal.c.a.i.system.Enum {
    private static final class ConstantsRegistry extends com.belvovio.comparison.internal.c.a.i.system.Enum.SimpleEnum {
        ConstantsRegistry() {
            super(SegmentationMethod.class, Integer.class);

            addConstant("Manual", 0L);
            addConstant("KMeans", 1L);
            addConstant("FuzzyCMeans", 2L);
            addConstant("Watershed", 3L);
            // GraphCut is 4, the value that the AutoMaskingGraphCutOptions constructor passes to
            // setMethod.
            addConstant("GraphCut", 4L);
        }
    }

    static {
        com.belvovio.comparison.internal.c.a.i.system.Enum.register(new ConstantsRegistry());
    }

    private SegmentationMethod() {
    }
}
