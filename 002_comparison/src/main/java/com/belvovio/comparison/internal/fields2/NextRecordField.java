/*
 * Always produces BorderWriter's next-record placeholder with the «Next Record» text.
 */
package com.belvovio.comparison.internal.fields2;

public class NextRecordField extends Field
{
	@Override
	final FieldResult createResult() throws Exception
	{
		return BorderWriter.nextPlaceholder(this, "«Next Record»"); //$NON-NLS-1$
	}
}
