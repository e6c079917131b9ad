/*
 * Models a table settings element with three boolean attributes and two kinds of child: a single
 * sort-groups block and an ordered list of subtotal-rule entries. One NameIndex serves both
 * passes, with indices 0 to 2 for attributes and 3 and 4 for children. writeElement writes
 * bindStylesToContent only when false and pageBreaksOnGroupChange only when true, but always
 * writes caseSensitive. It then writes the sort-groups child and each subtotal rule under the
 * "table" prefix.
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

public class TableSettings3 extends OdfElementBase {
    /**
     * Attribute keys carry their "table:" prefix while the child keys are bare, matching how each
     * is looked up: attributes by the name the handler receives, children by getLocalName.
     */
    private static final NameIndex KEYS = new NameIndex(
            "table:bind-styles-to-content",
            "table:case-sensitive",
            "table:page-breaks-on-group-change",
            "sort-groups",
            "subtotal-rule");

    private boolean bindStylesToContent;
    private boolean caseSensitive;
    private boolean pageBreaksOnGroupChange;
    private SortSettings sortGroups;
    private ItemList<TableGroupBy> subtotalRules;

    public TableSettings3(final XmlReader reader) {
        // Sets defaults before parsing and creates the subtotal list that the child handler
        // appends to.
        resetDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String s, String s2) {
                switch (KEYS.indexOf(s))
                {
                    case 0:
                        bindStylesToContent = ValueConverter.parseBoolean(s2);
                        return true;
                    case 1:
                        caseSensitive = ValueConverter.parseBoolean(s2);
                        return true;
                    case 2:
                        pageBreaksOnGroupChange = ValueConverter.parseBoolean(s2);
                        return true;
                    default:
                        return false;
                }
            }
        });

        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                // A repeated sort-groups child replaces the earlier one, while each subtotal-rule
                // is appended in document order.
                switch (KEYS.indexOf(reader.getLocalName()))
                {
                    case 3:
                        sortGroups = new SortSettings(reader);
                        break;
                    case 4:
                        TableGroupBy tableGroupBy = new TableGroupBy(reader);
                        subtotalRules.addItem(tableGroupBy);
                        break;
                    default:
                        return false;
                }

                return true;
            }
        });
    }

    public TableSettings3() {
        resetDefaults();
    }

    private void resetDefaults() {
        // caseSensitive is not set here, so it starts at the Java field default of false.
        bindStylesToContent = true;
        pageBreaksOnGroupChange = false;
        subtotalRules = new ItemList<>();
    }

    @Override
    public void writeElement(final String prefix, XmlWriter writer, final String wrapperName) {
        writer.writeStartElement(prefix, wrapperName, null);
        // Written only when it differs from its default of true, and therefore always as "false".
        if (!bindStylesToContent) {
            writer.writeAttributeString("table:bind-styles-to-content", bindStylesToContent ? "true" : "false");
        }

        // Unlike the other two flags, case sensitivity is written on every call, as "true" or
        // "false".
        writer.writeAttributeString("table:case-sensitive", caseSensitive ? "true" : "false");
        if (pageBreaksOnGroupChange) {
            writer.writeAttributeString("table:page-breaks-on-group-change", pageBreaksOnGroupChange ? "true" : "false");
        }

        if (sortGroups != null) {
            sortGroups.writeElement("table", writer, "sort-groups");
        }

        Iterator iterator = subtotalRules.iterator();
        try {
            while (iterator.hasNext()) {
                TableGroupBy tableGroupBy = (TableGroupBy) iterator.next();
                tableGroupBy.writeElement("table", writer, "subtotal-rule");
            }

        } finally {
            // Disposes the iterator in finally when it is Disposable, so this runs even if a rule
            // fails to write.
            if (TypeChecks.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }
}
