// Stand-in for the engine runtime's class marker (internal.core.platform.base.runtime.RuntimeAnnotation),
// which stands nowhere in the tree. It carries no data.
package com.belvovio.comparison.internal.core.platform.base.runtime;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RuntimeAnnotation {
}
