/*
 * Links a representation item to a collection of style assignments and an optional label. Through
 * getSubEntities, which implements Member, it exposes those styles whose values are themselves
 * select collections. That method reads the styles through getStyles, filters them with an
 * IfcPredicate, then casts each remaining value with an IfcSelectPredicate. A styles value must
 * therefore be set before getSubEntities is called, or the where call on a null collection throws
 * a NullPointerException.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.entities;

import com.belvovio.comparison.internal.shaded.vendor.cad.core.lang.TypeUtils;
import com.belvovio.comparison.internal.ifc.entities.Member;
import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.ifc.entities.IfcSelectCollection;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodClassTag;
import com.belvovio.comparison.internal.c.a.cd.f.annotations.MethodMark;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcSelectPredicate;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcLabel4;
import com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types.IfcStyleAssignmentSelect4;

public class IfcStyledItem4 extends IfcRepresentationItem4 implements Member {
	
	/**
	 * The styled item is itself an IfcRepresentationItem4, as this class is, so one styled item
	 * can refer to another.
	 */
	private IfcRepresentationItem4 item;
	private IfcCollection<IfcStyleAssignmentSelect4> styles;
	private IfcLabel4 name;
	
	@Override
    @ModelMethod(index = 0)
	public final IfcCollection<IfcSelectCollection> getSubEntities() {
		// Filtering comes first so that the cast in the select step only sees values that passed
		// the IfcSelectCollection instance test. A style whose value has any other type is dropped
		// rather than reaching the cast.
		return getStyles().where(new IfcPredicate(){
			@Override
			public boolean invoke(Object setup) {
				// Elements arrive as Object and are cast back to the element type of styles, which
				// holds while the collection contains only IfcStyleAssignmentSelect4 values.
				IfcStyleAssignmentSelect4 t = (IfcStyleAssignmentSelect4)setup;
				return TypeUtils.isInstanceOf(t.getValue(), IfcSelectCollection.class);
			}
        }).select(IfcSelectCollection.class, new IfcSelectPredicate(){
			@Override
			public Object invoke(Object setup) {
				IfcStyleAssignmentSelect4 t = (IfcStyleAssignmentSelect4)setup;
				// This cast relies on TypeUtils.isInstanceOf having accepted the same value in the
				// where step above.
				return (IfcSelectCollection) t.getValue();
			}

        });
	}
	
	@MethodMark
    @ModelMethod(index = 1)
	public final IfcRepresentationItem4 getItem() {
        return this.item;
	}
	
	@MethodMark
    @ModelMethod(index = 2)
	public final void setItem(IfcRepresentationItem4 value) {
        this.item = value;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcStyleAssignmentSelect4.class)
    @ModelMethod(index = 3)
	public final IfcCollection<IfcStyleAssignmentSelect4> getStyles() {
        return this.styles;
	}
	
	@MethodMark
    @MethodClassTag(targetType = IfcStyleAssignmentSelect4.class)
    @ModelMethod(index = 4)
	public final void setStyles(IfcCollection<IfcStyleAssignmentSelect4> value) {
        this.styles = value;
	}
	
	@MethodMark
    @ModelMethod(index = 5)
	public final IfcLabel4 getName() {
        return this.name;
	}
	
	@MethodMark
    @ModelMethod(index = 6)
	public final void setName(IfcLabel4 value) {
        this.name = value;
	}
	
}
