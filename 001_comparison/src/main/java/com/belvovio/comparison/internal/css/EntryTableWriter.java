/*
 * Serves two roles. Static helpers turn a node context into a layout element with its box, and
 * find the parent sections that hold an index. An instance, built once from a PageLayout list, a
 * FontTable and a SourceFont, implements KeyedCell to write a binary table. writeHeader writes
 * fixed bytes, and writeEntry and writeEntryValue write one record per entry index. The
 * constructor sets the three fields, and every write method reads them.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ByteArrays;
import com.belvovio.comparison.internal.crypto.internal.BoxSpec;
import com.belvovio.comparison.internal.crypto.internal.ByteSource;
import com.belvovio.comparison.internal.crypto.internal.ElementGroup;
import com.belvovio.comparison.internal.crypto.internal.ElementWrapper;
import com.belvovio.comparison.internal.crypto.internal.LayoutBlock;
import com.belvovio.comparison.internal.crypto.internal.RootElement;
import com.belvovio.comparison.internal.crypto.internal.RunStyle;
import com.belvovio.comparison.internal.ppt.records.SectionItem;
import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StringChecks;
import com.belvovio.comparison.internal.crypto.internal.TextElement;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;
import com.belvovio.comparison.internal.crypto.internal.ColorConverter;

import java.util.ArrayList;

class EntryTableWriter implements KeyedCell {
    private ArrayList<PageLayout> entries;
    private FontTable fontTable;
    private SourceFont encoding;

    /**
     * Node type 35 yields a text run of kind 1. Types 17 and 18 are treated as BookmarkNode. A
     * hidden or removed one returns an EmptyResult and adds nothing to the group. A flagged one
     * gets a wrapper with an empty RunStyle and the section color. Otherwise level 0 gives kind 2,
     * and an unusable name falls back to the NameRef label. Any other type gives kind 0 with the
     * node's own name.
     */
    static SettingsProvider createElement(NodeContext nodeContext, ElementGroup elementGroup, StyleContext styleContext) throws Exception {
        BoxSpec box = toBox(nodeContext, styleContext);
        String nodeText = nodeContext.getName();
        int fieldKind = 0;
        switch (nodeContext.getNode().getNodeType()) {
            case 35: {
                fieldKind = 1;
            }
            break;
            case 17:
            case 18: {
                BookmarkNode bookmarkNode = (BookmarkNode) nodeContext.getNode();
                if (bookmarkNode.isHidden() || bookmarkNode.isRemoved()) {
                    return new EmptyResult(3, box, 0);
                } else {
                    // findNameRef returns NameRef.empty() for type 17, so this branch is taken
                    // with an unflagged ref.
                    NameRef ref = findNameRef(nodeContext);
                    if (ref.isFlagged()) {
                        ElementWrapper wrapper = new ElementWrapper();
                        wrapper.setName(typeName(nodeContext.getNode().getType()));
                        elementGroup.add(wrapper);
                        RunStyle style = new RunStyle();
                        wrapper.add(style);
                        return new ElementResult(styleContext, style, ColorConverter.toColor(nodeContext.getSection().getColor()));
                    } else {
                        if (bookmarkNode.getLevel() == 0) {
                            fieldKind = 2;
                        }
                        if (!StringChecks.isUsable(nodeText)) {
                            nodeText = ref.getLabel();
                        }
                    }
                }
            }
            break;
        }
        TextElement run = new TextElement(fieldKind, box, nodeText);
        run.setName(typeName(nodeContext.getNode().getType()));
        elementGroup.add(run);
        return new ElementResult(styleContext, run, "");
    }

    /**
     * Zero maps to null, so the element gets a null name instead of a formatted one.
     */
    static String typeName(int i) {
        return i != 0 ? NumberFormatter2.toName(i) : null;
    }

    static LayoutBlock emptyBlock() {
        return new LayoutBlock(3, null, 0);
    }

    static BoxSpec toBox(SectionRef sectionRef, StyleContext styleContext) throws Exception {
        return toBox(sectionRef.getSection(), styleContext);
    }

    static BoxSpec toBox(ParagraphNode2 paragraphNode, StyleContext styleContext) throws Exception {
        return toBox((ParagraphInfo) paragraphNode.getParagraphInfo(), styleContext);
    }

    private static BoxSpec toBox(RectInfo rectInfo, StyleContext styleContext) throws Exception {
        // Low and high 32 bits hold the position; all values are in thousandths.
        long bits = rectInfo.getBits();
        // Casting the long to int keeps only the low 32 bits as a signed value. Shifting first
        // gives the high word. Example: bits = (5000L << 32) | 2500 gives 2.5 and 5.0.
        float floatValue = ((int) bits / 1000F);
        float floatValue2 = ((int) (bits >> 32) / 1000F);
        float floatValue3 = (rectInfo.getWidth() / 1000F);
        float floatValue4 = (rectInfo.getHeight() / 1000F);
        return new BoxSpec(new ByteSource(floatValue, floatValue2, floatValue3, floatValue4), styleContext.getColors());
    }

    /**
     * Returns a real ref only when the node is type 18, the paragraph's item node casts to a
     * Shape, and that shape is composite with at least one type-8 descendant. Every other case
     * returns NameRef.empty(), whose label is null.
     */
    private static NameRef findNameRef(NodeContext nodeContext) throws Exception {

        if (nodeContext.getParagraph() == null || nodeContext.getNode().getNodeType() != 18) {
            return NameRef.empty();
        }
        Shape shape = TypeCast.castTo(nodeContext.getParagraph().getItemNode(), Shape.class);
        if (shape == null) {
            return NameRef.empty();
        }

        boolean hasChildren = shape.isComposite() && shape.getChildNodes(8, true).getCount() > 0;
        if (!hasChildren) {
            return NameRef.empty();
        }

        String label = "";
        boolean hasShapes = false;

        // hasShapes becomes true on the first type-18 descendant. The label is set from the first
        // descendant whose text is usable and is never overwritten after that.
        for (Shape shape2 : (NodeCollection<Shape>) shape.getChildNodes(18, true)) {
            {
                hasShapes = true;
                if (!StringChecks.isUsable(label) && StringChecks.isUsable(shape2.getText())) {
                    label = shape2.getText();
                }
            }
        }

        // The ref is flagged only when this is not the first run and no type-18 descendant was
        // found.
        return NameRef.of(!nodeContext.isFirstRun() && !hasShapes, label);
    }

    /**
     * Holds a flag and an optional label. It is built only through empty() or of(), and neither
     * field changes after that.
     */
    final static class NameRef {

        private NameRef() {
        }

        private boolean flagged;

        public final boolean isFlagged() {
            return this.flagged;
        }

        private String label;

        public final String getLabel() {
            return this.label;
        }

        public static NameRef empty() {
            NameRef ref = new NameRef();
            ref.flagged = false;
            return ref;
        }

        public static NameRef of(boolean flagged, String label) {
            NameRef ref = new NameRef();
            ref.flagged = flagged;
            ref.label = label;
            return ref;
        }
    }

    /**
     * Starts at group and moves up through its parents, checking the direct items of each one for
     * a SectionItem whose set contains idx. It returns true on the first hit. The walk stops at
     * null or at a RootElement, whose items are not checked.
     */
    static boolean hasIndexEntry(ElementGroup group, int idx) {
        for (ElementGroup elementGroup = group; elementGroup != null && !(elementGroup instanceof RootElement); elementGroup = TypeCast.castTo(elementGroup.getParent(), ElementGroup.class)) {
            for (int i = 0; i < elementGroup.getCount(); i++) {
                SectionItem sectionItem = TypeCast.castTo(elementGroup.getItem(i), SectionItem.class);
                if (sectionItem != null && sectionItem.getSet().contains(idx)) {
                    return true;
                }
            }

        }
        return false;
    }

    EntryTableWriter(ArrayList<PageLayout> entries, FontTable fontTable, SourceFont encoding) {
        this.entries = entries;
        this.fontTable = fontTable;
        this.encoding = encoding;
    }

    @Override
    public void writeHeader(WriterContext writer) throws Exception {
        ByteArrays buffer = writer.getBuffer();
        buffer.writeInt(1413564248);
        buffer.writeInt(32);
        buffer.writeInt(1);
        buffer.writeByte((byte) 2);
        buffer.writeByte((byte) 1);
        buffer.writeByte((byte) 1);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 3);
        buffer.writeByte((byte) 1);
        buffer.writeByte((byte) 2);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 4);
        buffer.writeByte((byte) 1);
        buffer.writeByte((byte) 4);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 6);
        buffer.writeByte((byte) 2);
        buffer.writeByte((byte) 8);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 0);
        buffer.writeByte((byte) 1);
    }

    @Override
    public void writeEntry(WriterContext writer, int entryId) throws Exception {
        ByteArrays buffer = writer.getBuffer();
        PageLayout entry = this.entries.get(entryId);

        String fontName = NumberFormatter2.format(entry.getHeight());
        byte[] fontNameBytes = this.encoding.encode(fontName);
        // The length prefix is written as a single byte.
        buffer.writeByte((byte) fontNameBytes.length);
        buffer.writeBytes(fontNameBytes);
        buffer.writeByte((byte) 15);
        buffer.writeBytes(TypeCast.toBytes(this.fontTable.lookup(entry.buildXPath())));
        buffer.writeBytes(TypeCast.toBytes(entry.getIndent()));
        buffer.writeBytes(TypeCast.toBytes(entry.getSpacing()));
        buffer.writeBytes(TypeCast.toBytes(entry.getWidth()));
        buffer.writeBytes(TypeCast.toBytes(entry.getOrder()));
    }

    @Override
    public void writeEntryValue(WriterContext writer, int entryId, int flags) throws Exception {
        ByteArrays buffer = writer.getBuffer();
        PageLayout entry = this.entries.get(entryId);

        String fontName = NumberFormatter2.format(entry.getHeight());
        byte[] fontNameBytes = this.encoding.encode(fontName);
        buffer.writeByte((byte) fontNameBytes.length);
        buffer.writeBytes(fontNameBytes);
        buffer.writeIndex(flags);
    }

    @Override
    public int getEntryCount() {
        return this.entries.size();
    }

    @Override
    public int getFieldCount() {
        // Counts the fonts in the table, not the entries.
        return this.fontTable.getFonts().size();
    }
}
