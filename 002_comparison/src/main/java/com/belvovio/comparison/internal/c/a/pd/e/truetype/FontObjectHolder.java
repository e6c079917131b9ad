/*
 * Contract for objects that hand out their associated FontObject on request.
 */
package com.belvovio.comparison.internal.c.a.pd.e.truetype;

import com.belvovio.comparison.internal.c.a.pd.e.util.FontObject;

interface FontObjectHolder {
	FontObject getFontObject();
}
