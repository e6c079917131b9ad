/*
 * Base for shorthand properties, which are not parsed into a single value. Its parse always
 * throws; subclasses instead implement parseShorthand to write separate entries into a
 * PropertyDeclarations target. The helpers store a reader, a reader built from a list, or a reader
 * holding the initial keyword under a given property name, and pass the important flag through.
 */
package com.belvovio.comparison.internal.vendor.core.html.impl.parsers;

import com.belvovio.comparison.internal.core.markup.html.dom.css.CssValue;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.styling.parser.CssReaderFactory;
import com.belvovio.comparison.internal.core.markup.html.styling.parser.PropertyDeclarations;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.InvalidOperationException;
import com.belvovio.comparison.internal.core.markup.html.styling.runtime.system.collections.generic.ItemSet;

public abstract class ShorthandPropertyBase extends CssProperty {

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        // Shorthands must go through parseShorthand. The initial value is null because a shorthand
        // has no single value of its own.
        throw new InvalidOperationException("See individual properties.");
    }

    @Override
    public CssValue getInitialValue() {
        return null;
    }

    public abstract void parseShorthand(ParseContext context, PropertyDeclarations target, CssReader reader, boolean important);

    protected void addProperty(PropertyDeclarations target, String propertyName, CssReader reader, boolean important) {
        target.setProperty(propertyName, reader, important);
    }

    protected void addPropertyList(PropertyDeclarations target, String propertyName, ItemSet<CssReader> reader, boolean important) {
        // An empty list sets nothing, so the property stays undeclared. Otherwise the reader
        // obtained from CssReaderFactory.fromList(...).getFirst() is stored.
        if (reader.size() != 0)
            target.setProperty(propertyName, CssReaderFactory.fromList(reader).getFirst(), important);
    }

    protected CssReader initialReader() {
        // Builds a type 51 reader carrying the text initial, which lets a subclass declare a
        // longhand at its initial value.
        return CssReaderFactory.quoted(null, (short) 51, "initial", null);
    }

}
