/*
 * Always produces BorderWriter's next-record placeholder with the «Next Record If» text.
 */
package com.belvovio.comparison.internal.fields2;

public class NextRecordIfField extends Field
{
	@Override
	final FieldResult createResult() throws Exception
	{
		return BorderWriter.nextPlaceholder(this, "«Next Record If»"); //$NON-NLS-1$
	}
}
