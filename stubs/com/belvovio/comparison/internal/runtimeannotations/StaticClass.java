// Stand-in for the engine runtime's static-class marker (internal.runtimeannotations.StaticClass),
// which stands nowhere in the tree. It carries no data.
package com.belvovio.comparison.internal.runtimeannotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface StaticClass {
}
