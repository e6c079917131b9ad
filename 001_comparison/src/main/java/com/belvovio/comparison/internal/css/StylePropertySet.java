/*
 * Stores formatting values in numbered slots of a property store, plus a lazily created list style
 * object and a dirty flag; the store's parent chain ends at a shared default source. Typed getters
 * read through getValue and setters write through setValue, each tied to one slot number.
 * bindStyle, inheritFrom and setSource only change the parent the store falls back to. copy
 * returns a new set whose store, list style and object-valued slots 12 to 19 are each replaced by
 * the result of their own copy method.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.HandleList;

final class StylePropertySet extends ContentBase implements Cloneable
{
    /**
     * One default source is shared by every instance; the constructor sets it as the parent of
     * each new store.
     */
    private static StyleProvider defaultSettings = new PropertySource(DefaultStyles.getDefaultProperties());
    private boolean dirty;
    private PropertyStore properties = new PropertyMap();
    /**
     * Created on the first getListStyle call and dropped by reset; null means no list style has
     * been requested yet.
     */
    private MathProperties extras;

    StylePropertySet() { this.properties.setParentRef(StylePropertySet.defaultSettings);
    }

    /**
     * Starts from a shallow clone, so every field first points at the original's objects; the
     * assignments that follow swap in copies.
     */
    final StylePropertySet copy() {
        final StylePropertySet set = (StylePropertySet)this.memberwiseClone();
        if (this.properties != null) {
            set.properties = this.properties.copy();
        }
        if (this.extras != null) {
            set.extras = this.extras.copy();
        }
        final SectionProperties sectionProps;
        // Slots are tested with getProperty, which uses getLocalValue, so only values set on this
        // instance are copied. Each copy is written into the new store at the same slot.
        if ((sectionProps = (SectionProperties)this.getProperty(15)) != null) {
            set.setValue(15, sectionProps.copy());
        }
        final StyleHolder holder;
        if ((holder = (StyleHolder)this.getProperty(17)) != null) {
            set.setValue(17, holder.copy());
        }
        final ColumnProperties columnProps;
        if ((columnProps = (ColumnProperties)this.getProperty(16)) != null) {
            set.setValue(16, columnProps.copy());
        }
        final TableProperties tableProps;
        if ((tableProps = (TableProperties)this.getProperty(18)) != null) {
            set.setValue(18, tableProps.copy());
        }
        final BorderProperties cellProps;
        if ((cellProps = (BorderProperties)this.getProperty(12)) != null) {
            set.setValue(12, cellProps.copy());
        }
        final BorderProperties borderProps;
        if ((borderProps = (BorderProperties)this.getProperty(13)) != null) {
            set.setValue(13, borderProps.copy());
        }
        final BorderProperties shadowProps;
        if ((shadowProps = (BorderProperties)this.getProperty(14)) != null) {
            set.setValue(14, shadowProps.copy());
        }
        final GraphicProperties graphicProps;
        if ((graphicProps = (GraphicProperties)this.getProperty(19)) != null) {
            set.setValue(19, graphicProps.copy());
        }
        // When an inherited style exists, the copy's parent is set to a source over that style's
        // store.
        if (this.hasInheritedStyle()) {
            set.inheritFrom(this.getInheritedStyle());
        }
        return set;
    }
    
    /**
     * Clears the stored values and drops the list style, so the next getListStyle call creates an
     * empty one; this method does not change the parent source.
     */
    final void reset() { this.properties.clearValues();
        this.dirty = false;
        this.extras = null;
    }
    
    final Object getProperty(final int index) { return this.properties.getLocalValue(index);
    }
    
    /**
     * StyleLink takes the style index from slot 0 of this set (getLeftIndent), so that slot must
     * resolve to an Integer before binding or the unboxing fails.
     */
    final void bindStyle(final StyleSheet styles) { this.setSource(new StyleLink(this, styles));
    }
    
    final void inheritFrom(final StylePropertySet template) { this.setSource(new PropertySource(template.properties));
    }
    
    final void setSource(final StyleProvider source) { this.properties.setParentRef(source);
    }
    
    private void setValue(final int index, final Object value) { this.properties.setValue(index, value);
    }
    
    private Object getValue(final int index) { return this.properties.getValue(index);
    }
    
    @Override
    public final HandleList<DiagramHandle> getDiagramHandles() { return (HandleList)this.getValue(20);
    }
    
    @Override
    public final void setDiagramHandles(final HandleList<DiagramHandle> value) { this.setValue(20, value);
    }
    
    final SectionProperties getSectionProps() { return (SectionProperties)this.getValue(15);
    }
    
    final void setSectionProps(final SectionProperties value) { this.setValue(15, value);
    }
    
    final StyleHolder getRowProps() { return (StyleHolder)this.getValue(17);
    }
    
    final void setRowProps(final StyleHolder value) { this.setValue(17, value);
    }
    
    final ColumnProperties getColumnProps() { return (ColumnProperties)this.getValue(16);
    }
    
    final void setColumnProps(final ColumnProperties value) { this.setValue(16, value);
    }
    
    final TableProperties getTableProps() { return (TableProperties)this.getValue(18);
    }
    
    final void setTableProps(final TableProperties value) { this.setValue(18, value);
    }
    
    /**
     * The int and boolean getters unbox the stored Object, so a slot that resolves to null throws
     * NullPointerException.
     */
    final int getLeftIndent() { return (int)this.getValue(0);
    }
    
    final void setLeftIndent(final int value) { this.setValue(0, value);
    }
    
    final int getRightIndent() { return (int)this.getValue(1);
    }
    
    final void setRightIndent(final int value) { this.setValue(1, value);
    }
    
    final int getFirstLineIndent() { return (int)this.getValue(2);
    }
    
    final void setFirstLineIndent(final int value) { this.setValue(2, value);
    }
    
    final void setFlagThree(final boolean value) { this.setValue(3, value);
    }
    
    final int getTopMargin() { return (int)this.getValue(4);
    }
    
    final void setTopMargin(final int value) { this.setValue(4, value);
    }
    
    final void setFlagFive(final boolean value) { this.setValue(5, value);
    }
    
    final int getBottomMargin() { return (int)this.getValue(6);
    }
    
    final void setBottomMargin(final int value) { this.setValue(6, value);
    }
    
    final void setFlagSeven(final boolean value) { this.setValue(7, value);
    }
    
    final int getLeftMargin() { return (int)this.getValue(8);
    }
    
    final void setLeftMargin(final int value) { this.setValue(8, value);
    }
    
    final int getRightMargin() { return (int)this.getValue(9);
    }
    
    final void setRightMargin(final int value) { this.setValue(9, value);
    }
    
    final boolean isFlagTen() { return (boolean)this.getValue(10);
    }
    
    final void setFlagTen(final boolean value) { this.setValue(10, value);
    }
    
    /**
     * Creates the list style on demand, so this call never returns null.
     */
    final MathProperties getListStyle() {
        if (this.extras == null) {
            this.extras = new MathProperties();
        }
        return this.extras;
    }
    
    final void setListStyle(final MathProperties value) { this.extras = value;
    }
    
    final BorderProperties getCellProps() { return (BorderProperties)this.getValue(12);
    }
    
    final void setCellProps(final BorderProperties value) { this.setValue(12, value);
    }
    
    final BorderProperties getBorderProps() { return (BorderProperties)this.getValue(13);
    }
    
    final void setBorderProps(final BorderProperties value) { this.setValue(13, value);
    }
    
    final BorderProperties getShadowProps() { return (BorderProperties)this.getValue(14);
    }
    
    final void setShadowProps(final BorderProperties value) { this.setValue(14, value);
    }
    
    final void setGraphicProps(final GraphicProperties value) { this.setValue(19, value);
    }
    
    private int getCount() { return this.properties.getCount();
    }
    
    final boolean hasSectionText() { return this.getSectionProps() != null && this.getSectionProps().getTextLength() != 0;
    }
    
    final boolean isDirty() { return this.dirty;
    }
    
    final void setDirty(final boolean value) { this.dirty = value;
    }
    
    /**
     * All three must hold: no stored values, not dirty, and a list style count of 0. Because it
     * calls getListStyle, checking emptiness creates an empty list style as a side effect.
     */
    final boolean isEmpty() { return this.getCount() == 0 && !this.dirty && this.getListStyle().getCount() == 0;
    }
    
    /**
     * The class implements Cloneable, so clone is not expected to throw; the catch turns the
     * checked exception into an unchecked one.
     */
    private Object memberwiseClone() {
        try {
            return this.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }
    
    /**
     * Resolves the parent store once, at construction, from the style sheet entry chosen by the
     * set's slot 0 value; later changes to that slot do not rebind it.
     */
    static final class StyleLink implements StyleProvider, Cloneable
    {
        private PropertyStore parentProperties;

        public StyleLink(final StylePropertySet set, final StyleSheet styles) { this.parentProperties = styles.getStyle(set.getLeftIndent()).properties;
        }

        @Override
        public final PropertyStore getParentProperties() { return this.parentProperties;
        }

        /**
         * Shallow clone first; the parent store is then replaced by its own copy when one is
         * present.
         */
        @Override
        public final StyleProvider copy() {
            final StyleLink link = (StyleLink)this.memberwiseClone();
            if (this.parentProperties != null) {
                link.parentProperties = this.parentProperties.copy();
            }
            return link;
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
