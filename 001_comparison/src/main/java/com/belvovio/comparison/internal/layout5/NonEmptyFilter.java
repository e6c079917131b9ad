/*
 * Predicate that matches only Header2 items whose isEmpty returns false; matches casts its Object
 * argument to Header2 before testing.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.c.a.t.b.system.ItemPredicate;

class NonEmptyFilter
        extends ItemPredicate {
    public boolean accepts(Header2 x) {
        return x.isEmpty() == false;
    }

    @Override
    public boolean matches(Object x) {
        return this.accepts((Header2)x);
    }
}
