/*
 * Describes an anchor made of a from cell and a to cell, each a CellPosition, plus two lock flags
 * taken from the fMove and fResize attributes. read parses the flags, then builds from and to out
 * of the matching child elements and skips the rest. write emits the flags, then from and to under
 * the prefix a.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.office.shapes.base.util.NameIndex;
import com.belvovio.comparison.internal.core.office.shapes.base.system.StringUtil;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.office.shapes.base.system.xml.XmlWriter;

public class ShapeAnchor extends FormElementBase
{
    /**
     * Both flags are set to false by resetDefaults, and write treats false as absent.
     */
    private boolean moveLocked;
    private boolean resizeLocked;
    private CellPosition from;
    private CellPosition to;

    @Override
    protected void read(XmlReader reader)
    {
        String startName = reader.getLocalName();
        this.parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean done = false;
        // After a skip() the reader already stands on the following node, which the done flag
        // makes the loop examine before another read().
        while ((done && !reader.isEof()) || reader.read())
        {
            int type = reader.getNodeType();
            // 15: end element
            if (type == 15 && StringUtil.areEqual(reader.getLocalName(), startName))
            {
                break;
            }

            done = false;
            // 1: start element
            if (type == 1)
            {
                switch (com.belvovio.comparison.internal.spreadsheet.model.ShapeAnchor.CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Each CellPosition reads its own subtree up to its end tag; a second from
                        // or to child replaces the first.
                        from = new CellPosition(reader);
                        continue;
                    case 1:
                        to = new CellPosition(reader);
                        continue;
                    default:
                        reader.skip();
                        done = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        for (; reader.moveToNextAttribute(); )
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            switch (com.belvovio.comparison.internal.spreadsheet.model.ShapeAnchor.CHILD_NAMES.indexOf(getAttributeName(reader)))
            {
                // Indexes 2 and 3 are the attribute entries; 0 and 1 name children, so attributes
                // called from or to are ignored.
                case 2:
                    moveLocked = ValueConverter.parseBoolean(reader.getValue());
                    continue;
                case 3:
                    resizeLocked = ValueConverter.parseBoolean(reader.getValue());
                    continue;
            }
        }

        reader.moveToElement();
    }

    public ShapeAnchor(XmlReader reader)
    {
        load(reader);
    }

    public ShapeAnchor()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        moveLocked = false;
        resizeLocked = false;
    }

    @Override
    protected void initChildren()
    {
    }

    @Override
    protected void initLinks()
    {
        from = new CellPosition();
        to = new CellPosition();
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // The flag is written only when true, so the ternary always yields 1 here and a false flag
        // leaves no attribute.
        if (moveLocked) writer.writeAttributeString("fMove", moveLocked ? "1" : "0");
        if (resizeLocked) writer.writeAttributeString("fResize", resizeLocked ? "1" : "0");
        // from is written before to, whatever order the input used.
        from.write("a", writer, "from");
        to.write("a", writer, "to");
        writer.writeEndElement();
    }

    private static final NameIndex CHILD_NAMES = new NameIndex("from", "to", "fMove", "fResize");
}
