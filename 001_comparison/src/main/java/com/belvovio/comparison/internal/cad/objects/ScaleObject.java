/*
 * Holds a scale object's attributes with a null-means-unset contract: the primitive fields store a
 * sentinel internally, and the boxed getters and setters convert between it and null. The string
 * and Boolean fields use null directly. Each getter and setter pair carries matching annotations
 * with a number (70, 300, 140, 141, 290) and the label or name AcDbScale. accept sends the object
 * to a CadObjectVisitor, and the type id is 106.
 */
package com.belvovio.comparison.internal.cad.objects;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadBooleanAttribute;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadFlagMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadNamedMarker;
import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadBaseObject;

public class ScaleObject extends CadBaseObject {
    // Short.MIN_VALUE and NaN mark unset values
    private short attribute070 = Short.MIN_VALUE;

    /**
     * With NaN as the unset marker, a stored 0.0 is still reported as 0.0, not null.
     */
    private double attribute140 = Double.NaN;
    private double attribute141 = Double.NaN;
    /**
     * Plain null when unset; no sentinel is needed for a reference type.
     */
    private String attribute300;
    /**
     * Three states: null for unset, plus true and false, so no sentinel is needed.
     */
    private Boolean attribute290 = null;

    @Override
    public int getTypeId() {
        return 106;
    }

    public ScaleObject() {
        setTypeName(CadObjectTypeName.SCALE);
    }

    /**
     * Example: after setAttribute070(null) the field holds -32768 and this returns null; a stored
     * 5 comes back as 5. An explicitly set -32768 also reads back as null.
     */
    @CadPropertyAlias(name = "getAttribute070")
    @CadFlagMarker(minCode = 70, maxCode = 1, label = "AcDbScale")
    public final Short getAttribute070() {
        return (Short.MIN_VALUE == attribute070) ? null : attribute070;
    }

    /**
     * Unboxes a non-null value; null is stored as the sentinel instead of causing an unboxing
     * error.
     */
    @CadPropertyAlias(name = "setAttribute070")
    @CadFlagMarker(minCode = 70, maxCode = 1, label = "AcDbScale")
    public final void setAttribute070(Short value) {
        attribute070 = (value == null) ? Short.MIN_VALUE : value;
    }

    @CadPropertyAlias(name = "getAttribute300")
    @CadNamedMarker(minCode = 300, maxCode = 1, label = "AcDbScale")
    public final String getAttribute300() {
        return attribute300;
    }

    @CadPropertyAlias(name = "setAttribute300")
    @CadNamedMarker(minCode = 300, maxCode = 1, label = "AcDbScale")
    public final void setAttribute300(String value) {
        attribute300 = value;
    }

    /**
     * The isNaN test turns the sentinel back into null; any other double, 0.0 included, is
     * returned boxed.
     */
    @CadPropertyAlias(name = "getAttribute140")
    @CadOperation(minVersion = 140, maxVersion = 1, name = "AcDbScale")
    public final Double getAttribute140() {
        return NumberUtils.isNaN(attribute140) ? null : attribute140;
    }

    /**
     * Passing Double.NaN has the same effect as passing null, since both store the sentinel.
     */
    @CadPropertyAlias(name = "setAttribute140")
    @CadOperation(minVersion = 140, maxVersion = 1, name = "AcDbScale")
    public final void setAttribute140(Double value) {
        attribute140 = (value == null) ? Double.NaN : value;
    }

    /**
     * Reads like getAttribute140 but for the second double field, with the same null mapping.
     */
    @CadPropertyAlias(name = "getAttribute141")
    @CadOperation(minVersion = 141, maxVersion = 1, name = "AcDbScale")
    public final Double getAttribute141() {
        return NumberUtils.isNaN(attribute141) ? null : attribute141;
    }

    @CadPropertyAlias(name = "setAttribute141")
    @CadOperation(minVersion = 141, maxVersion = 1, name = "AcDbScale")
    public final void setAttribute141(Double value) {
        attribute141 = (value == null) ? Double.NaN : value;
    }

    /**
     * Returned as stored, so null reaches the caller when the value was never set.
     */
    @CadPropertyAlias(name = "getAttribute290")
    @CadBooleanAttribute(minCode = 290, maxCode = 1, label = "AcDbScale")
    public final Boolean getAttribute290() {
        return attribute290;
    }

    @CadPropertyAlias(name = "setAttribute290")
    @CadBooleanAttribute(minCode = 290, maxCode = 1, label = "AcDbScale")
    public final void setAttribute290(Boolean value) {
        attribute290 = value;
    }

    /**
     * The visitor must be a CadObjectVisitor; any other CadVisitor makes the cast throw
     * ClassCastException.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visitScale(this);
    }

}
