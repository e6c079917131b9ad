/*
 * Keeps one static table of converters keyed by TypeKey, filled once when the class is
 * initialized, and answers lookups from it for every instance. convert does not read that table;
 * it formats through Formatters using the provider's format.
 */
package com.belvovio.comparison.internal.c.a.h.f.resolvers;

import com.belvovio.comparison.internal.jsmap.ComponentBase;
import com.belvovio.comparison.internal.engine.markup.html.support.conversion.Converter;
import com.belvovio.comparison.internal.engine.markup.html.support.formatting.FormatProvider;
import com.belvovio.comparison.internal.engine.markup.html.support.formatting.Formatters;
import com.belvovio.comparison.internal.engine.markup.html.support.keys.IConverterRegistry;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.expr.parsers.ArrayValueParser;
import com.belvovio.comparison.internal.expr.parsers.BooleanParser;
import com.belvovio.comparison.internal.expr.parsers.ElementListParser;
import com.belvovio.comparison.internal.expr.parsers.ExpressionParser;
import com.belvovio.comparison.internal.expr.parsers.FloatListParser;
import com.belvovio.comparison.internal.expr.parsers.FloatParser;
import com.belvovio.comparison.internal.expr.parsers.LongListParser;
import com.belvovio.comparison.internal.expr.parsers.LongParser;
import com.belvovio.comparison.internal.expr.parsers.ReferenceParser;
import com.belvovio.comparison.internal.expr.parsers.RejectingParser;
import com.belvovio.comparison.internal.expr.parsers.SingleStringParser;
import com.belvovio.comparison.internal.expr.parsers.StringListParser;
import com.belvovio.comparison.internal.expr.parsers.TextListParser;
import com.belvovio.comparison.internal.expr.parsers.WrappedResultParser;
import com.belvovio.comparison.internal.engine.markup.html.support.runtime.lang.collections.generic.ItemMap;

/**
 * Represents the converter registry.
 */
public class ConverterRegistry<T> extends ComponentBase implements IConverterRegistry
{
	/**
	 * Holds the converters.
	 */
	private final static ItemMap<TypeKey, Converter> converters = new ItemMap<>();

	/**
	 * Runs once, before any instance can call getConverter, so lookups always see all fourteen
	 * registered parsers.
	 */
	static
	{
		register(new RejectingParser());
		register(new LongParser());
		register(new FloatParser());
		register(new ReferenceParser());
		register(new BooleanParser());
		register(new LongListParser());
		register(new FloatListParser());
		register(new WrappedResultParser());
		register(new StringListParser());
		register(new SingleStringParser());
		register(new ElementListParser());
		register(new TextListParser());
		register(new ArrayValueParser());
		register(new ExpressionParser());
	}

	private static <T> void register(Converter<T> converter)
	{
		// Each converter supplies its own key, and the map is static, so this writes into the one
		// table that every registry instance reads.
		converters.addItem(converter.getTypeKey(), converter);
	}

	/**
	 * For example, asking with TypeKey.forType(X) does not find a converter registered under
	 * TypeKey.forTypeWithFlag(X), even for the same X.
	 */
	@Override
	public <T> Converter<T> getConverter(TypeKey key)
	{
		// Lookup is by TypeKey equality, which compares the type and the flag.
		return converters.get_Item(key);
	}

	@Override
	public <T> String convert(T obj, TypeKey key, FormatProvider provider)
	{
		// The key selects a formatter through Formatters.forKey rather than through the converter
		// table, and the provider is read only for its format.
		return Formatters.forKey(key).format(obj, provider.getFormat());
	}
}
