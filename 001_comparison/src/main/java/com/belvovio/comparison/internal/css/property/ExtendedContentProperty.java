/*
 * Extends the content property with its own name and kind, plus two page-counter functions:
 * currentpagenumber and totalpagesnumber. handleFunction claims only those two names and returns
 * false for anything else. addValue appends each value straight to the list.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.external.vendor.html.engine.common.text.StringUtils;
import com.belvovio.comparison.internal.external.vendor.html.engine.common.types.KeywordList;
import com.belvovio.comparison.internal.external.vendor.html.engine.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.value.FunctionValue;

public class ExtendedContentProperty extends ContentProperty
{
	@Override
	public String getPropertyName()
	{
		return "-aspose-content";
	}

	@Override
	public PropertyKind getKind()
	{
		return PropertyKind.EXTENDED_CONTENT;
	}

	/**
	 * indexOf gives 0 for currentpagenumber and 1 for totalpagesnumber. Any name whose index is
	 * neither falls through to the false return below.
	 */
	private static final KeywordList counterNames = new KeywordList("currentpagenumber", "totalpagesnumber");
	
	@Override
	protected boolean handleFunction(String functionName, CssValueList list, CssReader reader)
	{
		// A null or empty name is not claimed, which leaves the decision to the caller.
		if (StringUtils.isNullOrEmpty(functionName))
		{
			return false;
		}

		switch (counterNames.indexOf(functionName))
		{
			case 0:
			case 1:
				// page counter functions take no arguments
				CssReader firstArg = reader.getFirstArgument();
				if (firstArg != null)
					throw this.malformedFunction(reader.getFunctionName());

				// The item keeps the name as passed in; for example, currentpagenumber() adds
				// FunctionValue("currentpagenumber"). A call with any argument throws above
				// instead.
				list.addItem(new FunctionValue(functionName));
				return true;
		}

		return false;
	}

	@Override
	protected void addValue(CssValueList list, CssValue value)
	{
		list.addItem(value);
	}
}
