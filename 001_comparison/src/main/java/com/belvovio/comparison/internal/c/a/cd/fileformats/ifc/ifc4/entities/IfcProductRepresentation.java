/*
 * Holds a product representation's name, description and collection of IfcRepresentation items,
 * and implements ProductRepresentationAccess so generic code can read those items as
 * RepresentationAccess. The interface method derives its collection from the stored one through
 * select, using an identity mapping. The plain fields are stored and returned as given, without
 * validation or copying by this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.libs.drawing.cad.core.model.AttributeOrder;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.ProductRepresentationAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.model.RepresentationAccess;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.Attribute;
import com.belvovio.comparison.internal.libs.drawing.cad.core.schema.ElementType;
import com.belvovio.comparison.internal.libs.drawing.cad.core.system.ExposedName;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.libs.drawing.cad.fileformats.ifc.ifc4.types.IfcText;

/**
* <summary>Presents a product using shape representation.</summary>
*/
public class IfcProductRepresentation extends IfcEntity implements ProductRepresentationAccess
{    
    /**
     * Requires representations to be set first: with a null collection, the select call on
     * getRepresentations() raises NullPointerException.
     */
    @Override
    @AttributeOrder(order = 0)
    @ExposedName("getRepresentationsFromInterface_internalized")
    public final IfcCollection<RepresentationAccess> getRepresentationsFromInterface()
    {
        return getRepresentations().<RepresentationAccess>select(RepresentationAccess.class, new IfcSelectPredicate()
        {
            @ExposedName("invoke")
            public RepresentationAccess selectRepresentation(IfcRepresentation rep)
            {
                // Identity mapping: IfcRepresentation is returned where RepresentationAccess is
                // expected without a cast, so each element passes through unchanged and select
                // serves only to obtain a collection typed as RepresentationAccess.
                return rep;
            }

            @Override
            @ExposedName("invoke")
            public Object invoke(Object item)
            {
                return selectRepresentation((IfcRepresentation) item);
            }
        });
    }

    private IfcLabel name;
    private IfcText description;
    /**
     * The setter keeps the caller's collection itself, so later changes made to that collection
     * show through getRepresentations and the interface method.
     */
    private IfcCollection<IfcRepresentation> representations;
    
    /**
    * The optional name for the type of representation.
    */
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName("getName")
    public final IfcLabel getName()
    {
        return this.name;
    }
    
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName("setName")
    public final void setName(IfcLabel value)
    {
        this.name = value;
    }
    
    /**
    * The optional description for the use of representation.
    */
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName("getDescription")
    public final IfcText getDescription()
    {
        return this.description;
    }
    
    @AttributeOrder(order = 4)
    @Attribute
    @ExposedName("setDescription")
    public final void setDescription(IfcText value)
    {
        this.description = value;
    }
    
    /**
    * Relationship to shape representations given for the product.
    */
    @AttributeOrder(order = 5)
    @Attribute
    @ElementType(type = IfcRepresentation.class)
    @ExposedName("getRepresentations")
    public final IfcCollection<IfcRepresentation> getRepresentations()
    {
        return this.representations;
    }
    
    @AttributeOrder(order = 6)
    @Attribute
    @ElementType(type = IfcRepresentation.class)
    @ExposedName("setRepresentations")
    public final void setRepresentations(IfcCollection<IfcRepresentation> value)
    {
        this.representations = value;
    }
}
