/*
 * Predicate2 that accepts a Future once it has completed, used by ThreadPoolManager$2 to filter
 * finished futures out of its pending list.
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

import com.belvovio.comparison.internal.common.platform.dotnet.core.util.Predicate2;

import java.util.concurrent.Future;

class DoneFuturePredicate extends Predicate2 {
    final ThreadPoolManager$2 outer;

    DoneFuturePredicate(ThreadPoolManager$2 o) {
        super();
        this.outer = o;
    }
    public boolean isFinished(Future<?> f) {
        return f.isDone();
    }

    @Override
    public boolean test(Object obj) {
        return isFinished((Future<?>)obj);
    }
}
