package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult;

public class MergeSequenceField extends Field
{
	@Override
	final FieldResult createResult() throws Exception
	{
		// Uses the same record lookup as MergeRecordField. Only the placeholder text differs.
		TextReader value = getDocumentContext().getMergeStore().lookupRecord(this);
		if (value == null)
			return BorderWriter.placeholder(this, "«Merge Sequence #»"); //$NON-NLS-1$

		BorderWriter.markUsed(this);
		return new ValueResult(this, value);
	}
}
