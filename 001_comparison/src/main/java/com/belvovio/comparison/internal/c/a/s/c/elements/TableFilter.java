/*
 * Models a table filter: a target range, the condition source and its range, a duplicates flag,
 * and one filter child that is a single condition or an and or or group. Attributes are parsed
 * into fields after defaults are set, and the child is wrapped in a NamedObject whose id is its
 * element name. writeElement looks that id up again in ATTRIBUTES to pick the cast, then writes
 * the child with the table prefix and the same name.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.c.a.s.d.a.a.NumberText;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public class TableFilter extends OdfElementBase
{
    private String targetRangeAddress;
    private int conditionSource;
    private String conditionSourceRangeAddress;
    /**
     * Only one filter is held; if several filter children appear, the last one read replaces the
     * others.
     */
    private NamedObject filter;
    private boolean displayDuplicates;

    public static final int SELF = SelfCellRangeType.fromString("self");

    /**
     * Indexes 0 to 3 are attribute names and 4 to 6 are child element names; the child ids stored
     * in NamedObject must match entries 4 to 6 exactly, or writeElement writes no child.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "table:target-range-address",
            "table:condition-source",
            "table:condition-source-range-address",
            "table:display-duplicates",
            "filter-condition",
            "filter-and",
            "filter-or");

    public TableFilter(final XmlReader reader)
    {
        initDefaults();

        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String attr, String value)
            {
                switch (ATTRIBUTES.indexOf(attr))
                {
                    case 0:
                        targetRangeAddress = value;
                        return true;
                    case 1:
                        conditionSource = SelfCellRangeType.fromString(value);
                        return true;
                    case 2:
                        conditionSourceRangeAddress = value;
                        return true;
                    case 3:
                        displayDuplicates = NumberText.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch (ATTRIBUTES.indexOf(reader.getLocalName())) {
                    // Each id is the same literal as its table entry, so the lookup in
                    // writeElement finds the matching case and cast.
                    case 4: filter = new NamedObject("filter-condition", new TableFilterCondition(reader)); break;
                    case 5: filter = new NamedObject("filter-and", new FilterList(reader)); break;
                    case 6: filter = new NamedObject("filter-or", new AutoFilterList(reader)); break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TableFilter()
    {
        initDefaults();
    }

    /**
     * conditionSource defaults to SELF and displayDuplicates to true; targetRangeAddress and the
     * other reference fields start null.
     */
    private void initDefaults()
    {
        conditionSource = SELF;
        displayDuplicates = true;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        if (targetRangeAddress != null)
            writer.writeAttribute("table:target-range-address", targetRangeAddress);
        if (conditionSource != SELF)
            writer.writeAttribute("table:condition-source", SelfCellRangeType.toName(conditionSource));
        if (conditionSourceRangeAddress != null)
            writer.writeAttribute("table:condition-source-range-address", conditionSourceRangeAddress);
        // Only false is ever written, because true is the default; the ternary therefore always
        // yields "false".
        if (!displayDuplicates)
            writer.writeAttribute("table:display-duplicates", displayDuplicates ? "true" : "false");
        if (filter != null)
            switch (ATTRIBUTES.indexOf(filter.getId()))
            {
                case 4: ((TableFilterCondition)filter.getValue()).writeElement("table", writer, filter.getId()); break;
                case 5: ((FilterList)filter.getValue()).writeElement("table", writer, filter.getId()); break;
                case 6: ((AutoFilterList)filter.getValue()).writeElement("table", writer, filter.getId()); break;
            }


        writer.writeEndElement();
    }
}
