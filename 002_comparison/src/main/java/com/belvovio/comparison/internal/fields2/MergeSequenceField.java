/*
 * Uses the same record lookup as the merge record field. Without a value it returns a «Merge
 * Sequence #» placeholder; otherwise it marks the field used and returns the value.
 */
package com.belvovio.comparison.internal.fields2;

public class MergeSequenceField extends Field
{
	@Override
	final FieldResult createResult() throws Exception
	{
		TextReader value = getDocumentContext().getMergeStore().lookupRecord(this);
		if (value == null)
			return BorderWriter.placeholder(this, "«Merge Sequence #»"); //$NON-NLS-1$

		BorderWriter.markUsed(this);
		return new ValueResult(this, value);
	}
}
