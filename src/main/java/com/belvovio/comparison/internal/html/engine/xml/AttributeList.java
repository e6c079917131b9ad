/*
 * A read-only, index-based view of attributes: their count, local names and values.
 */
package com.belvovio.comparison.internal.html.engine.xml;

/**
 * Attribute List interface
 */
public interface AttributeList {

    int getLength();

    String getLocalName(int index);

    String getValue(int index);
}
