/*
 * Holds a direction as a collection of IfcReal ratios and also exposes those ratios as plain
 * doubles through b(), which reads the collection through the getter and unwraps each IfcReal with
 * a selector. The getter, setter and b() share the single directionRatios field, so b() always
 * sees whatever the setter last stored.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.c.a.cd.b.iy.Y;
import com.belvovio.comparison.internal.c.a.cd.b.iy.e;
import com.belvovio.comparison.internal.c.a.cd.b.iz.b;
import com.belvovio.comparison.internal.c.a.cd.b.iz.d;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcReal;

public class IfcDirection extends com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities.IfcGeometricRepresentationItem implements e {

    /**
     * Null until setDirectionRatios is called; both the getter and b() read it.
     */
    private IfcCollection<IfcReal> directionRatios;

    /**
     * Returns the direction ratios as plain double values.
     *
     * @return the values of the DirectionRatios field
     */
    @Override
    @Y(a = 0)
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getDirectionRatiosFromInterface_internalized")
    public final IfcCollection<Double> b() {
        // Goes through getDirectionRatios, so calling b() before any collection has been set
        // throws NullPointerException.
        return getDirectionRatios().select(Double.class, new IfcSelectPredicate() {
            @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
            public Double toDouble(IfcReal item) {
                // Unwraps one ratio to its numeric value; a ratio holding 0.5 yields 0.5.
                return item.getValue();
            }

            @Override
            @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "invoke")
            public Object invoke(Object item) {
                // The cast assumes every item handed to the selector is an IfcReal; any other
                // element type raises ClassCastException here.
                return this.toDouble((IfcReal) item);
            }
        });
    }

    /**
     * Getter for the field 'DirectionRatios'.
     *
     * @return the value of DirectionRatios field
     */
    @Y(a = 1)
    @d
    @b(a = IfcReal.class)
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "getDirectionRatios")
    public final IfcCollection<IfcReal> getDirectionRatios() {
        return this.directionRatios;
    }

    /**
     * Setter for the field 'DirectionRatios'.
     *
     * @param directionRatios the new value of DirectionRatios field
     */
    @Y(a = 2)
    @d
    @b(a = IfcReal.class)
    @com.belvovio.comparison.internal.c.a.cd.b.q.E(a = "setDirectionRatios")
    public final void setDirectionRatios(IfcCollection<IfcReal> directionRatios) {
        // A null stored here makes a later call to b() throw.
        this.directionRatios = directionRatios;
    }


}
