/*
 * Abstract base for the material definition entities, adding three derived relations that are
 * computed on each call instead of stored. Each getter passes the model an entity type and an
 * anonymous predicate through findAll; nothing is cached, so every call reads the model's current
 * contents. The association lookup compares a relationship's unwrapped relating material with this
 * definition. The property lookup compares the material of each property set. The
 * external-reference lookup tests membership in a projected list of related objects.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.bundled.engines.cad.runtime.ordering.AttributeOrder;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.schema.Derived;
import com.belvovio.comparison.internal.bundled.engines.cad.runtime.interop.ExposedName;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.bundled.engines.cad.fileformats.ifc.IfcPredicate;

/** 
 This entity is an abstract supertype of all other material definitions.            
*/
public abstract class IfcMaterialDefinition 
        extends IfcEntity
{
	/** 
	 The material association relationships whose relating material is this material definition.           
	*/
    @ExposedName(name = "getAssociatedTo")
    @AttributeOrder(order = 0)
    @Derived
	public final IfcCollection<IfcRelAssociatesMaterial> getAssociatedTo()
    {
        return this.getModel().findAll(IfcRelAssociatesMaterial.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean matches(IfcRelAssociatesMaterial temp)
            {
                // The relating material is held in a wrapper, so its value is unwrapped before the
                // equality test against this definition.
                return temp.getRelatingMaterial().getValue().equals(IfcMaterialDefinition.this);
            }
            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object temp)
            {
                // invoke is the untyped override the predicate type declares; it casts the
                // candidate to the type given to findAll and forwards to matches.
                return this.matches((IfcRelAssociatesMaterial)temp);
            }
        });
    }

	/** 
	 The external reference relationships whose related resource objects include this material definition.           
	*/
    @ExposedName(name = "hasExternalReferences")
    @AttributeOrder(order = 1)
    @Derived
	public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences()
    {
        return this.getModel().findAll(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean matches(IfcExternalReferenceRelationship temp)
            {
                // The related objects first pass through select with an ObjectSelector bound to
                // this predicate, and only the projected result is tested for this definition.
                return temp.getRelatedResourceObjects().select(Object.class, new ObjectSelector(this)).contains(IfcMaterialDefinition.this);
            }
            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object temp)
            {
                return this.matches((IfcExternalReferenceRelationship)temp);
            }
        });
    }

	/** 
	 The material properties whose material is this material definition.           
	*/
    @ExposedName(name = "hasProperties")
    @AttributeOrder(order = 2)
    @Derived
	public final IfcCollection<IfcMaterialProperties> hasProperties()
    {
        return this.getModel().findAll(IfcMaterialProperties.class, new IfcPredicate() {
            @ExposedName(name = "invoke")
            public boolean matches(IfcMaterialProperties temp)
            {
                // Compares each property set's material with this definition; because the result
                // is a collection, several property sets can point at the same definition.
                return temp.getMaterial().equals(IfcMaterialDefinition.this);
            }
            @Override
            @ExposedName(name = "invoke")
            public boolean invoke(Object temp)
            {
                return this.matches((IfcMaterialProperties)temp);
            }
        });
    }
}
