/*
 * Builds the result object for a field of type 38 or 39. Without a resolver in the document's
 * drawing state, the result is an EmptyFieldResult. When the field carries the \o switch and the
 * content state has caching on, a cached value for the field start is used if one is found.
 * Otherwise the field's argument is resolved with the \d switch argument, cached when caching
 * applies, and wrapped by build.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.css.util.ValueHolder;

final class FieldResultFactory
{
    private static final KeywordTable SWITCHES;

    static FieldResult createField(final DocField field) {
        final Document2 document = field.getFieldStart().getDocument();
        final Document3 resolver;
        if ((resolver = document.getDrawingState().getResolver()) == null) {
            return new EmptyFieldResult(field);
        }
        final int useCache;
        if ((useCache = ((hasOctalSwitch(field) && document.getContentState().isCacheEnabled()) ? 1 : 0)) != 0) {
            final ValueHolder<String> valueHolder = new ValueHolder<>(null);
            final boolean found = document.getContentState().tryGetCached(field.getFieldStart(), valueHolder);
            final String cached = valueHolder.get();
            // A cache hit is returned even when the cached value is null, and build then turns it
            // into an EmptyFieldResult.
            if (found) {
                return build(field, cached);
            }
        }
        final String result = resolver.resolve(getFieldText(field), getNumericSwitch(field));
        if (useCache != 0) {
            document.getContentState().putCached(field.getFieldStart(), result);
        }
        return build(field, result);
    }

    /**
     * A null string gives an EmptyFieldResult. Type 38 gets its format through FormattedDocField,
     * type 39 a plain result, and any other type throws IllegalStateException.
     */
    private static FieldResult build(final DocField field, final String s) {
        if (s == null) {
            return new EmptyFieldResult(field);
        }
        switch (field.getType()) {
            case 38: {
                return new FormattedFieldResult(field, ((FormattedDocField)field).getFormat(), s);
            }
            case 39: {
                return new PlainFieldResult(field, s);
            }
            default: {
                throw wrongTypeException();
            }
        }
    }

    private static IllegalStateException wrongTypeException() {
        return new IllegalStateException("Wrong field type for this operation.");
    }

    static String getFieldText(final DocField field) {
        return field.getFieldCode().getArgument(typeCode(field));
    }

    /**
     * Selects which field code argument holds the text: index 1 for type 38 and index 0 for type
     * 39; other types throw.
     */
    private static int typeCode(final DocField field) {
        switch (field.getType()) {
            case 38: {
                return 1;
            }
            case 39: {
                return 0;
            }
            default: {
                throw wrongTypeException();
            }
        }
    }

    static boolean hasOctalSwitch(final DocField field) {
        return field.getFieldCode().hasSwitch("\\o");
    }

    static String getNumericSwitch(final DocField field) {
        return field.getFieldCode().getSwitchArgument("\\d", false);
    }

    /**
     * Maps SWITCHES.indexOf results 0 and 1 (\o and \d) to 1 and 2; any other string returns 0.
     */
    static int switchCode(final String s) {
        switch (FieldResultFactory.SWITCHES.indexOf(s)) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            default: {
                return 0;
            }
        }
    }

    static {
        SWITCHES = new KeywordTable("\\o", "\\d");
    }
}
