/*
 * Returns the document's keywords; when the field has a first argument, that argument first
 * replaces the stored keywords.
 */
package com.belvovio.comparison.internal.fields2;

public class KeywordsField extends Field
{

	@Override
	final FieldResult createResult() throws Exception
	{
		DocumentInfo props = getBegin().getDocument().getDocumentInfo();

		if (getText() != null)
			props.setKeywords(getText());

		return new ValueResult(this, props.getKeywords());
	}

	public String getText() throws Exception
	{
		return getCodeParser().getArgument(0);
	}
}
