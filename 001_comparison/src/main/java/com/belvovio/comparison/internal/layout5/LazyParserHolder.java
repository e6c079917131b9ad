/*
 * Holds formula source text for an owner and compiles it into expression rules only when they are
 * first needed. tryCreate parses eagerly with one of two token parsers and falls back to the other
 * on UnknownTagException. It then returns a fresh holder preloaded with the parser's text and
 * rules. Holders made with the public constructor instead compile on the first evaluate call. The
 * evaluator is built once and reused for every later evaluation.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.ArgumentNullException2;
import com.belvovio.comparison.internal.parser.errors.UnknownTagException;
import com.belvovio.comparison.internal.layout5.system.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.system.core.EmptyValues;

final class LazyParserHolder
{
	private final Element2 owner;
	private final String sourceText;
	private boolean validated;
	private String name;
	private FormulaEvaluator evaluator;
	private NodeSequence<Expression> compiledRules;

	public LazyParserHolder(Element2 owner, String sourceText)
	{
		if (owner == null)
		{
			throw new ArgumentNullException2(StringDecoder.decode(new byte[]{-108, 112, 17, -16, 19, -29, 15, -9,
					-41, 4, -68, -58, 87, -50, -41, -44, 23, -49, -112}));
		}
		this.owner = owner;
		this.sourceText = sourceText;
	}



	private LazyParserHolder(Element2 owner, String name, String sourceText, NodeSequence<Expression> compiledRules)
	{
		this(owner, sourceText);
		this.compiledRules = compiledRules;
		this.setName(name);
	}

	public final Object evaluate(Object data, int baseOffset)
	{
		return this.getOrCreateEvaluator().evaluateAt(data, baseOffset);
	}

	public final Element2 getOwner()
	{
		return this.owner;
	}

	/**
	 * Compiles only when no rules were supplied, so holders returned by tryCreate skip parsing
	 * here.
	 */
	private FormulaEvaluator getOrCreateEvaluator()
	{
		if (this.evaluator == null)
		{
			if (this.compiledRules == null)
			{
				this.compile();
			}
			this.evaluator = new FormulaEvaluator(this.compiledRules);
		}
		return this.evaluator;
	}

	private static TokenParser createParser(boolean useAlt, boolean debug)
	{
		// Returns Encodings2 when both flags match and AlternateTokenParser otherwise. tryCreate
		// passes true first, so useAlt[0] being true means Encodings2 is tried first.
		if (useAlt == debug)
		{
			return new Encodings2();
		}
		else
		{
			return new AlternateTokenParser();
		}
	}

	private void setName(String value)
	{
		this.name = value;
	}

	public final boolean isValidated()
	{
		return this.validated;
	}

	static LazyParserHolder tryCreate(Element2 owner, String text, boolean[] useAlt)
	{

		// Returns null for null or empty text and for one fixed decoded value.
		if (EmptyValues.isNullOrEmpty(text) || StringDecoder.decode(new byte[]{-8}).equals(text))
		{
			return null;
		}

		TokenParser parser = createParser(true, useAlt[0]);
		LazyParserHolder holder = new LazyParserHolder(owner, text);
		try
		{
			parser.parseDocument(holder);
		}
		catch (UnknownTagException e)
		{
			parser = createParser(false, useAlt[0]);
			parser.parseDocument(holder);
			// The flag is flipped after a fallback so the next call sharing this array starts with
			// the parser that just succeeded. An exception from the second parser propagates and
			// leaves the flag unchanged.
			useAlt[0] = !useAlt[0];
		}
		// The probe holder is discarded. The result is a new holder named by the parser's text,
		// with its rules already compiled.
		return new LazyParserHolder(owner, text, parser.getText(), parser.getOutput());
	}




	final void compile()
	{
		TokenParser parser = new Encodings2();
		try
		{
			parser.parseDocument(this);
			this.compiledRules = parser.getOutput();
			// Every successful compile, with either parser, resets validated to false.
			this.setValidated(false);
		}
		catch (UnknownTagException ex)
		{
			parser = new AlternateTokenParser();
			parser.parseDocument(this);
			this.compiledRules = parser.getOutput();
			this.setValidated(false);
		}

	}


	public final void setValidated(boolean value)
	{
		this.validated = value;
	}

	@Override
	public String toString()
	{
		return this.sourceText;
	}
}
