/*
 * Holds three optional floating-point values of a linear grip object, on top of the grip data it
 * inherits. Each value is kept in a primitive double in which NaN means "not set". The paired
 * getter and setter convert between that marker and a nullable Double, so callers see null for an
 * absent value. The constructor tags the instance with its object type, and accept routes the
 * object to the visitor's handler for this class.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.blocks;

import com.belvovio.comparison.internal.c.a.cd.f.cadmodel.CadOperation;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadObjectVisitor;
import com.belvovio.comparison.internal.c.a.cd.core.visitors.CadVisitor;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadPropertyAlias;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CadSerializable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadObjectTypeName;

@CadSerializable
public class CadBlockLinearGrip extends CadBlockGrip {
    @CadPropertyAlias(name = "getAttribute140")
    @CadOperation(name = "AcDbBlockLinearGrip", minVersion = 140, maxVersion = 1)
    public final Double getAttribute140() {
        // NaN never equals itself, so absence is tested with isNaN rather than ==; a NaN passed in
        // explicitly therefore reads back as null, the same as a value never set.
        if (NumberUtils.isNaN(value140)) {
            return null;
        }

        return value140;
    }

    @CadPropertyAlias(name = "setAttribute140")
    @CadOperation(name = "AcDbBlockLinearGrip", minVersion = 140, maxVersion = 1)
    public final void setAttribute140(Double value) {
        // Null is stored as NaN and any other value is unboxed as is, e.g. setting 2.5 reads back
        // 2.5, setting null reads back null.
        value140 = (value == null ? Double.NaN : value);
    }

    /**
     * Starts unset, like the other two values, so a fresh grip reports null for all three.
     */
    private double value140 = Double.NaN;

    @CadPropertyAlias(name = "getAttribute141")
    @CadOperation(name = "AcDbBlockLinearGrip", minVersion = 141, maxVersion = 1)
    public final Double getAttribute141() {
        if (NumberUtils.isNaN(value141)) {
            return null;
        }

        return value141;
    }

    @CadPropertyAlias(name = "setAttribute141")
    @CadOperation(name = "AcDbBlockLinearGrip", minVersion = 141, maxVersion = 1)
    public final void setAttribute141(Double value) {
        value141 = (value == null ? Double.NaN : value);
    }

    private double value141 = Double.NaN;

    @CadPropertyAlias(name = "getAttribute142")
    @CadOperation(name = "AcDbBlockLinearGrip", minVersion = 142, maxVersion = 1)
    public final Double getAttribute142() {
        if (NumberUtils.isNaN(value142)) {
            return null;
        }

        return value142;
    }

    @CadPropertyAlias(name = "setAttribute142")
    @CadOperation(name = "AcDbBlockLinearGrip", minVersion = 142, maxVersion = 1)
    public final void setAttribute142(Double value) {
        value142 = (value == null ? Double.NaN : value);
    }

    private double value142 = Double.NaN;

    /**
     * Records the linear grip type constant; the three values stay unset until a setter is called.
     */
    public CadBlockLinearGrip() {
        setTypeName(CadObjectTypeName.BLOCKLINEARGRIP);
    }

    private static final String typeName = "AcDbBlockLinearGrip";

    /**
     * The cast assumes the visitor is a CadObjectVisitor; any other CadVisitor causes a
     * ClassCastException here.
     */
    @Override
    public void accept(CadVisitor visitor) {
        ((CadObjectVisitor) visitor).visit(this);
    }
}
