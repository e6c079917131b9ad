// Stand-in for the engine runtime's .NET-style ComVisible marker (internal.core.net.framework.runtime.ComVisible),
// which stands nowhere in the tree. It carries no data.
package com.belvovio.comparison.internal.core.net.framework.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ComVisible {
}
