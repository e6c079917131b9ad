/*
 * Maps the TypeInfo of a service class to one registered instance and disposes those instances.
 * register replaces an existing entry after disposing it, getService looks an entry up by class,
 * and dispose disposes every non-null value before clearing the map. A child built from a parent
 * holds the same service objects, so disposing either container disposes the shared services.
 */
package com.belvovio.comparison.internal.jsmap;

import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.Disposable;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.ObjectUtils;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.TypeInfo;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.EqualityComparer;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.ItemMap;
import com.belvovio.comparison.internal.engine.core.html.framework.system.lang.collections.generic.Pair;
import com.belvovio.comparison.internal.engine.core.html.framework.system.runtime.TypeUtils;

import java.util.Iterator;

public class ServiceContainer extends ItemMap<TypeInfo, ServiceMarker> implements Disposable, ServiceRegistry {
    /**
     * One comparer shared by all containers; keys compare with ObjectUtils.areEqual, and hashOf
     * calls hashCode directly, so it throws on a null key.
     */
    private static ServiceContainer.KeyComparer keyComparer = new ServiceContainer.KeyComparer();

    public ServiceContainer() {
        super(keyComparer);
    }

    public ServiceContainer(ServiceContainer parent) {
        super(keyComparer);
        // Entries go in under the parent's keys with the same value references.
        Iterator iterator = parent.iterator();

        while (iterator.hasNext()) {
            Pair<TypeInfo, ServiceMarker> entry = (Pair<TypeInfo, ServiceMarker>) iterator.next();
            // components in state 1 are not copied from the parent
            if (TypeUtils.isInstance(entry.getValue(), ComponentBase.class) && ((ComponentBase) entry.getValue()).getState() == 1) {
                continue;
            }

            this.addItem(entry.getKey(), entry.getValue());
        }

    }

    @Override
    public <TService extends ServiceMarker> TService getService(Class<TService> type) {
        // One-element array serves as the out parameter for tryGetValue.
        ServiceMarker[] holder = new ServiceMarker[]{null};
        boolean found = this.tryGetValue(TypeUtils.getType(type), holder);
        ServiceMarker service = holder[0];
        // Returns null both when the type was never registered and when null was registered for
        // it.
        return found ? (TService) service : null;
    }

    @Override
    public <TService extends ServiceMarker> void register(final TService service, final java.lang.Class<TService> type) {
        // The key is the TypeInfo of the class argument, not of the service's runtime class.
        TypeInfo key = TypeUtils.getType(type);
        if (this.containsKey(key)) {
            // the previously registered service is disposed before it is replaced
            if (this.get_Item(key) != null) {
                this.get_Item(key).dispose();
            }

            // Registering the instance already stored disposes it first and then stores the
            // disposed object again.
            this.set_Item(key, service);
        } else {
            this.addItem(key, service);
        }

    }

    @Override
    public void dispose() {
        this.dispose(true);
    }

    /**
     * Passing false does nothing; dispose() always passes true.
     */
    protected void dispose(boolean disposing) {
        if (disposing) {
            Iterator iterator = this.getValues().getEnumerator();

            try {
                while (iterator.hasNext()) {
                    ServiceMarker service = (ServiceMarker) iterator.next();
                    if (!ObjectUtils.areEqual(null, service)) {
                        service.dispose();
                    }
                }
            } finally {
                // Runs in finally so the iterator is released even when a service's dispose
                // throws; in that case the clear below is skipped and the entries remain.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }

            }

            this.clear();
        }

    }

    private static final class KeyComparer implements EqualityComparer {
        private KeyComparer() {
        }

        public boolean keysEqual(TypeInfo x, TypeInfo y) {
            return ObjectUtils.areEqual(x, y);
        }

        public int hashOf(TypeInfo obj) {
            return obj.hashCode();
        }

        @Override
        public int hashCode(Object key) {
            return this.hashOf((TypeInfo) key);
        }

        @Override
        public boolean equals(Object x, Object y) {
            return this.keysEqual((TypeInfo) x, (TypeInfo) y);
        }
    }
}
