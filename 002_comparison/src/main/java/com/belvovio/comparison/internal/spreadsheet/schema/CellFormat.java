/*
 * Models a spreadsheet cell-format element as a NodeImpl with no state of its own. Each getter and
 * setter pair reads or writes one attribute by name, with the empty string as its namespace. A
 * nested factory builds instances so that an ElementFactoryRegistry can create them while parsing.
 */
package com.belvovio.comparison.internal.spreadsheet.schema;

import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.Annotation;
import com.belvovio.comparison.internal.core.lib.shapes.platform.system.xml.FallbackFactory;

public class CellFormat extends NodeImpl {
    public CellFormat(String s, String s2, String s3, FallbackFactory ex) {
        super(s, s2, s3, ex);
    }

    /**
     * Returns a new factory on each call. The factory only forwards its four arguments to the
     * constructor, so registering it makes a registry produce CellFormat objects for the matching
     * element key.
     */
    static ElementFactory createFactory() {
        return new CellFormatFactory();
    }


    static class CellFormatFactory implements ElementFactory {
        @Override
        public Annotation createElement(String qualifiedName, String localName, String namespaceUri, FallbackFactory ex) {
            return new CellFormat(qualifiedName, localName, namespaceUri, ex);
        }
    }

    /**
     * The six apply* flags are byte attributes, read without an explicit default, unlike the id
     * and boolean attributes below.
     */
    public byte getApplyAlignment() {
        return getByteAttribute("applyAlignment", "");
    }

    public void setApplyAlignment(byte value) {
        setByteAttribute("applyAlignment", "", value);
    }

    public byte getApplyBorder() {
        return getByteAttribute("applyBorder", "");
    }

    public void setApplyBorder(byte value) {
        setByteAttribute("applyBorder", "", value);
    }

    public byte getApplyFill() {
        return getByteAttribute("applyFill", "");
    }

    public void setApplyFill(byte value) {
        setByteAttribute("applyFill", "", value);
    }

    public byte getApplyFont() {
        return getByteAttribute("applyFont", "");
    }

    public void setApplyFont(byte value) {
        setByteAttribute("applyFont", "", value);
    }

    public byte getApplyNumberFormat() {
        return getByteAttribute("applyNumberFormat", "");
    }

    public void setApplyNumberFormat(byte value) {
        setByteAttribute("applyNumberFormat", "", value);
    }

    public byte getApplyProtection() {
        return getByteAttribute("applyProtection", "");
    }

    public void setApplyProtection(byte value) {
        setByteAttribute("applyProtection", "", value);
    }


    /**
     * Id attributes default to 0 when absent, and the stored int is widened to long on read.
     */
    public long getBorderId() {
        return getIntAttribute("borderId", "", 0);
    }

    public void setBorderId(long value) {
        // Only the low 32 bits are kept before the cast: 4294967295L masks to 0xFFFFFFFF and is
        // stored as int -1, while 4294967296L masks to 0.
        setIntAttribute("borderId", "", (int) (value & 0xFFFFFFFFL));
    }

    public long getFillId() {
        return getIntAttribute("fillId", "", 0);
    }

    public void setFillId(long value) {
        setIntAttribute("fillId", "", (int) (value & 0xFFFFFFFFL));
    }

    public long getFontId() {
        return getIntAttribute("fontId", "", 0);
    }

    public void setFontId(long value) {
        setIntAttribute("fontId", "", (int) (value & 0xFFFFFFFFL));
    }

    public long getNumFmtId() {
        return getIntAttribute("numFmtId", "", 0);
    }

    public void setNumFmtId(long value) {
        setIntAttribute("numFmtId", "", (int) (value & 0xFFFFFFFFL));
    }

    /**
     * Boolean attributes read as false when the attribute is absent.
     */
    public boolean getPivotButton() {
        return getBooleanAttribute("pivotButton", "", false);
    }

    public void setPivotButton(boolean value) {
        setBooleanAttribute("pivotButton", "", value);
    }

    public boolean getQuotePrefix() {
        return getBooleanAttribute("quotePrefix", "", false);
    }

    public void setQuotePrefix(boolean value) {
        setBooleanAttribute("quotePrefix", "", value);
    }

    public long getXfId() {
        return getIntAttribute("xfId", "", 0);
    }

    public void setXfId(long value) {
        setIntAttribute("xfId", "", (int) (value & 0xFFFFFFFFL));
    }

}
