package com.belvovio.comparison.internal.layout;

/**
 Wrapper class for tokenizer creation
 */
public final class TokenizerFactory
{
	/**
	 Creates Tokenizer instance with specified settings

	 @param template csstemplate
	 @param ps bit flags selecting which rule sets are added

	 @return instance of Tokenizer
	 */
	public static TokenIterator createWithFlags(String template, int ps)
	{
		TokenIterator tokenizer = new TokenIterator(template);

		// The flags combine: bit 1 adds nine rules, bit 2 adds one and bit 4 adds one. For
		// example, ps = 5 adds the bit-1 and bit-4 rules. Other bits are ignored, and ps = 0 adds
		// no rules.
		if ((1 & ps) == 1)
		{
			tokenizer.addRule(TokenRule.forType(9));
			tokenizer.addRule(TokenRule.forType(51));
			tokenizer.addRule(TokenRule.forType(52));
			tokenizer.addRule(TokenRule.forType(53));
			tokenizer.addRule(TokenRule.forType(54));
			tokenizer.addRule(TokenRule.forType(55));
			tokenizer.addRule(TokenRule.forType(56));
			tokenizer.addRule(TokenRule.forType(57));
			tokenizer.addRule(TokenRule.forType(58));
		}

		if ((2 & ps) == 2)
		{
			tokenizer.addRule(TokenRule.forType(67));
		}

		if ((4 & ps) == 4)
		{
			tokenizer.addRule(TokenRule.forType(97));
		}

		return tokenizer;
	}

	/**
	 Creates Tokenizer instance with specified rules

	 @param s string to tokenize
	 @param tokenTypes rules; only the first one is added

	 @return instance of Tokenizer
	 */
	public static TokenIterator createForTypes(String s, int... tokenTypes)
	{
		TokenIterator tokenizer = new TokenIterator(s);

		// Runs exactly once. tokenTypes needs at least one entry, or indexing throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i <= 0; i++)
		{
			tokenizer.addRule(TokenRule.forType(tokenTypes[0]));
		}

		return tokenizer;
	}
}
