/*
 * Carries the outcome of a comparison as a title plus arrays of added and removed revision items.
 * Missing arrays become empty ones so that readers can iterate without null checks.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.EmptyToken;

@com.belvovio.comparison.internal.core.formats.mail.system.lang.TypeMarker
public class ChangeResult extends EmptyToken {

    private final String title;
    private final Throwable cause;
    private final RevisionItem[] addedItems;
    private final RevisionItem[] removedItems;


    /**
     * Returns the stored array itself, so any change a caller makes to its elements is seen by
     * every other holder of this result.
     */
    public final RevisionItem[] getAddedItems() {
        return addedItems;
    }

    public final RevisionItem[] getRemovedItems() {
        return removedItems;
    }

    /**
     * Either array argument may be null, and each is swapped for a zero-length array before it is
     * stored. The cause is always null for results built by this constructor.
     */
    public ChangeResult(String title, RevisionItem[] addedItems, RevisionItem[] removedItems) {
        this.title = title;
        this.cause = null;

        RevisionItem[] tempVar = addedItems;
        if (tempVar == null) {
            tempVar = new RevisionItem[0];
        }
        this.addedItems = tempVar;
        RevisionItem[] tempVar2 = removedItems;
        if (tempVar2 == null) {
            tempVar2 = new RevisionItem[0];
        }
        this.removedItems = tempVar2;
    }
}
