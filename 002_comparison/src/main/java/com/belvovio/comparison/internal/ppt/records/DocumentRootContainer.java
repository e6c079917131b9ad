/*
 * Root container holding one CurrentUserAtom as its first child. setCurrentUser replaces every
 * child with the given atom. CHILD_TYPES accepts type 4086 with any instance.
 */
package com.belvovio.comparison.internal.ppt.records;

public class DocumentRootContainer extends RecordContainer {
    private static final int[] CHILD_TYPES = new int[]{4086,
            2147483647};

    public CurrentUserAtom getCurrentUser() {
        // Index 0 must exist; the no-argument constructor leaves the children list empty until
        // setCurrentUser runs.
        return (CurrentUserAtom) getChildren().get_Item(0);
    }

    public DocumentRootContainer(CurrentUserAtom ptr) {
        getChildren().addItem(ptr);
    }

    DocumentRootContainer() {
    }

    public void setCurrentUser(CurrentUserAtom value) {
        getChildren().clear();
        getChildren().addItem(value);
    }

    @Override
    protected int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
