package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.EventArgs;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.List;

/**
 Provides data for the event raised when linked resources are removed.
 */

public class LinkedResourceRemovedEventArgs extends EventArgs {
    private List<String> contentIds;

    //Gets the collection of content IDs representing the removed linked resources.

    public final Iterable<String> getListContentId() {
        return contentIds;
    }

}
