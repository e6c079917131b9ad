/*
 * Holds two names, read and written through the Name and NameU accessors.
 */
package com.belvovio.comparison.model.elements;

public interface NameInfo
{

    String getName();

    void setName(String value);

    String getNameU();

    void setNameU(String value);
}
