/*
 * Wraps one Field so callers can test it for a named switch and find the TableCell and Table that
 * enclose the field's begin node.
 */
package com.belvovio.comparison.internal.fields2;

final class FieldCode2
{
	private Field code;

	FieldCode2(Field code)
	{
		this.code = code;
	}

	final boolean containsSwitch(String switchName) throws Exception
	{
		return FieldUtil.findSwitch(this.code, switchName) != null;
	}

	final Field getCode()
	{
		return this.code;
	}

	final Table getStyles()
	{
		// Returns null when no such cell encloses the field; otherwise returns the table of the
		// cell's row.
		return this.getParagraph() != null?this.getParagraph().getRow().getTable():null;
	}

	final TableCell getParagraph()
	{
		return (TableCell)this.code.getBegin().getAncestor(7);
	}
}
