/*
 * Models a spine made of a composite curve, a collection of profile definitions and a collection
 * of 3D placements, and also exposes the two collections through the ISectionedSpine interface.
 * Each interface method calls select on a stored collection, passing CrossSectionCurve.class or
 * CrossSectionPlacement.class and a predicate. The predicate's invoke casts each element to the
 * concrete entity type and returns it as the interface type. Both methods read through
 * getCrossSections and getCrossSectionPositions, so the matching setters must be called first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.CrossSectionCurve;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.CrossSectionPlacement;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.ISectionedSpine;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.model.Order;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.ItemType;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.serialization.Property;
import com.belvovio.comparison.internal.vendor.engine.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.vendor.engine.cad.fileformats.ifc.IfcSelectPredicate;

public class IfcSectionedSpine extends IfcGeometricRepresentationItem implements ISectionedSpine {
    private IfcCompositeCurve spineCurve;
    /**
     * The two collections are kept separately, and the class never checks that they hold the same
     * number of elements.
     */
    private IfcCollection<IfcProfileDef> crossSections;
    private IfcCollection<IfcAxis2Placement3D> crossSectionPositions;

    @Override
    @Order(value = 0)
    @Accessor(value = "getCrossSectionsFromInterface_internalized")
    public final IfcCollection<CrossSectionCurve>  getCrossSectionCurves() {
        // If crossSections was never set, getCrossSections returns null and this call throws
        // NullPointerException.
        return getCrossSections().select(CrossSectionCurve.class, new IfcSelectPredicate() {
            @Accessor(value = "invoke")
            public CrossSectionCurve toCrossSectionCurve(IfcProfileDef candidate) {
                return candidate;
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object param0) {
                // invoke receives a plain Object, so an element that is not an IfcProfileDef makes
                // this cast throw ClassCastException.
                return toCrossSectionCurve((IfcProfileDef) param0);
            }
        });
    }

    @Override
    @Order(value = 1)
    @Accessor(value = "getCrossSectionPositionsFromInterface_internalized")
    public final IfcCollection<CrossSectionPlacement>  getCrossSectionPlacements() {
        return getCrossSectionPositions().select(CrossSectionPlacement.class, new IfcSelectPredicate() {
            @Accessor(value = "invoke")
            public CrossSectionPlacement toCrossSectionPlacement(IfcAxis2Placement3D candidate) {
                return candidate;
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object param0) {
                // Follows the same pattern as the cross-section predicate. The cast requires every
                // element to be an IfcAxis2Placement3D, and each is returned unchanged as a
                // CrossSectionPlacement.
                return toCrossSectionPlacement((IfcAxis2Placement3D) param0);
            }
        });
    }

    @Order(value = 3)
    @Property
    @Accessor(value = "getSpineCurve")
    public final IfcCompositeCurve getSpineCurve() {
        return spineCurve;
    }

    @Order(value = 4)
    @Property
    @Accessor(value = "setSpineCurve")
    public final void setSpineCurve(IfcCompositeCurve value) {
        spineCurve = value;
    }

    @Order(value = 5)
    @Property
    @ItemType(value = IfcProfileDef.class)
    @Accessor(value = "getCrossSections")
    public final IfcCollection<IfcProfileDef> getCrossSections() {
        return crossSections;
    }

    @Order(value = 6)
    @Property
    @ItemType(value = IfcProfileDef.class)
    @Accessor(value = "setCrossSections")
    public final void setCrossSections(IfcCollection<IfcProfileDef> value) {
        crossSections = value;
    }

    @Order(value = 7)
    @Property
    @ItemType(value = IfcAxis2Placement3D.class)
    @Accessor(value = "getCrossSectionPositions")
    public final IfcCollection<IfcAxis2Placement3D> getCrossSectionPositions() {
        return crossSectionPositions;
    }

    @Order(value = 8)
    @Property
    @ItemType(value = IfcAxis2Placement3D.class)
    @Accessor(value = "setCrossSectionPositions")
    public final void setCrossSectionPositions(IfcCollection<IfcAxis2Placement3D> value) {
        crossSectionPositions = value;
    }
}
