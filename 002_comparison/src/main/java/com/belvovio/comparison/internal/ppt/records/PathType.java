/*
 * Registers names for the seven path type codes 0 to 6 with TypeNames. PathInfo.parse rejects any
 * 3-bit type not listed, so 7 fails, and codes 5 and 6 select EscapePathInfo.
 */
package com.belvovio.comparison.internal.ppt.records;

import com.belvovio.comparison.internal.codec.office.slides.runtime.system.TypeNames;

public final class PathType extends TypeNames {
	private PathType() {
	}

	static {
		register(new TypeNames.Definition(PathType.class, Integer.class) {
			{
				addConstant("Lineto", 0L);
				addConstant("CurveTo", 1L);
				addConstant("MoveTo", 2L);
				addConstant("Close", 3L);
				addConstant("End", 4L);
				addConstant("Escape", 5L);
				addConstant("ClientEscape", 6L);
			}
		});
	}
}
