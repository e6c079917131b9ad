/*
 * Hands out ObjectId values cached under a three-level key: an outer ObjectId, an optional value
 * of type T, and an integer size. The outer key selects a ValueKeyedPool. A non-null value then
 * selects an IntKeyedPool, while a null value uses the shared default bucket. Within that pool
 * each size maps to one ObjectId. Repeating the same triple returns the same id until clearBuckets
 * recycles the ids into free stacks for reuse under new sizes, whereas clear discards every bucket
 * and its ids.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.document.render.core.agileencryption.ComparerFactory;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Dictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.IGenericDictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.SortedDictionary;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.Stack;

import java.util.ArrayList;
import java.util.Iterator;

class KeyedPool<T> implements Cache<T> {
    private final IGenericDictionary<ObjectId, ValueKeyedPool> bucketsByKey = new Dictionary();

    @Override
    public ObjectId acquire(ObjectId key, int size, T value) {
        // Single-slot holder filled by tryGetValue.
        ValueKeyedPool[] buckets = ArrayUtil.toArray(ValueKeyedPool.class, new ArrayList<ValueKeyedPool>() {
            {
                add(null);
            }
        });
        // tryGetValue returns false when the key is absent, and then a fresh bucket is created and
        // registered before use.
        boolean isNewBucket = !this.bucketsByKey.tryGetValue(key, buckets);
        ValueKeyedPool bucket = buckets[0];
        if (isNewBucket) {
            bucket = new ValueKeyedPool();
            this.bucketsByKey.addItem(key, bucket);
        }
        return bucket.acquire(size, value);
    }

    @Override
    public void clear() {
        this.bucketsByKey.clear();
    }

    @Override
    public void clearBuckets() {
        Iterator it = this.bucketsByKey.getValues().iterator();
        while (it.hasNext()) {
            ((ValueKeyedPool)it.next()).clear();
        }
    }

    private class ValueKeyedPool {
        private final IGenericDictionary<T, IntKeyedPool> bucketsByValue;
        private final IntKeyedPool defaultBucket;

        private ValueKeyedPool() {
            this.bucketsByValue = new Dictionary();
            this.defaultBucket = new IntKeyedPool();
        }

        public ObjectId acquire(int size, T value) {
            IntKeyedPool bucket;
            // Null values bypass the dictionary, and all null-valued requests share defaultBucket.
            if (value == null) {
                bucket = this.defaultBucket;
            } else {
                boolean isNewBucket;
                IntKeyedPool[] buckets = ArrayUtil.toArray(IntKeyedPool.class, new ArrayList<IntKeyedPool>() {
                    {
                        add(null);
                    }
                });
                if (!this.bucketsByValue.tryGetValue(value, buckets)) {
                    isNewBucket = true;
                } else {
                    isNewBucket = false;
                }
                bucket = buckets[0];
                if (isNewBucket) {
                    bucket = new IntKeyedPool();
                    this.bucketsByValue.addItem(value, bucket);
                }
            }
            return bucket.acquire(size);
        }

        /**
         * Recycles rather than removes, so every IntKeyedPool stays registered and only its ids
         * move to its free stack.
         */
        public void clear() {
            Iterator it = this.bucketsByValue.getValues().iterator();
            while (it.hasNext()) {
                ((IntKeyedPool)it.next()).recycleAll();
            }
            this.defaultBucket.recycleAll();
        }

        private class IntKeyedPool {
            private final Stack<ObjectId> freeItems;
            private final IGenericDictionary<Integer, ObjectId> itemsBySize;

            private IntKeyedPool() {
                this.freeItems = new Stack();
                this.itemsBySize = new SortedDictionary(ComparerFactory.getDefault(Integer.class));
            }

            /**
             * For example, acquire(10) on an empty pool creates id A, and a second acquire(10)
             * returns A. After recycleAll, acquire(20) pops A and maps it to 20.
             */
            public ObjectId acquire(int size) {
                boolean isNewBucket = true;
                ObjectId item = null;
                ObjectId[] oidHolder = {null};
                if (this.itemsBySize.tryGetValue(Integer.valueOf(size), oidHolder)) {
                    isNewBucket = false;
                }
                item = oidHolder[0];
                if (isNewBucket) {
                    // A recycled id is reused before a new one is created. The ids a pool ever
                    // creates therefore never exceed the largest number of sizes mapped between
                    // two recycles.
                    if (this.freeItems.size() > 0) {
                        item = this.freeItems.pop();
                    } else {
                        item = ObjectId.create();
                    }
                    this.itemsBySize.addItem(Integer.valueOf(size), item);
                }
                return item;
            }

            /**
             * Pushes every mapped id onto the free stack and empties the size map, so no id is
             * both mapped and free.
             */
            public void recycleAll() {
                for (ObjectId item : this.itemsBySize.getValues()) {
                    this.freeItems.push(item);
                }
                this.itemsBySize.clear();
            }
        }
    }
}
