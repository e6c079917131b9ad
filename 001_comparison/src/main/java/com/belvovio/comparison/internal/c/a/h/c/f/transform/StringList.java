/*
 * Holds an ordered list of strings that can be built empty or from an ItemCollection handed to the
 * base list. deepClone makes a new list holding the same strings in the same order. The strings
 * themselves are reused, which is enough because Java strings cannot change.
 */
package com.belvovio.comparison.internal.c.a.h.c.f.transform;

import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.markup.dom.annotations.Sequence;
import com.belvovio.comparison.internal.c.a.h.c.f.a.ElementList;
import com.belvovio.comparison.internal.core.engine.markup.support.system.runtime.collections.generic.ItemCollection;

/**
 * A list of strings.
 */
@Internal
@Exposed
@Sequence
public class StringList extends ElementList<String> {
    
    public StringList() {
        super();
    }
    
    public StringList(ItemCollection<String> list) {
        super(list);
    }
    
    @Override
    public Object deepClone() {
        StringList result = new StringList();
        for(String item : this) {
            result.addItem(item);
        }
        return result;
    }
}
