/*
 * Stores direction ratios as a collection of IfcReal items and offers them as a collection of
 * Double through the DirectionRatiosSource interface. getDirectionRatiosFromInterface reads the
 * same field through getDirectionRatios and converts it by calling select on that collection. The
 * plain getter and setter only read and replace the field.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.common.api.cad.framework.model.DirectionRatiosSource;
import com.belvovio.comparison.internal.common.api.cad.framework.model.Order;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.ItemType;
import com.belvovio.comparison.internal.common.api.cad.framework.annotations.Property;
import com.belvovio.comparison.internal.common.api.cad.framework.reflection.Accessor;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.common.api.cad.fileformats.ifc.ifc4.types.IfcReal;

public class IfcDirection extends IfcGeometricRepresentationItem implements DirectionRatiosSource {
    private IfcCollection<IfcReal> directionRatios;

    @Override
    @Order(value = 0)
    @Accessor(value = "getDirectionRatiosFromInterface_internalized")
    public final IfcCollection<Double> getDirectionRatiosFromInterface() {

        // Passes select the target class Double and a predicate whose invoke casts each argument
        // it is given to IfcReal and returns that object's getValue result. Calling this before
        // setDirectionRatios throws NullPointerException, because select is then called on null.
        return this.getDirectionRatios().select(Double.class, new IfcSelectPredicate() {
            @Accessor(value = "invoke")
            public Double toDouble(IfcReal value) {
                return value.getValue();
            }

            @Override
            @Accessor(value = "invoke")
            public Object invoke(Object o) {
                return toDouble((IfcReal) o);
            }
        });
    }

    @Order(value = 1)
    @Property
    @ItemType(value = IfcReal.class)
    @Accessor(value = "getDirectionRatios")
    public final IfcCollection<IfcReal> getDirectionRatios() {
        return this.directionRatios;
    }

    @Order(value = 2)
    @Property
    @ItemType(value = IfcReal.class)
    @Accessor(value = "setDirectionRatios")
    public final void setDirectionRatios(IfcCollection<IfcReal> value) {
        this.directionRatios = value;
    }
}
