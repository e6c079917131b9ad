/*
 * Takes the current record value from the merge store. Without one it returns a «Merge Record #»
 * placeholder; otherwise it marks the field used and returns the value.
 */
package com.belvovio.comparison.internal.fields2;

public class MergeRecordField extends Field
{
	@Override
	final FieldResult createResult() throws Exception
	{
		TextReader value = getDocumentContext().getMergeStore().lookupRecord(this);
		if (value == null)
			return BorderWriter.placeholder(this, "«Merge Record #»"); //$NON-NLS-1$

		BorderWriter.markUsed(this);
		return new ValueResult(this, value);
	}
}
