/*
 * Document type node that exposes its public and system identifier strings.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface DocumentType2 
		extends Node2 {
	
    String getPublicId();

    String getSystemId();
	
}
