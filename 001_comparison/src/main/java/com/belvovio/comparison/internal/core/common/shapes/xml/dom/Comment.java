/*
 * Marker type for comment nodes, reusing CharacterData's string get and set.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Comment 
	extends CharacterData {
	
}
