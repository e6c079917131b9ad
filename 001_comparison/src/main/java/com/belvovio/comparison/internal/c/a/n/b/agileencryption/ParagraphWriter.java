/*
 * Serializes a NumberingProperties into a property list and hands it to the StateUpdater, along
 * with the node id and the revisions collected while adding references.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class ParagraphWriter extends NodeWriter<NumberingProperties> {
    public ParagraphWriter(StateUpdater updater) {
        super(updater);
    }

    public void writeParagraph(NumberingProperties numberingProperties) {
        List iRevisions = new List<>();
        List items = new List<>();

        // Ids 7546 and 7171 are 0x1d7a and 0x1c03, the codes ParagraphReader reads into extra data
        // and level.
        items.addItem(PropertyFactory.createDouble(7546, numberingProperties.getTransform()));
        addReferences(items, iRevisions, numberingProperties.getNumbering());
        items.addItem(PropertyFactory.createByte(7171, numberingProperties.getLevel()));

        ((StateUpdater) getUpdater()).update(new PropertyList(items), numberingProperties.getNodeId(), 393241L, iRevisions);
    }
}
