/*
 * Parses a dictionary that opens with 'dict begin' or 'dict dup begin' and closes with 'end', with
 * one PrivateDictParser child for its entries. Each entry that child reports through onEvent is
 * appended to the ArtifactOwner. reset replaces the ArtifactOwner, so each dictionary gets its own
 * list.
 */
package com.belvovio.comparison.internal.core.engine.opentype;

import com.belvovio.comparison.internal.core.engine.system.runtime.ops.BitOps;
import com.belvovio.comparison.internal.core.engine.system.runtime.lang.text.Encoding;

class ContentNode extends FontParser {

    public ContentNode(InputBuffer dr, FontParser parent, boolean withNestedDict) {
        super(dr, parent);
        this.setConsuming(true);
        this.headPatterns = new byte[][] { Encoding.getInstance().getBytes("dict begin"), Encoding.getInstance().getBytes("dict dup begin") };
        this.tailPatterns = new byte[][] { Encoding.getInstance().getBytes("end") };
        // withNestedDict goes to the child, and the child builds any inner ContentNode with false,
        // so nesting stops after at most one inner dictionary.
        super.setChildren(new PatternNode[] { new PrivateDictParser(dr, this, withNestedDict, false) });
    }

    private ArtifactOwner entries;

    public final ArtifactOwner getEntries() {
        return entries;
    }

    @Override
    public void reset() {
        entries = new ArtifactOwner();
        super.reset();
    }

    @Override
    protected void advance(int pos) {
        super.advance(pos);
    }

    @Override
    public void onEvent(Object sender) {
        PrivateDictParser interruptNode;
        if ((interruptNode = BitOps.asType(sender, PrivateDictParser.class)) != null) {
            entries.getEntries().addEntry(interruptNode.getEntry());
        }
        super.onEvent(sender);
    }
}
