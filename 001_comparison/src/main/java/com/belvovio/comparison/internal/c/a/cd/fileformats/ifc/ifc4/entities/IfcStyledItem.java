package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.operators.Operators;
import com.belvovio.comparison.internal.c.a.cd.common.schema.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.schema.IStyledItem;
import com.belvovio.comparison.internal.c.a.cd.common.schema.IStyleAssignment;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.naming.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStyleAssignmentSelect;

/**
 * Besides its three own attributes, this class implements IStyledItem through getStyleAssignments.
 * That result is derived from styles and has no field or setter of its own.
 */
public class IfcStyledItem extends IfcRepresentationItem implements IStyledItem
{
    private IfcRepresentationItem item;
    private IfcCollection<IfcStyleAssignmentSelect> styles;
    private IfcLabel name;

    /**
     * Selection of items used to present a profile attribute.
     */
    @Override
    @AttributeOrder(ordinal = 0)
    @ExposedName("getStyleAssignments")
    public final IfcCollection<IStyleAssignment> getStyleAssignments()
    {
        // Requires styles to be set; if it is null, this call throws NullPointerException. The
        // filter runs before the select, so the cast in the select never meets a value of another
        // kind; without it such an element throws ClassCastException. Example: if styles wraps
        // three values and two are IStyleAssignment, only those two come back. Each call rebuilds
        // the result from the current styles.
        return this.getStyles().where(new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean isStyleAssignment(IfcStyleAssignmentSelect s)
            {
                return Operators.is(s.getValue(), IStyleAssignment.class);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object o)
            {
                // Each element is cast to IfcStyleAssignmentSelect, the type that @ElementType
                // declares for styles.
                return isStyleAssignment((IfcStyleAssignmentSelect)o);
            }
        }).select(IStyleAssignment.class, new IfcSelectPredicate()
        {
            @ExposedName("invoke")
            public IStyleAssignment asStyleAssignment(IfcStyleAssignmentSelect s)
            {
                return (IStyleAssignment)s.getValue();
            }

            @Override
            @ExposedName("invoke")
            public Object invoke(Object o)
            {
                return asStyleAssignment((IfcStyleAssignmentSelect)o);
            }
        });
    }

    /**
     * Reference to the styled item instance that shall be styled.
     */
    @AttributeOrder(ordinal = 1)
    @Attribute
    @ExposedName("getItem")
    public final IfcRepresentationItem getItem()
    {
        return this.item;
    }
    
    /**
     * Reference to the styled item instance that shall be styled.
     */
    @AttributeOrder(ordinal = 2)
    @Attribute
    @ExposedName("setItem")
    public final void setItem(IfcRepresentationItem value)
    {
        this.item = value;
    }

    /**
     * Reference to the style assignments that shall be used. If it overrides other presentation styles, then a warning shall be produced.
     */
    @AttributeOrder(ordinal = 3)
    @Attribute
    @ElementType(IfcStyleAssignmentSelect.class)
    @ExposedName("getStyles")
    public final IfcCollection<IfcStyleAssignmentSelect> getStyles()
    {
        // Returns the stored collection object itself, or null if none was set.
        return this.styles;
    }
    
    /**
     * Reference to the style assignments that shall be used. If it overrides other presentation styles, then a warning shall be produced.
     */
    @AttributeOrder(ordinal = 4)
    @Attribute
    @ElementType(IfcStyleAssignmentSelect.class)
    @ExposedName("setStyles")
    public final void setStyles(IfcCollection<IfcStyleAssignmentSelect> value)
    {
        this.styles = value;
    }

    /**
     * An optional name for the assignment to a styled item.
     */
    @AttributeOrder(ordinal = 5)
    @Attribute
    @ExposedName("getName")
    public final IfcLabel getName()
    {
        return this.name;
    }
    
    /**
     * An optional name for the assignment to a styled item.
     */
    @AttributeOrder(ordinal = 6)
    @Attribute
    @ExposedName("setName")
    public final void setName(IfcLabel value)
    {
        this.name = value;
    }
}
