/*
 * Builds a new Hashtable on each call, passing the value from av.b() to the Hashtable constructor.
 */
package com.belvovio.comparison.internal.c.a.n.system.collections.Specialized;

import com.belvovio.comparison.internal.c.a.n.internal.aS.av;
import com.belvovio.comparison.internal.c.a.n.system.collections.Hashtable;

public class CollectionsUtil {
    public static Hashtable createCaseInsensitiveHashtable() {
        return new Hashtable(av.b());
    }
}
