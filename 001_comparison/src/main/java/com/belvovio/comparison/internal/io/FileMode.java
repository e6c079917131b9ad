/*
 * Access-mode enumeration, registered with EnumBase at class load. ReadWrite is 3, which is the
 * bitwise OR of Read (1) and Write (2).
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;
import com.belvovio.comparison.internal.core.net.framework.runtime.EnumBase;
import com.belvovio.comparison.internal.core.net.framework.runtime.MarkerD;

@MarkerD
@ComVisible
public final class FileMode extends EnumBase {

	static {
		EnumBase.register(new EnumBase.AnnotatedInitializer(FileMode.class, Integer.class) {
			{
				addValue("Read", 1L);
				addValue("Write", 2L);
				addValue("ReadWrite", 3L);
			}
		});
	}

}
