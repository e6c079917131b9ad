package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.a.a.ItemCollection;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentNullException2;
import com.belvovio.comparison.internal.c.a.s.c.elements.ChartExDocument;
import com.belvovio.comparison.internal.c.a.s.c.elements.DataPoint;
import com.belvovio.comparison.internal.c.a.s.c.elements.FormatOverrides;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

/**
 * Converts format overrides between the model and the format override record list.
 */
class FormatOverridesWriter {
    /**
     * Writes format overrides to the record list.
     *
     * @param formatOverridesList record list
     * @param formatOverrides     overrides
     * @param gf                  writer context
     */
    static void writeFormatOverrides(FormatOverrideRecordList formatOverridesList, FormatOverrides formatOverrides, RecordWriteContext gf) {
        if (formatOverridesList == null) {
            throw new ArgumentNullException2("formatOverrides");
        }

        // A null overrides object, or a null inner list, leaves the record list untouched without
        // error.
        if (formatOverrides == null) {
            return; // nothing to write
        }

        if (formatOverrides.getFormatOverrides() == null) {
            return;
        }

        for (DataPoint item : formatOverrides.getFormatOverrides()) {
            // Null entries are skipped, so the record count can be lower than the list size.
            if (item != null) {
                // Each record is built against the owning list and fully converted before it is
                // added.
                FormatOverrideRecord fmt91 = new FormatOverrideRecord(formatOverridesList);
                FormatOverrideConverter.toRecord(fmt91, item, gf);
                formatOverridesList.add(fmt91);
            }
        }
    }

    /**
     * Reads format overrides from the record list into the chart element.
     *
     * @param formatOverridesList record list
     * @param ce                  chart element
     * @param gf                  context
     */
    static void writeChartOverrides(FormatOverrideRecordList formatOverridesList, ChartExDocument ce, PptxSerializationContext gf) {
        // Builds the element's overrides from the records, one data point per record, in record
        // order. A null record collection leaves the element unchanged. An empty one replaces its
        // overrides with an empty set.
        if (formatOverridesList == null) {
            throw new ArgumentNullException2("formatOverrides");
        }
        ItemCollection res = formatOverridesList.getRecords();
        if (res != null) {
            FormatOverrides formatOverrides = new FormatOverrides();
            Iterator iterator = res.elementIterator();
            try {
                while (iterator.hasNext()) {
                    FormatOverrideRecord fmt91 = (FormatOverrideRecord) iterator.next();
                    DataPoint item = new DataPoint();
                    FormatOverrideConverter.fromRecord(fmt91, item, gf);
                    formatOverrides.addFormatOverride(item);
                }
            } finally {
                if (TypeChecks.isOfType(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Assigned only after every record converts, so a failing conversion leaves the
            // previous overrides in place.
            ce.setFormatOverrides(formatOverrides);
        }
    }
}
