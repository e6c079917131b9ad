/*
 * Final class with no members, so it holds no state and no behavior.
 */
package com.belvovio.comparison.internal.core.adapter.cad.impl.objectwriters;

public final class EntityWriterUtils {
}
