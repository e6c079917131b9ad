/*
 * Holds the attribute values of a plane bounded by curves: a basis plane, one outer boundary curve
 * and a collection of inner boundary curves, each kept in a private field behind a final getter
 * and setter. Each accessor is marked @Attribute with its own @AttributeOrder number from 0 to 5,
 * getter before setter, and an @ExposedName equal to its method name. The collection accessors
 * also carry @ElementType(IfcCurve.class), which records the element class that generic erasure
 * hides at run time.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.vendor.engine.cd.common.model.AttributeOrder;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.ElementType;
import com.belvovio.comparison.internal.vendor.engine.cd.common.serialization.Attribute;
import com.belvovio.comparison.internal.vendor.engine.cd.common.reflection.ExposedName;
import com.belvovio.comparison.internal.vendor.engine.cd.fileformats.ifc.IfcCollection;

public class IfcCurveBoundedPlane extends IfcBoundedSurface {
    /**
     * All three fields stay null until their setters run, and the setters store whatever reference
     * they are given, null included.
     */
    private IfcPlane basisSurface;
    private IfcCurve outerBoundary;
    private IfcCollection<IfcCurve> innerBoundaries;
    
    @AttributeOrder(order = 0)
    @Attribute
    @ExposedName(name = "getBasisSurface")
    public final IfcPlane getBasisSurface() { return basisSurface; }
    @AttributeOrder(order = 1)
    @Attribute
    @ExposedName(name = "setBasisSurface")
    public final void setBasisSurface(IfcPlane value) { this.basisSurface = value; }    
    @AttributeOrder(order = 2)
    @Attribute
    @ExposedName(name = "getOuterBoundary")
    public final IfcCurve getOuterBoundary() { return outerBoundary; }
    @AttributeOrder(order = 3)
    @Attribute
    @ExposedName(name = "setOuterBoundary")
    public final void setOuterBoundary(IfcCurve value) { this.outerBoundary = value; }    
    @AttributeOrder(order = 4)
    @Attribute
    @ElementType(type = IfcCurve.class)
    @ExposedName(name = "getInnerBoundaries")
    public final IfcCollection<IfcCurve> getInnerBoundaries() { return innerBoundaries; }
    @AttributeOrder(order = 5)
    @Attribute
    @ElementType(type = IfcCurve.class)
    @ExposedName(name = "setInnerBoundaries")
    public final void setInnerBoundaries(IfcCollection<IfcCurve> value) { this.innerBoundaries = value; }
}
