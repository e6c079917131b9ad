/*
 * Holds the data of a trimmed curve entity: a basis curve, two trimming collections, a
 * sense-agreement flag and a trimming preference, each with a plain getter and setter. Four
 * interface-facing methods read these fields through the getters and convert them to the types the
 * implemented interfaces ask for. They only give meaningful results after the matching setters
 * have run.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.f.ig.Curve;
import com.belvovio.comparison.internal.c.a.cd.f.ig.OperationFailedException;
import com.belvovio.comparison.internal.c.a.cd.f.ig.Order;
import com.belvovio.comparison.internal.c.a.cd.f.ih.ItemType;
import com.belvovio.comparison.internal.c.a.cd.f.ih.Property;
import com.belvovio.comparison.internal.c.a.cd.f.p.Accessor;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IIfcSelect;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcBoolean;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTrimmingPreference;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcTrimmingSelect;

public class IfcTrimmedCurve extends IfcBoundedCurve implements OperationFailedException {
    private IfcCurve basisCurve;
    private IfcCollection<IfcTrimmingSelect> trim1;
    private IfcCollection<IfcTrimmingSelect> trim2;
    private IfcBoolean senseAgreement;
    private IfcTrimmingPreference masterRepresentation;
    /**
     * Returns the stored basis curve unchanged, typed as Curve, which compiles because IfcCurve is
     * assignable to Curve; before setBasisCurve is called it returns null.
     */
    @Override
    @Order(a = 0)
    @Accessor (a = "getBasisCurveFromInterface_internalized" )
    public final Curve basisCurveFromInterface() {
        return getBasisCurve();
    }

    @Override
    @Order(a = 1)
    @Accessor (a = "getTrim1FromInterface_internalized" )
    public final IfcCollection<IIfcSelect> trim1FromInterface() {
        // Builds an IIfcSelect-typed collection from trim1 through select, whose callback returns
        // each element it receives unchanged and only widens it to IIfcSelect; a null trim1 throws
        // NullPointerException before select runs.
        return getTrim1().select(IIfcSelect.class, new IfcSelectPredicate() {
            @Accessor (a = "invoke" )
            public IIfcSelect asIfcSelect(IfcTrimmingSelect v) {
                return v;
            }

            @Override
            @Accessor (a = "invoke" )
            public Object invoke(Object o) {
                // The cast assumes select hands over only IfcTrimmingSelect items; any other
                // object raises ClassCastException here.
                return asIfcSelect((IfcTrimmingSelect) o);
            }
        });
    }

    @Override
    @Order(a = 2)
    @Accessor (a = "getTrim2FromInterface_internalized" )
    public final IfcCollection<IIfcSelect> trim2FromInterface() {
        // Mirrors trim1FromInterface for trim2, with the same widening callback and the same
        // failure on a null collection.
        return getTrim2().select(IIfcSelect.class, new IfcSelectPredicate() {
            @Accessor (a = "invoke" )
            public IIfcSelect asIfcSelect(IfcTrimmingSelect v) {
                return v;
            }

            @Override
            @Accessor (a = "invoke" )
            public Object invoke(Object o) {
                return asIfcSelect((IfcTrimmingSelect) o);
            }
        });
    }

    /**
     * Unwraps the stored IfcBoolean to a primitive boolean; with no senseAgreement set,
     * getSenseAgreement returns null and the call throws NullPointerException.
     */
    @Override
    @Order(a = 3)
    @Accessor (a = "getSenseAgreementFromInterface_internalized" )
    public final boolean senseAgreementValue() {
        return getSenseAgreement().getValue();
    }

    /**
     * The property accessors from here on carry Order values 5 to 14, after the interface-facing
     * methods at 0 to 3, and each getter pairs with the setter one value above it.
     */
    @Order (a = 5)
    @Property
    @Accessor (a = "getBasisCurve" )
    public final IfcCurve getBasisCurve() {
        return this.basisCurve;
    }

    @Order (a = 6)
    @Property
    @Accessor (a = "setBasisCurve" )
    public final void setBasisCurve(IfcCurve value) {
        this.basisCurve = value;
    }

    /**
     * Hands out the stored collection itself, so changes made through it appear in any
     * trim1FromInterface result built afterwards.
     */
    @Order (a = 7)
    @Property
    @ItemType (a = IfcTrimmingSelect.class)
    @Accessor (a = "getTrim1" )
    public final IfcCollection<IfcTrimmingSelect> getTrim1() {
        return this.trim1;
    }

    @Order (a = 8)
    @Property
    @ItemType (a = IfcTrimmingSelect.class)
    @Accessor (a = "setTrim1" )
    public final void setTrim1(IfcCollection<IfcTrimmingSelect> value) {
        this.trim1 = value;
    }

    @Order (a = 9)
    @Property
    @ItemType (a = IfcTrimmingSelect.class)
    @Accessor (a = "getTrim2" )
    public final IfcCollection<IfcTrimmingSelect> getTrim2() {
        return this.trim2;
    }

    @Order (a = 10)
    @Property
    @ItemType (a = IfcTrimmingSelect.class)
    @Accessor (a = "setTrim2" )
    public final void setTrim2(IfcCollection<IfcTrimmingSelect> value) {
        this.trim2 = value;
    }

    @Order (a = 11)
    @Property
    @Accessor (a = "getSenseAgreement" )
    public final IfcBoolean getSenseAgreement() {
        return this.senseAgreement;
    }

    @Order (a = 12)
    @Property
    @Accessor (a = "setSenseAgreement" )
    public final void setSenseAgreement(IfcBoolean value) {
        this.senseAgreement = value;
    }

    @Order (a = 13)
    @Property
    @Accessor (a = "getMasterRepresentation" )
    public final IfcTrimmingPreference getMasterRepresentation() {
        return this.masterRepresentation;
    }

    @Order (a = 14)
    @Property
    @Accessor (a = "setMasterRepresentation" )
    public final void setMasterRepresentation(IfcTrimmingPreference value) {
        this.masterRepresentation = value;
    }
}
