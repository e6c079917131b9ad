/*
 * Declares an empty ValueType subclass, distinct from ProfileSampleA but with the same inherited
 * behavior.
 */
package com.belvovio.comparison.internal.icc;

import com.belvovio.comparison.internal.ext.lib.shapes.engine.common.ValueType;

public class ProfileSampleB extends ValueType {
}
