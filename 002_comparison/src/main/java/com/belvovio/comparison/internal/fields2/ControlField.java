/*
 * Renders a CONTROL field code from a name and classifies the one switch it knows. render wraps
 * the name in a private instance, whose constructor rejects null. toString then formats it into a
 * fixed template. getSwitchType returns 1 only for \s, and every argument index is reported as
 * type 0.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class ControlField implements FieldSwitchProvider
{
	private String controlName = "";
	private static final AttributeIndex switchTable = new AttributeIndex("\\s");

	ControlField()
	{
	}

	private ControlField(String name)
	{
		String value = name;
		ControlField field = this;
		CharUtil.checkNotNull((Object) value, "value");
		field.controlName = value;
	}

	static String render(String name)
	{
		ControlField field;
		return (field = new ControlField(name)).toString();
	}

	@Override
	public final String toString()
	{
		Object[] args = new Object[1];
		ControlField self = this;
		args[0] = controlName;
		// The name fills slot {0}, so a name Check1 gives " CONTROL Check1 \s ".
		return StringCompare.format(" CONTROL {0} \\s ", args);
	}

	@Override
	public final int getSwitchType(String switchName)
	{
		switch( switchTable.indexOf(switchName) )
		{
			case 0 :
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
}
