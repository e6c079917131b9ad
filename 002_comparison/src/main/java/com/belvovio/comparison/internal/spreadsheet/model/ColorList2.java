package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.ElementBase;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.StringUtil;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.spreadsheet.base.common.xml.XmlWriter;
import com.belvovio.comparison.internal.core.office.spreadsheet.collections.generic.ItemList;

/**
 * Represents a colors list.
 */
public class ColorList2 extends FormElementBase {
    private ItemList<Color2> colorList;
    private Color2.ColorBaseAlt2 itemFactory;
    private Color2.ColorBaseAlt itemBuilder;

    /**
     * Parses a XmlElement instance.
     *
     * @param reader The XmlCursor sutable for parsing incoming instances.
     */
    @Override
    protected void parse(XmlReader reader) {
        // The name is captured first so the loop can stop at this element's own end tag. A nested
        // element with the same name that the reader skips cannot end the loop early.
        String end = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag. Reading on would consume nodes
        // that belong to the parent.
        if (reader.isEmptyElement()) {
            return;
        }

        // After skip(), the loop examines the current node without calling read() again, so the
        // node skip() stopped on is not passed over.
        boolean readChild = false;
        // node type 15 is an end element, 1 a start element
        while ((readChild && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringUtil.areEqual(reader.getLocalName(), end))) {
            readChild = false;
            if (reader.getNodeType() == 1) {
                // Child names are looked up in the same NameIndex used for attributes. Only
                // "color" (index 0) is kept; every other child is skipped whole.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case Names.COLOR: {
                        final Color2 color = new Color2(reader);
                        // Colors are kept in document order, and write emits them in that order.
                        colorList.addItem(color);
                        break;
                    }
                    default:
                        reader.skip();
                        readChild = true;
                        break;
                }
            }
        }
    }

    /**
     * No attributes are read, so the reader stays on the element for the isEmptyElement check.
     */
    private void readAttributes(XmlReader reader) {
    }

    /**
     * Constructs an instance and parses input tree from a cursor.
     *
     * @param reader The cursor to parse from.
     */
    public ColorList2(XmlReader reader) {
        readElement(reader);
    }

    /**
     * Constructs an empty instance.
     */
    public ColorList2() {
        init();
    }

    /**
     * Override to reset values before parsing.
     */
    @Override
    protected void resetDefaults() {
        // The list must exist before parse adds children to it.
        colorList = new ItemList<>();
    }

    /**
     * Override to create child elements.
     */
    @Override
    protected void initChildren() {
        itemFactory = new Color2.ColorBaseAlt2() {
        };

        itemBuilder = new Color2.ColorBaseAlt() {
        };
    }

    /**
     * Inits links between elements.
     */
    @Override
    protected void initLinks() {
    }

    /**
     * Writes current instance to output
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);

        for (final Color2 color : colorList) {
            // Each child is written as "color" with the "ssml" prefix, whatever prefix the list
            // itself was given.
            color.write("ssml", writer, "color");
        }

        writer.writeEndElement();
    }

    /**
     * Base class factory for ColorList2 elements.
     */
    public static abstract class ColorFactory extends ElementBase {
    }

    /**
     * Base class builder for ColorList2 elements.
     */
    public static abstract class ColorBuilder extends ElementBase {
    }

    private static final NameIndex attributeNames = new NameIndex("color");

    private interface Names {
        int COLOR = 0;
    }
}
