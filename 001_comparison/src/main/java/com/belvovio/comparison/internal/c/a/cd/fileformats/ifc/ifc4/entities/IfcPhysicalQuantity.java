/*
 * Base type for named physical quantities: it stores a name label and a description text behind
 * final accessors indexed 0 to 3, and adds two derived collections found by searching the model.
 * hasExternalReferences returns the external reference relationships whose related resource
 * objects include this quantity. getPartOfComplex returns the complex quantities that list it
 * among their parts. Both lookups run afresh on each call and cache nothing, so they reflect the
 * model's current content.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.components.core.cad.runtime.serialization.MemberIndex;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.StoredAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.attributes.InverseAttribute;
import com.belvovio.comparison.internal.components.core.cad.runtime.naming.MemberName;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcEntity;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcLabel;
import com.belvovio.comparison.internal.components.core.cad.fileformats.ifc.ifc4.types.IfcText;

/**
 * Abstract, so only subclasses such as the simple and complex quantity types are instantiated, and
 * the final accessors declared here cannot be overridden by them.
 */
public abstract class IfcPhysicalQuantity extends IfcEntity {
    private IfcLabel name;
    private IfcText description;

    @MemberIndex(index = 0)
    @StoredAttribute
    @MemberName(name = "getName")
    public final IfcLabel getName() {
        return this.name;
    }

    @MemberIndex(index = 1)
    @StoredAttribute
    @MemberName(name = "setName")
    public final void setName(IfcLabel value) {
        this.name = value;

    }

    @MemberIndex(index = 2)
    @StoredAttribute
    @MemberName(name = "getDescription")
    public final IfcText getDescription() {
        return this.description;
    }

    @MemberIndex(index = 3)
    @StoredAttribute
    @MemberName(name = "setDescription")
    public final void setDescription(IfcText value) {
        this.description = value;

    }

    // External reference relationships whose related resource objects include this quantity
    @MemberIndex(index = 4)
    @InverseAttribute
    @MemberName(name = "hasExternalReferences")
    public final IfcCollection<IfcExternalReferenceRelationship> hasExternalReferences() {
        return this.getModel().findEntities(IfcExternalReferenceRelationship.class, new IfcPredicate() {
            @MemberName(name = "invoke")
            public boolean matches(IfcExternalReferenceRelationship er) {
                // Calling select with a selector that returns each item unchanged gives a
                // collection of the same related objects typed as Object. contains then tests that
                // collection for this quantity, and any relationship whose related objects do not
                // include it is left out.
                return er.getRelatedResourceObjects().select(Object.class, new RelatedObjectSelector() {
                    public Object invoke(Object o) {
                        return o;
                    }
                }).contains(IfcPhysicalQuantity.this);
            }

            @Override
            @MemberName(name = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcExternalReferenceRelationship) o);
            }
        });
    }

    // Complex quantities that list this quantity among their parts
    @MemberIndex(index = 5)
    @InverseAttribute
    @MemberName(name = "getPartOfComplex")
    public final IfcCollection<IfcPhysicalComplexQuantity> getPartOfComplex() {
        return this.getModel().findEntities(IfcPhysicalComplexQuantity.class, new IfcPredicate() {
            @MemberName(name = "invoke")
            public boolean matches(IfcPhysicalComplexQuantity pcq) {
                // Because a complex quantity is itself a physical quantity, this also finds a
                // complex that contains another complex, one level at a time: a quantity inside A,
                // which is inside B, reports only A.
                return pcq.hasQuantities().contains(IfcPhysicalQuantity.this);
            }

            @Override
            @MemberName(name = "invoke")
            public boolean invoke(Object o) {
                return matches((IfcPhysicalComplexQuantity) o);
            }
        });
    }
}
