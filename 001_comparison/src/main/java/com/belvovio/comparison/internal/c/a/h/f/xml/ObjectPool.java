/*
 * Keeps a small, lock-free stock of reusable objects. acquire takes an object from a single fast
 * slot, then from the first non-empty slot in the array. It creates a new one through the factory
 * only when every slot is empty. release optionally resets the object, then parks it in the fast
 * slot or the first empty slot. Atomic getAndSet and compareAndSet let concurrent callers hand
 * objects in and out without locking, and lease wraps an acquired object so that disposing the
 * lease returns it.
 */
package com.belvovio.comparison.internal.c.a.h.f.xml;

import com.belvovio.comparison.internal.c.a.h.f.a.a.Disposable;
import com.belvovio.comparison.internal.c.a.h.f.delegates.Func;
import com.belvovio.comparison.internal.delegates.Reflection;

import java.util.concurrent.atomic.AtomicReference;

public class ObjectPool<T> extends StringBuilderPools {
    private AtomicReference<T> fastSlot = new AtomicReference();
    private final PoolFactory<T> factory;
    private final AtomicReference<T>[] slots;

    /**
     * Objects from a bare creator are never reset on release.
     */
    public ObjectPool(Func<T> createNew, int poolSlotsCount, Class<T> cl) {
        this(new DelegatingFactory(createNew), poolSlotsCount, cl);
    }

    public ObjectPool(PoolFactory<T> factory, int poolSlotsCount, Class<T> cl) {
        this.factory = factory;
        // Holds poolSlotsCount slots besides the fast slot, so up to poolSlotsCount + 1 idle
        // objects are kept.
        slots = (AtomicReference[]) Reflection.createArray(AtomicReference.class, poolSlotsCount);

        for (int i = 0; i < slots.length; i++)
            slots[i] = new AtomicReference();
    }

    public T acquire() {
        T value;

        if ((value = fastSlot.getAndSet(null)) != null) {
            return value;
        }

        for (int i = 0; i < slots.length; i++) {
            if ((value = slots[i].getAndSet(null)) != null) {
                return value;
            }

        }

        return factory.create();
    }

    /**
     * The reset happens before the object becomes visible to other callers of acquire.
     */
    public void release(T value) {
        if (factory.shouldReset())
            factory.reset(value);

        if (fastSlot.compareAndSet(null, value))
            return;
        
        // the value is dropped when every slot is occupied
        for (int i = 0; i < slots.length; i++)
            if (slots[i].compareAndSet(null, value))
                break;
    }

    public Lease<T> lease() {
        return new PooledLease<T>(this, acquire());
    }

    public static interface Lease<T> extends Disposable {
        T getValue();
    }

    private static class PooledLease<T> implements Lease<T> {
        private T value;
        private ObjectPool<T> pool;

        public PooledLease(ObjectPool<T> pool, T value) {
            this.value = value;
            this.pool = pool;
        }

        @Override
        public T getValue() {
            return value;
        }

        /**
         * Returns the value once; later calls see the cleared fields and do nothing.
         */
        @Override
        public void dispose() {
            if (pool == null || value == null)
                return;

            pool.release(value);
            value = null;
            pool = null;
        }
    }

    private static class DelegatingFactory<T> extends PoolFactory<T> {
        private Func<T> creator;

        public DelegatingFactory(Func<T> creator) {
            this.creator = creator;
        }

        @Override
        public T create() {
            return creator.invoke();
        }

        @Override
        public boolean shouldReset() {
            return false;
        }

        @Override
        public void reset(T value) {
        }
    }
}
