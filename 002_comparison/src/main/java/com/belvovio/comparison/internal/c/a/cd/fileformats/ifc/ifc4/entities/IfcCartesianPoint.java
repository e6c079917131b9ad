/*
 * Stores a point as a collection of length measures and, for the CartesianPoint interface,
 * converts them to plain Double values through the collection's select method and an anonymous
 * mapping predicate. The coordinates must be set first, because getCoordinateValues calls select
 * on the field directly.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.core.modules.cad.framework.model.Order;
import com.belvovio.comparison.internal.core.modules.cad.framework.model.CartesianPoint;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.ItemType;
import com.belvovio.comparison.internal.core.modules.cad.framework.metadata.Property;
import com.belvovio.comparison.internal.core.modules.cad.framework.interop.Accessor;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.core.modules.cad.fileformats.ifc.ifc4.types.IfcLengthMeasure;

public class IfcCartesianPoint extends IfcPoint implements CartesianPoint
{
    private IfcCollection<IfcLengthMeasure> coordinates;
    
    @Override
    @Accessor("getCoordinatesFromInterface_internalized")
    @Order(0)
    public final IfcCollection<Double> getCoordinateValues()
    {
        // Maps each element to its Double value; measures holding 1.5, 2.0 and 0.0 come back as
        // 1.5, 2.0 and 0.0.
        return this.getCoordinates().select(Double.class, new IfcSelectPredicate()
        {
            @Accessor("invoke")
            public Double invoke(final IfcLengthMeasure item) {
                return item.getValue();
            }
            
            // The untyped overload casts and then delegates to the typed one, so an element that
            // is not an IfcLengthMeasure throws ClassCastException.
            @Override
            @Accessor("invoke")
            public Object invoke(final Object item) {
                return invoke((IfcLengthMeasure) item);
            }
        });
    }
    
    @Accessor("getCoordinates")
    @Property
    @ItemType(IfcLengthMeasure.class)
    @Order(1)
    public final IfcCollection<IfcLengthMeasure> getCoordinates() {
        return this.coordinates;
    }
    
    @Accessor("setCoordinates")
    @Property
    @ItemType(IfcLengthMeasure.class)
    @Order(2)
    public final void setCoordinates(final IfcCollection<IfcLengthMeasure> value) {
        this.coordinates = value;
    }
}
