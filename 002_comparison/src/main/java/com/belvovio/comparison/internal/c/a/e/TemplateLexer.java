/*
 * Holds a static table that maps keyword text to integer token codes 19 through 26. It also nests
 * a simple enum of four lexer modes, valued 0 to 3, registered when the nested class loads.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.c.a.e.system.Enum;
import com.belvovio.comparison.internal.c.a.e.system.collections.generic.Dictionary;

/**
 Parameters parsing class for used in template parsers
 */
class TemplateLexer
{
	/**
	 * Filled once by the static block below and shared at package level; the dictionary stays
	 * writable after setup.
	 */
	static final Dictionary<String, Integer> keywordTokens = new Dictionary<String, Integer>();

	static
	{
		keywordTokens.set_Item("", 19);
		keywordTokens.set_Item(zbla.a(new byte[]{}), 20);
		keywordTokens.set_Item("", 21);
		keywordTokens.set_Item(zbla.a(new byte[]{}), 22);
		keywordTokens.set_Item("", 23);
		keywordTokens.set_Item("", 24);
		keywordTokens.set_Item(zbla.a(new byte[]{}), 25);
		keywordTokens.set_Item(zbla.a(new byte[]{}), 26);
	}

	public static final class LexMode extends Enum
	{
		static
		{
			register(new SimpleEnum(LexMode.class, Integer.class)
			{
				{
					addConstant(zbla.a(new byte[]{}), 0L);
					addConstant(zbla.a(new byte[]{}), 1L);
					addConstant(zbla.a(new byte[]{}), 2L);
					addConstant(zbla.a(new byte[]{}), 3L);
				}
			});
		}

		private LexMode()
		{
		}
	}
}
