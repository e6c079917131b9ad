// Stand-in for the engine runtime's marker of classes ported from .NET value types
// (internal.runtime.ValueTypeMarker), which stands nowhere in the tree. It carries no behaviour.
package com.belvovio.comparison.internal.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ValueTypeMarker {
}
