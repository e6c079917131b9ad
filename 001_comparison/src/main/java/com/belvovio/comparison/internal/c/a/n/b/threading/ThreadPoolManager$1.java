/*
 * Runnable form of a deferred call: run() passes the value captured at construction to the given
 * ContentSource's invoke(Object).
 */
package com.belvovio.comparison.internal.c.a.n.b.threading;

final class ThreadPoolManager$1 implements Runnable {
    ContentSource source;
    
    ThreadPoolManager$1(ContentSource contentSource, Object o) {
        source = contentSource;
        value = o;
    }

    Object value;
    
    @Override
    public void run() {
        source.invoke((Object) value);
    }
}
