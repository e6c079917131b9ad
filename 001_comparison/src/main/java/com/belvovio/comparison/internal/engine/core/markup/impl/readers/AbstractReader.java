/*
 * Base for readers that parse a string into a T for a Document2 node: parseString wraps the
 * content in a fresh SvgPathParser and passes it to the subclass's parseValue, and subclasses
 * supply createState for their result holders.
 */
package com.belvovio.comparison.internal.engine.core.markup.impl.readers;

import com.belvovio.comparison.internal.dom.Document2;
import com.belvovio.comparison.internal.engine.core.markup.impl.parsing.CssTokenizer;
import com.belvovio.comparison.internal.css.parser.SvgPathParser;
import com.belvovio.comparison.internal.engine.core.markup.impl.reading.LineReader;
import com.belvovio.comparison.internal.engine.core.markup.impl.reading.RenderingSettings;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;

import java.lang.reflect.ParameterizedType;

public abstract class AbstractReader<T> implements ContentSource<T> {
	
	@Override
	public TypeKey getTypeDescriptor() {
		// Cached after the first call; reads the first type argument of the concrete class's
		// direct superclass, so a raw superclass makes the ParameterizedType cast fail.
		if (typeDescriptor == null) {
			// Resolves T from the generic superclass of the concrete reader.
			Class<T> clazz = (Class<T>) ((ParameterizedType) getClass()
					.getGenericSuperclass()).getActualTypeArguments()[0];

			typeDescriptor = TypeKey.forType(clazz);
		}
		return typeDescriptor;
	}

	protected static SvgPathParser createTokenizer(String content) {
		// Each call builds a new LineReader, tokenizer, settings and parser chain, so parses share
		// no reading state.
		CssTokenizer cssTokenizer = new CssTokenizer(new LineReader(content));
		RenderingSettings settings = new RenderingSettings(cssTokenizer);
		return new SvgPathParser(settings);
	}

	private TypeKey typeDescriptor = null;

	public abstract ResultHolder<T> createState(Document2 node);
    public abstract T parseValue(Document2 node, SvgPathParser parser);
    
    @Override
	public T parseString(Document2 node, String content) {
		return parseValue(node, createTokenizer(content));
	}

}
