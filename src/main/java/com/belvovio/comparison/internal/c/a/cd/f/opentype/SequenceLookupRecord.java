package com.belvovio.comparison.internal.c.a.cd.f.opentype;

/**
 * This class represents a sequence lookup record of a rule table.
 */
public class SequenceLookupRecord {

    private int sequenceIndex;

    private int lookupListIndex;

    /**
     * SequenceRuleTable checks sequenceIndex against its glyph count after reading.
     */
    SequenceLookupRecord(int sequenceIndex, int lookupListIndex) {
        this.sequenceIndex = sequenceIndex;
        this.lookupListIndex = lookupListIndex;
    }

    public final int getSequenceIndex() {
        return sequenceIndex;
    }
}
