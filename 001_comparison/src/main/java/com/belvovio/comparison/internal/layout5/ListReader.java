/*
 * Decodes seven fixed 60-byte day records, starting at the subclass's baseOffset, into a
 * NumberingInstances list stored on a CalendarRule. read skips an all-zero block. For each day it
 * either reuses the context's matching entry or builds a new one from the time pairs stored in the
 * record.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.system.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.system.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.system.core.CloseableIterator;
import com.belvovio.comparison.internal.layout5.system.core.DateTime;
import com.belvovio.comparison.internal.layout5.system.lang.Iterables;
import java.util.Iterator;

abstract class ListReader {
    protected abstract int baseOffset();

    /**
     * Returns a copy of the context entry whose index equals id. If none matches, it builds a
     * fresh entry and applies defaults for every id except 1 and 7.
     */
    private static NumberingInstance lookupEntry(final DocumentContext context, final int id) {
        final Iterator iterator = context.getNumberingInstances().iterator();
        try {
            while (iterator.hasNext()) {
                final NumberingInstance info = (NumberingInstance) iterator.next();
                if (info.getIndex() == id) {
                    return info.copy();
                }
            }
        } finally {
            if (Iterables.isInstanceOf(iterator, CloseableIterator.class)) {
                ((CloseableIterator) iterator).dispose();
            }
        }
        final NumberingInstance info = new NumberingInstance(id);
        if (id != 1 && id != 7) {
            NumberingInstance.initDefaults(info);
        }
        return info;
    }

    /**
     * The bound 420 is an absolute index, so a larger baseOffset checks fewer bytes.
     */
    private boolean isBlank(final ByteSlice data) {
        boolean blank = true;
        for (int i = this.baseOffset(); i < 420; i++) {
            if ((data.byteAt(i) & 0xFF) != 0) {
                blank = false;
                break;
            }
        }
        return blank;
    }

    public final void read(final CalendarRule rule, final ByteSlice data, final DocumentContext context) {
        if (this.isBlank(data.copy())) {
            return;
        }

        final ItemAccess<NumberingInstance> list = new ItemCollection<NumberingInstance>(8);
        for (int i = 0; i < 7; ++i) {
            // Each day record is 60 bytes wide, so with a baseOffset of 0 the fourth day (i = 3)
            // starts at byte 180.
            final int offset = this.baseOffset() + 60 * i;
            final int id = ValueFactory.getDayIds()[i];
            // A leading value of 1 marks an inherited day, which is added only for derived rules,
            // so the list can hold fewer than seven entries.
            if ((BinaryValueConverter.readUShort(data.copy(), offset) & 0xFFFF) == 0x1) {
                if (rule.isDerived()) {
                    list.addItem((NumberingInstance)lookupEntry(context, id));
                }
            }
            else {
                final NumberingInstance info = new NumberingInstance(id);

                final int count = BinaryValueConverter.readUShort(data.copy(), offset + 2) & 0xFFFF;
                info.setActive(count != 0);

                // Pair i2 reads its start time at offset + 8 + 2*i2 and its duration at offset +
                // 20 + 4*i2. For i2 = 1 those are offset + 10 and offset + 24, and the end is the
                // start plus the duration.
                for (int i2 = 0; i2 < count; ++i2) {
                    final DateTime start = BinaryValueConverter.readTime(data.copy(), offset + 2 * i2 + 8).copy();
                    final DateTime end = DateTime.add(start, BinaryValueConverter.readTimeSpan(data.copy(), offset + 4 * i2 + 20)).copy();
                    final DateInterval range = new DateInterval(start.copy(), end.copy());
                    info.getPairs().add(range);
                }

                list.addItem((NumberingInstance)info);
            }
        }
        rule.setWeekRules(new NumberingInstances(list));
    }
}
