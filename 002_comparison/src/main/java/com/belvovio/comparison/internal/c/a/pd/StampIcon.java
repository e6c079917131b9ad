/*
 * Registers the fourteen stamp icon names with the shared enum support and numbers them 0 to 13 in
 * the order listed. The private constructor means the class is used only through this
 * registration.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.enumsupport.EnumBase;
import com.belvovio.comparison.internal.enumsupport.EnumBase.EnumBuilder;

public final class StampIcon extends EnumBase {
	static {EnumBase.register(new EnumBuilder(StampIcon.class, Integer.class) {{
		// StampIconConverter lists the same fourteen names in the same order, so a name's position
		// there equals its value here, for example Final is 8 in both.
		addValue("Draft", Long.valueOf(0));
		addValue("Approved", Long.valueOf(1));
		addValue("Experimental", Long.valueOf(2));
		addValue("NotApproved", Long.valueOf(3));
		addValue("AsIs", Long.valueOf(4));
		addValue("Expired", Long.valueOf(5));
		addValue("NotForPublicRelease", Long.valueOf(6));
		addValue("Confidential", Long.valueOf(7));
		addValue("Final", Long.valueOf(8));
		addValue("Sold", Long.valueOf(9));
		addValue("Departmental", Long.valueOf(10));
		addValue("ForComment", Long.valueOf(11));
		addValue("ForPublicRelease", Long.valueOf(12));
		addValue("TopSecret", Long.valueOf(13));
	}});}

	private StampIcon() {
	}
}
