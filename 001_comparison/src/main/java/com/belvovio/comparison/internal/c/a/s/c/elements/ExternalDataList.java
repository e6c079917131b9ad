/*
 * Represents a chart container with an optional external data link, any number of data blocks and
 * an optional extension list. Parsing sends each child by name into one of these three slots.
 * writeElement writes them in a fixed order, externalData, then every data block, then extLst, all
 * with the "cx" prefix. Code that builds a document from scratch uses the no-argument constructor,
 * then setExternalData and addData to fill it.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class ExternalDataList extends ElementBase {
    private RelationshipLink externalData;
    private ItemList<ChartDimensionList> dataList;
    private ExtensionListElement2 extensionList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("externalData", "data", "extLst");

    public ExternalDataList(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                switch (ExternalDataList.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // A repeated externalData or extLst child replaces the earlier one, while
                        // each data child is appended to the list.
                        ExternalDataList.this.externalData = new RelationshipLink(reader);
                        break;
                    case 1:
                        final ChartDimensionList data = new ChartDimensionList(reader);
                        ExternalDataList.this.dataList.addItem(data);
                        break;
                    case 2:
                        ExternalDataList.this.extensionList = new ExtensionListElement2(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    public ExternalDataList() {
        super();
        this.initDefaults();
    }

    /**
     * Only the list is created here; externalData and extensionList stay null until they are
     * parsed or set, and writeElement skips them while null.
     */
    private void initDefaults() {
        this.dataList = new ItemList<ChartDimensionList>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        if (this.externalData != null) {
            this.externalData.writeElement("cx", writer, "externalData");
        }
        final Iterator iterator = this.dataList.createIterator();
        try {
            while (iterator.hasNext()) {
                final ChartDimensionList item = (ChartDimensionList) iterator.next();
                item.writeElement("cx", writer, "data");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("cx", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final void setExternalData(final RelationshipLink value) {
        this.externalData = value;
    }

    /**
     * Appends a new empty data block and returns it, so the caller fills it in place after it is
     * already part of what writeElement writes.
     */
    public final ChartDimensionList addData() {
        final ChartDimensionList item = new ChartDimensionList();
        this.dataList.addItem(item);
        return item;
    }

    public final RelationshipLink getExternalData() {
        return this.externalData;
    }

    /**
     * Hands the data blocks back as a ChartDimensionList array through the list's toArray, the
     * same items that writeElement iterates.
     */
    public final ChartDimensionList[] getDataArray() {
        return this.dataList.toArray(new ChartDimensionList[0]);
    }
}
