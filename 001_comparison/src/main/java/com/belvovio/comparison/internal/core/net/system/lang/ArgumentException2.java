/*
 * Serializable exception type that adds no members to MarkerC.
 */
package com.belvovio.comparison.internal.core.net.system.lang;

import com.belvovio.comparison.internal.core.net.system.util.common.SerializableAttribute;

@SerializableAttribute
public class ArgumentException2 extends MarkerC {
}
