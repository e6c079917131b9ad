/*
 * StringList that forwards iteration to another StringList held in a field, and also carries the
 * ContentMarker type.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.collections.generic.ItemIterator;

public class StringListWrapper implements ContentMarker, StringList {

    private StringList stringList;

    @Override
    public ItemIterator<String> iterator() {
        return this.stringList.iterator();
    }
}
