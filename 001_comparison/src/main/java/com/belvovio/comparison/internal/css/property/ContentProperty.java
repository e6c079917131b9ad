/*
 * Parses and resolves the CSS content property. parse turns the reader's chain of units into
 * either a lone none or normal keyword or a CssValueList of keywords, strings, URLs and attr(),
 * counter() and counters() values. resolve later applies that value to one element and
 * pseudo-element, replacing attr() references with the element's attribute text. Subclasses can
 * accept extra functions by overriding handleFunction, and they receive list items that are not
 * unit values through addValue.
 */
package com.belvovio.comparison.internal.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.vendor.engine.html.css.ids.CssPropertyId;
import com.belvovio.comparison.internal.vendor.engine.html.css.parser.CssExceptions;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.vendor.engine.html.css.runtime.system.Disposable;
import com.belvovio.comparison.internal.vendor.engine.html.css.runtime.system.StringHelper;
import com.belvovio.comparison.internal.vendor.engine.html.css.runtime.util.KeywordList;
import com.belvovio.comparison.internal.vendor.engine.html.css.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.f.cssom.CssStyle;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.css.value.CounterValue;
import com.belvovio.comparison.internal.css.value.CountersValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.css.value.UrlValue;
import com.belvovio.comparison.internal.dom.XmlElement2;
import com.belvovio.comparison.internal.c.a.h.c.events.CssUnitValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValueList;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

import java.util.Iterator;

public class ContentProperty extends AbstractProperty {

    /**
     * Keyword table shared by all instances. Besides none and normal it holds the four quote
     * keywords, which parse accepts as items of a content list.
     */
    private static final KeywordMap<CssValue> contentValues = new KeywordMap<CssValue>(CssValue.class);
    /**
     * The order matters to the switch in parse: index 0 is attr, 1 is counter, 2 is counters, and
     * any other name falls to the default branch.
     */
    private static final KeywordList functionNames = new KeywordList("attr", "counter", "counters");

    static {
        contentValues.put("normal", CssValues.normal);
        contentValues.put("none", CssValues.none);
        contentValues.put("open-quote", CssValues.openQuote);
        contentValues.put("close-quote", CssValues.closeQuote);
        contentValues.put("no-open-quote", CssValues.noOpenQuote);
        contentValues.put("no-close-quote", CssValues.noCloseQuote);
    }

    @Override
    public String getPropertyName() {
        return "content";
    }

    @Override
    public CssPropertyId getKind() {
        return CssPropertyId.CONTENT;
    }

