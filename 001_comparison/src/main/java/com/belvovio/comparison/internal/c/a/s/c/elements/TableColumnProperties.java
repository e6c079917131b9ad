/*
 * Holds table column formatting: column width and relative width as raw text, a three-state
 * optimal-width flag, break-before and break-after codes, and a list of child elements. The
 * reading constructor reads the attributes and then walks the content by hand until its own end
 * tag, turning every child element into a ChildElement2 whatever its name. writeElement writes
 * back the attributes that are set, then each child in reading order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.core.office.common.runtime.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.common.util.collections.ItemList;

import java.util.Iterator;

/// <summary>
/// This class represents the &lt;table-column-properties&gt; element.
/// </summary>
public class TableColumnProperties extends OdfElementBase {
    private String columnWidth;
    private String relColumnWidth;
    /**
     * Three-state byte: 0xFF means unset and is not written, 1 is written as "true", and any other
     * value is written as "false".
     */
    private byte useOptimalColumnWidth;
    /**
     * For both break fields, 0 means not set and keeps the attribute out of the output.
     */
    private int breakBefore;
    private int breakAfter;
    private ItemList<ChildElement2> items;


    public TableColumnProperties(XmlReader reader) {
        super();
        initDefaults();

        // Parse all attributes
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attrName, String attrValue) {
                switch (attributeNames.indexOf(attrName)) {
                    case 0: {
                        columnWidth = attrValue;
                        return true;
                    }
                    case 1: {
                        relColumnWidth = attrValue;
                        return true;
                    }
                    case 2: {
                        useOptimalColumnWidth = OdfElementBase.parseBoolean(attrValue);
                        return true;
                    }
                    case 3: {
                        // Each break field is formatted on write with the same helper that parsed
                        // it (BreakType for breakBefore, PageOrderConverter for breakAfter), so
                        // each value goes back through its own converter.
                        breakBefore = BreakType.parseBreakType(attrValue);
                        return true;
                    }
                    case 4: {
                        breakAfter = PageOrderConverter.parsePageOrder(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });

        // An empty element has no content and no end tag to look for, so the walk below is
        // skipped.
        if (reader.isEmptyElement())
            return;

        // See if we have children
        String endName = reader.getName();
        // This flag is set after a child is built, so the next pass looks at the reader's current
        // node instead of reading past it; without it, the node after each child would be lost.
        boolean nextSkipped = false;
        // The loop ends at the end tag whose name matches this element's, or when read returns
        // false at the end of input.
        while ((nextSkipped && !reader.isEof()) || reader.read()) {
            // Node type 15 is the end element
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), endName))
                break;

            // Parse child elements (node type 1)
            nextSkipped = false;
            // Nodes that are not elements, such as text, are passed over and not stored.
            if (reader.getNodeType() == 1) {
                // The switch has only a default case, so every child element becomes a
                // ChildElement2 and the name lookup does not change the result.
                switch (attributeNames.indexOf(reader.getName())) {
                    default: {
                        ChildElement2 childElement = new ChildElement2(reader);
                        items.addItem(childElement);
                        // The child has already moved the reader on.
                        nextSkipped = true;
                        break;
                    }
                }
            }
        }
    }


    /**
     * This table lists attribute names only; positions 0 to 4 match the cases in the attribute
     * switch.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "style:column-width",
            "style:rel-column-width",
            "style:use-optimal-column-width",
            "fo:break-before",
            "fo:break-after");


    public TableColumnProperties() {
        initDefaults();
    }


    /**
     * The defaults mark every optional value as unset and create an empty child list, which the
     * reading constructor needs before it adds children.
     */
    private void initDefaults() {
        useOptimalColumnWidth = (byte) 0xFF;
        breakBefore = 0;
        breakAfter = 0;
        items = new ItemList<ChildElement2>();
    }


    @Override
    public void writeElement(String elementName, XmlWriter writer, String prefix) {
        writer.writeStartElement(elementName, prefix, null);

        // Save all attributes
        if (columnWidth != null)
            writer.writeAttribute("style:column-width", columnWidth);
        if (relColumnWidth != null)
            writer.writeAttribute("style:rel-column-width", relColumnWidth);
        if (useOptimalColumnWidth != (byte) 0xFF)
            writer.writeAttribute("style:use-optimal-column-width", useOptimalColumnWidth == 1 ? "true" : "false");
        if (breakBefore != 0)
            writer.writeAttribute("fo:break-before", BreakType.formatBreakType(breakBefore));
        if (breakAfter != 0)
            writer.writeAttribute("fo:break-after", PageOrderConverter.formatPageOrder(breakAfter));

        // Save child elements
        Iterator<ChildElement2> iterator = items.getIterator();
        try {
            while (iterator.hasNext()) {
                ChildElement2 element = iterator.next();
                element.writeElement("", writer, "");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }


    /// <summary>
    /// Gets or sets &quot;style:column-width&quot; attribute.
    /// </summary>
    public final String getColumnWidth() {
        return columnWidth;
    }


    /**
     * Null removes the width from the output; the text is not checked for units or format.
     */
    public final void setColumnWidth(String value) {
        columnWidth = value;
    }


}
