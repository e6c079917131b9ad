/*
 * Holds an ordered mix of filter-or groups and filter-condition entries for a table filter. Each
 * parsed child is wrapped in a ShowSetting tagged with its element name, so one list keeps both
 * kinds in document order. writeElement reads the tag back to choose the cast and writes each
 * entry with the "table" prefix in the same order.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class FilterList extends ElementBase {
    private ItemList<ShowSetting> filters;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("filter-or", "filter-condition");

    public FilterList(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (FilterList.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        final AutoFilterList autoFilterList = new AutoFilterList(reader);
                        // The id stored here must match a name in ATTRIBUTE_NAMES, since
                        // writeElement switches on it to pick the cast: "filter-or" gives index 0
                        // and an AutoFilterList.
                        FilterList.this.filters.addItem(new ShowSetting("filter-or", autoFilterList));
                        break;
                    case 1:
                        final TableFilterCondition filter = new TableFilterCondition(reader);
                        FilterList.this.filters.addItem(new ShowSetting("filter-condition", filter));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public FilterList() {
        super();
        this.initDefaults();
    }

    /**
     * There is no other state, so a FilterList built without a reader writes an empty element.
     */
    private void initDefaults() {
        this.filters = new ItemList<ShowSetting>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        final Iterator iterator = this.filters.createIterator();
        try {
            while (iterator.hasNext()) {
                final ShowSetting filter = (ShowSetting) iterator.next();
                // An entry whose id is neither name matches no case and writes nothing.
                switch (FilterList.ATTRIBUTE_NAMES.indexOf(filter.getId())) {
                    case 0:
                        ((AutoFilterList)filter.getValue()).writeElement("table", writer, filter.getId());
                        break;
                    case 1:
                        ((TableFilterCondition)filter.getValue()).writeElement("table", writer, filter.getId());
                        break;
                }
            }
        } finally {
            // Disposable iterators are released in finally, even when writing a filter throws.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
