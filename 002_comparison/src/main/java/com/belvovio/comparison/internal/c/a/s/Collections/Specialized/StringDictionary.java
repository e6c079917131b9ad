/*
 * Holds a Hashtable and offers only an enumerator over it, passing iteration straight through to
 * the table's own iterator.
 */
package com.belvovio.comparison.internal.c.a.s.Collections.Specialized;

import com.belvovio.comparison.internal.c.a.s.Collections.Hashtable;
import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerable;
import com.belvovio.comparison.internal.c.a.s.Collections.IEnumerator;
import com.belvovio.comparison.internal.c.a.s.ms.System.SerializableAttribute;

@SerializableAttribute
public class StringDictionary implements IEnumerable {
    private Hashtable table = new Hashtable();

    @Override
    public IEnumerator iterator() {
        return this.table.iterator();
    }
}
