package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult;

public class LastSavedByField extends Field
{
	@Override
	final FieldResult createResult()
	{
		// The result is read from the document info, and no argument or switch changes it.
		return new ValueResult(this, getBegin().getDocument().getDocumentInfo().getLastSavedBy());
	}
}
