/*
 * Reports the document info's last-saved-by value as the field result.
 */
package com.belvovio.comparison.internal.fields2;

public class LastSavedByField extends Field
{
	@Override
	final FieldResult createResult()
	{
		return new ValueResult(this, getBegin().getDocument().getDocumentInfo().getLastSavedBy());
	}
}
