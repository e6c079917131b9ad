/*
 * Wraps the engine core so callers can iterate its known types; each iterator comes fresh from
 * getKnownTypes and reflects what that returns at call time.
 */
package com.belvovio.comparison.internal.c.a.w;

import java.util.Iterator;

public class KnownTypeSet implements Iterable<Class> {
    KnownTypeSet(com.belvovio.comparison.internal.c.a.w.internal.EngineCore engineCore) {
        this.engineCore = engineCore;
    }

    @Override
    public Iterator<Class> iterator() {
        return this.engineCore.getKnownTypes().iterator();
    }

    private com.belvovio.comparison.internal.c.a.w.internal.EngineCore engineCore;
}
