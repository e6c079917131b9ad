/*
 * Keeps an ordered, synchronized list of Layer objects and owns them: dispose disposes every layer
 * and empties the list, and after that any insert or replace throws ObjectDisposedException. The
 * base list's generic insertItem and replaceAt are overridden to cast to Layer and go through the
 * typed methods, so every write path gets the disposed check and the null check.
 */
package com.belvovio.comparison.internal.c.a.cd.f.g.a.a.a;

import com.belvovio.comparison.internal.c.a.cd.f.f.ArgumentNullException2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ColorProvider;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ObjectUtils;

import java.util.Iterator;

public final class LayerList extends com.belvovio.comparison.internal.collections2.SynchronizedList implements Disposable {

    LayerList() {
    }

    @Override
    public void dispose() {
        // layers are disposed only once, then the list is emptied
        if (!disposed) {
            Iterator iterator = iterator();
            while (iterator.hasNext()) {
                ((Layer) iterator.next()).dispose();
            }
            // The list is cleared through the base class before the flag is set, so inserts made
            // after this point are rejected.
            super.clear();
            disposed = true;
        }
        // Finalization is suppressed on every call, including repeat calls on a list that is
        // already disposed.
        ColorProvider.suppressFinalize(this);
    }

    public void insertLayer(int index, Layer layer) {
        if (disposed) {
            throw new com.belvovio.comparison.internal.c.a.cd.f.f.ObjectDisposedException(ObjectUtils.getType(this).getFullName());
        }
        if (layer == null) {
            throw new ArgumentNullException2("item");
        }
        super.insertItem(index, layer);
    }

    protected void replaceLayer(int index, Layer layer) {
        if (disposed) {
            throw new com.belvovio.comparison.internal.c.a.cd.f.f.ObjectDisposedException(ObjectUtils.getType(this).getFullName());
        }
        if (layer == null) {
            throw new ArgumentNullException2("item");
        }
        super.replaceAt(index, layer);
    }

    @Override
    protected void replaceAt(int algNum, Object hKeyAlg) {
        // An argument that is not a Layer fails the cast with ClassCastException before either
        // check runs.
        replaceLayer(algNum, (Layer) hKeyAlg);
    }

    @Override
    public void insertItem(int index, Object item) {
        insertLayer(index, (Layer) item);
    }

    private boolean disposed;
}
