/*
 * Node whose content is a single readable and writable string of character data.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface CharacterData
		extends Node2 {

    String getData();

    void setData(String data);
}
