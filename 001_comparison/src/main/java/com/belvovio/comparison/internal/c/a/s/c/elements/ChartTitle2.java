/*
 * Holds a chart title element with three attributes (pos, align, overlay) and up to four optional
 * children (tx, spPr, txPr, extLst). The reader constructor first sets defaults, then fills
 * attributes and children from the reader, with both resolved through one shared name index. The
 * no-arg constructor gives an empty title, and tx, spPr and txPr can then be added through the
 * create methods. writeElement emits attributes only when they differ from their defaults, and
 * each child only when present, all children under the "cx" prefix.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.NumberConverter;
import com.belvovio.comparison.internal.engine.office.shapes.system.array.format.XmlReader;

public class ChartTitle2 extends OdfElementBase {
    private int pos;

    private int align;

    private boolean overlay;

    private ChartContent tx;

    private ShapeProperties5 spPr;

    private TextProperties2 txPr;

    private ExtensionListElement2 extLst;
    /**
     * The defaults are parsed from "t" and "ctr" once, when the class loads; writeElement compares
     * against them, so a title holding these values writes no pos or align attribute.
     */
    public static final int DEFAULT_POS = BorderSide.parseSide("t");
    public static final int DEFAULT_ALIGN = Alignment2.fromName("ctr");
    /**
     * Attribute names take indices 0–2 and child element names take 3–6 in one index, so each
     * switch below only matches its own range.
     */
    private static final NameIndex PROPERTY_NAMES;

    public ChartTitle2(XmlReader reader) {
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            public boolean handleAttribute(String name, String value) {
                boolean handled = true;
                // Any name outside 0–2, including a child element name, falls to default and is
                // reported back as unhandled.
                switch (PROPERTY_NAMES.indexOf(name)) {
                    case 0:
                        pos = BorderSide.parseSide(value);
                        break;
                    case 1:
                        align = Alignment2.fromName(value);
                        break;
                    case 2:
                        overlay = NumberConverter.parseBoolean(value);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
        parseChildren(reader, new ElementHandler() {
            public boolean handleElement(XmlReader childReader) {
                boolean handled = true;
                // Names at 0–2 are attribute names, so a child with such a name lands in default
                // and returns false, like any unknown child.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 3:
                        tx = new ChartContent(reader);
                        break;
                    case 4:
                        spPr = new ShapeProperties5(reader);
                        break;
                    case 5:
                        txPr = new TextProperties2(reader);
                        break;
                    case 6:
                        extLst = new ExtensionListElement2(reader);
                        break;
                    default:
                        handled = false;
                        break;
                }
                return handled;
            }
        });
    }

    public ChartTitle2() {
        initDefaults();
    }

    /**
     * Both constructors call this, so a parsed title starts from the same defaults as a new one
     * and any absent attribute keeps its default.
     */
    private void initDefaults() {
        pos = DEFAULT_POS;
        align = DEFAULT_ALIGN;
        overlay = false;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.startElement(prefix, name, null);
        if (pos != DEFAULT_POS) writer.writeAttribute("pos", BorderSide.formatSide(pos));
        if (align != DEFAULT_ALIGN) writer.writeAttribute("align", Alignment2.toName(align));
        // overlay is written only when true, so the value written is always "1"; a false value
        // comes back from initDefaults on read.
        if (overlay) writer.writeAttribute("overlay", overlay ? "1" : "0");
        if (tx != null) tx.writeElement("cx", writer, "tx");
        if (spPr != null) spPr.writeElement("cx", writer, "spPr");
        if (txPr != null) txPr.writeElement("cx", writer, "txPr");
        if (extLst != null) extLst.writeElement("cx", writer, "extLst");
        writer.endElement();
    }

    public final ChartContent createTx() {
        // Each create method refuses a second child of its kind with DuplicateElementException
        // instead of replacing the existing one.
        if (tx != null) throw new DuplicateElementException("Only one <tx> element can be added.");
        tx = new ChartContent();
        return tx;
    }

    public final ShapeProperties5 createSpPr() {
        if (spPr != null) throw new DuplicateElementException("Only one <spPr> element can be added.");
        spPr = new ShapeProperties5();
        return spPr;
    }

    public final TextProperties2 createTxPr() {
        if (txPr != null) throw new DuplicateElementException("Only one <txPr> element can be added.");
        txPr = new TextProperties2();
        return txPr;
    }

    public final int getPos() {
        return pos;
    }

    public final void setPos(int value) {
        pos = value;
    }

    public final int getAlign() {
        return align;
    }

    public final void setAlign(int value) {
        align = value;
    }

    public final boolean isOverlay() {
        return overlay;
    }

    public final void setOverlay(boolean value) {
        overlay = value;
    }

    public final ChartContent getTx() {
        return tx;
    }

    public final ShapeProperties5 getSpPr() {
        return spPr;
    }

    public final TextProperties2 getTxPr() {
        return txPr;
    }

    public final ExtensionListElement2 getExtLst() {
        return extLst;
    }

    static {
        PROPERTY_NAMES = new NameIndex("pos", "align", "overlay", "tx", "spPr", "txPr", "extLst");
    }
}
