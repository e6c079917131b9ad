/*
 * Holds a group of comparison conditions read from one XML element and writes them back out. The
 * reader constructor parses at once through readElement, and the no-argument constructor goes
 * through init instead. Reading takes the attributes first and then walks the child elements. Each
 * customFilter child becomes a CompareCondition appended to filters, and any other child is
 * skipped. write emits the element, the and flag only when it is set, and then every condition in
 * list order as an ssml customFilter.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.formats.spreadsheet.base.util.NameIndex;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.StringUtil;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.ValueConverter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlReader;
import com.belvovio.comparison.internal.core.formats.spreadsheet.base.system.xml.XmlWriter;
import com.belvovio.comparison.internal.core.formats.spreadsheet.collections.generic.ItemList;

import java.util.Iterator;

public class CustomFilters extends FormElementBase
{
    /**
     * Set only from the and attribute; resetDefaults makes it false, so it stays false when the
     * attribute is absent.
     */
    private boolean and;
    private ItemList<CompareCondition> filters;

    private CompareCondition.Factory factory;
    private CompareCondition.Visitor visitor;

    @Override
    protected void readContent(XmlReader reader)
    {
        // Kept so the loop can stop at node type 15 carrying this same name, and not at the type
        // 15 nodes of nested children.
        String startName = reader.getName();

        readAttributes(reader);
        // A self-closed element has no children, so reading ends after the attributes.
        if (reader.isEmpty())
            return;

        boolean skip = false;
        // After a skipped child, the next pass is entered while the reader is not finished, and
        // hasContent is not called for that step because the || short-circuits; otherwise
        // hasContent alone decides whether another pass runs.
        while ((skip && !reader.isFinished() || reader.hasContent())
                && (reader.getNodeType() != 15
                    || !StringUtil.isSameName(reader.getName(), startName)))
        {
            skip = false;

            // Only node type 1 is dispatched; any other node type just leads to the next loop
            // test.
            if (reader.getNodeType() == 1)
            {
                switch (ELEMENT_NAMES.indexOf(reader.getName()))
                {
                    case 0:
                        CompareCondition filter = new CompareCondition(reader);
                        filters.addItem(filter);
                        break;

                    default:
                        reader.skip();
                        skip = true;
                        break;
                }
            }
        }
    }

    /**
     * One table serves both lookups: index 0 matches the customFilter child in readContent, and
     * index 1 matches the and attribute in readAttributes.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("customFilter",
            "and");

    private void readAttributes(XmlReader reader)
    {
        while (reader.hasAttribute())
        {
            // skip predefined namespace
            if (("xmlns".equals(reader.getLocalName())))
                continue;

            // Attributes other than and match no case and are dropped.
            switch (ELEMENT_NAMES.indexOf(getAttributeName(reader)))
            {
                case 1:
                    and = ValueConverter.parseBoolean(reader.getValue());
                    break;
            }
        }
        reader.finishAttributes();
    }

    public CustomFilters(XmlReader reader)
    {
        readElement(reader);
    }

    public CustomFilters()
    {
        init();
    }

    @Override
    protected void resetDefaults()
    {
        and = false;
        filters = new ItemList<CompareCondition>();
    }

    @Override
    protected void initChildren()
    {
        factory = new CompareCondition.Factory()
        {
        };
        visitor = new CompareCondition.Visitor()
        {
        };
    }

    @Override
    protected void initLinks()
    {
    }

    @Override
    public void write(String nsp, XmlWriter writer, String name)
    {
        writer.writeStartElement(nsp, name, null);
        // This line is only reached with and true, so the ternary always yields 1.
        if (and)
            writer.writeAttribute("and", and ? "1" : "0");

        Iterator itr = filters.iterator();
        while (itr.hasNext())
        {
            CompareCondition filter = (CompareCondition) itr.next();
            filter.write("ssml", writer, "customFilter");
        }
        writer.writeEndElement();
    }
}
