/*
 * Marker type for CDATA section nodes; text access comes from CharacterData.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface CDataSection 
	extends CharacterData {
	
}
