/*
 * Turns a PictureNode into a property list and passes it to the StateUpdater, together with the
 * node id, a fixed type code and the revisions gathered while adding references. Required entries
 * always go in. Optional ones are added only when set, non-zero or true, so the list length varies
 * from node to node. Child node references are appended last.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.model.PropertyList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

class ShapeStyleWriter extends NodeWriter<PictureNode> {
    public ShapeStyleWriter(StateUpdater updater) {
        super(updater);
    }

    public void writeProperties(PictureNode pictureNode) {
        // Filled by the addReference and addReferences calls as they add ids, then handed to
        // update along with the property list.
        List iRevisions = new List<>();
        List items = new List<>();

        // Every list starts with the transform under id 7546, the same id ParagraphWriter uses.
        items.addItem(PropertyFactory.createDouble(7546, pictureNode.getTransform()));

        addReference(items, iRevisions, (int) 7231, 524345L, pictureNode.getPrimaryReference());
        addReference(items, iRevisions, (int) 13512, 524345L, pictureNode.getSecondaryReference());

        Float pictureWidth = pictureNode.getPictureWidth();
        if (pictureWidth == null) {
            pictureWidth = 0.0f;
        }
        // Width falls back from the explicit width to the picture width and then to 0. With width
        // null and picture width 120 it writes 120; with both null it writes 0.
        addWidth(items, (pictureNode.getWidth() != null ? pictureNode.getWidth().floatValue() : pictureWidth.floatValue()));

        Float pictureHeight = pictureNode.getPictureHeight();
        if (pictureHeight == null) {
            pictureHeight = 0.0f;
        }
        addHeight(items, (pictureNode.getHeight() != null ? pictureNode.getHeight().floatValue() : pictureHeight.floatValue()));

        // Picture width and height are also written as separate properties, but only when they are
        // present.
        if (pictureNode.getPictureWidth() != null) {
            addProperty(items, 13517, pictureNode.getPictureWidth().floatValue());
        }
        if (pictureNode.getPictureHeight() != null) {
            addProperty(items, 13518, pictureNode.getPictureHeight().floatValue());
        }

        addProperty(items, 7188, pictureNode.getOriginX());
        addProperty(items, 7189, pictureNode.getOriginY());

        addProperty(items, 7357, pictureNode.getLayoutOption());
        addProperty(items, 7574, pictureNode.getRestart());
        addProperty(items, 7643, pictureNode.getHidden());
        addProperty(items, 7300, pictureNode.getDisplayOption());
        addProperty(items, 7230, pictureNode.getExtentOption());

        // legacy flags are only written when no extended flags are set
        if (pictureNode.getExtendedFlags() == 0 && pictureNode.getLegacyFlags() != 0L) {
            items.addItem(PropertyFactory.createInt32(7227, pictureNode.getLegacyFlags()));
        }

        if (pictureNode.getDescription() != null) {
            items.addItem(PropertyFactory.createUnicodeString(13834, pictureNode.getDescription()));
        }
        if (pictureNode.getTitle() != null) {
            items.addItem(PropertyFactory.createUnicodeString(7768, pictureNode.getTitle()));
        }
        if (pictureNode.getLabel() != null) {
            items.addItem(PropertyFactory.createUnicodeString(7639, pictureNode.getLabel()));
        }
        // A zero number is not written, so zero and absent read back the same.
        if (pictureNode.getNumber() != 0) {
            items.addItem(PropertyFactory.createInt32(13440, pictureNode.getNumber()));
        }
        // The source type is written only together with a source name.
        if (pictureNode.getSourceName() != null) {
            items.addItem(PropertyFactory.createUnicodeString(7202, pictureNode.getSourceName()));
            items.addItem(PropertyFactory.createInt16(7422, pictureNode.getSourceType()));
        }
        if (pictureNode.getExtendedFlags() != 0) {
            items.addItem(PropertyFactory.createInt32(13515, pictureNode.getExtendedFlags()));
        }
        if (pictureNode.getLink() != null) {
            items.addItem(PropertyFactory.createUnicodeString(7712, pictureNode.getLink()));
        }
        // Only a true flag is written, so false and absent read back the same.
        if (pictureNode.isMarked()) {
            items.addItem(PropertyFactory.createBoolean(7443, pictureNode.isMarked()));
        }

        addReferences(items, iRevisions, pictureNode.getChildNodes());

        ((StateUpdater) getUpdater()).update(new PropertyList(items), pictureNode.getNodeId(), 393233L, iRevisions);
    }
}
