/*
 * Gives a presentation style a surface side value and a collection of style elements, each behind
 * a final getter and setter. Unlike IfcStyledItem4, the styles here are
 * IfcSurfaceStyleElementSelect4 values, and this class offers no filtering over them.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSurfaceSide4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcSurfaceStyleElementSelect4;

public class IfcSurfaceStyle4 extends IfcPresentationStyle4 {
	
	/**
	 * The side is kept apart from the styles, so it is stored even when the collection is null or
	 * empty.
	 */
	private IfcSurfaceSide4 side;
	private IfcCollection<IfcSurfaceStyleElementSelect4> styles;
	
	@MethodMark
    @ModelMethod(index = 0)
	public final IfcSurfaceSide4 getSide() {
        return this.side;
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final void setSide(IfcSurfaceSide4 value) {
        this.side = value;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcSurfaceStyleElementSelect4.class)
    @ModelMethod(index = 2)
	public final IfcCollection<IfcSurfaceStyleElementSelect4> getStyles() {
        return this.styles;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcSurfaceStyleElementSelect4.class)
    @ModelMethod(index = 3)
	public final void setStyles(IfcCollection<IfcSurfaceStyleElementSelect4> value) {
        // This replaces the whole collection reference, and null is accepted.
        this.styles = value;
	}

}
