/*
 * Builds an ItemSet for an element type by asking Reflection.createArray for an array of that type
 * with length 0 and wrapping it through ArrayHelper.fromArray.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.resolvers;

import com.belvovio.comparison.internal.delegates.Reflection;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.collections.generic.ItemSet;

public class ArrayTypeResolver {
    public static <T> ItemSet<T> resolveArray(Class<T> type) {
        return ArrayHelper.fromArray(Reflection.createArray(type, 0));
    }
}
