/*
 * Extends the notebook save options with a slot for one typed SaveOptions value, which only a
 * protected setter writes.
 */
package com.belvovio.comparison.internal.c.a.n;

public abstract class NotebookSaveOptionsGeneric<TDocumentSaveOptions extends SaveOptions>
		extends
			NotebookSaveOptions {
	private TDocumentSaveOptions documentSaveOptions;

	protected void setDocumentSaveOptions(TDocumentSaveOptions value) {
		documentSaveOptions = value;
	}
}
