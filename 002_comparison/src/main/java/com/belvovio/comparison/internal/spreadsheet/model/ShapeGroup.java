package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.system.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlReader;

/**
 * Group of child element settings.
 */
public class ShapeGroup extends FormElementBase
{

    /**
     * Child settings in the order they were read; write emits them in the same order. The list is
     * created in resetDefaults, and write walks it with no null check, so it must exist before
     * write is called.
     */
    private com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList<ElementSettings> children;
    private ElementSettings.ScatterChildBase scatterChild;
    private ElementSettings.ScatterListenerBase listener;
    private static final NameIndex names = new NameIndex("h");

    /**
     * Read element content from the specified reader.
     *
     * @param reader
     *            XmlReader;
     */
    @Override
    protected void readContent(XmlReader reader)
    {
        String elementName;

        elementName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean skip = false;
        // after a skipped element the reader already stands on the next node
        while (skip && !reader.isEndElement() || reader.isStartElement())
        {
            if (reader.getEventType() == 15 && StringUtil.namesEqual(reader.getName(), elementName))
            {
                break;
            }
            skip = false;
            // Only start elements are examined here. A recognised "h" child becomes an
            // ElementSettings. Any other start element is stepped over with reader.next() and
            // flagged, so the loop tests the node the reader lands on.
            if (reader.getEventType() == 1)
            {
                switch (names.indexOf(reader.getName()))
                {
                    // Index 0 is "h", the only name in the table. write emits each child under the
                    // same name "h" with prefix "v", so what is read here is written back under
                    // the same name.
                    case 0:
                    {
                        ElementSettings e = new ElementSettings(reader);
                        children.addItem(e);
                        break;
                    }

                    default:
                    {
                        reader.next();
                        skip = true;
                        continue;
                    }
                }
            }
        }
    }

    /**
     * This element takes no attributes; none on the opening tag are read or stored.
     */
    private void readAttributes(XmlReader reader)
    {
        return;
    }

    /**
     * Create a new ShapeGroup from parsing the inner text of the given
     * element reader, assuming the reader has just read the opening tag
     * (StartElement) of this element and will read until the matching
     * ending tag (EndElement) is matched.
     *
     * @param reader
     *            XmlReader;
     */
    public ShapeGroup(XmlReader reader)
    {
        readElement(reader);
    }

    /**
     * Create a new ShapeGroup with default values.
     */
    public ShapeGroup()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // A fresh empty list, so resetting drops any children read earlier.
        this.children = new com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList<ElementSettings>();
    }

    @Override
    protected void initChildren()
    {
        this.scatterChild = new ElementSettings.ScatterChildBase() {};
        this.listener = new ElementSettings.ScatterListenerBase() {};
    }


    @Override
    protected void initLinks()
    {
        return;
    }

    /**
     * Write element content to the specified writer.
     *
     * @param def
     *            String - prefix of the Tag namespace;
     * @param writer
     *            XmlWriter;
     * @param name
     *            String;
     */
    @Override
    public void write(String def, com.belvovio.comparison.internal.core.formats.spreadsheet.system.lang.xml.XmlWriter writer, String name)
    {
        writer.writeStartElement(def, name, null);
        for (ElementSettings ch : this.children)
        {
            ch.write("v", writer, "h");
        }
        writer.writeEndElement();
    }
}
