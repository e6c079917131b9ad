/*
 * Factory methods for ObjectPool. create builds a pool that makes new instances of a class by
 * reflection and keeps processor count plus one slots. getBuilderPool returns one shared pool of
 * 20 slots for CssStringBuilder, created when the nested factory class first initializes. Builders
 * handed back to that pool are truncated to length zero before reuse.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.GeometrySection;
import com.belvovio.comparison.internal.c.a.h.f.a.a.m.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.f.delegates.Func;
import com.belvovio.comparison.internal.delegates.Reflection;

public class StringBuilderPools {
    public static <T> ObjectPool<T> create(final Class<T> cl) {
        return new ObjectPool(new Func<T>() {
            @Override
            public T invoke() {
                return Reflection.createInstance(cl);
            }
        }, GeometrySection.getProcessorCount() + 1, cl);
    }

    public static ObjectPool<CssStringBuilder> getBuilderPool() {
        return BuilderPoolFactory.instance;
    }    

    /**
     * Reset is on, so every released builder is cleared before another caller can acquire it.
     */
    private static class BuilderPoolFactory extends PoolFactory {
        public static final ObjectPool<CssStringBuilder> instance = new ObjectPool(new BuilderPoolFactory(), 20,
                CssStringBuilder.class);

        public CssStringBuilder newBuilder() {
            return new CssStringBuilder();
        }

        @Override
        public boolean shouldReset() {
            return true;
        }

        public void clearBuilder(CssStringBuilder cssStringBuilder) {
            cssStringBuilder.setLength(0);
        }

        @Override
        public void reset(Object value) {
            clearBuilder((CssStringBuilder)value);
        }

        @Override
        public Object create() {
            return newBuilder();
        }
    }

    /**
     * Supplies new pool objects and, when shouldReset returns true, prepares released ones for
     * reuse.
     */
    public static abstract class PoolFactory<T> {
        public abstract T create();

        public abstract boolean shouldReset();

        public abstract void reset(T value);
    }

}
