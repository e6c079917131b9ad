/*
 * Holds a cache of string data points, with an optional point count and an optional extension
 * list, all read from child elements. The reading constructor dispatches each child by name and
 * appends every pt in document order. writeElement writes ptCount, then the points in list order,
 * then extLst, all in the c namespace. addPtCount and addPoint create new children for building a
 * cache in code.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.common.runtime.system.text.XmlReader;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.formats.common.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

import java.util.Iterator;

public class StringDataCache extends OdfElementBase {

    /**
     * Null means no ptCount child, and writeElement then leaves it out.
     */
    private LongValue ptCount;

    /**
     * Created by InitCollections in both constructors, so it is never null.
     */
    private ItemList<DataPoint2> points;

    private ExtensionListElement extensionList;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("ptCount", "pt", "extLst");

    public StringDataCache(final XmlReader reader) {
        InitCollections();
        ParseChildren(reader, new ElementHandler() {

            @Override
            public boolean handleElement(XmlReader current) {
                // Every name in this table is a child element. A second ptCount or extLst replaces
                // the first, pt children accumulate, and unrecognized names return false.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    ptCount = new LongValue(reader);
                    break;
                case 1:
                    DataPoint2 item = new DataPoint2(reader);
                    points.addItem(item);
                    break;
                case 2:
                    extensionList = new ExtensionListElement(reader);
                    break;
                default:
                    return false;
                }
                return true;
            }
        });
    }

    public StringDataCache() {
        InitCollections();
    }

    private void InitCollections() {
        points = new ItemList<DataPoint2>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (ptCount != null) {
            ptCount.writeElement("c", writer, "ptCount");
        }

        {
            // The finally block disposes the iterator when it implements Disposable, even if
            // writing a point throws.
            Iterator<DataPoint2> iterator = points.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    iterator.next().writeElement("c", writer, "pt");
                }
            }
            finally {
                if (TypeChecks.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        if (extensionList != null) {
            extensionList.writeElement("c", writer, "extLst");
        }
        writer.endElement();
    }

    public final LongValue addPtCount() {
        // Throws if a ptCount already exists, whether it was read from the source or added
        // earlier.
        if (ptCount != null) {
            throw new DuplicateElementException("Only one <ptCount> element can be added.");
        }
        ptCount = new LongValue();
        return ptCount;
    }

    public final DataPoint2 addPoint() {
        DataPoint2 item = new DataPoint2();
        points.addItem(item);
        return item;
    }

    public final LongValue getPtCount() {
        return ptCount;
    }

    public final DataPoint2[] getPoints() {
        return points.toArray(new DataPoint2[0]);
    }

    public final ChildContainerElement getExtensionList() {
        return extensionList;
    }
}
