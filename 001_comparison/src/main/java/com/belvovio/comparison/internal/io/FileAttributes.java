/*
 * Attribute enumeration, registered with EnumBase at class load through an AnnotatedInitializer.
 * Each value is a distinct power of two, from ReadOnly at 1 to Encrypted at 16384. Attributes can
 * therefore be combined with bitwise OR and tested one by one. The value 8 is not used.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;
import com.belvovio.comparison.internal.core.net.framework.runtime.EnumBase;
import com.belvovio.comparison.internal.core.net.framework.runtime.MarkerD;

@MarkerD
@ComVisible
public final class FileAttributes extends EnumBase {

	static {
		EnumBase.register(new EnumBase.AnnotatedInitializer(FileAttributes.class, Integer.class) {
			{
				addValue("Archive", 32L);
				addValue("Compressed", 2048L);
				addValue("Device", 64L);
				addValue("Directory", 16L);
				addValue("Encrypted", 16384L);
				addValue("Hidden", 2L);
				addValue("Normal", 128L);
				addValue("NotContentIndexed", 8192L);
				addValue("Offline", 4096L);
				addValue("ReadOnly", 1L);
				addValue("ReparsePoint", 1024L);
				addValue("SparseFile", 512L);
				addValue("System", 4L);
				addValue("Temporary", 256L);
			}
		});
	}

}
