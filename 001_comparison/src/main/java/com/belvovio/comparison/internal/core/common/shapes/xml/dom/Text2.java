/*
 * Marker node type for text content, taking its data accessors from CharacterData.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Text2 
		extends CharacterData {
	
}
