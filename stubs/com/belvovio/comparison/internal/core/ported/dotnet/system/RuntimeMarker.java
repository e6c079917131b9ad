// Stand-in for the engine runtime's class marker annotation as imported from
// internal.core.ported.dotnet.system, where it stands nowhere. It carries no data.
package com.belvovio.comparison.internal.core.ported.dotnet.system;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RuntimeMarker {
}
