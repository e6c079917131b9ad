/*
 * Parses the src property into a list of source entries. An entry is either a type-24 token,
 * turned into a UrlValue inside its own CssValueList and optionally followed by one format
 * function, or a local function stored directly as a FunctionValue holding one identifier. Type-0
 * tokens separate entries; the open URL entry waits in current until a separator or the end of
 * input commits it.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.engine.core.html.css.base.ValueListPropertyBase;
import com.belvovio.comparison.internal.engine.core.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.engine.core.html.css.runtime.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.engine.core.html.css.runtime.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.css.mediaquery.ParseErrors;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;

public class SourceProperty extends ValueListPropertyBase {
    @Override
    public String getPropertyName() {
        return "src";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.SRC;
    }

    @Override
    public boolean isInherited() {
        return false;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        CssValueList result = new CssValueList(true);
        // Null means no URL entry is open; the type-24, type-0, format and local branches each
        // check this.
        CssValueList current = null;
        while (reader != null) {
            switch (reader.getType()) {
                case 24:
                    // Two type-24 tokens with no separator between them throw, because an entry is
                    // already open.
                    if (current != null) throw ParseErrors.unsupportedLexicalUnit(reader.getType());
                    current = new CssValueList();
                    current.addItem(new UrlValue(reader.getStringValue()));
                    break;
                case 0:
                    // A separator must close an open entry and be followed by more input, so a
                    // leading, doubled or trailing separator throws.
                    if (current == null || reader.getNext() == null)
                        throw ParseErrors.unsupportedLexicalUnit(reader.getType());
                    result.addItem(current);
                    current = null;
                    break;
                case 41:
                    String name = reader.getName();
                    if ("format".equals(name)) {
                        // format must directly follow the URL: the entry must hold exactly one
                        // item, so a second format, or format with no URL, throws.
                        if (current == null || current.getLength() != 1)
                            throw ParseErrors.unsupportedLexicalUnit(reader.getType());
                        CssReader argument = reader.getArguments();
                        if (argument == null) throw unexpectedToken(reader);
                        ElementList<CssValue> items = new ElementList<>();
                        // Each argument must be type 36, optionally followed by one type-0 token
                        // that is stepped over; each string becomes an identifier. Example:
                        // arguments a, b give format with two identifiers.
                        while (argument != null) {
                            switch (argument.getType()) {
                                case 36:
                                    if (argument.getNext() == null) {
                                        items.addItem(StringValue.createIdentifier(argument.getStringValue()));
                                    } else {
                                        if (argument.getNext().getType() != 0)
                                            throw ParseErrors.unsupportedLexicalUnit(argument.getNext().getType());
                                        items.addItem(StringValue.createIdentifier(argument.getStringValue()));
                                        argument = argument.getNext();
                                    }
                                    argument = argument.getNext();
                                    continue;
                            }
                            throw ParseErrors.unsupportedLexicalUnit(argument.getType());
                        }
                        current.addItem(new FunctionValue(name, (CssValue[]) items.toArray(new CssValue[0])));
                    } else if ("local".equals(name)) {
                        // local may not follow an open URL entry; it forms an entry of its own and
                        // leaves current null.
                        if (current != null) throw ParseErrors.unsupportedLexicalUnit(reader.getType());
                        CssReader argument = reader.getArguments();
                        if (argument == null) throw unexpectedToken(reader);
                        CssStringBuilder builder = new CssStringBuilder();
                        while (argument != null) {
                            switch (argument.getType()) {
                                // A type-36 argument is accepted only as the first piece, and
                                // type-35 pieces are joined with single spaces. Example: type-35
                                // tokens Foo and Bar build Foo Bar, and a type-36 token after them
                                // throws.
                                case 36:
                                    if (builder.getLength() != 0)
                                        throw ParseErrors.unsupportedLexicalUnit(reader.getType());
                                    builder.append(argument.getStringValue());
                                    break;
                                case 35:
                                    if (builder.getLength() != 0) {
                                        builder.append(' ');
                                    }
                                    builder.append(argument.getStringValue());
                                    break;
                                default:
                                    throw ParseErrors.unsupportedLexicalUnit(reader.getType());
                            }
                            argument = argument.getNext();
                        }
                        // local consumes its own separator: with nothing after it the loop ends;
                        // otherwise the next token must be type 0, and reader steps onto it so the
                        // shared advance below moves past it.
                        if (reader.getNext() == null) {
                            result.addItem(new FunctionValue(name, StringValue.createIdentifier(builder.toString())));
                            break;
                        }

                        if (reader.getNext().getType() != 0)
                            throw ParseErrors.unsupportedLexicalUnit(reader.getNext().getType());
                        result.addItem(new FunctionValue(name, StringValue.createIdentifier(builder.toString())));
                        reader = reader.getNext();
                        break;
                    } else {
                        throw unexpectedToken(reader);
                    }
                    break;
                default:
                    throw ParseErrors.unsupportedLexicalUnit(reader.getType());
            }
            reader = reader.getNext();
        }

        // Commits an entry still open at the end, such as a final URL with or without format.
        if (current != null) {
            result.addItem(current);
        }

        return result;
    }

    @Override
    public CssValue getInitialValue() {
        // Built anew on each call, so no caller shares the initial list with another.
        return new CssValueList(true);
    }
}
