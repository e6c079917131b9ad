/*
 * Holds the shared attributes of a context entity as plain fields behind final getters and
 * setters: object type, long name, phase, representation contexts and unit assignment. It also
 * derives two relationship lists on demand by searching the owning model. The stored fields and
 * the derived lists are not linked. isDefinedBy and getDeclares each run a fresh findAll over the
 * model, using an anonymous predicate that compares relationships against this instance. Their
 * results therefore come from the model at call time, and both need getModel() to return a model.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.ordering.AttributeOrder;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.ElementType;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Attribute;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.schema.Derived;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.annotations.naming.ExposedName;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.thirdparty.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;

public abstract class IfcContext extends IfcObjectDefinition
{
    private IfcLabel objectType;
    private IfcLabel longName;
    private IfcLabel phase;
    /**
     * The setter stores the caller's collection reference as given, and the getter returns null
     * until a value has been set.
     */
    private IfcCollection<IfcRepresentationContext> representationContexts;
    private IfcUnitAssignment unitsInContext;

    /**
     * AttributeOrder numbers the stored accessors 0 to 9 in getter/setter pairs, and the two
     * derived lookups continue at 10 and 11.
     */
    @AttributeOrder(0)
    @Attribute
    @ExposedName("getObjectType")
    public final IfcLabel getObjectType()
    {
        return this.objectType;
    }

    @AttributeOrder(1)
    @Attribute
    @ExposedName("setObjectType")
    public final void setObjectType(IfcLabel value)
    {
        this.objectType = value;
    }

    @AttributeOrder(2)
    @Attribute
    @ExposedName("getLongName")
    public final IfcLabel getLongName()
    {
        return this.longName;
    }

    @AttributeOrder(3)
    @Attribute
    @ExposedName("setLongName")
    public final void setLongName(IfcLabel value)
    {
        this.longName = value;
    }

    @AttributeOrder(4)
    @Attribute
    @ExposedName("getPhase")
    public final IfcLabel getPhase()
    {
        return this.phase;
    }

    @AttributeOrder(5)
    @Attribute
    @ExposedName("setPhase")
    public final void setPhase(IfcLabel value)
    {
        this.phase = value;
    }

    @AttributeOrder(6)
    @Attribute
    @ElementType(IfcRepresentationContext.class)
    @ExposedName("getRepresentationContexts")
    public final IfcCollection<IfcRepresentationContext> getRepresentationContexts()
    {
        return this.representationContexts;
    }

    @AttributeOrder(7)
    @Attribute
    @ElementType(IfcRepresentationContext.class)
    @ExposedName("setRepresentationContexts")
    public final void setRepresentationContexts(IfcCollection<IfcRepresentationContext> value)
    {
        this.representationContexts = value;
    }

    @AttributeOrder(8)
    @Attribute
    @ExposedName("getUnitsInContext")
    public final IfcUnitAssignment getUnitsInContext()
    {
        return this.unitsInContext;
    }

    @AttributeOrder(9)
    @Attribute
    @ExposedName("setUnitsInContext")
    public final void setUnitsInContext(IfcUnitAssignment value)
    {
        this.unitsInContext = value;
    }

    @AttributeOrder(10)
    @Derived
    @ExposedName("isDefinedBy")
    public final IfcCollection<IfcRelDefinesByProperties> isDefinedBy()
    {
        // Selects the IfcRelDefinesByProperties relationships whose related-objects collection
        // contains this context, so a single relationship can cover this context together with
        // other objects.
        return getModel().findAll(
            IfcRelDefinesByProperties.class,
            new IfcPredicate()
            {
                @ExposedName("invoke")
                public boolean relatesToContextProperties(IfcRelDefinesByProperties properties)
                {
                    return properties.getRelatedObjects().contains(IfcContext.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o)
                {
                    // The typed check and this override share the exposed name invoke. The
                    // override only casts and delegates, so an argument of another type throws
                    // ClassCastException.
                    return relatesToContextProperties((IfcRelDefinesByProperties) o);
                }
            });
    }

    @AttributeOrder(11)
    @Derived
    @ExposedName("getDeclares")
    public final IfcCollection<IfcRelDeclares> getDeclares()
    {
        // Unlike isDefinedBy, this matches on the single relating context. A relationship is kept
        // only when its relating context equals this instance, and that context must be non-null
        // because equals is called on it.
        return getModel().findAll(
            IfcRelDeclares.class,
            new IfcPredicate()
            {
                @ExposedName("invoke")
                public boolean relatesToContextDeclares(IfcRelDeclares declares)
                {
                    return declares.getRelatingContext().equals(IfcContext.this);
                }

                @Override
                @ExposedName("invoke")
                public boolean invoke(Object o)
                {
                    return relatesToContextDeclares((IfcRelDeclares) o);
                }
            });
    }
}
