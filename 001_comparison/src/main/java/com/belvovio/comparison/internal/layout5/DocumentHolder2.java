/*
 * Holds a Document2 reference and hands it out through getDocument.
 */
package com.belvovio.comparison.internal.layout5;

class DocumentHolder2 {
	private Document2 document;

	public Document2 getDocument() {
		return document;
	}
}
