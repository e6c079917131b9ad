/*
 * Holds the numbered formatting values of a chart element in a PropertyStore whose parent is one
 * of two shared default sets, chosen by whether the document is legacy. The constructor seeds the
 * mutable entries each instance owns. copy duplicates the store and deep-copies those entries, and
 * the typed getters read through getRaw. FormatPropertiesHolder links a store to its defaults and
 * copies them along with it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.HandleList;

import java.util.ArrayList;

final class FormatProperties implements Cloneable {
    /**
     * Local values by integer key, with a parent reference to the defaults holder set in the
     * constructor.
     */
    private PropertyStore values;
    /**
     * Legacy documents use baseDefaults; all others use alternateDefaults, which differs only in
     * key 14 being true.
     */
    private static FormatProperties baseDefaults;
    private static FormatProperties alternateDefaults;

	FormatProperties() {
		this(null);
	}

    /**
     * Each instance gets its own series list (13), three AxisTick objects (4, 6, 8) and a format
     * collection (33), so these mutable values are not shared with the defaults or with other new
     * instances.
     */
    FormatProperties(final Document3 document3) {
        this.values = new PropertyMap();
        // During class initialisation both static fields are still null while createDefaults
        // constructs its instances, so the default sets themselves get a holder wrapping null,
        // whose getProperties returns null.
        final FormatProperties formatProperties = ChartHelper.isLegacyDocument(document3) ? FormatProperties.baseDefaults : FormatProperties.alternateDefaults;
        this.values.setParentRef(new FormatPropertiesHolder(formatProperties));
        this.values.setValue(13, new ArrayList<ChartSeries>());
        this.values.setValue(4, new AxisTick());
        this.values.setValue(6, new AxisTick());
        this.values.setValue(8, new AxisTick());
        this.values.setValue(33, new ChartFormatCollection());
    }

    /**
     * memberwiseClone gives a shallow copy and values.copy a separate store; then each mutable
     * entry present locally is replaced by a deep copy, so edits to the copy do not reach the
     * original's objects.
     */
    final FormatProperties copy() {
        final FormatProperties formatProperties;
        (formatProperties = (FormatProperties)this.memberwiseClone()).values = this.values.copy();
        final ArrayList<ChartSeries> list;
        // Entries are read with getValue, so only local values get this deep copy.
        if ((list = (ArrayList<ChartSeries>)this.getValue(13)) != null) {
            final ArrayList<Object> collection = new ArrayList<Object>();
            for (final ChartSeries series : list) {
                final ChartSeries series2;
                collection.add((series2 = series).deepCopy());
            }
            formatProperties.setRaw(13, collection);
            for (int i = 0; i < list.size(); ++i) {
                final ChartSeries series3;
                // Parents are remapped by position: if series 2 has series 0 as parent, copied
                // series 2 gets copied series 0, keeping links inside the new list.
                if ((series3 = list.get(i)).getParent() != null) {
                    ((ChartSeries)collection.get(i)).setParent((ChartSeries)collection.get(list.indexOf(series3.getParent())));
                }
            }
        }
        final ChartFormatOption option;
        if ((option = (ChartFormatOption)this.getValue(3)) != null) {
            formatProperties.setRaw(3, option.deepCopy());
        }
        final AxisTick axisTick;
        if ((axisTick = (AxisTick)this.getValue(4)) != null) {
            formatProperties.setRaw(4, axisTick.deepCopy());
        }
        final AxisTick axisTick2;
        if ((axisTick2 = (AxisTick)this.getValue(6)) != null) {
            formatProperties.setRaw(6, axisTick2.deepCopy());
        }
        final AxisTick axisTick3;
        if ((axisTick3 = (AxisTick)this.getValue(8)) != null) {
            formatProperties.setRaw(8, axisTick3.deepCopy());
        }
        final ChartFormatTable table;
        if ((table = (ChartFormatTable)this.getValue(25)) != null) {
            formatProperties.setRaw(25, table.deepCopy());
        }
        final int[] array;
        // Cloning the int array is enough because ints hold no references.
        if ((array = (int[])this.getValue(26)) != null) {
            formatProperties.setRaw(26, array.clone());
        }
        final ChartFormatCollection formatCollection;
        if ((formatCollection = (ChartFormatCollection)this.getValue(33)) != null) {
            formatProperties.setRaw(33, formatCollection.deepCopy());
        }
        final HandleList list2;
        if ((list2 = (HandleList)this.getValue(35)) != null) {
            formatProperties.setRaw(35, ContentBase.copyOf(list2));
        }
        return formatProperties;
    }

    /**
     * getRaw reads through the store's getValue, while getValue and hasKey consult only the local
     * value.
     */
    final Object getRaw(final int n) {
        return this.values.getValue(n);
    }

    final void setRaw(final int n, final Object value) {
        this.values.setValue(n, value);
    }

    final Object getValue(final int n) {
        return this.values.getLocalValue(n);
    }

    final boolean hasKey(final int n) {
        return this.values.hasLocalValue(n);
    }

    /**
     * Builds the base default set: keys 4, 6, 8, 13 and 33 come from the constructor and the rest
     * are set here, for example 29 as NaN and 26 as an empty array.
     */
    private static FormatProperties createDefaults() {
        final FormatProperties formatProperties;
        (formatProperties = new FormatProperties()).setRaw(0, 0);
        formatProperties.setRaw(1, 1);
        formatProperties.setRaw(2, 2);
        formatProperties.setRaw(3, null);
        formatProperties.setRaw(5, false);
        formatProperties.setRaw(7, false);
        formatProperties.setRaw(10, 150);
        formatProperties.setRaw(11, 150);
        formatProperties.setRaw(12, 3);
        formatProperties.setRaw(14, false);
        formatProperties.setRaw(15, 0);
        formatProperties.setRaw(16, 0);
        formatProperties.setRaw(17, 0);
        formatProperties.setRaw(18, 0);
        formatProperties.setRaw(19, false);
        formatProperties.setRaw(9, false);
        formatProperties.setRaw(20, 0);
        formatProperties.setRaw(21, 0);
        formatProperties.setRaw(22, 10);
        formatProperties.setRaw(23, false);
        formatProperties.setRaw(24, false);
        formatProperties.setRaw(26, new int[0]);
        formatProperties.setRaw(27, 1);
        formatProperties.setRaw(28, 75);
        formatProperties.setRaw(29, Double.NaN);
        formatProperties.setRaw(30, 0);
        formatProperties.setRaw(31, 2);
        formatProperties.setRaw(32, 3);
        formatProperties.setRaw(34, false);
        formatProperties.setRaw(35, null);
        return formatProperties;
    }

    /**
     * Same as the base defaults except that key 14 is true.
     */
    private static FormatProperties createAlternateDefaults() {
        final FormatProperties createDefaults;
        (createDefaults = createDefaults()).setRaw(14, true);
        return createDefaults;
    }

    /**
     * The typed accessors cast the raw value to int, unboxing an Integer; the minor unit mode is
     * at key 12, the major at 27 and the orientation mode at 15.
     */
    final int getMinorUnitMode() {
        return (int)this.getRaw(12);
    }

    final void setMinorUnitMode(final int value) {
        this.setRaw(12, value);
    }

    final int getMajorUnitMode() {
        return (int)this.getRaw(27);
    }

    final void setMajorUnitMode(final int value) {
        this.setRaw(27, value);
    }

    final int getOrientationMode() {
        return (int)this.getRaw(15);
    }

    /**
     * Object.clone copies fields only, so values still points to the original store until copy
     * replaces it; CloneNotSupportedException cannot occur because the class implements Cloneable,
     * and it is rethrown unchecked.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static {
        FormatProperties.baseDefaults = createDefaults();
        FormatProperties.alternateDefaults = createAlternateDefaults();
    }

    /**
     * Adapts a FormatProperties to StyleProvider so it can be a store's parent; copying the holder
     * also copies the wrapped properties.
     */
    static final class FormatPropertiesHolder implements StyleProvider, Cloneable
    {
        private FormatProperties props;

        FormatPropertiesHolder(final FormatProperties props) {
            this.props = props;
        }

        @Override
        public final PropertyStore getProperties() {
            // A holder wrapping null, as the default sets have, yields no properties.
            if (this.props != null) {
                return this.props.values;
            }
            return null;
        }

        @Override
        public final StyleProvider copy() {
            final FormatPropertiesHolder formatPropertiesHolder = (FormatPropertiesHolder)this.memberwiseClone();
            if (this.props != null) {
                formatPropertiesHolder.props = this.props.copy();
            }
            return formatPropertiesHolder;
        }

        private Object memberwiseClone() {
            try {
                return this.clone();
            }
            catch (CloneNotSupportedException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }
}
