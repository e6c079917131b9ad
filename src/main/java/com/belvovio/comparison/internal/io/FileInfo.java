/*
 * File-system entry for a file; toString returns the inherited OriginalPath unchanged.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;

@ComVisible
public final class FileInfo extends FileSystemInfo {
	@Override
	public String toString() {
		return OriginalPath;
	}
}
