/*
 * Registers five Integer codes, 0 through 4, for ElementType with EnumBase when the class
 * initializes; no instances can be created because the constructor is private.
 */
package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.core.planning.tasks.private_.Exceptions.EnumBase;

public final class ElementType extends EnumBase {
	static {
		register(new SimpleValues(ElementType.class, Integer.class) {
			{
				addValue(dbp.a(new byte[] {}), 0L);
				addValue(dbp.a(new byte[] {}), 1L);
				addValue(dbp.a(new byte[] {}), 2L);
				addValue(dbp.a(new byte[] {}), 3L);
				addValue(dbp.a(new byte[] {}), 4L);
			}
		});
	}

	private ElementType() {
	}
}
