/*
 * Holds a fixed list of the fourteen stamp icon names, in the same order as the values 0 to 13
 * registered by StampIcon.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;

public class StampIconConverter {

	private static final NameList iconNames = new NameList("Draft", "Approved", "Experimental", "NotApproved", "AsIs",
			"Expired", "NotForPublicRelease", "Confidential", "Final", "Sold", "Departmental", "ForComment",
			"ForPublicRelease", "TopSecret");
}
