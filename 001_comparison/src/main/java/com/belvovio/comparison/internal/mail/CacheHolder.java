/*
 * Holds one private string collection that starts as an EmptyList; nothing in this class uses it.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.collections.dictionary.EmptyList;
import com.belvovio.comparison.internal.collections.dictionary.IItemCollection;

public class CacheHolder {
    private IItemCollection<String> stringCache = new EmptyList<String>();
}
