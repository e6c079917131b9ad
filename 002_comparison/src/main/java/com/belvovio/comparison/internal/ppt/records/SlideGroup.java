/*
 * Slide record of type 1006 that lists its permitted children through CHILD_TYPES and fetches
 * children by type with findChildByType. getTitled and getTitleItem both search type 14100, so
 * they return the same child, and getCompoundAtom searches type 1058.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.binary.BitOps;

public class SlideGroup extends SlideBase {
    /**
     * Read as type and number pairs: 14100 appears twice, and only 2032 and 4026 carry numbers
     * other than Integer.MAX_VALUE, namely 1 and 3.
     */
    private static final int[] CHILD_TYPES = new int[]{
            1007, Integer.MAX_VALUE,
            1017, Integer.MAX_VALUE,
            4057, Integer.MAX_VALUE,
            14100, Integer.MAX_VALUE,
            1036, Integer.MAX_VALUE,
            2032, 1,
            4026, 3,
            5000, Integer.MAX_VALUE,
            1038, Integer.MAX_VALUE,
            1039, Integer.MAX_VALUE,
            1053, Integer.MAX_VALUE,
            14100, Integer.MAX_VALUE,
            11021, Integer.MAX_VALUE,
            11019, Integer.MAX_VALUE,
            1058, Integer.MAX_VALUE,};
    boolean active = true;

    public SlideGroup() {
        this.getHeader().setRecordType(BitOps.convertInt(1006, 9));
    }

    @Override
    protected int[] getChildTypes() {
        return CHILD_TYPES;
    }

    public ParagraphRecord getTitled() {
        return (ParagraphRecord) findChildByType(BitOps.convertInt(14100, 9));
    }

    public CompoundAtom getCompoundAtom() {
        return (CompoundAtom) findChildByType(BitOps.convertInt(1058, 9));
    }

    public ParagraphRecord getTitleItem() {
        return (ParagraphRecord) findChildByType(BitOps.convertInt(14100, 9));
    }
}
