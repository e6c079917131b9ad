/*
 * Tracks which names from a shared NameRegistry are switched on, one bit per registry index. The
 * registry assigns each added name the next index. A NameBitSet built from it is sized from the
 * registry's count at that moment, and its bits are addressed by those indexes. Enumerating a set
 * yields every registry name, whether or not its bit is set; toString lists only the set ones.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.ArrayHelper;
import com.belvovio.comparison.internal.c.a.h.f.a.a.StreamHolder;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.Enumerator;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.Point2D2;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ElementList;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.GenericEnumerator;
import com.belvovio.comparison.internal.c.a.h.f.a.a.a.a.ItemCollection;
import com.belvovio.comparison.internal.c.a.h.f.a.a.m.CssStringBuilder;

import java.util.Iterator;

public class NameBitSet implements ItemCollection<String> {
    private NameRegistry names;
    private final Point2D2 bits;

    protected NameBitSet(NameRegistry names) {
        this.names = names;
        bits = new Point2D2(names.getCount());
    }

    public boolean get(int bitPosition) {
        return bits.get(bitPosition);
    }

    public void set(int bitPosition, boolean b) {
        bits.set(bitPosition, b);
    }

    public void set(int bitPosition) {
        bits.set(bitPosition, true);
    }

    public void clear(int bitPosition) {
        bits.set(bitPosition, false);
    }

    /**
     * Both sets must share the same registry instance, checked by reference, or a StreamHolder is
     * thrown. The bits are copied through a temporary boolean array.
     */
    public void copyFrom(NameBitSet names) {
        if (this.names != names.names) throw new StreamHolder();
        boolean[] bools = new boolean[names.bits.getLength()];
        names.bits.copyTo(ArrayHelper.wrap(bools), 0);
        for (int i = 0; i < bools.length; i++)
            bits.set(i, bools[i]);
    }

    @Override
    public GenericEnumerator<String> getGenericEnumerator() {
        return names.getGenericEnumerator();
    }

    /**
     * Joins the names of set bits with " | ". For example, bits 0 and 2 of registry [a, b, c] give
     * "a | c", and no set bits give an empty string.
     */
    @Override
    public String toString() {
        String separator = " | ";
        CssStringBuilder sb = new CssStringBuilder();
        for (int i = 0; i < bits.size(); i++) {
            if (bits.get(i)) {
                if (sb.getLength() != 0)
                    sb.append(" | ");
                sb.append(names.getName(i));
            }
        }
        return sb.toString();
    }

    @Override
    public Enumerator getEnumerator() {
        return getGenericEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getGenericEnumerator();
    }

    /**
     * Ordered list of names whose positions serve as bit indexes.
     */
    public static class NameRegistry implements ItemCollection<String> {
        private ElementList<String> names;

        public NameRegistry() {
            names = new ElementList<>();
        }

        public NameRegistry(ItemCollection<String> names) {
            this.names = new ElementList<>(names);
        }

        /**
         * Appends without checking for duplicates, so adding a name twice gives it two indexes.
         * Returns the new index, for example 0 for the first name.
         */
        public int add(String name) {
            names.addItem(name);
            return names.size() - 1;
        }

        public String getName(int index) {
            return names.get_Item(index);
        }

        public int getCount() {
            return names.size();
        }

        @Override
        public GenericEnumerator<String> getGenericEnumerator() {
            return names.getListEnumerator();
        }

        @Override
        public Enumerator getEnumerator() {
            return getGenericEnumerator();
        }

        @Override
        public Iterator iterator() {
            return getGenericEnumerator();
        }
    }
}
