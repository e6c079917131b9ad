/*
 * Extends the B-spline surface with knot data: multiplicity and knot-value collections for each of
 * the u and v directions, plus a single knot-type value, each kept in a field behind a final
 * getter and setter. The @Order indexes restart at 0 here and run to 9, so they rank accessors
 * only within this class, while the inherited accessors keep their own 0 to 13. Every collection
 * accessor carries @ItemType naming its element class on both getter and setter. Setters store
 * references exactly as given; no length, ordering or consistency between the collections is
 * checked here.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.modules.cad.core.common.model.Order;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.ItemType;
import com.belvovio.comparison.internal.modules.cad.core.common.serialization.Property;
import com.belvovio.comparison.internal.modules.cad.core.common.reflection.Accessor;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcInteger;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcKnotType;
import com.belvovio.comparison.internal.modules.cad.core.fileformats.ifc.ifc4.types.IfcParameterValue;

/**
 * Concrete, unlike its abstract parent, so this is the class that can actually be instantiated to
 * hold a complete surface.
 */
public class IfcBSplineSurfaceWithKnots extends IfcBSplineSurface {
    /**
     * Starts null and stays null until setUMultiplicities is called; a null value passed to the
     * setter is stored as is.
     */
    private IfcCollection<IfcInteger> uMultiplicities;
    private IfcCollection<IfcInteger> vMultiplicities;
    private IfcCollection<IfcParameterValue> uKnots;
    private IfcCollection<IfcParameterValue> vKnots;
    private IfcKnotType knotSpec;

    @Order(value = 0)
    @Property
    @ItemType(value = IfcInteger.class)
    @Accessor(value = "getUMultiplicities")
    public final IfcCollection<IfcInteger> getUMultiplicities() {
        // Returns the stored collection itself, not a copy, so edits through the returned
        // reference change this entity.
        return uMultiplicities;
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcInteger.class)
    @Accessor(value = "setUMultiplicities")
    public final void setUMultiplicities(IfcCollection<IfcInteger> uMultiplicities) {
        this.uMultiplicities = uMultiplicities;
    }


    @Order(value = 2)
    @Property
    @ItemType(value = IfcInteger.class)
    @Accessor(value = "getVMultiplicities")
    public final IfcCollection<IfcInteger> getVMultiplicities() {
        return vMultiplicities;
    }

    @Order(value = 3)
    @Property
    @ItemType(value = IfcInteger.class)
    @Accessor(value = "setVMultiplicities")
    public final void setVMultiplicities(IfcCollection<IfcInteger> vMultiplicities) {
        this.vMultiplicities = vMultiplicities;
    }


    @Order(value = 4)
    @Property
    @ItemType(value = IfcParameterValue.class)
    @Accessor(value = "getUKnots")
    public final IfcCollection<IfcParameterValue> getUKnots() {
        return uKnots;
    }

    @Order(value = 5)
    @Property
    @ItemType(value = IfcParameterValue.class)
    @Accessor(value = "setUKnots")
    public final void setUKnots(IfcCollection<IfcParameterValue> uKnots) {
        this.uKnots = uKnots;
    }


    @Order(value = 6)
    @Property
    @ItemType(value = IfcParameterValue.class)
    @Accessor(value = "getVKnots")
    public final IfcCollection<IfcParameterValue> getVKnots() {
        return vKnots;
    }

    @Order(value = 7)
    @Property
    @ItemType(value = IfcParameterValue.class)
    @Accessor(value = "setVKnots")
    public final void setVKnots(IfcCollection<IfcParameterValue> vKnots) {
        this.vKnots = vKnots;
    }


    @Order(value = 8)
    @Property
    @Accessor(value = "getKnotSpec")
    public final IfcKnotType getKnotSpec() {
        return knotSpec;
    }

    @Order(value = 9)
    @Property
    @Accessor(value = "setKnotSpec")
    public final void setKnotSpec(IfcKnotType knotSpec) {
        this.knotSpec = knotSpec;
    }
}
