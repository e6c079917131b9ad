/*
 * Stores an identification for a control object and derives, by a model-wide search, the
 * IfcRelAssignsToControl relationships whose relating control is this instance. The derived list
 * is computed afresh on each call from getModel(), so it depends on getModel() returning the model
 * that holds those relationships.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Derived;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcIdentifier;

public abstract class IfcControl extends IfcObject
{
    private IfcIdentifier identification;

    @AttributeOrder(0)
    @Attribute
    @ExposedName("getIdentification")
    public final IfcIdentifier getIdentification()
    {
        return this.identification;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setIdentification")
    public final void setIdentification(IfcIdentifier value)
    {
        this.identification = value;
    }

    @AttributeOrder(2)
    @Derived
    @ExposedName("getControls")
    public final IfcCollection<IfcRelAssignsToControl> getControls()
    {
        // Matching calls equals on the relationship's relating control with this object as the
        // argument, so every relationship reaching this predicate must have a non-null relating
        // control.
        return getModel().findAll(
            IfcRelAssignsToControl.class,
            new IfcPredicate()
            {
                @ExposedName("invoke")
                public boolean relatesToControl(IfcRelAssignsToControl control)
                {
                    return control.getRelatingControl().equals(IfcControl.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o)
                {
                    // The typed check and this override share the exposed name invoke, and the
                    // override only casts and delegates.
                    return relatesToControl((IfcRelAssignsToControl) o);
                }
            });
    }
}
