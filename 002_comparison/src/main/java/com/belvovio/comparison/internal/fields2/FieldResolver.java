/*
 * Abstract resolver whose two final helpers turn subclass index lookups into objects. findResult
 * wraps a code index in an IndexTextReader, and getEntryFor reads the entry at a revision index
 * from the start node's document.
 */
package com.belvovio.comparison.internal.fields2;

abstract class FieldResolver
{
	abstract Paragraph createItem(FieldDataNode start, ItemOptions options) throws Exception;

	abstract void applyItem(FieldDataNode start, ItemTarget target) throws Exception;

	abstract FieldCode createContent(Footnote footnote) throws Exception;

	protected abstract int findCodeIndex(Field field) throws Exception;

	final TextReader findResult(Field field) throws Exception
	{
		int index;
		// Only -1 means not found here, while getEntryFor rejects every negative index.
		return (index = this.findCodeIndex(field)) != -1?new IndexTextReader(index):null;
	}

	final Section2 getEntryFor(FieldDataNode start)
			throws Exception
	{
		int index;
		return (index = this.findRevisionIndex(start)) >= 0?start.getOwnerDocument().getEntries().getEntry(index):null;
	}

	protected abstract int findRevisionIndex(FieldDataNode start)
			throws Exception;

	abstract boolean tryApply(Field field, boolean flag) throws Exception;

	abstract ResolverContext getContext();
}
