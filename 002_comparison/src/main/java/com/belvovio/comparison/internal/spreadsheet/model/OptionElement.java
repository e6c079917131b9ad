/*
 * Represents a form option: reads its selection flags, label and value attributes and collects the
 * element's text content, then writes them back. readContent reads attributes first, then walks
 * child nodes up to the matching end element, skipping every child element and appending text and
 * whitespace nodes to text. write emits the flags only when true, the label only when set, the
 * value attribute unconditionally, and then the collected text.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.util.NameIndex;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.ElementBase;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.StringUtil;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.ValueConverter;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.XmlReader;
import com.belvovio.comparison.internal.office.odf.spreadsheet.runtime.core.xml.XmlWriter;

/**
 * Form Option
 * 
 */
public class OptionElement extends FormElementBase
{
    private boolean currentSelected;

    private boolean selected;

    private String label;

    private String value;

    private String text;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Saved before attribute reading so the loop can recognise this element's own end tag.
        final String entryName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        // Children; after a skip the reader already stands on the next node.
        // Node types: 1 element, 3 text, 13/14 whitespace, 15 end element
        boolean processed = false;
        // Same skip-aware loop as the other readers: read() is not called again after skip() has
        // already moved the reader, and the loop stops at end of input or the matching end
        // element.
        while ((processed && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getName(), entryName)))
        {
            processed = false;
            if (reader.getNodeType() == 1)
            {
                // The switch has only a default branch, so every child element is skipped together
                // with its subtree.
                switch (OPTION_ATTRIBUTES.indexOf(reader.getName()))
                {
                    default:
                        reader.skip();
                        processed = true;
                        continue;
                }
            }
            // Only text and whitespace nodes (types 3, 13 and 14) contribute; all other node types
            // are passed over.
            if (reader.getNodeType() != 3 && reader.getNodeType() != 13
                    && reader.getNodeType() != 14)
            {
                continue;
            }
            // Pieces are joined in document order, so text "a" and "b" separated by a skipped
            // child element becomes "ab".
            text = StringUtil.concat(text, reader.getValue());
        }
    }

    /**
     * Positions 0 to 3 map to currentSelected, selected, label and value in readAttributes.
     */
    private static final NameIndex OPTION_ATTRIBUTES = new NameIndex(
            "form:current-selected",
            "form:selected",
            "form:label",
            "form:value"
        );

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (OPTION_ATTRIBUTES.indexOf(getAttributeName(reader)))
            {
                case 0:
                    currentSelected = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 1:
                    selected = ValueConverter.parseBoolean(reader.getValue());
                    break;
                case 2:
                    label = reader.getValue();
                    break;
                case 3:
                    value = reader.getValue();
                    break;
            }
        }
        // Returns the reader to the element node so readContent can test isEmptyElement on it.
        reader.moveToElement();
    }

    public OptionElement(XmlReader reader)
    {
        readElement(reader);
    }

    public OptionElement()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // Both flags default to false, which is why write emits them only when true.
        currentSelected = false;
        selected = false;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // Attributes

        if (this.currentSelected)
        {
            writer.writeAttributeString("form:current-selected",
                    this.currentSelected ? "true" : "false");
        }
        if (this.selected)
        {
            writer.writeAttributeString("form:selected", this.selected ? "true" : "false");
        }
        if (this.label != null)
        {
            writer.writeAttributeString("form:label", this.label);
        }
        // form:value is written without a null check, unlike form:label.
        writer.writeAttributeString("form:value", this.value);
        // Contents
        if (this.text != null)
        {
            // The collected text is written after the attributes as element content.
            writer.writeString(this.text);
        }
        writer.writeEndElement();
    }

    public abstract static class OptionContent extends ElementBase
    {
    }

    public abstract static class OptionMarker extends ElementBase
    {
    }
}
