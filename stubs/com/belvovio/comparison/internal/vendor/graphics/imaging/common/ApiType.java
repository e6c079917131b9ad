// Stand-in for the imaging engine's marker of its public types
// (internal.vendor.graphics.imaging.common.ApiType), which stands nowhere in the tree. It carries no
// behaviour.
package com.belvovio.comparison.internal.vendor.graphics.imaging.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ApiType {
}
