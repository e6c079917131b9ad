/*
 * String-typed view over CollectionBase. Both getString and base indexing cast the stored item, so
 * a non-String entry causes a ClassCastException.
 */
package com.belvovio.comparison.internal.c.a.opentype;

import com.belvovio.comparison.internal.engine.core.runtime.collections.CollectionBase;

class StringList extends CollectionBase {
    public final String getString(int index) {
        return (String) getInnerList().get_Item(index);
    }
    
    @Override
    public Object get_Item(int index)
    {
    	return getString(index);
    }
}
