// Stand-in for the ported runtime's marker of enum classes
// (internal.core.render.html.framework.dotnet.system.ColorScheme), which stands nowhere in the
// tree. It carries no behaviour.
package com.belvovio.comparison.internal.core.render.html.framework.dotnet.system;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ColorScheme {
}
