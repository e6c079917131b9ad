/*
 * Represents an IFC product that carries a placement and a representation, and exposes both
 * through the ProductAccess interface so generic drawing code can reach them without IFC types.
 * The two interface methods return the same fields the typed getters return, so a value set
 * through a setter is visible through both paths at once. The derived getReferencedBy scans the
 * model for assignment relationships whose relating product equals this instance, and recomputes
 * the collection on every call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.ObjectPlacementAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.ProductAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.ProductRepresentationAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Derived;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcPredicate;

/**
* <summary>Provides a supertype of products, which have a placement and a product representation.</summary>
*/
public class IfcProduct extends IfcObject implements ProductAccess
{
    /**
     * Bridges ProductAccess to the typed representation, returning the same object as
     * getRepresentation, including null when none has been set.
     */
    @Override
    @AttributeOrder(order = 0)
    @ExposedName("getRepresentationFromInterface_internalized")
    public final ProductRepresentationAccess getRepresentationFromInterface()
    {
        return getRepresentation();
    }

    /**
     * Bridges ProductAccess to the typed placement in the same way, so it returns null while no
     * placement is set.
     */
    @Override
    @AttributeOrder(order = 1)
    @ExposedName("getObjectPlacementFromInterface_internalized")
    public final ObjectPlacementAccess getObjectPlacementFromInterface()
    {
        return getObjectPlacement();
    }

    /**
     * Both fields start null, and their setters replace them wholesale with no validation.
     */
    private IfcObjectPlacement objectPlacement;
    private IfcProductRepresentation representation;
    
    /**
    * 	Placement representation (coordinate system) of the product in local coordinates.
    */
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName("getObjectPlacement")
    public final IfcObjectPlacement getObjectPlacement()
    {
        return this.objectPlacement;
    }
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName("setObjectPlacement")
    public final void setObjectPlacement(IfcObjectPlacement value)
    {
        this.objectPlacement = value;
    }
    
    /**
    * <p>Representation of the whole product.</p>
    */
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName("getRepresentation")
    public final IfcProductRepresentation getRepresentation()
    {
        return this.representation;
    }
    
    @AttributeOrder(order = 5)
    @Attribute
    @ExposedName("setRepresentation")
    public final void setRepresentation(IfcProductRepresentation value)
    {
        this.representation = value;
    }
    
    /**
    * Relationships of type IfcRelAssignsToProduct whose relating product is this product.
    */
    @AttributeOrder(order = 6)
    @Derived
    @ExposedName("getReferencedBy")
    public final IfcCollection<IfcRelAssignsToProduct> getReferencedBy()
    {
        // For example, if two IfcRelAssignsToProduct entries point at product P and one points at
        // Q, calling this on P yields those two entries. Each call rescans all such relationships.
        return getModel().<IfcRelAssignsToProduct>findAll(IfcRelAssignsToProduct.class, new IfcPredicate()
        {
            @ExposedName("invoke")
            public boolean matchesRelatingProduct(IfcRelAssignsToProduct tp)
            {
                // Unwraps the relating-product reference via getValue before calling equals, so
                // every such relationship must have both the reference and its value set, or a
                // NullPointerException is raised.
                return tp.getRelatingProduct().getValue().equals(IfcProduct.this);
            }

            @Override
            @ExposedName("invoke")
            public boolean invoke(Object item)
            {
                return matchesRelatingProduct((IfcRelAssignsToProduct) item);
            }
        });
    }
}
