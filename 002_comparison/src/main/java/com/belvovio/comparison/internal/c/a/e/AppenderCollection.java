package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.core.runtime.dotnet.system.collections.objectmodel.Collection;

/**
 * A collection of {@link IAppender} objects.
 *
 */
public class AppenderCollection extends Collection<IAppender> {

    /**
     * Adds the elements of an IAppender range to the end of this collection.
     *
     */
    public final void addRange(Iterable<IAppender> value) {
        // Check arguments
        if (value != null) {
            for (IAppender n : value) {
                get_Items().addItem(n);
            }
        }
    }
}
