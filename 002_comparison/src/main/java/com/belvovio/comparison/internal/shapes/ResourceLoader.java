/*
 * Opens a resource bundled on the classpath and wraps it as an InputOutputStream. Failure is
 * reported by throwing an exception rather than returning null.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.runtime.system.StringUtil;
import com.belvovio.comparison.internal.shapes.runtime.system.io.InputOutputStream;

import java.io.InputStream;

public final class ResourceLoader {

	public static InputOutputStream loadResource(String namespaceName, String resourceName) {
		// Dots in the namespace become slashes, so "a.b" with "x.bin" gives "a/b/x.bin". Because
		// the name has no leading slash, Class.getResourceAsStream resolves it relative to this
		// class's package.
		InputStream fileStream = ResourceLoader.class
				.getResourceAsStream(namespaceName.replace('.', '/') + '/' + (resourceName));
		if (fileStream == null) {
			throw new IllegalStateException(StringUtil.format("Resource file {0} not found in assembly.", resourceName));
		}
		return InputOutputStream.wrap(fileStream);
	}
}
