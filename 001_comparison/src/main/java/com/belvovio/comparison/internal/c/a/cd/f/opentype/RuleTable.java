/*
 * Base for rule tables whose position is known only when a parent loads them: load takes the
 * parent's offset and a relative offset, sets the absolute offset, then runs the subclass's load;
 * validateSequenceIndices checks lookup records against a rule's glyph count.
 */
package com.belvovio.comparison.internal.c.a.cd.f.opentype;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.rendering.core.text.fonts.format.FontFormatException;
import com.belvovio.comparison.internal.rendering.core.text.fonts.io.FontReader;
import com.belvovio.comparison.internal.rendering.core.text.fonts.utils.TypeUtils;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.Iterator;

/**
 * Represents a rule.
 */
public abstract class RuleTable extends MarkupNode {

    // Constructors
    RuleTable() {
        // The offset starts at 0 and is replaced in load before any read.
        super(0L);
    }

    final void load(long ruleTableOffset, long offset, FontReader reader) {
        if (offset == 0) {
            throw new FontFormatException("Trying to load table with zero offset");
        }

        // Addition happens before the mask, e.g. 0x100 + 0x20 gives 0x120, truncated to 32 bits.
        this.offset = ruleTableOffset + offset & 0xFFFFFFFFL;
        load(reader);
    }

    /**
     * The method validates sequence indices of sequence lookup records.
     */
    static void validateSequenceIndices(ItemList<SequenceLookupRecord> sequenceLookups, int glyphCount) {
        Iterator iterator = sequenceLookups.iterator();
        try {
            while (iterator.hasNext()) {
                // Indices must lie in 0..glyphCount-1, e.g. glyphCount 3 allows 0 to 2; with
                // glyphCount 0 every record fails.
                if ((((SequenceLookupRecord) iterator.next()).getSequenceIndex() & 0xffff) > (glyphCount - 1)) {
                    throw new FontFormatException(StringUtils.concat(new String[]{"Incorrect sequence index in rule table", " exceeds input glyph count"}));
                }
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }
}
