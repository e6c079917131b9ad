/*
 * Keeps one required double timestamp for the AcDbIndex subclass, tagged with code 40 on both
 * getter and setter, with the subclass given as a literal. The constructor fixes the type id at
 * 71.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects;

import com.belvovio.comparison.internal.cadcore.base.attributes.CadDoubleAttribute;
import com.belvovio.comparison.internal.cadcore.base.util.MemberAlias;

/**
 * Covers AcDbIndex
 **/
public class CadSpatialIndex extends CadBaseObject {

    /**
     * Instantiate CadSpatialIndex
     **/
    public CadSpatialIndex() {
        setTypeName(71);
    }

    /**
     * The AutoCAD build timestamp value
     **/

    @MemberAlias(name = "getTimestamp")

    @CadDoubleAttribute(code = 40, optional = 0, subclass = "AcDbIndex")
    public final double getTimestamp() {
        return this.timestamp;
    }

    @MemberAlias(name = "setTimestamp")

    @CadDoubleAttribute(code = 40, optional = 0, subclass = "AcDbIndex")
    public final void setTimestamp(double value) {
        this.timestamp = value;
    }

    /**
     * A primitive with no initializer, so it reads 0.0 until set.
     */
    private double timestamp;
}
