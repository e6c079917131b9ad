/*
 * Links one representation item to a collection of style selects and an optional label, and serves
 * as a StyleAssignmentProvider. getStyleAssignments is the only method with logic: it filters the
 * stored styles collection down to entries whose wrapped value is a StyleAssignment, then maps
 * each kept entry to that value. All other methods plainly get or set fields.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.engine.cad.framework.utils.TypeUtils;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.StyleAssignmentProvider;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.Order;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.metadata.StyleAssignment;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.ItemType;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.attributes.Property;
import com.belvovio.comparison.internal.imaging.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.imaging.engine.cad.fileformats.ifc.ifc4.types.IfcStyleAssignmentSelect;

/**
 * 
 * Assigns presentation styles to a representation item.
 * 
 */
public class IfcStyledItem extends IfcRepresentationItem implements StyleAssignmentProvider
{
    private IfcRepresentationItem item;

    /**
     * Each entry is a select wrapper; the actual style object is reached through getValue.
     */
    private IfcCollection<IfcStyleAssignmentSelect> styles;

    private IfcLabel name;

    /**
     * Returns the values of those styles that are style assignments.
     * 
     */
    @Override
    @Order(value = 0)
    @Accessor(value = "getStyleAssignments")
    public final IfcCollection<StyleAssignment> getStyleAssignments()
    {
        // Calls where directly on getStyles(), so setStyles must have stored a non-null collection
        // first, or a NullPointerException is thrown. For example, with three selects of which two
        // wrap StyleAssignment values, the predicate keeps two and the select step returns those
        // two values.
        return getStyles().where(new IfcPredicate()
        {
            // Both methods carry the "invoke" accessor name, and invoke only casts and delegates
            // to this typed check.
            @Accessor(value = "invoke")
            public boolean isStyleAssignment(IfcStyleAssignmentSelect t)
            {
                // Tests the wrapped value, not the select itself, because the select wrapper is
                // not the style.
                return TypeUtils.isInstanceOf(t.getValue(), StyleAssignment.class);
            }

            @Override
            @Accessor(value = "invoke")
            public boolean invoke(Object t)
            {
                // Elements that are not IfcStyleAssignmentSelect raise ClassCastException here.
                return isStyleAssignment((IfcStyleAssignmentSelect) t);
            }
        }).select(StyleAssignment.class, new IfcSelectPredicate()
        {
            @Accessor(value = "invoke")
            public StyleAssignment getStyleAssignment(IfcStyleAssignmentSelect t)
            {
                // This cast relies on the where step having kept only entries whose value is a
                // StyleAssignment.
                return (StyleAssignment) t.getValue();
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object t)
            {
                // The StyleAssignment.class passed to select types the result, while this method
                // returns each value as Object.
                return getStyleAssignment((IfcStyleAssignmentSelect) t);
            }
        });
    }

    /**
     * Item which shall be styled.
     * 
     */
    @Order(value = 1)
    @Property
    @Accessor(value = "getItem")
    public final IfcRepresentationItem getItem()
    {
        return this.item;
    }

    @Order(value = 2)
    @Property
    @Accessor(value = "setItem")
    public final void setItem(IfcRepresentationItem value)
    {
        // Stores the reference as given, null included.
        this.item = value;
    }

    /**
     * Styles assigned to the representation item.
     * 
     */
    @Order(value = 3)
    @Property
    @ItemType(value = IfcStyleAssignmentSelect.class)
    @Accessor(value = "getStyles")
    public final IfcCollection<IfcStyleAssignmentSelect> getStyles()
    {
        return this.styles;
    }

    @Order(value = 4)
    @Property
    @ItemType(value = IfcStyleAssignmentSelect.class)
    @Accessor(value = "setStyles")
    public final void setStyles(IfcCollection<IfcStyleAssignmentSelect> value)
    {
        // Keeps the caller's collection instance itself, so later changes to it show through
        // getStyles and getStyleAssignments.
        this.styles = value;
    }

    /**
     * Name of the styled item.
     * 
     */
    @Order(value = 5)
    @Property
    @Accessor(value = "getName")
    public final IfcLabel getName()
    {
        return this.name;
    }

    @Order(value = 6)
    @Property
    @Accessor(value = "setName")
    public final void setName(IfcLabel value)
    {
        // Optional label; no check on null or empty values.
        this.name = value;
    }

}
