package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.imagecodecs.core.ValueResult;

import com.belvovio.comparison.internal.layout.CountValue;

public class CharactersCountField extends Field
{
	@Override
	final FieldResult createResult()
	{
		// The count comes from the stored document info. This field counts no text itself.
		return new ValueResult(this, new CountValue(getBegin().getDocument().getDocumentInfo().getCharacters()));
	}
}
