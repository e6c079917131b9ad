/*
 * Keeps a presentation's digital signatures in an ordered list and exposes them as a collection.
 * add appends to the list, and iteration, size and copyTo all delegate to it. The owning
 * Presentation is fixed at construction and reported as the immediate parent.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

public class DigitalSignatureCollection implements IDigitalSignatureCollection, IShapeParent {
    private final Presentation presentation;
    private final List<IDigitalSignature> signatures;

    DigitalSignatureCollection(Presentation parentImmediate) {
        this.presentation = parentImmediate;
        this.signatures = new List();
    }

    @Override
    public final void add(IDigitalSignature signature) {
        this.signatures.addItem(signature);
    }

    @Override
    public final IGenericEnumerator<IDigitalSignature> iterator() {
        return this.signatures.iterator();
    }

    @Override
    public final int size() {
        return this.signatures.size();
    }

    @Override
    public final boolean isSynchronized() {
        // Reports no built-in synchronization; getSyncRoot offers the collection itself as the
        // lock object for callers that lock from outside.
        return false;
    }

    @Override
    public final Object getSyncRoot() {
        return this;
    }

    @Override
    public final void copyTo(ArrayTarget array, int index) {
        this.signatures.copyTo(array, index);
    }

    @Override
    public final IShapeParent getParent_Immediate() {
        return this.presentation;
    }
}
