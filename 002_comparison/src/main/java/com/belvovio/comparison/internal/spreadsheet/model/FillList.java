/*
 * Reads a list of fill definitions plus an optional count attribute and writes them back. One
 * NameIndex serves both roles: index 0, "fill", is matched against child element names and builds
 * FillProperties, and index 1, "count", is matched against attribute names. The count defaults to
 * 0xFFFFFFFF, which write treats as absent.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.engine.core.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.engine.core.shapes.system.util.BitOps;
import com.belvovio.comparison.internal.engine.core.shapes.system.util.NameIndex;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.ElementBase;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.StringUtil;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlReader;
import com.belvovio.comparison.internal.engine.core.shapes.system.lang.xml.XmlWriter;

public class FillList extends FormElementBase
{
    private static final NameIndex attrKeys = new NameIndex(
            "fill",
            "count"
    );

    /**
     * An unsigned 32-bit count held in a long; 0xFFFFFFFFL means no count attribute was read.
     */
    private long count;
    private ItemList<FillProperties> fills;
    private FillProperties.FillProvider fillListFactory;
    private FillProperties.FillVisitor fillListVisitor;

    @Override
    protected void readContent(XmlReader reader)
    {
        String nodeName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;
        // Set only after skip() has advanced the reader, so the next test checks isEof instead of
        // reading again.
        boolean readCurrentChild = false;
        // Node type 1 is an element start, 15 an element end.
        while ((readCurrentChild && !reader.isEof() || reader.read()) &&
                (!(reader.getNodeType() == 15 && StringUtil.areEqual(reader.getLocalName(), nodeName))))
        {
            readCurrentChild = false;
            if (reader.getNodeType() == 1)
            {

                // A child named count maps to index 1 and, having no case here, is skipped like
                // any unknown element.
                switch (attrKeys.indexOf(reader.getLocalName()))
                {
                    case 0:
                        {
                            // FillProperties reads the fill element itself. The flag stays false,
                            // so the next pass calls read().
                            FillProperties fill = new FillProperties(reader);
                            fills.addItem(fill);
                            break;
                        }
                    default:
                        {
                            reader.skip();
                            readCurrentChild = true;
                            break;
                        }
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix())) continue;
            // An attribute named fill maps to index 0, which has no case here, so only count is
            // taken.
            switch (attrKeys.indexOf(getAttributeName(reader)))
            {
                case 1:
                    {
                        // Parsed as an unsigned 32-bit value and widened with BitOps, so count="3"
                        // stores 3.
                        this.count = BitOps.toLong(ValueConverter.toUInt32(reader.getValue()), 11);
                        break;
                    }
            }
        }
        reader.moveToElement();
    }

    public FillList(XmlReader reader)
    {
        super();
        readElement(reader);
    }

    public FillList()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        // The count sentinel and a fresh empty fill list; readContent needs the list before it can
        // append to it.
        this.count = 0xFFFFFFFFL;
        this.fills = new ItemList<FillProperties>();
    }

    @Override
    protected void initChildren()
    {
        this.fillListFactory = new FillProperties.FillProvider()
        {
        };
        this.fillListVisitor = new FillProperties.FillVisitor()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Only a count other than the 0xFFFFFFFFL default is written, and both sides pass through
        // the same BitOps.toLong call. An XML writer accepts attributes only before child content,
        // so count has to be written before the fills.
        if (BitOps.toLong(count, 10) != BitOps.toLong(0xFFFFFFFFL, 10))
            writer.writeAttributeString("count", ValueConverter.toString(count));

        // Each fill becomes a fill element with the ssml prefix.
        for(FillProperties fill : fills)
            fill.write("ssml",writer, "fill");

        writer.writeEndElement();
    }

    public abstract static class FillListProvider extends ElementBase
    {

    }

    public abstract static class FillListVisitor extends ElementBase
    {
        public abstract void apply(FillList obj);
    }
}
