/*
 * Parses a field code into a holder for one non-null source name and tells FieldCodeParser how to
 * classify each switch. parse creates an empty instance, passes it to the parser as the switch
 * provider, reads positional argument 0 and stores it after a null check. getSwitchType answers
 * from a fixed two-entry table.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;

final class BibliographySourceField implements FieldSwitchProvider
{
	private String sourceFullName = "";
	private static final AttributeIndex switchTable = new AttributeIndex("\\c", "\\d");

	static BibliographySourceField parse(String fieldCode) throws Exception
	{
		BibliographySourceField field = new BibliographySourceField();
		FieldCodeParser parser = new FieldCodeParser(fieldCode, field);
		String sourceName = parser.getArgumentValue(0, true, true);
		BibliographySourceField target = field;
		CharUtil.checkNotNull((Object) sourceName, "value");
		target.sourceFullName = sourceName;
		parser.hasSwitch("\\d");
		return field;
	}

	@Override
	public final int getSwitchType(String switchName)
	{
		// Index 0 (\c) maps to 2 and index 1 (\d) maps to 1; every other index falls to the
		// default 0.
		switch( switchTable.indexOf(switchName) )
		{
			case 0 :
				return 2;
			case 1 :
				return 1;
			default :
				return 0;
		}
	}

	@Override
	public final int getTranslatableArgumentType(int argumentIndex)
	{
		return 0;
	}

	final String getSourceFullName()
	{
		return sourceFullName;
	}
}
