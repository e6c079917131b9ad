/*
 * Reports its own type code and inherits all parsing and rendering from WordRecord.
 */
package com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.polyline;

import com.belvovio.comparison.internal.c.a.s.b.a.a.a.c.a.a.a.records2.WordRecord;

public final class NoOpRecord extends WordRecord {
	@Override
	public int getType() {
		return 298;
	}
}
