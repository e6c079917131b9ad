/*
 * Holds one numeric data point: an idx and an optional formatCode read from attributes, and a text
 * value read from a v child. The reader constructor hands the reader to the inherited readElement.
 * The default constructor calls the inherited init. readChildren first calls readAttributes, then
 * walks child nodes until it reaches this element's own end tag, and write emits the same three
 * pieces back. One StringSwitchMap serves both passes, so the case numbers in readChildren and
 * readAttributes point into the same list.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.documents.shapes.runtime.helpers.CastHelper;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.helpers.StringSwitchMap;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.DelegateBase;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.StringHelper;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.documents.shapes.runtime.system.xml.XmlConvert;

public class NumericPoint extends FormElementBase
{
    /**
     * Index 0 is the v child name, and 1 and 2 are attribute names; both switches depend on this
     * order.
     */
    private static final StringSwitchMap ATTRIBUTES = new StringSwitchMap("v", "idx", "formatCode");
    
    private long idx;
    private String formatCode;
    private String value;
    
    @Override
    protected void readChildren(final XmlReader reader) {
        final String elementName = reader.getLocalName();
        // readAttributes leaves the reader back on the element, so isEmptyElement below tests the
        // element rather than an attribute.
        this.readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skip(), which has already advanced past the skipped subtree; the loop then
        // checks isEof instead of calling read(), which would otherwise step over the node skip()
        // landed on.
        boolean skipped = false;
        // 1 = element start, 15 = element end
        while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), elementName))) {
            skipped = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            switch (NumericPoint.ATTRIBUTES.indexOf(reader.getLocalName())) {
                case 0: {
                    // Text pieces are joined until the reader sits on an end-element node, so a
                    // value split across several nodes ends up as one string.
                    this.value = reader.readString();
                    if (reader.isEmptyElement()) {
                        continue;
                    }
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        this.value = StringHelper.concat(this.value, reader.readString());
                    }
                    continue;
                }
                default: {
                    reader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }
    
    private void readAttributes(final XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes and are passed over.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (NumericPoint.ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 1: {
                    this.idx = CastHelper.castToInt64(XmlConvert.toInt64(reader.getValue()), 11);
                    continue;
                }
                case 2: {
                    this.formatCode = reader.getValue();
                    continue;
                }
            }
        }
        reader.moveToElement();
    }
    
    public NumericPoint(final XmlReader reader) {
        this.readElement(reader);
    }
    
    public NumericPoint() {
        this.init();
    }
    
    @Override
    protected void resetDefaults() {
    }

    @Override
    protected void initChildren() {
    }

    @Override
    protected void initLinks() {
    }

    @Override
    public void write(final String prefix, final XmlWriter writer, final String localName) {
        writer.writeStartElement(prefix, localName, null);
        // idx is written unconditionally, so a point that never received one writes its default of
        // 0.
        writer.writeAttributeString("idx", XmlConvert.toStringFromLong(this.idx));
        // formatCode is optional and is omitted when null.
        if (this.formatCode != null) {
            writer.writeAttributeString("formatCode", this.formatCode);
        }
        // value goes out as a v child with the c prefix.
        this.writeTextNode("c", writer, "v", this.value, false);
        writer.writeEndElement();
    }
    
    public long getIdx(){
        return idx;
    }
    
    public void setIdx(long value){
        this.idx = value;
    }
    
    public String getFormatCode(){
        return formatCode;
    }
    
    public void setFormatCode(String value){
        this.formatCode = value;
    }
    
    public String getValue(){
        return value;
    }
    
    public void setValue(String value){
        this.value = value;
    }

    /**
     * Abstract callback whose create supplies new NumericPoint instances.
     */
    public static abstract class NumericPointFactory extends DelegateBase
    {
        public abstract NumericPoint create();
    }
    
    public static abstract class NumericPointBase extends DelegateBase
    {

    }
}
