/*
 * Holds one cell format record: five numeric ids (numFmtId, fontId, fillId, borderId, xfId), the
 * quotePrefix and pivotButton flags, six tri-state apply flags, and optional alignment, protection
 * and extLst children. readContent first pulls attributes through readAttributes and then child
 * elements from an XmlReader. write emits the same data back as attributes followed by child
 * elements. resetDefaults sets the sentinel values that keep unset fields out of the output. The
 * handlers built in initChildren let outside code replace a child object through the private
 * setters.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.ElementBase;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.StringUtil;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.xml.XmlReader;
import com.belvovio.comparison.internal.vendor.office.shapes.base.lang.xml.XmlWriter;
import com.belvovio.comparison.internal.vendor.office.shapes.base.util.BitOps;
import com.belvovio.comparison.internal.vendor.office.shapes.base.util.NameIndex;

public class CellFormat extends FormElementBase {
    /**
     * The factories and handlers are created in initChildren. Only the three handlers can be
     * reached from outside, through getters, and each one forwards to a private setter.
     */
    private CellAlignment.CellAlignmentBuilder alignmentFactory;
    private CellAlignment.CellAlignmentHandler alignmentHandler;
    private CellProtection.CellProtectionFactory protectionFactory;
    private CellProtection.CellProtectionHandler protectionHandler;
    private ExtensionList.ExtensionProvider extLstFactory;
    private ExtensionList.ExtensionVisitor extLstHandler;
    /**
     * Each id starts at the sentinel set in resetDefaults and appears in the output only once it
     * stops matching that sentinel.
     */
    private long numFmtId;
    private long fontId;
    private long fillId;
    private long borderId;
    private long xfId;
    private boolean quotePrefix;
    private boolean pivotButton;
    /**
     * Each apply flag has three states: -1 leaves the attribute out, 1 writes "1", and any other
     * value writes "0".
     */
    private byte applyNumberFormat;
    private byte applyFont;
    private byte applyFill;
    private byte applyBorder;
    private byte applyAlignment;
    private byte applyProtection;
    private CellAlignment alignment;
    private CellProtection protection;
    private ExtensionList extLst;
    /**
     * One index serves both readers: readContent uses positions 0 to 2 for child elements, and
     * readAttributes uses 3 to 15 for attributes. The case numbers in both switches are positions
     * in this array, so inserting or reordering a name shifts them all. An attribute named
     * alignment, or a child element named numFmtId, finds no case in its switch and is ignored or
     * skipped.
     */
    private static final NameIndex attributeNames = new NameIndex(new String[]{"alignment", "protection", "extLst", "numFmtId", "fontId", "fillId", "borderId", "xfId", "quotePrefix", "pivotButton", "applyNumberFormat", "applyFont", "applyFill", "applyBorder", "applyAlignment", "applyProtection"});

    @Override
    protected void readContent(XmlReader reader) {
        // The loop stops at an end element with this local name, or when read() reports that no
        // more input exists.
        String name = reader.getLocalName();
        // Attributes are read while the reader still sits on the start element. readAttributes
        // moves the reader back there before isEmptyElement is checked.
        this.readAttributes(reader);
        // A self-closing element has no children and no end tag to stop on, so the loop must not
        // run. Running it would read on into the content that follows.
        if (!reader.isEmptyElement()) {
            // This flag is true right after skip(), which has already placed the reader on the
            // next node. On the next pass the loop only checks isEof. Calling read() instead would
            // pass over that node unseen.
            boolean noResult = false;

            // node type 1 is an element, 15 the end element
            while((noResult && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), name))) {
                noResult = false;
                if (reader.getNodeType() == 1) {
                    // A recognised child is parsed by its own reader constructor. A second
                    // alignment, protection or extLst replaces the first one without any error.
                    switch(attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            this.alignment = new CellAlignment(reader);
                            break;
                        case 1:
                            this.protection = new CellProtection(reader);
                            break;
                        case 2:
                            this.extLst = new ExtensionList(reader);
                            break;
                        default:
                            reader.skip();
                            // skip() already moved to the next node, so no read is needed
                            noResult = true;
                    }
                }
            }

        }
    }

    private void readAttributes(XmlReader reader) {
        while(true) {
            while(reader.moveToNextAttribute()) {
                // Namespace declarations with the xmlns prefix are not data, so they are passed
                // over before the name lookup.
                if (!"xmlns".equals(reader.getPrefix())) {
                    switch(attributeNames.indexOf(this.getAttributeName(reader))) {
                        case 3:
                            this.numFmtId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                            break;
                        case 4:
                            this.fontId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                            break;
                        case 5:
                            this.fillId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                            break;
                        case 6:
                            this.borderId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                            break;
                        case 7:
                            this.xfId = BitOps.convert(ValueConverter.toUInt32(reader.getValue()), 11);
                            break;
                        case 8:
                            this.quotePrefix = ValueConverter.toBoolean(reader.getValue());
                            break;
                        case 9:
                            this.pivotButton = ValueConverter.toBoolean(reader.getValue());
                            break;
                        case 10:
                            // parseBoolean yields a byte that is stored as it is. write later
                            // emits "1" only when that byte equals 1.
                            this.applyNumberFormat = parseBoolean(reader.getValue());
                            break;
                        case 11:
                            this.applyFont = parseBoolean(reader.getValue());
                            break;
                        case 12:
                            this.applyFill = parseBoolean(reader.getValue());
                            break;
                        case 13:
                            this.applyBorder = parseBoolean(reader.getValue());
                            break;
                        case 14:
                            this.applyAlignment = parseBoolean(reader.getValue());
                            break;
                        case 15:
                            this.applyProtection = parseBoolean(reader.getValue());
                    }
                }
            }

            // Returns the reader from the last attribute to the element node, so that
            // readContent's isEmptyElement and read() calls start from the element itself.
            reader.moveToElement();
            return;
        }
    }

    /**
     * Fills the object from the element the reader is positioned on, through the inherited
     * readElement.
     */
    public CellFormat(XmlReader reader) {
        this.readElement(reader);
    }

    /**
     * Creates a format without reading any XML, through the inherited init.
     */
    public CellFormat() {
        this.init();
    }

    @Override
    protected void resetDefaults() {
        // 4294967295 and -1 mark values that are not written out
        this.numFmtId = 4294967295L;
        this.fontId = 4294967295L;
        this.fillId = 4294967295L;
        this.borderId = 4294967295L;
        this.xfId = 4294967295L;
        // Both flags default to false, which is also the only value that write leaves out.
        this.quotePrefix = false;
        this.pivotButton = false;
        this.applyNumberFormat = -1;
        this.applyFont = -1;
        this.applyFill = -1;
        this.applyBorder = -1;
        this.applyAlignment = -1;
        this.applyProtection = -1;
    }

    /**
     * Each handler passes the object it receives to the matching private setter, which replaces
     * any existing child; null is accepted. The three factories are empty subclasses that add
     * nothing.
     */
    @Override
    protected void initChildren() {
        this.alignmentFactory = new CellAlignment.CellAlignmentBuilder() {
        };
        this.alignmentHandler = new CellAlignment.CellAlignmentHandler() {
            @Override
            public void apply(CellAlignment obj) {
                CellFormat.this.setAlignment(obj);
            }
        };
        this.protectionFactory = new CellProtection.CellProtectionFactory() {
        };
        this.protectionHandler = new CellProtection.CellProtectionHandler() {
            @Override
            public void apply(CellProtection obj) {
                CellFormat.this.setProtection(obj);
            }
        };
        this.extLstFactory = new ExtensionList.ExtensionProvider() {
        };
        this.extLstHandler = new ExtensionList.ExtensionVisitor() {
            @Override
            public void apply(ExtensionList obj) {
                CellFormat.this.setExtLst(obj);
            }
        };
    }

    @Override
    protected void initLinks() {
    }

    /**
     * All attributes are written before any child element, because attributes must directly follow
     * the start tag. The caller's prefix and localName name this element, while the children
     * always get the ssml prefix.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, (String)null);
        // An id is left out when its converted value equals the converted sentinel from
        // resetDefaults. Both sides go through the same BitOps.convert step before they are
        // compared.
        if (BitOps.convert(this.numFmtId, 10) != BitOps.convert(4294967295L, 10)) {
            writer.writeAttribute("numFmtId", ValueConverter.toXmlString(this.numFmtId));
        }

        if (BitOps.convert(this.fontId, 10) != BitOps.convert(4294967295L, 10)) {
            writer.writeAttribute("fontId", ValueConverter.toXmlString(this.fontId));
        }

        if (BitOps.convert(this.fillId, 10) != BitOps.convert(4294967295L, 10)) {
            writer.writeAttribute("fillId", ValueConverter.toXmlString(this.fillId));
        }

        if (BitOps.convert(this.borderId, 10) != BitOps.convert(4294967295L, 10)) {
            writer.writeAttribute("borderId", ValueConverter.toXmlString(this.borderId));
        }

        if (BitOps.convert(this.xfId, 10) != BitOps.convert(4294967295L, 10)) {
            writer.writeAttribute("xfId", ValueConverter.toXmlString(this.xfId));
        }

        // The flag is written only when it is true, so a false value and an unset one look the
        // same in the output.
        if (this.quotePrefix) {
            writer.writeAttribute("quotePrefix", this.quotePrefix ? "1" : "0");
        }

        if (this.pivotButton) {
            writer.writeAttribute("pivotButton", this.pivotButton ? "1" : "0");
        }

        // Example: applyNumberFormat 1 writes applyNumberFormat="1", 0 writes "0", and -1 writes
        // nothing. Any other byte, such as 2, also writes "0".
        if (this.applyNumberFormat != -1) {
            writer.writeAttribute("applyNumberFormat", this.applyNumberFormat == 1 ? "1" : "0");
        }

        if (this.applyFont != -1) {
            writer.writeAttribute("applyFont", this.applyFont == 1 ? "1" : "0");
        }

        if (this.applyFill != -1) {
            writer.writeAttribute("applyFill", this.applyFill == 1 ? "1" : "0");
        }

        if (this.applyBorder != -1) {
            writer.writeAttribute("applyBorder", this.applyBorder == 1 ? "1" : "0");
        }

        if (this.applyAlignment != -1) {
            writer.writeAttribute("applyAlignment", this.applyAlignment == 1 ? "1" : "0");
        }

        if (this.applyProtection != -1) {
            writer.writeAttribute("applyProtection", this.applyProtection == 1 ? "1" : "0");
        }

        // Children are written in the order alignment, protection, extLst, and any that are null
        // are left out.
        if (this.alignment != null) {
            this.alignment.write("ssml", writer, "alignment");
        }

        if (this.protection != null) {
            this.protection.write("ssml", writer, "protection");
        }

        if (this.extLst != null) {
            this.extLst.write("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Callers can call apply on the returned handler to swap in a new alignment object, or to
     * remove it by passing null.
     */
    public CellAlignment.CellAlignmentHandler getAlignmentHandler() {
        return this.alignmentHandler;
    }

    private void setAlignment(CellAlignment obj) {
        this.alignment = obj;
    }

    public CellProtection.CellProtectionHandler getProtectionHandler() {
        return this.protectionHandler;
    }

    private void setProtection(CellProtection obj) {
        this.protection = obj;
    }

    public ExtensionList.ExtensionVisitor getExtLstHandler() {
        return this.extLstHandler;
    }

    private void setExtLst(ExtensionList obj) {
        this.extLst = obj;
    }

    public long getNumFmtId() {
        return this.numFmtId;
    }

    /**
     * The setter does no range check. Setting 4294967295L makes write leave the attribute out
     * again.
     */
    public void setNumFmtId(long value) {
        this.numFmtId = value;
    }

    public long getFontId() {
        return this.fontId;
    }

    public void setFontId(long value) {
        this.fontId = value;
    }

    public long getFillId() {
        return this.fillId;
    }

    public void setFillId(long value) {
        this.fillId = value;
    }

    public long getBorderId() {
        return this.borderId;
    }

    public void setBorderId(long value) {
        this.borderId = value;
    }

    public long getXfId() {
        return this.xfId;
    }

    public void setXfId(long value) {
        this.xfId = value;
    }

    public boolean isQuotePrefix() {
        return this.quotePrefix;
    }

    public void setQuotePrefix(boolean value) {
        this.quotePrefix = value;
    }

    public boolean isPivotButton() {
        return this.pivotButton;
    }

    public void setPivotButton(boolean value) {
        this.pivotButton = value;
    }

    public byte getApplyNumberFormat() {
        return this.applyNumberFormat;
    }

    /**
     * Accepts any byte: -1 removes the attribute on write, 1 writes "1", and any other value
     * writes "0".
     */
    public void setApplyNumberFormat(byte value) {
        this.applyNumberFormat = value;
    }

    public byte getApplyFont() {
        return this.applyFont;
    }

    public void setApplyFont(byte value) {
        this.applyFont = value;
    }

    public byte getApplyFill() {
        return this.applyFill;
    }

    public void setApplyFill(byte value) {
        this.applyFill = value;
    }

    public byte getApplyBorder() {
        return this.applyBorder;
    }

    public void setApplyBorder(byte value) {
        this.applyBorder = value;
    }

    public byte getApplyAlignment() {
        return this.applyAlignment;
    }

    public void setApplyAlignment(byte value) {
        this.applyAlignment = value;
    }

    public byte getApplyProtection() {
        return this.applyProtection;
    }

    public void setApplyProtection(byte value) {
        this.applyProtection = value;
    }

    /**
     * Returns the child object that is held, or null when none was read or set.
     */
    public CellAlignment getAlignment() {
        return this.alignment;
    }

    public CellProtection getProtection() {
        return this.protection;
    }

    public ExtensionList getExtLst() {
        return this.extLst;
    }

    /**
     * Abstract creation hook whose subclasses supply create(). Nothing in this class creates or
     * calls one.
     */
    public abstract static class Factory extends ElementBase {
        public abstract CellFormat create();
    }

    public abstract static class Handler extends ElementBase {
    }
}
