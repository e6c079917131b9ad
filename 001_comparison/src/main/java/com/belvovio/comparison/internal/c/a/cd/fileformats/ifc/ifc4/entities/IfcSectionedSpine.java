/*
 * Describes a swept shape by a composite spine curve, a collection of profile definitions and a
 * collection of 3D axis placements. Besides the plain getter and setter pairs, it satisfies
 * SectionedSpineAccess by re-typing both collections through IfcCollection.select: profiles are
 * offered as ProfileAccess items and placements as PlacementAccess items, so code written against
 * the common access interfaces can read them without the IFC4 classes. Both interface methods read
 * the stored collections through their getters, so the matching setters must have supplied those
 * collections first.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.common.model.SectionedSpineAccess;
import com.belvovio.comparison.internal.c.a.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.c.a.cd.common.model.PlacementAccess;
import com.belvovio.comparison.internal.c.a.cd.common.model.ProfileAccess;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.ElementType;
import com.belvovio.comparison.internal.c.a.cd.common.attributes.Attribute;
import com.belvovio.comparison.internal.c.a.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;

public class IfcSectionedSpine extends IfcGeometricRepresentationItem implements SectionedSpineAccess
{
    /**
     * The spine curve is not exposed through either interface method above; it is reached only
     * through getSpineCurve.
     */
    private IfcCompositeCurve privateSpineCurve;
    private IfcCollection<IfcProfileDef> privateCrossSections;
    private IfcCollection<IfcAxis2Placement3D> privateCrossSectionPositions;

    /**
     * <p>The cross sections, each viewed as a {@link ProfileAccess}.</p>
     */
    @Override
    @AttributeOrder(value = 0)
    @ExposedName(value = "getCrossSectionsFromInterface_internalized")
    public final IfcCollection<ProfileAccess> getCrossSectionsFromInterface()
    {
        // Calling select on the result of getCrossSections throws NullPointerException if
        // setCrossSections has not stored a collection yet. The predicate's invoke takes one
        // element, casts it to IfcProfileDef and passes it to toCrossSection, which returns it
        // unchanged; the ProfileAccess return type is only a widening, so toCrossSection itself
        // converts nothing.
        return this.getCrossSections().select(ProfileAccess.class, new IfcSelectPredicate() {

            @ExposedName(value = "invoke")
            public ProfileAccess toCrossSection(IfcProfileDef at)
            {
                return at;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object original)
            {
                // The cast assumes the element is an IfcProfileDef, which matches the declared
                // element type of privateCrossSections; an element of another class would raise
                // ClassCastException here.
                return toCrossSection((IfcProfileDef) original);
            }
        });
    }

    /**
     * <p>The cross section positions, each viewed as a {@link PlacementAccess}.</p>
     */
    @Override
    @AttributeOrder(value = 1)
    @ExposedName(value = "getCrossSectionPositionsFromInterface_internalized")
    public final IfcCollection<PlacementAccess> getCrossSectionPositionsFromInterface()
    {
        // Follows the same pattern as the cross-section view: the positions collection must be set
        // first, and each element is cast to IfcAxis2Placement3D and returned as itself, typed as
        // PlacementAccess.
        return this.getCrossSectionPositions().select(PlacementAccess.class, new IfcSelectPredicate() {

            @ExposedName(value = "invoke")
            public PlacementAccess toCrossSectionPosition(IfcAxis2Placement3D at)
            {
                return at;
            }

            @Override
            @ExposedName(value = "invoke")
            public Object invoke(Object original)
            {
                return toCrossSectionPosition((IfcAxis2Placement3D) original);
            }
        });
    }

    @AttributeOrder(value = 3)
    @Attribute
    @ExposedName(value = "getSpineCurve")
    public final IfcCompositeCurve getSpineCurve()
    {
        return this.privateSpineCurve;
    }

    @AttributeOrder(value = 4)
    @Attribute
    @ExposedName(value = "setSpineCurve")
    public final void setSpineCurve(IfcCompositeCurve value)
    {
        this.privateSpineCurve = value;
    }

    @AttributeOrder(value = 5)
    @Attribute
    @ElementType(value = IfcProfileDef.class)
    @ExposedName(value = "getCrossSections")
    public final IfcCollection<IfcProfileDef> getCrossSections()
    {
        return this.privateCrossSections;
    }

    @AttributeOrder(value = 6)
    @Attribute
    @ElementType(value = IfcProfileDef.class)
    @ExposedName(value = "setCrossSections")
    public final void setCrossSections(IfcCollection<IfcProfileDef> value)
    {
        this.privateCrossSections = value;
    }

    @AttributeOrder(value = 7)
    @Attribute
    @ElementType(value = IfcAxis2Placement3D.class)
    @ExposedName(value = "getCrossSectionPositions")
    public final IfcCollection<IfcAxis2Placement3D> getCrossSectionPositions()
    {
        return this.privateCrossSectionPositions;
    }

    @AttributeOrder(value = 8)
    @Attribute
    @ElementType(value = IfcAxis2Placement3D.class)
    @ExposedName(value = "setCrossSectionPositions")
    public final void setCrossSectionPositions(IfcCollection<IfcAxis2Placement3D> value)
    {
        this.privateCrossSectionPositions = value;
    }
}
