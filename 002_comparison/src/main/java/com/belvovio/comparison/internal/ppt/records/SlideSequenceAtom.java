/*
 * Sequence record with version 1 and a shifted 1009 type, exposing the inherited sequence field
 * through a getter and a setter.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.embedded.vendor.slides.system.helpers.BitOps;

public class SlideSequenceAtom extends SequenceRecord {
    public SlideSequenceAtom() {
        getHeader().setVersion((byte) 1);
        getHeader().setRecordType(BitOps.shift(1009, 9));
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long value) {
        sequence = value;
    }
}
