/*
 * Collects format override data points for a chart element. Parsing adds one DataPoint for each
 * fmtOvr child in the order read, and addFormatOverride adds more. writeElement writes every one
 * of them as fmtOvr with the "cx" prefix, and getFormatOverrides hands the list back as an array.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.formats.office.collections.generic.ItemList;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.formats.office.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

public class FormatOverrides extends ElementBase {
    private ItemList<DataPoint> formatOverrides;
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("fmtOvr");

    public FormatOverrides(final XmlReader reader) {
        super();
        this.initDefaults();
        this.parseChildren(reader, new ElementBase.ChildHandler() {
            @Override
            public boolean handleElement(final XmlReader childReader) {
                // Only "fmtOvr" has an index (0) here; any other child returns false and adds
                // nothing.
                switch (FormatOverrides.ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        final DataPoint fmtOvr = new DataPoint(reader);
                        FormatOverrides.this.formatOverrides.addItem(fmtOvr);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public FormatOverrides() {
        super();
        this.initDefaults();
    }

    private void initDefaults() {
        this.formatOverrides = new ItemList<DataPoint>();
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter writer, final String tag) {
        writer.writeStartElement(prefix, tag, null);
        // With an empty list, only the start and end tags are written.
        final Iterator iterator = this.formatOverrides.createIterator();
        try {
            while (iterator.hasNext()) {
                final DataPoint item = (DataPoint) iterator.next();
                item.writeElement("cx", writer, "fmtOvr");
            }
        } finally {
            // The iterator is disposed in finally when it is Disposable.
            if (TypeChecks.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable)iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Adds the given data point to the list that writeElement iterates.
     */
    public final void addFormatOverride(final DataPoint formatOverride) {
        this.formatOverrides.addItem(formatOverride);
    }

    /**
     * Builds the array through the list's toArray, typed as DataPoint.
     */
    public final DataPoint[] getFormatOverrides() {
        return this.formatOverrides.toArray(new DataPoint[0]);
    }
}
