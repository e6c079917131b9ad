package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.StringExtensions;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// The TextDateTimeField class represents a text field element with a fixed flag, a data style and a time value.
/// </summary>
public class TextDateTimeField extends OdfElementBase {
    /**
     * Tri-state byte. -1 means text:fixed was absent. writeElement treats 1 as true and any other
     * value as false.
     */
    private byte fixed;
    private String dataStyleName;
    private String timeValue;
    private String text;

    private static final NameIndex ATTRIBUTES = new NameIndex("text:fixed", "style:data-style-name", "text:time-value");

    /// <summary>
    /// Initializes a new instance of the <see cref="TextDateTimeField" /> class
    /// by reading data from XML.
    /// </summary>
    /// <param name="xmlReader">The XML reader to import the element data.</param>
    public TextDateTimeField(XmlReader xmlReader) {
        super();
        initDefaults();
        parseAttributes(xmlReader, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    fixed = parseBoolean(value);

                    return true;
                case 1:
                    dataStyleName = value;

                    return true;
                case 2:
                    timeValue = value;

                    return true;
            }
            return false;
        });
        // A self-closing element has no content or end tag. Reading on would consume the nodes
        // that follow it.
        if (xmlReader.isEmptyElement())
            return;
        // The loop stops at the end tag with this local name. A nested element with the same name
        // is consumed whole by skip and cannot end the loop early.
        String tagName = xmlReader.getLocalName();
        boolean isEmpty = false;
        // Node types: 1 = element, 3 = text, 13 = whitespace, 14 = significant whitespace, 15 = end element
        while ((isEmpty && !xmlReader.isEof() || xmlReader.read()) && (xmlReader.getNodeType() != 15 || StringExtensions.areEqual(xmlReader.getLocalName(), tagName) == false)) {
            // After skip the reader already sits on the next node. The isEmpty flag makes the loop
            // test that node instead of calling read and stepping over it.
            isEmpty = false;
            if (xmlReader.getNodeType() == 1) {
                switch (ATTRIBUTES.lookup(xmlReader.getLocalName())) {
                    default:
                        // Every child element is read past, because the switch has only a default
                        // case. Only text content is kept.
                        xmlReader.skip();
                        isEmpty = true;
                        break;
                }
            } else if (xmlReader.getNodeType() == 3 || xmlReader.getNodeType() == 13 || xmlReader.getNodeType() == 14)
                this.text = StringExtensions.append(this.text, xmlReader.getValue());
        }
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="TextDateTimeField" /> class.
    /// </summary>
    public TextDateTimeField() {
        super();
        initDefaults();
    }

    private void initDefaults() {
        // -1 keeps text:fixed unwritten unless it was read or set.
        this.fixed = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.fixed != -1)
            writer.writeAttribute("text:fixed", this.fixed == 1 ? "true" : "false");
        if (this.dataStyleName != null)
            writer.writeAttribute("style:data-style-name", this.dataStyleName);
        if (this.timeValue != null)
            writer.writeAttribute("text:time-value", this.timeValue);
        // Text is written as element content, after all attributes.
        if (this.text != null)
            writer.writeString(this.text);
        writer.writeEndElement();
    }
}
