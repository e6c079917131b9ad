package com.belvovio.comparison.internal.xml;

import com.belvovio.comparison.internal.pdf.XmpValue;

/**
 * Array Property node
 */
public interface XmpArrayProperty extends XmpNode, XmpContainerNode {
    /**
     * Get a size of array
     * @return - size of array
     */
    int getSize();

    /**
     * Set a size of array
     */
    void setSize(int value);

    /**
     * Get values of array
     * @return values of array
     */
    XmpValue[] getItems();

    /**
     * Set a title
     * @param value - Title
     */
    void setLabel(String value);

}