    @Override
    public boolean isInheritable() {
        return false;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywordMap() {
        return contentValues;
    }

    /**
     * Extension point for functions other than attr, counter and counters: a subclass adds its own
     * item to result and returns true. Returning false, as here, makes parse throw
     * invalidLexicalUnit for the unknown function.
     */
    protected boolean handleFunction(String name, CssValueList result, CssReader function) {
        return false;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        // A first unit of type 35 that maps to none or normal is returned by itself, without
        // looking at the units after it. Any other first unit, including a quote keyword, drops
        // through so that a list is built.
        switch (reader.getType()) {
            case 35:
                CssValue value = getKeywordMap().get(StringHelper.toLowerCase(reader.getStringValue()));
                if (value != null
                        && (CssValue.isEqual(value, CssValues.none) || CssValue.isEqual(value, CssValues.normal))) {
                    return value;
                }
                break;
        }

        CssValueList result = new CssValueList();
        // Walks the linked units through getNext until the chain ends. A unit of any type not
        // handled below throws unsupportedLexicalUnit, so no partial list is returned. For
        // example, a type 36 unit followed by attr(title) yields a two-item list: a StringValue,
        // then a StringValue tagged 24.
        while (reader != null) {
            switch (reader.getType()) {
                case 35:
                    // Unlike the check on the first unit, an identifier missing from the keyword
                    // map is an error here, not a fall-through.
                    CssValue v = getKeywordMap().get(StringHelper.toLowerCase(reader.getStringValue()));
                    if (v == null) {
                        throw invalidPropertyValue(reader.getStringValue());
                    }
                    result.addItem(v);
                    break;
                case 36:
                    result.addItem(new StringValue(reader.getStringValue()));
                    break;
                case 24:
                    result.addItem(new UrlValue(reader.getStringValue()));
                    break;
                case 41:
                    String functionName = StringHelper.toLowerCase(reader.getFunctionName());
                    switch (functionNames.indexOf(functionName)) {
                        case 0:
                            // attr() takes exactly one argument, and zero or more than one is
                            // malformed. The argument text is kept with unit type 24 so that
                            // resolve can recognise it and substitute the attribute.
                            if (reader.getArguments() == null || reader.getArguments().getNext() != null) {
                                throw malformedFunction(reader.getFunctionName());
                            }
                            result.addItem(new StringValue(reader.getArguments().getStringValue(), 24));
                            break;
                        case 1:
                            // counter(name) or counter(name, style): the name must be a type 35
                            // unit. It may be followed by a type 0 unit and a second type 35 unit
                            // that gives the symbol, and anything further is rejected.
                            // counter(chapter, upper-roman) gives CounterValue(chapter,
                            // upper-roman), while counter(chapter) leaves the symbol null.
                            CssReader id = reader.getArguments();
                            if (id == null)
                                throw malformedFunction(reader.getFunctionName());
                            if (id.getType() != 35)
                                throw malformedFunction(reader.getFunctionName());
                            StringValue ident = StringValue.createString(id.getStringValue());
                            id = id.getNext();
                            StringValue symbol = null;
                            if (id != null) {
                                if (id.getType() != 0)
                                    throw malformedFunction(reader.getFunctionName());
                                id = id.getNext();
                                if (id.getType() != 35)
                                    throw malformedFunction(reader.getFunctionName());
                                symbol = StringValue.createString(id.getStringValue());
                                id = id.getNext();
                                // A further argument always throws; which exception is thrown
                                // depends only on whether that argument is of type 35 or 36.
                                if (id != null) {
                                    if (id.getType() != 35 && id.getType() != 36)
                                        throw invalidLexicalUnit(reader.getType());
                                    throw invalidPropertyValue(id.getStringValue());
                                }
                            }
                            result.addItem(new CounterValue(ident, symbol));
                            break;
                        case 2:
                            // counters needs more than counter: after the type 35 name, a type 0
                            // unit and a type 36 unit are both required, and only the trailing
                            // symbol part is optional.
                            id = reader.getArguments();
                            if (id == null)
                                throw malformedFunction(reader.getFunctionName());
                            if (id.getType() != 35)
                                throw malformedFunction(reader.getFunctionName());
                            ident = StringValue.createString(id.getStringValue());
                            id = id.getNext();
                            if (id == null || id.getType() != 0)
                                throw malformedFunction(reader.getFunctionName());
                            id = id.getNext();
                            if (id.getType() != 36)
                                throw malformedFunction(reader.getFunctionName());
                            StringValue string = StringValue.createString(id.getStringValue());
                            symbol = null;
                            id = id.getNext();
                            if (id != null) {
                                if (id.getType() != 0)
                                    throw malformedFunction(reader.getFunctionName());
                                id = id.getNext();
                                if (id.getType() != 35)
                                    throw malformedFunction(reader.getFunctionName());
                                symbol = StringValue.createString(id.getStringValue());
                                id = id.getNext();
                                if (id != null) {
                                    if (id.getType() != 35 && id.getType() != 36)
                                        throw invalidLexicalUnit(reader.getType());
                                    throw invalidPropertyValue(id.getStringValue());
                                }
                            }
                            result.addItem(new CountersValue(ident, symbol, string));
                            break;
                        default:
                            if (!handleFunction(functionName, result, reader)) {
                                throw invalidLexicalUnit(reader.getType());
                            }
                            break;
                    }
                    break;
                default:
                    throw CssExceptions.unsupportedLexicalUnit(reader.getType());
            }
            reader = reader.getNext();
        }
        return result;
    }

    protected void addValue(CssValueList result, CssValue v) {
        CssUnitValue value = (CssUnitValue) v;
    }

    @Override
    public CssValue resolve(XmlElement2 element, ParseContext context, String pseudo, CssStyle style,
                            CssValue value, int avoidInheritFlags) {
        if (CssValue.isEqual(value, CssValues.none)) {
            return value;
        }
        // normal depends on where it is used: on the before and after pseudo-elements it computes
        // to none, and everywhere else it stays normal.
        if (CssValue.isEqual(value, CssValues.normal)) {
            if ("before".equals(pseudo) || "after".equals(pseudo))
                return CssValues.none;
            return CssValues.normal;
        }
        // Any other value is expected to be the CssValueList built by parse; a value of another
        // type fails this cast with ClassCastException.
        CssValueList list = (CssValueList) value;
        CssValueList result = new CssValueList();
        Iterator iterator = list.iterator();
        try {
            while (iterator.hasNext()) {
                CssValue v = (CssValue) iterator.next();
                // Unit values are copied unchanged, except unit type 24, which is resolved for
                // this element. Values that are not unit values are handed to addValue rather than
                // added here.
                CssUnitValue u = TypeUtils.castTo(v, CssUnitValue.class);
                if (u != null) {
                    switch (u.getUnitType()) {
                        case 24: {
                            // attr() reference: substitute the element's attribute value
                            XmlElement2 xmlElement = TypeUtils.castTo(element, XmlElement2.class);
                            // If the element cannot be cast, the method returns an empty
                            // identifier in place of the whole list, and items already resolved
                            // are dropped.
                            if (xmlElement == null)
                                return StringValue.createIdentifier(StringHelper.EMPTY);
                            String value2 = xmlElement.getAttribute(u.getStringValue());
                            // A missing attribute contributes an empty string instead of failing,
                            // so attr(title) on an element with no title still yields one item.
                            if (value2 == null)
                                value2 = StringHelper.EMPTY;
                            result.addItem(new StringValue(value2, 24));
                            continue;
                        }
                        default: {
                            result.addItem(v);
                            continue;
                        }
                    }
                }
                addValue(result, v);
            }
            return result;
        } finally {
            // Runs on every exit, including the early return and exceptions, so an iterator that
            // implements Disposable is disposed.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

}
