/*
 * Models a cache of numeric points: an optional format code, an optional point count, any number
 * of points and an optional extension list. The reading constructor walks the child elements,
 * storing the format code and the single children and appending each point in document order.
 * writeTo emits these parts in a fixed order (format code, point count, points, extension list),
 * each under the "c" prefix, and skips any that are absent. When building by hand, addPointCount
 * allows only one count, while addPoint allows any number of points.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.lib.shared.collections.generic.ItemList;
import com.belvovio.comparison.internal.core.lib.shared.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.Disposable;
import com.belvovio.comparison.internal.core.lib.shared.system.common.Strings;
import com.belvovio.comparison.internal.core.lib.shared.system.common.xml.XmlReader;

import java.util.Iterator;

public class NumberCache extends OdfElementBase {
    private String formatCode;
    private LongValue pointCount;
    private ItemList<NumericPoint> points;
    private ExtensionListElement extensionList;
    /**
     * The order of these names gives the case numbers in the child handler: 0 is formatCode, 1 is
     * ptCount, 2 is pt and 3 is extLst.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex(new String[]{"formatCode", "ptCount", "pt", "extLst"});

    public NumberCache(XmlReader reader) {
        // The list must exist before parsing because the handler appends to it in case 2.
        this.initPoints();
        this.parseChildren(reader, new OdfElementBase.ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                switch(NumberCache.ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0:
                    // The first readString may return only part of the text, so the loop below
                    // joins any further pieces onto it.
                    NumberCache.this.formatCode = reader.readString();
                    // If the reader is already at its end, no more pieces can follow.
                    if (reader.isEof()) {
                        return true;
                    }

                    // Append the remaining text pieces until the element's end node.
                    while(reader.getNodeType() != 15) {
                        reader.read();
                        NumberCache.this.formatCode = Strings.concat(NumberCache.this.formatCode, reader.readString());
                    }
                    break;
                case 1:
                    NumberCache.this.pointCount = new LongValue(reader);
                    break;
                case 2:
                    // Points are not deduplicated; two pt elements give two entries, kept in the
                    // order they were read.
                    NumericPoint point = new NumericPoint(reader);
                    NumberCache.this.points.addItem(point);
                    break;
                case 3:
                    NumberCache.this.extensionList = new ExtensionListElement(reader);
                    break;
                default:
                    // Unknown child names return false, so they are not handled here.
                    return false;
                }

                return true;
            }
        });
    }

    public NumberCache() {
        this.initPoints();
    }

    private void initPoints() {
        this.points = new ItemList<>();
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        if (this.formatCode != null) {
            this.writeText("c", writer, "formatCode", this.formatCode, false);
        }

        if (this.pointCount != null) {
            this.pointCount.writeTo("c", writer, "ptCount");
        }

        // The finally block disposes the iterator when it is Disposable, whether the loop ends
        // normally or throws.
        Iterator iterator = this.points.iterator();

        try {
            while(iterator.hasNext()) {
                NumericPoint point = (NumericPoint)iterator.next();
                point.writeTo("c", writer, "pt");
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }

        }

        if (this.extensionList != null) {
            this.extensionList.writeTo("c", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final LongValue addPointCount() {
        if (this.pointCount != null) {
            // A second call throws instead of replacing the count, so a count obtained earlier
            // stays the one that is written.
            throw new InvalidOperationException("Only one <ptCount> element can be added.");
        } else {
            this.pointCount = new LongValue();
            return this.pointCount;
        }
    }

    public final NumericPoint addPoint() {
        NumericPoint point = new NumericPoint();
        this.points.addItem(point);
        return point;
    }

    public final String getFormatCode() {
        return this.formatCode;
    }

    public final void setFormatCode(String formatCode) {
        this.formatCode = formatCode;
    }

    public final LongValue getPointCount() {
        return this.pointCount;
    }

    public final NumericPoint[] getPoints() {
        return this.points.toArray(new NumericPoint[0]);
    }

    /**
     * This is null unless an extLst child was read.
     */
    public final ChildContainerElement getExtensionList() {
        return this.extensionList;
    }
}
