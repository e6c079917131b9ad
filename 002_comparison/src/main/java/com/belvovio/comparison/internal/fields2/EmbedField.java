/*
 * Holds a program identifier and renders it as an EMBED field code, so an identifier X gives "
 * EMBED X ". Every assignment goes through setProgId, which rejects null; the no-argument
 * constructor leaves it empty.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.datetime.StringCompare;

final class EmbedField
{
	private String progId = "";

	EmbedField()
	{
	}

	EmbedField(String progId)
	{
		setProgId(progId);
	}

	@Override
	public final String toString()
	{
		Object[] args = new Object[1];
		EmbedField self = this;
		args[0] = progId;
		return StringCompare.format(" EMBED {0} ", args);
	}

	final String getProgId()
	{
		return progId;
	}

	final void setProgId(String value)
	{
		CharUtil.checkNotNull((Object) value, "value");
		progId = value;
	}
}
