/*
 * Marker node type for declarations; adds nothing beyond the Node2 contract.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface Declaration 
		extends Node2 {
	
}
