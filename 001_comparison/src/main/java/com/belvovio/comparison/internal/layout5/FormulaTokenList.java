/*
 * Holds an ordered list of Expression tokens and renders it back into text by joining each token's
 * own text with no separator between tokens.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.base.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.base.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.base.lang.Iterables;
import com.belvovio.comparison.internal.layout5.base.system.CloseableIterator;
import com.belvovio.comparison.internal.layout5.base.text.TextBuilder;

import java.util.Iterator;

class FormulaTokenList
{
	private ItemAccess<Expression> tokens;

	/**
	 * The collection is created here, and the private setter is called nowhere else, so callers
	 * can change the list only through what getTokens returns.
	 */
	FormulaTokenList()
	{
		this.setTokens(new ItemCollection<Expression>());
	}

	public final ItemAccess<Expression> getTokens()
	{
		return tokens;
	}

	private void setTokens(ItemAccess<Expression> value)
	{
		tokens = value;
	}

	/**
	 * FormatExpression tokens print through describe, FunctionBase tokens through toFormulaText,
	 * and any other token through appendObject. The FormatExpression test comes first, so an
	 * object of both types prints through describe.
	 */
	@Override
	public String toString()
	{
		TextBuilder builder = new TextBuilder();
		Iterator iterator = getTokens().iterate();
		try
		{
			while (iterator.hasNext())
			{
				Expression x = (Expression)iterator.next();
				FormatExpression strX = Iterables.asType(x, FormatExpression.class);
				if (strX != null)
				{
					builder.append(strX.describe());
				}
				else
				{
					FunctionBase funcBase = Iterables.asType(x, FunctionBase.class);
					if (funcBase != null)
					{
						builder.append(funcBase.toFormulaText());
					}
					else
					{
						builder.appendObject(x);
					}
				}
			}
		}
		finally
		{
			// the enumeration may hold resources that must be released
			if (Iterables.isOfType(iterator, CloseableIterator.class))
			{
				((CloseableIterator)iterator).dispose();
			}
		}
		return builder.toString();
	}
}
