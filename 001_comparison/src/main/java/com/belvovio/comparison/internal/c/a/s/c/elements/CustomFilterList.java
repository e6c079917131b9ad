/*
 * Reads and writes a filter group element with an optional boolean "and" attribute and a list of
 * "customFilter" children, each parsed into a Condition. One NameIndex serves both passes:
 * position 0 is the attribute and position 1 is the child tag. writeContent emits "and" only when
 * it is true, then each condition in list order under prefix "ssml" and name "customFilter".
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.c.a.s.d.a.a.ValueConverter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

import java.util.Iterator;

public class CustomFilterList extends OdfElementBase {
    /**
     * Defaults to false, and false is never written, so an explicit "and" of false and a missing
     * attribute both come back out as no attribute.
     */
    private boolean andFlag;
    private ItemList<Condition> customFilters;
    private static final NameIndex tags = new NameIndex("and", "customFilter");

    public CustomFilterList(XmlReader reader)
    {
        initFields();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                // An attribute named "customFilter" resolves to 1, which this switch does not
                // handle, so it falls to default and is not consumed.
                switch (tags.indexOf(name))
                {
                    case 0:
                    {
                        andFlag = ValueConverter.parseBoolean(value);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader current)
            {
                // Likewise a child element named "and" resolves to 0 here and is declined; only
                // position 1 builds a Condition.
                switch (tags.indexOf(reader.getLocalName()))
                {
                    case 1:
                    {
                        Condition filter = new Condition(reader);
                        customFilters.addItem(filter);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public CustomFilterList()
    {
        initFields();
    }

    private void initFields()
    {
        andFlag = false;
        customFilters = new ItemList<Condition>();
    }

    @Override
    public void writeContent(String prefix, XmlWriter writer, String name)
    {
        writer.startElement(prefix, name, null);
        {
            if (andFlag)
            {
                // Inside this branch andFlag is true, so the value written is "1".
                writer.writeAttribute("and", andFlag ? "1" : "0");
            }
            Iterator<Condition> iterator = customFilters.iterator();
            try {
                while (iterator.hasNext()) {
                    Condition filter = iterator.next();
                    filter.writeContent("ssml", writer, "customFilter");
                }
            }
            finally {
                // Disposes the iterator if it is Disposable, whether or not writing a condition
                // threw.
                if (TypeChecks.isInstance(iterator, Disposable.class))
                    ((Disposable)iterator).dispose();
            }
        }
        writer.endElement();
    }
}
