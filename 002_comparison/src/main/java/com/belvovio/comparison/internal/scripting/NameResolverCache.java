/*
 * Process-wide cache that resolves a type name to TypeInfo by searching every assembly loaded in
 * the current domain. It remembers each answer, including a failed lookup stored as null. A single
 * instance is created lazily under a class-level lock. Lookups share a read-write lock: the cache
 * is checked under the read lock, and on a miss that lock is released and the write lock taken
 * before storing.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.AppDomain;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.TypeInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.reflection.Assembly;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;
import com.belvovio.comparison.internal.c.a.pd.internal.threading.LockTimeout;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantReadWriteLock;

class NameResolverCache implements TypeResolver
{
    private final Dictionary<String, TypeInfo> cache = new Dictionary<String, TypeInfo>();
    private final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();

    private static NameResolverCache instance;

    public static NameResolverCache getInstance()
    {
        // The whole check-and-create step runs inside the lock, so concurrent first calls all
        // receive the same instance.
        synchronized (ElementCast.typeOf(NameResolverCache.class))
        {
            NameResolverCache current = instance;
            if (current == null)
            {
                current = new NameResolverCache();
                current = instance = current;
            }
            return current;
        }
    }

    public TypeInfo lookup(String name) throws InterruptedException
    {
        boolean readLocked = lock.readLock().tryLock(LockTimeout.DEFAULT, TimeUnit.MILLISECONDS);
        boolean writeLocked = false;
        try
        {
            // A cached null is returned here too, so a name that was not found is not searched
            // again.
            if (cache.containsKey(name))
                return cache.get_Item(name);

            TypeInfo type = null;
            final Assembly[] assemblies
                    = AppDomain.getCurrentDomain().getAssemblies();
            // The first assembly that knows the name wins, and the remaining assemblies are not
            // searched.
            for (final Assembly assembly : assemblies)
            {
                type = assembly.getType(name, false, false);
                if (type != null)
                    break;
            }
            // cache name even if we didn't find a type in order to speed up future searches
            if (readLocked)
            {
                // a read lock cannot be upgraded, so it is released before taking the write lock
                lock.readLock().unlock();
                readLocked = false;
            }
            writeLocked = lock.writeLock().tryLock(LockTimeout.DEFAULT, TimeUnit.MILLISECONDS);
            // Checked again once the write lock is held, because another thread may have stored
            // this name between the two locks. Returning its entry keeps the first stored answer.
            if (cache.containsKey(name))
                return cache.get_Item(name);
            cache.addItem(name, type);
            return type;
        }
        finally
        {
            // Only the locks this call holds are released, as tracked by the two flags.
            if (readLocked)
                lock.readLock().unlock();
            if (writeLocked)
                lock.writeLock().unlock();
        }
    }

}
