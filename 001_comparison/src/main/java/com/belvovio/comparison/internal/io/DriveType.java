/*
 * Enumeration of drive kinds, registered with EnumBase when the class loads. Each name maps to an
 * integer code, from Unknown at 0 to Ram at 6.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;
import com.belvovio.comparison.internal.core.net.framework.runtime.EnumBase;

/**
 * The type of drive.
 */
@ComVisible
public final class DriveType extends EnumBase {

	static {
		EnumBase.register(new EnumBase.PlainInitializer(DriveType.class, Integer.class) {{
			addValue("CDRom", 5L);
			addValue("Fixed", 3L);
			addValue("Network", 4L);
			addValue("NoRootDirectory", 1L);
			addValue("Ram", 6L);
			addValue("Removable", 2L);
			addValue("Unknown", 0L);

		}});
	}
}
