/*
 * Item copier variant that splits the output: after each record is copied, writing moves to a
 * fresh sibling write context with the same tag and the current properties.
 */
package com.belvovio.comparison.internal.core.engine.shapes.common.splitting;

import com.belvovio.comparison.internal.core.engine.shapes.common.conversion.Conversions;
import com.belvovio.comparison.internal.core.engine.shapes.common.copying.ItemCopier;
import com.belvovio.comparison.internal.core.engine.shapes.common.decoding.RecordDecoder;
import com.belvovio.comparison.internal.core.engine.shapes.common.state.CopyState;
import com.belvovio.comparison.internal.core.engine.shapes.common.writing.WriteContext2;

public class ItemSplitCopier extends ItemCopier {
    // Starts a new sibling of the current write context and makes it current.
    @Override
    protected void copyRecord(RecordDecoder recordDecoder, CopyState state) {
        // The parent copier writes the record into the current context first; only then is the
        // split made, so each record lands before the break.
        super.copyRecord(recordDecoder, state);
        WriteContext2 current = (WriteContext2) state.getCurrent();
        WriteContext2 next = new WriteContext2();
        ((WriteContext2) current.getParent()).addChild(next);
        // Example: parent P holds A; after this call P holds A then B, B has A's tag and converted
        // state properties, and the next record goes to B. Current and its parent must be
        // WriteContext2 or the casts fail.
        next.setTag(current.getTag());
        next.setProperties(Conversions.convert(state.getProperties()));
        state.setCurrent(next);
    }
}
