/*
 * Wraps one String value behind a getter and setter, which ModelMethod tags with order 0 and order
 * 1.
 */
package com.belvovio.comparison.internal.c.a.cd.fileformats.ifc.ifc4.types;

import com.belvovio.comparison.internal.ifc.entities.ModelMethod;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcType;

public class IfcURIReference4 implements IIfcType {
    /**
     * Null until setValue is called; setValue stores any String as given, null included.
     */
    private String value;

    @ModelMethod(order = 0)
	public final String getValue() {
		return value;
	}
    @ModelMethod(order = 1)
	public final void setValue(String value) {
		this.value = value;
	}

}
