/*
 * Maps CSS value classes to the converter that formats and parses them. getHandler turns the
 * requested class into a TypeKey and looks it up in a static Hashtable. getHandlers fills that
 * table on first use with one converter instance per registered type, and later calls reuse those
 * instances. Both methods are static and synchronized, so the lazy fill runs once even when first
 * calls are concurrent.
 */
package com.belvovio.comparison.internal.registry3;

import com.belvovio.comparison.internal.render.engine.svg.core.converters.ColorConverter;
import com.belvovio.comparison.internal.render.engine.svg.core.converters.CssPropertyKindConverter;
import com.belvovio.comparison.internal.render.engine.svg.core.converters.CssTextKeywordConverter;
import com.belvovio.comparison.internal.converters.KeywordConverter;
import com.belvovio.comparison.internal.render.engine.svg.core.converters.LengthConverter;
import com.belvovio.comparison.internal.render.engine.svg.core.converters.RawConverter;
import com.belvovio.comparison.internal.converters.UnitConverter;
import com.belvovio.comparison.internal.render.engine.svg.core.counters.CounterStyleType;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.lang.TypeKey;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.CssValue;
import com.belvovio.comparison.internal.render.engine.svg.core.runtime.util.TypeUtils;
import com.belvovio.comparison.internal.css.unit.CssPropertyKind;
import com.belvovio.comparison.internal.css.unit.CssTextKeyword;
import com.belvovio.comparison.internal.css.unit.CssUnit;
import com.belvovio.comparison.internal.render.engine.svg.core.values.ColorValue;
import com.belvovio.comparison.internal.render.engine.svg.core.values.LengthValue;
import com.belvovio.comparison.internal.render.engine.svg.core.values.RawValue;

import java.util.Hashtable;

/**
 * Converter entry point. Provides formatting and parsing of CSS property values.
 *
 */
public class ConverterRegistry
{
    /**
     * Stays null until the first getHandlers call; it is read and written only inside the
     * class-synchronized methods.
     */
    private static Hashtable<TypeKey, ValueConverter> handlers;

    /**
     * Returns appropriate handler for given type of value
     *
     * @param valueType a css value type
     * @return value converter
     */
    @SuppressWarnings("rawtypes")
    public static synchronized <T extends CssValue> ValueConverter<T> getHandler(Class<T> valueType)
    {
        TypeKey currentType = TypeUtils.typeOf(valueType);
        // A class with no registered converter yields null, since Hashtable.get returns null for
        // missing keys; callers must check before use.
        return getHandlers().get(currentType);
    }

    private static synchronized Hashtable<TypeKey, ValueConverter> getHandlers()
    {
        if (handlers == null)
        {
            handlers = new Hashtable<>();

            // Keys are built with the same TypeUtils.typeOf call that getHandler uses, so a lookup
            // matches only when typeOf returns equal keys for the same class. A new value type
            // needs its converter registered here.
            handlers.put(TypeUtils.typeOf(CssUnit.class), new UnitConverter());
            handlers.put(TypeUtils.typeOf(LengthValue.class), new LengthConverter());
            handlers.put(TypeUtils.typeOf(CssPropertyKind.class), new CssPropertyKindConverter());
            handlers.put(TypeUtils.typeOf(ColorValue.class), new ColorConverter());
            handlers.put(TypeUtils.typeOf(RawValue.class), new RawConverter());
            handlers.put(TypeUtils.typeOf(CounterStyleType.class), new KeywordConverter());
            handlers.put(TypeUtils.typeOf(CssTextKeyword.class), new CssTextKeywordConverter());
        }
        return handlers;
    }
}
