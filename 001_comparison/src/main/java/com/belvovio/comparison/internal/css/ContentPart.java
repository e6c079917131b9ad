/*
 * Keeps one lazily created TextPart that serves as both the primary and the secondary part, and
 * rebuilds a run of sibling nodes as linked copies. Both part getters return null until getPartFor
 * has created the part. chainNodes starts at the referenced node on the owner's navigator cursor
 * and clones nodes forward. It then walks the cursor backward, filling each copy and handing it to
 * a NodeChainBuilder, before linking the result to the target.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.core.document.words.internal.ListUtil;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;
import java.util.LinkedHashMap;

class ContentPart extends StoryPart {
    /**
     * Single shared part, created on first use and owned by this instance; later calls hand back
     * the same object.
     */
    private TextPart part;

    @Override
    final Element3 newInstance() {
        return new ContentPart();
    }

    @Override
    final RenderFormat getPartFor(DocumentPart documentPart) {
        // Only types 8 and 32 are accepted, and both map to the same TextPart; any other type
        // throws IllegalStateException.
        switch (documentPart.getPartType()) {
            case 8:
            case 32:
                if (this.part == null) {
                    this.part = new TextPart();
                    this.part.setOwner(this);
                }

                return this.part;
            default:
                throw new IllegalStateException("Unexpected part type.");
        }
    }

    @Override
    final DocumentPart getPrimaryPart() {
        return this.part;
    }

    @Override
    final DocumentPart getSecondaryPart() {
        return this.part;
    }

    final ContentNode getContentRoot() {
        return (ContentNode) this.getRootNode();
    }

    // Copies the nodes from the referenced one up to the next boundary and links the copies to the target.
    final void chainNodes(ContentNode target) throws Exception {
        NodeCursor cursor;
        (cursor = ((DocumentModel) this.getOwner()).getNavigator().getCursor()).moveTo(((ElementRef) this.getReference()).getNode());
        LinkedHashMap originalsToCopies = new LinkedHashMap();
        ArrayList copies = new ArrayList();
        SiblingNode original;
        SiblingNode copy;
        // The start node is cloned even when it is itself a boundary, so the list always holds at
        // least one copy; scanning stops at the first boundary node type or when the cursor can't
        // advance.
        do {
            original = (SiblingNode) cursor.getCurrent();
            copy = original.cloneShallow();
            ListUtil.add(copies, copy);
            TypeCast.put(originalsToCopies, original, copy);
        } while (cursor.moveNext() && !NodeTypes.isBoundary(((SiblingNode) cursor.getCurrent()).getNodeType()));

        copies.size();
        SiblingNode previous = null;
        NodeChainBuilder builder = new NodeChainBuilder((DocumentModel) this.getOwner());

        // Copies are filled last to first, each from the node under the cursor and the
        // original-to-copy map. As a result, previous ends as the first copy and is never null
        // when it is linked to target.
        for (int index = copies.size() - 1; index >= 0; --index) {
            cursor.movePrevious();
            SiblingNode source = (SiblingNode) cursor.getCurrent();
            SiblingNode current = (SiblingNode) copies.get(index);
            builder.append(previous, current);
            current.copyFrom(originalsToCopies, source);
            previous = current;
        }

        previous.link(target);
        target.link(previous);
        builder.finish();
    }
}
