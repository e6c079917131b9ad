/*
 * Adds two derived lookups to a product representation: the products that use this shape, and the
 * shape aspects attached to it. Both scan the model with findAll on each call. Each first skips
 * entries whose reference is null, so entities with that attribute unset are excluded rather than
 * stopping the scan.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Derived;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.NullSafe;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcPredicate;

/**
* <summary>Defines the shape representations that are needed for the exchange of shape representation of the individual product.</summary>
*/
public class IfcProductDefinitionShape extends IfcProductRepresentation
{    
    /**
    * Products whose representation is this shape.
    */
    @AttributeOrder(order = 0)
    @Derived
    @ExposedName("getShapeOfProduct")
    public final IfcCollection<IfcProduct> getShapeOfProduct()
    {
        // Visits every IfcProduct in the model and leaves out products whose representation is
        // another object or null. For example, P1 (this shape), P2 (none) and P3 (another shape)
        // give just P1.
        return getModel().<IfcProduct>findAll(IfcProduct.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesShapeRepresentation(IfcProduct That)
            {
                // The NullSafe test must come first: && short-circuits, and calling equals on a
                // null representation would otherwise throw.
                return !NullSafe.areEqual(That.getRepresentation(), null) 
                    && That.getRepresentation().equals(IfcProductDefinitionShape.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesShapeRepresentation((IfcProduct) item);
            }
        });
    }
    
    /**
    * Reference to the shape aspects attached to this shape representation.
    */
    @AttributeOrder(order = 1)
    @Derived
    @ExposedName("hasShapeAspects")
    public final IfcCollection<IfcShapeAspect> hasShapeAspects()
    {
        return getModel().<IfcShapeAspect>findAll(IfcShapeAspect.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesPartOfShape(IfcShapeAspect shAsp)
            {
                // Guards only the reference itself; once it is non-null, its getValue result is
                // compared with this shape.
                return !NullSafe.areEqual(shAsp.getPartOfProductDefinitionShape(), null) 
                    && shAsp.getPartOfProductDefinitionShape().getValue().equals(IfcProductDefinitionShape.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesPartOfShape((IfcShapeAspect) item);
            }
        });
    }
}
