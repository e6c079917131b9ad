/*
 * Supplies a value for the requested type.
 */
package com.belvovio.comparison.internal.enumsupport;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.TypeInfo;

public interface ValueProvider {
	Object getValue(TypeInfo type);
}
