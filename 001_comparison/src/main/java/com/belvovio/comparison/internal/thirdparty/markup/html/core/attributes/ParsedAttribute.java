/*
 * Reads an attribute whose text is either a keyword or an angle and turns it into a pair of
 * animated objects: an enum code and an angle. parseValue takes a keyword's integer code from the
 * subclass's getModes table. Any other text is converted to an AngleValue through the converter
 * that the context registers for that type. The pair is handed to the one-argument convert. The
 * three-argument convert wraps each half with its own getter, and parse delegates to parseValue.
 */
package com.belvovio.comparison.internal.thirdparty.markup.html.core.attributes;

import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.StringUtils;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.base.system.collections.generic.ItemMap;
import com.belvovio.comparison.internal.c.a.h.f.keys.TypeKey;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.keys.ConverterLookup;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.converters.Converter;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.AngleValue;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedAngleObject;
import com.belvovio.comparison.internal.c.a.h.c.f.transform.SvgAnimatedEnumObject;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.thirdparty.markup.html.core.xml.BaseRecord;
import com.belvovio.comparison.internal.dom.DomException2;
import com.belvovio.comparison.internal.thirdparty.markup.html.dom.svg.SvgElement;

public abstract class ParsedAttribute extends LayoutRenderer {
    protected static ItemMap<String, Integer> MODES;

    public ParsedAttribute(SvgElement element, String attribute, String defaultValue, int modifySuccess) {
        super(element, attribute, defaultValue, modifySuccess);
    }

    /**
     * Subclasses supply the keyword-to-code table that parseValue checks before trying an angle.
     */
    protected abstract ItemMap<String, Integer> getModes();

    @Override
    protected BaseRecord convert(BaseRecord value, ValueGetter baseValueGetter, ValueGetter valueGetter) {
        return new BaseRecord<SvgAnimatedEnumObject, SvgAnimatedAngleObject>(
                new SvgAnimatedEnumObject((Integer) value.getFirst(), baseValueGetter),
                new SvgAnimatedAngleObject((AngleValue) value.getSecond(), valueGetter));
    }

    public BaseRecord<SvgAnimatedEnumObject, SvgAnimatedAngleObject> parseValue(String str) {
        // These start values are returned when nothing below replaces them: code 2 and an angle of
        // 0.0.
        int align = 2;
        AngleValue angleOrX = new AngleValue(getContext(), 0.0F, 1);
        try {
            // Null or empty text is parsed as the default.
            if (StringUtils.isEmpty(str)) {
                str = getDefaultValue();
            }

            // A keyword sets only the code; the angle stays at its start value.
            if (getModes().containsKey(str)) {
                align = getModes().get_Item(str);
            } else {
                // Anything that is not a known keyword is read as an angle; the default is used if that fails
                Converter valueConverter = getContext().getLookup(ConverterLookup.class)
                        .get(TypeKey.forType(AngleValue.class));
                try {
                    angleOrX = (AngleValue) valueConverter.convert(getContext(), str != null ? str : getDefaultValue());
                } catch (RuntimeException error) {
                    // If the text does not convert, the default text is converted instead.
                    // Example: "abc" gives the angle parsed from the default.
                    angleOrX = (AngleValue) valueConverter.convert(getContext(), getDefaultValue());
                }
            }
        } catch (DomException2 error) {
        }
        // A DomException2 that reaches the handler above is swallowed, so the pair built here
        // holds whatever code and angle had been reached, at worst code 2 with a zero angle.
        return convert(new BaseRecord<Integer, AngleValue>(align, angleOrX));
    }

    @Override
    public Object parse(String input) {
        return parseValue(input);
    }
}
