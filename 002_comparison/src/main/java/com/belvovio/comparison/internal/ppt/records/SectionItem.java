/*
 * Container whose one accessor returns the child found for type 11011, after BitOps.convertInt,
 * cast to SectionExtension.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.core.office.ppt.common.binary.BitOps;

public class SectionItem extends RecordContainer {
    public SectionExtension getSectionExtension() {
        return (SectionExtension) findChildByType(BitOps.convertInt(11011, 9));
    }
}
