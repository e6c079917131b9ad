/*
 * Factory contract for documents, plus feature queries keyed by a feature name and a version
 * string.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface DomImplementation {
	
	boolean hasFeature(String feature, String version);

	XmlDocument createDocument(String namespaceURI, String qualifiedName, DocumentType2 docType);

	Object getFeature(String feature, String version);
}
