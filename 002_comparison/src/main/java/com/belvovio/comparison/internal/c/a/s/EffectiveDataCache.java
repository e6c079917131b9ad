package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.ms.System.IDisposable;

/**
 * EffectiveDataCache internal class for accessing, creating, removing
 * EffectiveValues for different objects.
 */
class EffectiveDataCache {
    /**
     * Values looked up by kind, subkind and render context. Each key can hold at most one value.
     */
    private com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary<CacheKey, Object> cacheByKey = new com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary<CacheKey, Object>();
    /**
     * Lists of created values, grouped by class name up to the first "$". findCached searches them
     * by equality.
     */
    private com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary<String, com.belvovio.comparison.internal.c.a.s.Collections.Generic.List<Object>> cacheByType = new com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary<String, com.belvovio.comparison.internal.c.a.s.Collections.Generic.List<Object>>();
    /**
     * Stacks of reusable instances, grouped by the factory's class name up to the first "$".
     */
    private com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary<String, com.belvovio.comparison.internal.c.a.s.Collections.Generic.Stack<Object>> instancePools = new com.belvovio.comparison.internal.c.a.s.Collections.Generic.Dictionary<String, com.belvovio.comparison.internal.c.a.s.Collections.Generic.Stack<Object>>();

    /**
     * Returns cached value if there is the one for the specified keys.
     *
     * @param owner The owner of Effective data cache.
     * @param slideData SlideData.
     * @param context RenderContext.
     */
    final <TEffective extends EffectiveValueBase> TEffective getEffective(PVIObject owner, TEffective slideData,
            IRenderContext context) {
        // The key comes from ThreadLocalKeyHolder when one is held there, and is otherwise created
        // fresh. Its fields are overwritten before the lookup.
        CacheKey keys;
        if ((keys = (CacheKey) ThreadLocalKeyHolder.get()) == null) {
            keys = new CacheKey();
        }
        keys.setKind(slideData.getKind());
        keys.setSubkind(slideData.getSubkind());
        keys.setContext(context);
        // Returns null when nothing is stored for this kind, subkind and context. owner does not
        // take part in the key.
        return cacheByKey.containsKey(keys) ? (TEffective) cacheByKey.get_Item(keys) : null;
    }

    /**
     * Returns cached value if there is the one value that is equal to the specified
     * value.
     *
     * @param value Value.
     */
    final <TEffective extends EffectiveValueBase> TEffective findCached(TEffective value) {
        String key = getTypeKey(value.getClass().getName());
        if (cacheByType.containsKey(key)) {
            // indexOf matches by equals, so the instance returned is the stored one, not the
            // argument.
            int index = cacheByType.get_Item(key).indexOf(value);
            return (index >= 0) ? (TEffective) cacheByType.get_Item(key).get_Item(index) : null;
        } else {
            return null;
        }
    }

    /**
     * Stores newly created effective for the specified keys.
     *
     * @param owner The owner of Effective data cache.
     * @param slideData SlideData.
     * @param context RenderContext.
     * @param newValue The effective value.
     */
    final <TEffective extends EffectiveValueBase> void addEffective(PVIObject owner, TEffective slideData,
            IRenderContext context, TEffective newValue) {
        // The key is always a new object because it is stored in cacheByKey. A shared key would
        // change under the stored entry.
        CacheKey keys = new CacheKey();
        keys.setKind(slideData.getKind());
        keys.setSubkind(slideData.getSubkind());
        keys.setContext(context);
        // A second add for the same kind, subkind and context throws rather than replacing the
        // first value.
        if (!cacheByKey.containsKey(keys)) {
            cacheByKey.addItem(keys, newValue);
        } else {
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException(
                    "Trying to add new cached value with the same keys.");
        }
    }

    /**
     * Stores newly created effective.
     *
     * @param value The value.
     */
    final <TEffective extends EffectiveValueBase> void addCached(TEffective value) {
        String key = getTypeKey(value.getClass().getName());
        // The list is created on the first value of each class group. Duplicates are appended, not
        // rejected.
        if (!cacheByType.containsKey(key)) {
            cacheByType.addItem(key, new com.belvovio.comparison.internal.c.a.s.Collections.Generic.List<Object>());
        }
        cacheByType.get_Item(key).addItem(value);
    }

    /**
     * Returns a free instance from instance pool.
     *
     * @param valueFactory Function for the created instance.
     */
    final <TEffective extends EffectiveValueBase> TEffective acquire(
            CreateEmptyEffective<TEffective> valueFactory) {
        // The pool is keyed by the factory's class, not the product's. For an anonymous factory
        // declared inside a class, stripping at "$" gives the enclosing class name.
        String key = getTypeKey(valueFactory.getClass().getName());
        if (!instancePools.containsKey(key)) {
            instancePools.addItem(key,
                    new com.belvovio.comparison.internal.c.a.s.Collections.Generic.Stack<Object>());
        }
        com.belvovio.comparison.internal.c.a.s.Collections.Generic.Stack<Object> pool = instancePools.get_Item(key);
        // A pooled instance is reused when one exists; otherwise the factory makes a new one.
        return (TEffective) ((pool.size() != 0) ? (TEffective) pool.pop() : valueFactory.invoke());
    }

    /**
     * Returns an instance to the corresponding pool.
     *
     * @param value The returned value.
     */
    final <TEffective> void release(TEffective value) {
        // The value's class name, stripped at "$", must match a pool that acquire has already
        // created. Otherwise this throws.
        String key = getTypeKey(value.getClass().getName());
        if (instancePools.containsKey(key)) {
            instancePools.get_Item(key).push(value);
        } else {
            throw new com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException(
                    "Trying to return an instance of not registered type.");
        }
    }

    /**
     * Cuts the name at the first "$", so "a.B$1" and "a.B$C" both become "a.B". A name without "$"
     * is returned whole.
     */
    private String getTypeKey(String fullName) {
        return (fullName.indexOf("$") != -1) ? fullName.substring(0, fullName.indexOf("$")) : fullName;
    }

    /**
     * Clear cached effectives and instances.
     */
    final void clear() {
        // Each inner list and stack is emptied before its map is cleared.
        this.cacheByKey.clear();
        {
            java.util.Iterator<String> iterator = this.cacheByType.getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    this.cacheByType.get_Item(key).clear();
                }
            } finally {
                // The iterator is disposed only when it implements IDisposable. This runs even if
                // clearing throws.
                if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        this.cacheByType.clear();
        {
            java.util.Iterator<String> iterator = this.instancePools.getKeys().iterator();
            try {
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    this.instancePools.get_Item(key).clear();
                }
            } finally {
                if (com.belvovio.comparison.internal.c.a.s.internal.ObjectUtils.TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        this.instancePools.clear();
    }

    /**
     * Delegate for a function that creates an empty instance of Effective.
     */
    public static abstract class CreateEmptyEffective<TEffective>
            extends com.belvovio.comparison.internal.c.a.s.ms.System.Delegate {
        /**
         * Creates an empty instance of Effective.
         */
        public abstract TEffective invoke();
    }
}
