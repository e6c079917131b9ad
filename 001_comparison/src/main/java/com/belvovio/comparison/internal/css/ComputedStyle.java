/*
 * Holds keyed style values in a PropertyStore whose parent reference points, through StyleSource,
 * at one of three shared prototype styles. select picks the fixed prototype when asked, the base
 * one for legacy documents and the compact one otherwise, and the document constructor hangs the
 * new instance under it. Each construction sets keys 23, 31, 12, 14 and 22 locally, and copy
 * relies on this when it casts and replaces them. getValue reads through the store, while
 * peekValue and isFlagSet look only at local values.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.HandleList;

final class ComputedStyle implements Cloneable {

    private PropertyStore properties = new PropertyMap();
    /**
     * Static fields initialize in order, and each factory builds its own instance from createBase,
     * so the three prototypes do not share a store.
     */
    private static ComputedStyle BASE_STYLE = createBase();
    private static ComputedStyle COMPACT_STYLE = createCompact();
    private static ComputedStyle FIXED_STYLE = createFixed();
    /**
     * Parent adapter for a store. getProperties returns null when there is no owner, and copy
     * gives the cloned adapter its own copy of the owner.
     */
    static final class StyleSource implements StyleProvider, Cloneable {
        private ComputedStyle owner;
        StyleSource(ComputedStyle owner)
        {
            super();
            this.owner = owner;
        }

        @Override
        public final PropertyStore getProperties() {
            if (this.owner != null)
                return this.owner.properties;
            else return null;
        }

        @Override
        public final StyleProvider copy() {
            StyleSource copyOfSource = (StyleSource) (this.memberwiseClone());
            if (this.owner != null)
                copyOfSource.owner = this.owner.copy();
            return copyOfSource;
        }
        private Object memberwiseClone() {
            try {
                return clone();
            } catch (CloneNotSupportedException e) {
                throw new IllegalStateException(e);
            }
        }
    }


    ComputedStyle(Document3 document, boolean fixed)
    {
        this(select(document, fixed));
    }

    private ComputedStyle()
    {
        this(null);
    }

    /**
     * Prototypes are built with no source and therefore get no parent reference.
     */
    private ComputedStyle(ComputedStyle source)
    {
        if (source != null)
            this.properties.setParentRef(new StyleSource(source));
 
        this.setValue(23, new AxisTick());
        this.setValue(31, new LegendStyle());
 
        this.setValue(12, com.belvovio.comparison.internal.css.DimensionValue.fromValue(1.0));
        this.setValue(14, com.belvovio.comparison.internal.css.DimensionValue.fromValue(0.5));
 
        this.setValue(22, new TextMetrics());
    }

    /**
     * Starts from a shallow clone, then swaps in a copied store and replaces the mutable values
     * with their own copies or snapshots. Keys 18, 19, 27, 29, 30, 9 and 21 are replaced only when
     * set locally, so values reached through the parent are not written into the copy.
     */
    final ComputedStyle copy()
    {
        ComputedStyle copy = (ComputedStyle) (this.memberwiseClone());
        copy.properties = this.properties.copy();
 
        copy.setValue(23, ((AxisTick) (this.getValue(23))).copy());
        copy.setValue(31, ((LegendStyle) (this.getValue(31))).copy());
 
        copy.setValue(12, ((DimensionValue) (this.getValue(12))).copy());
        copy.setValue(14, ((DimensionValue) (this.getValue(14))).copy());
 
        copy.setValue(22, ((TextMetrics) (this.getValue(22))).snapshot());
        
        ColorValue local;
 
        if ((local = ((ColorValue) (this.peekValue(18)))) != null)
            copy.setValue(18, local.snapshot());
 
        if ((local = ((ColorValue) (this.peekValue(19)))) != null)
            copy.setValue(19, local.snapshot());
 
        copyKey(27, copy);
        copyKey(29, copy);
        copyKey(30, copy);
 
        ChartAxis axis;
 
        if ((axis = ((ChartAxis) (this.peekValue(9)))) != null)
            copy.setValue(9, axis.copy());
 
        NamedSetting named;
 
        if ((named = ((NamedSetting) (this.peekValue(21)))) != null)
            copy.setValue(21, named.copy());
 
        return copy;
    }

    /**
     * Skips the key when no local HandleList is set; otherwise stores ContentBase.copy of it on
     * owner.
     */
    private void copyKey(int key, ComputedStyle owner)
    {
        HandleList list;
 
        if ((list = ((HandleList) (this.peekValue(key)))) != null)
            owner.setValue(key, ContentBase.copy(list));
    }

    final Object getValue(int key)
    {
        return this.properties.getValue(key);
    }

    final void setValue(int key, Object value)
    {
        this.properties.setValue(key, value);
    }

    final Object peekValue(int key)
    {
        return this.properties.getLocalValue(key);
    }

    /**
     * Checks local values only, not the parent.
     */
    final boolean isFlagSet(int key)
    {
        return this.properties.hasLocalValue(key);
    }

    /**
     * Example: fixed set to true returns FIXED_STYLE even for a legacy document. The prototype
     * itself is returned, not a copy.
     */
    private static ComputedStyle select(Document3 document, boolean fixed)
    {
        if (fixed)
            return FIXED_STYLE;

        if (ChartHelper.isLegacyDocument(document))
            return BASE_STYLE;

        return COMPACT_STYLE;
    }

    private static ComputedStyle createBase()
    {
        ComputedStyle style = new ComputedStyle();
 
        style.setValue(0, 0);
        style.setValue(1, false);
        style.setValue(2, false);
        style.setValue(3, 0);
        style.setValue(4, 0);
        style.setValue(5, 0);
        style.setValue(6, 0.0);
        style.setValue(7, 0);
        style.setValue(8, 0);
        style.setValue(10, 0);
        style.setValue(11, 100);
        style.setValue(13, 0);
        style.setValue(15, 0);
        style.setValue(16, 2);
        style.setValue(17, 3);
        style.setValue(20, false);
        style.setValue(24, 2);
        style.setValue(25, 1);
        style.setValue(26, true);
        style.setValue(28, 1);
        style.setValue(32, false);
 
        return style;
    }

    /**
     * Base values with keys 16 and 17 set to 0.
     */
    private static ComputedStyle createCompact()
    {
        ComputedStyle style;
        (style = createBase()).setValue(16, 0);
        style.setValue(17, 0);

        return style;
    }

    /**
     * Base values with 16 set to 3; 17 already holds 3 in the base.
     */
    private static ComputedStyle createFixed()
    {
        ComputedStyle style;
        (style = createBase()).setValue(16, 3);

        style.setValue(17, 3);
        return style;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
