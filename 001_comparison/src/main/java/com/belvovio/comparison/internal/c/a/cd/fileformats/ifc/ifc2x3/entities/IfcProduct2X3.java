/*
 * Holds a product's placement and representation references and answers, by scanning the model,
 * which assignment relationships point back at this product. The two view methods expose the
 * stored fields through the shared IfcStructure interface types, so callers of the interface get
 * the same objects the typed getters return. The stored fields are changed only by their setters
 * and read back as they are, null included. getReferencedBy keeps no state and searches again on
 * every call.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc2x3.entities;

import com.belvovio.comparison.internal.ifc.entities.IfcElementGroup;
import com.belvovio.comparison.internal.ifc.entities.IfcSolidEntity;
import com.belvovio.comparison.internal.ifc.entities.IfcStructure;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodAnnotation;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public class IfcProduct2X3 extends IfcObject2X3 implements IfcStructure {
    @Override
    @ModelMethod(order = 0)
    public final IfcElementGroup getRepresentationView() {
        // Returns the stored representation unchanged, typed as IfcElementGroup, which
        // IfcProductRepresentation2X3 implements; the result is null when no representation has
        // been set.
        return getRepresentation();
    }

    @Override
    @ModelMethod(order = 1)
    public final IfcSolidEntity getPlacementView() {
        // Same pattern for the placement: the stored IfcObjectPlacement2X3 is returned as an
        // IfcSolidEntity, or null if it is unset.
        return getObjectPlacement();
    }

    @MethodMark
    @ModelMethod(order = 2)
    public final IfcObjectPlacement2X3 getObjectPlacement() {
        return this.objectPlacement;
    }

    @MethodMark
    @ModelMethod(order = 3)
    public final void setObjectPlacement(IfcObjectPlacement2X3 value) {
        this.objectPlacement = value;
    }

    private IfcObjectPlacement2X3 objectPlacement;

    @MethodMark
    @ModelMethod(order = 4)
    public final IfcProductRepresentation2X3 getRepresentation() {
        return this.representation;
    }

    @MethodMark
    @ModelMethod(order = 5)
    public final void setRepresentation(IfcProductRepresentation2X3 value) {
        this.representation = value;
    }

    private IfcProductRepresentation2X3 representation;

    @MethodAnnotation
    @ModelMethod(order = 6)
    public final IfcCollection<IfcRelAssignsToProduct2X3> getReferencedBy() {
        // Asks the model for each IfcRelAssignsToProduct2X3 and keeps those whose relating product
        // equals this product; nothing is cached, so relationships added later appear on the next
        // call.
        return getModel().filter(IfcRelAssignsToProduct2X3.class, new IfcPredicate() {
            @Override
            public boolean invoke(Object item) {
                return isRelatingProduct((IfcRelAssignsToProduct2X3) item);
            }

            public boolean isRelatingProduct(IfcRelAssignsToProduct2X3 item) {
                // Relationships with no relating product are dropped before equals runs, and the
                // match then depends on that product's equals.
                return !ObjectUtils.referenceEquals(item.getRelatingProduct(), null) && (item.getRelatingProduct().equals(IfcProduct2X3.this));
            }
        });
    }

}
