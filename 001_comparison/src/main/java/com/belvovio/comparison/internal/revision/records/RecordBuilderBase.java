/*
 * Gives each record builder the shared revision context; subclasses implement RecordSource's
 * build().
 */
package com.belvovio.comparison.internal.revision.records;

abstract class RecordBuilderBase<TRevisionObject> implements RecordSource<TRevisionObject> {

	protected final IRevisionContext context;

	protected RecordBuilderBase(IRevisionContext context) {
		this.context = context;
	}

}
