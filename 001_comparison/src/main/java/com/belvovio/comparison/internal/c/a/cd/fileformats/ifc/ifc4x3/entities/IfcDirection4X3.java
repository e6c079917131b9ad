/*
 * Direction entity that stores its ratios as real-number wrappers and also exposes them as plain
 * doubles through the value-list interface.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcValueList;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4x3.types.IfcReal4X3;

public class IfcDirection4X3 extends IfcGeometricRepresentationItem4X3 implements IfcValueList {

    // Direction ratios as plain double values.
    @Override
    @ModelMethod(order = 0)
    public final IfcCollection<Double> getValues() {
        // Maps each ratio through the predicate, which unwraps it with getValue. The ratios must
        // be set first, because select is called on the field directly. Example: ratios 1.0, 0.0,
        // 0.0 yield doubles 1.0, 0.0, 0.0.
        return getDirectionRatios().select(Double.class, new IfcSelectPredicate() {
            public Double toDouble(IfcReal4X3 r) {
                return r.getValue();
            }

            @Override
            public Object invoke(Object o) {
                // select passes untyped objects, and this cast relies on the collection holding
                // only real wrappers, as its type declares.
                return toDouble((IfcReal4X3) o);
            }
        });
    }

    @MethodMark
    @MethodClassTag(targetType = IfcReal4X3.class)
    @ModelMethod(order = 1)
    public final IfcCollection<IfcReal4X3> getDirectionRatios() {
        return this.directionRatios;
    }

    @MethodMark
    @MethodClassTag(targetType = IfcReal4X3.class)
    @ModelMethod(order = 2)
    public final void setDirectionRatios(IfcCollection<IfcReal4X3> value) {
        this.directionRatios = value;
    }

    private IfcCollection<IfcReal4X3> directionRatios;
}
