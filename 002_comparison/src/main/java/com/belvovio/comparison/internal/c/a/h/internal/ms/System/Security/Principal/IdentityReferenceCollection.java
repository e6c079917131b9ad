/*
 * Keeps a mutable list of IdentityReference objects in an untyped inner list, and adding, clearing
 * and counting go straight to it. Lookup and removal match through the stored element's equals, so
 * results depend on each subclass's equals override. Iteration walks the inner list, since this
 * type's own iterator throws.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Security.Principal;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.ArrayList;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericCollection;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerable;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Collections.Generic.IGenericEnumerator;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.util.Iterator;

/// <summary>
/// Represents a collection of IdentityReference objects.
/// </summary>
public class IdentityReferenceCollection implements IGenericCollection<IdentityReference>, IGenericEnumerable<IdentityReference> {
    /**
     * Holds elements as Object, so containsItem and removeItem cast each one back to
     * IdentityReference.
     */
    private ArrayList identities;

    public IdentityReferenceCollection() {
        identities = new ArrayList();
    }

    public int size() {
        return identities.size();
    }

    public boolean isReadOnly() {
        return false;
    }

    /**
     * No duplicate check is made. Adding an equal reference twice stores two entries, and
     * removeItem then drops only one of them.
     */
    public void addItem(IdentityReference identity) {
        identities.addItem(identity);
    }

    public void clear() {
        identities.clear();
    }

    /**
     * Calls equals on the stored element, not on the argument, so a null argument is handed to
     * that element's equals.
     */
    public boolean containsItem(IdentityReference identity) {
        Iterator iterator = identities.iterator();
        while (iterator.hasNext()) {
            IdentityReference that = (IdentityReference) iterator.next();
            if (that.equals(identity))
                return true;
        }
        return false;
    }

    public void copyToTArray(IdentityReference[] array, int arrayIndex) {
        throw new NotImplementedException();
    }

    public IGenericEnumerator<IdentityReference> iterator() {
        throw new NotImplementedException();
    }

    /**
     * Returns right after removing the first equal element, so the loop never goes on over the
     * changed list.
     */
    public boolean removeItem(IdentityReference identity) {
        for (IdentityReference value : (Iterable<IdentityReference>) identities) {
            if (value.equals(identity)) {
                identities.removeItem(value);
                return true;
            }
        }
        return false;
    }
}
