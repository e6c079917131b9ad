package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;

/**
 * Implements the IVbaReferenceCollection interface.
 * Represents a collection which contains references from a VBA Project.
 */
public class VbaReferenceCollection implements IVbaReferenceCollection {
    /**
     * Filled by VbaProject while it loads through getReferences(); this class itself never adds or
     * removes items.
     */
    private final List<IVbaReference> references;

    VbaReferenceCollection(VbaProject vbaProject) {
        this.references = new List<IVbaReference>();
        this.project = vbaProject;
    }

    private final VbaProject project;

    //region ICollection Members

    /**
     * Returns count of references in the collection.
     */
    @Override
    public final int size() {
        return this.references.size();
    }

    /**
     * Returns an enumerator used to iterate the collection.
     */
    @Override
    public final IGenericEnumerator<IVbaReference> iterator() {
        return this.references.iterator();
    }

    /**
     * This copies the entire collection to a compatible one-dimensional Array, starting at the specified index of the
     * target array.
     */
    @Override
    public final void copyTo(ArrayTarget array, int index) {
        this.references.copyTo(array, index);
    }

    @Override
    public final boolean isSynchronized() {
        // No locking is done here; callers that share the collection across threads must lock
        // getSyncRoot().
        return false;
    }

    /**
     * Returns an object that can be used to synchronize access to the collection.
     */
    @Override
    public final Object getSyncRoot() {
        return this;
    }

    /**
     * Returns the live list, not a copy, so changes made through it show in size() and iterator().
     */
    final List<IVbaReference> getReferences() {
        return references;
    }

}
