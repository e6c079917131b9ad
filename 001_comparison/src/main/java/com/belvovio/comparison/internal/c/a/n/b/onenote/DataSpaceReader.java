/*
 * Contract for objects that expose a parsed BodyData payload through getStorage.
 */
package com.belvovio.comparison.internal.c.a.n.b.onenote;

import com.belvovio.comparison.internal.c.a.n.b.model.BodyData;

interface DataSpaceReader
{
	/** 
	 Gets the payload

	*/
	BodyData getStorage();
}
