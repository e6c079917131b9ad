/*
 * Reports the document info's word count, wrapped as a count value.
 */
package com.belvovio.comparison.internal.fields2;

public class WordsCountField extends Field
{
	@Override
	final FieldResult createResult()
	{
		return new ValueResult(this, new CountValue(getBegin().getDocument().getDocumentInfo().getWords()));
	}
}
