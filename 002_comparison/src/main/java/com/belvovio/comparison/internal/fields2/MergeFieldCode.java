/*
 * Merge field source whose second argument is the display text, which also serves as its merge
 * field name. Its range covers that argument, and the edges are trimmed when the argument begins
 * exactly where the first one ends. It works as a merge field only when the document options
 * enable non-merge fields, and it never requires a merge value.
 */
package com.belvovio.comparison.internal.fields2;

public class MergeFieldCode extends Field implements IMergeFieldSource
{

	@Override
	final Range createRange() throws Exception
	{
		FieldValue argumentValue;

		// Without a second argument the field has no range.
		if ((argumentValue = getCodeParser().getArgumentValue(1)) == null)
		{
			return null;
		}

		Range text = BorderWriter.toRange(argumentValue.getRange());

		// The display text starts right where the first argument ends.
		if (text != Range.EMPTY && text.getStart().getPosition() == getCodeParser().getArgumentValue(0).getRange().getEnd().getPosition())
		{
			text.trimEdges();
			refresh();
		}

		return text;
	}

	@Override
	@Deprecated
	public String getMergeFieldName() throws Exception
	{
		return getDisplayText();
	}

	@Override
	@Deprecated
	public boolean canWorkAsMergeField()
	{
		return getBegin().getDocument().getOptions().getUseNonMergeFields();
	}

	@Override
	@Deprecated
	public boolean isMergeValueRequired()
	{
		return false;
	}

	public String getDisplayText() throws Exception
	{
		return getCodeParser().getArgument(1);
	}
}
