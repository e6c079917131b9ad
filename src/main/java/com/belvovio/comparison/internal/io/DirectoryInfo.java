/*
 * Holds a directory path: the full path, the path used for display, and the name and parent path
 * that initialize splits out of the full path.
 */
package com.belvovio.comparison.internal.io;

import com.belvovio.comparison.internal.core.net.framework.runtime.ComVisible;
import com.belvovio.comparison.internal.core.net.framework.runtime.Platform;
import com.belvovio.comparison.internal.runtime.StringUtil;

@ComVisible
public final class DirectoryInfo extends FileSystemInfo {

	private String parentPath;
	private String name;


	/**
	 * With removeAfterSeparator, OriginalPath keeps only the last path component. Otherwise it
	 * keeps the path as given.
	 */
	DirectoryInfo(String uri, boolean removeAfterSeparator) {
		checkPath(uri);
		this.FullPath = Path2.getFullPath(uri);
		if (removeAfterSeparator) {
			this.OriginalPath = Path2.getFileName(uri);
		} else {
			this.OriginalPath = uri;
		}
		initialize();
	}

	private void initialize() {
		int i = FullPath.length() - 1;

		// One trailing separator is ignored, so /a/b/ gives name b and parent /a. A root such as /
		// gives name / and no parent.
		if (i > 1 && FullPath.charAt(i) == Path2.separatorChar) {
			--i;
		}

		int index = StringUtil.lastIndexOf(FullPath, Path2.separatorChar, i);

		if (index == -1 || (index == 0 && i == 0)) {
			name = FullPath;
			parentPath = null;
		} else {
			name = StringUtil.substring(FullPath, index + 1, i - index);
			if (index == 0 && !Platform.isWindows) {
				parentPath = StringUtil.charToString(Path2.separatorChar);
			} else {
				parentPath = StringUtil.substring(FullPath, 0, index);
			}
			// On Windows a bare drive parent such as C: gets a separator appended and becomes C:\.
			if (Platform.isWindows && parentPath.length() == 2 && parentPath.charAt(1) == ':' && Character.isLetter(parentPath.charAt(0))) {
				parentPath = StringUtil.appendChar(parentPath, Path2.separatorChar);
			}
		}
	}

	@Override
	public String toString() {
		return OriginalPath;
	}
}
