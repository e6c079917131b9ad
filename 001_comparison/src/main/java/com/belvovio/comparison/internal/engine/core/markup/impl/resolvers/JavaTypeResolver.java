/*
 * Same steps as ArrayTypeResolver, a length-0 array of the given type from Reflection.createArray
 * wrapped by ArrayHelper.fromArray, but typed as an ItemCollection.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.resolvers;

import com.belvovio.comparison.internal.delegates.Reflection;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.ArrayHelper;
import com.belvovio.comparison.internal.engine.core.markup.impl.runtime.system.collections.generic.ItemCollection;

public class JavaTypeResolver {
    public static <T> ItemCollection<T> resolve(Class<T> type) {
        return ArrayHelper.fromArray(Reflection.createArray(type, 0));
    }
}
