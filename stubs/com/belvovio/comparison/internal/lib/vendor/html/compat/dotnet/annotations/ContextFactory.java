// Stand-in for the HTML engine's marker @ContextFactory (internal.lib.vendor.html.compat.dotnet.annotations),
// which stands nowhere in the tree as an annotation. Nothing reads it.
package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.annotations;

public @interface ContextFactory {
}
