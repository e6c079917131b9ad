/*
 * Wraps a RecordValidator built from the document context and runs its validation when finish is
 * called.
 */
package com.belvovio.comparison.internal.layout5;

class ResultFinalizer {
	private final RecordValidator finalizer;

	public ResultFinalizer(DocumentContext context) {
		finalizer = new RecordValidator(context);
	}

	public final void finish() {
		finalizer.validate();
	}
}
