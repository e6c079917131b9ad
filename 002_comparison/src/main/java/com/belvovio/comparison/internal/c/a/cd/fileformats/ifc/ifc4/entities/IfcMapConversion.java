/*
 * Holds the six numeric parameters of a map conversion as private fields, each behind a final
 * getter and setter with @Order indices 0 to 11. Three length measures give eastings, northings
 * and orthogonal height, and three reals give the x-axis abscissa, the x-axis ordinate and the
 * scale. The class applies no conversion itself. Values are stored and returned as references,
 * null when unset, and nothing checks that they are consistent with one another.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.imaging.cad.core.ifcapi.Order;
import com.belvovio.comparison.internal.imaging.cad.core.annotations.Property;
import com.belvovio.comparison.internal.imaging.cad.core.runtime.Accessor;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;
import com.belvovio.comparison.internal.imaging.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcMapConversion
extends IfcCoordinateOperation {
    /**
     * The offsets are held as IfcLengthMeasure objects, and no unit conversion happens on get or
     * set.
     */
    private IfcLengthMeasure eastings;
    private IfcLengthMeasure northings;
    private IfcLengthMeasure orthogonalHeight;
    /**
     * Abscissa and ordinate are separate fields, so setting one leaves the other untouched;
     * nothing here normalises the pair.
     */
    private IfcReal xAxisAbscissa;
    private IfcReal xAxisOrdinate;
    /**
     * Null means no scale was set; the class substitutes no default such as 1.
     */
    private IfcReal scale;

    @Order(value=0)
    @Property
    @Accessor(value="getEastings")
    public final IfcLengthMeasure getEastings() {
        return this.eastings;
    }

    @Order(value=1)
    @Property
    @Accessor(value="setEastings")
    public final void setEastings(IfcLengthMeasure ifcLengthMeasure) {
        this.eastings = ifcLengthMeasure;
    }

    @Order(value=2)
    @Property
    @Accessor(value="getNorthings")
    public final IfcLengthMeasure getNorthings() {
        return this.northings;
    }

    @Order(value=3)
    @Property
    @Accessor(value="setNorthings")
    public final void setNorthings(IfcLengthMeasure ifcLengthMeasure) {
        this.northings = ifcLengthMeasure;
    }

    @Order(value=4)
    @Property
    @Accessor(value="getOrthogonalHeight")
    public final IfcLengthMeasure getOrthogonalHeight() {
        return this.orthogonalHeight;
    }

    @Order(value=5)
    @Property
    @Accessor(value="setOrthogonalHeight")
    public final void setOrthogonalHeight(IfcLengthMeasure ifcLengthMeasure) {
        this.orthogonalHeight = ifcLengthMeasure;
    }

    @Order(value=6)
    @Property
    @Accessor(value="getXAxisAbscissa")
    public final IfcReal getXAxisAbscissa() {
        return this.xAxisAbscissa;
    }

    @Order(value=7)
    @Property
    @Accessor(value="setXAxisAbscissa")
    public final void setXAxisAbscissa(IfcReal value) {
        // Accepts any IfcReal, including null.
        this.xAxisAbscissa = value;
    }

    @Order(value=8)
    @Property
    @Accessor(value="getXAxisOrdinate")
    public final IfcReal getXAxisOrdinate() {
        return this.xAxisOrdinate;
    }

    @Order(value=9)
    @Property
    @Accessor(value="setXAxisOrdinate")
    public final void setXAxisOrdinate(IfcReal ifcReal) {
        this.xAxisOrdinate = ifcReal;
    }

    @Order(value=10)
    @Property
    @Accessor(value="getScale")
    public final IfcReal getScale() {
        return this.scale;
    }

    @Order(value=11)
    @Property
    @Accessor(value="setScale")
    public final void setScale(IfcReal ifcReal) {
        this.scale = ifcReal;
    }
}
