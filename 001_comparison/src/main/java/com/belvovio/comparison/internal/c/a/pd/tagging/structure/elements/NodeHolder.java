package com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements;

/**
 * Gives access to the element style.
 */
public interface NodeHolder {
    /**
     * Returns the ElementStyle that this holder gives access to.
     */
    ElementStyle getReference();

}
