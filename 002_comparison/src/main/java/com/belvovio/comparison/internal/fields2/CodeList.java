/*
 * A raw ArrayList of field codes: get and getCodeAt both pass the stored element through
 * CharUtil.castTo with Field.class.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import java.util.ArrayList;

final class CodeList extends ArrayList
{
	public final Field getCodeAt(int index)
	{
		return CharUtil.castTo(super.get(index), Field.class);
	}

	@Override
	public final Object get(int index)
	{
		return this.getCodeAt(index);
	}
}
