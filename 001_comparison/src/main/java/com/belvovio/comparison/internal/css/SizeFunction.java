/*
 * Parses the size property by turning one or two terms into a value converter: auto, a keyword, a
 * length, or a pair of keywords or lengths.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.parser.Counter;

final class SizeFunction extends CssPropertyParser
{
    /**
     * Registers the property name "size" with auto as its default value.
     */
    SizeFunction() { super("size", false, CssValueFactory.createAuto());
    }
    
    @Override
    final CssValue parse(final CssTermList values, final int offset, final boolean media, final boolean operator, final Counter index) {
        // Consumes nothing here: the counter is set to 0 and null is returned.
        index.setValue(0);
        return null;
    }
    
    @Override
    protected final CssValueConverter createConverter(final CssTermList values, final boolean throwOnError) {
        // Only one or two terms are handled. Any other count, and any term shape that matches no
        // branch below, returns null.
        switch (values.size()) {
            case 1: {
                final CssValueType type;
                if ((type = values.get(0)).matches(CssValueType.AUTO)) {
                    return CssValueFactory.createAuto();
                }
                // Kind 0 is read as a keyword, so the term is cast to CssString.
                if (type.getKind() == 0) {
                    return CssValueFactory.fromKeyword((CssString)type);
                }
                final CssFunctionValue func;
                if ((func = type.asFunction(true)) != null) {
                    return CssValueFactory.fromLength(func);
                }
                break;
            }
            case 2: {
                final CssValueType type2 = values.get(0);
                final CssValueType type3 = values.get(1);
                // Both terms must be keywords, or both must convert to functions; a keyword next
                // to a length returns null.
                if (type2.getKind() == 0 && type3.getKind() == 0) {
                    return CssValueFactory.fromKeywords((CssString)type2, (CssString)type3);
                }
                final CssFunctionValue func2 = type2.asFunction(true);
                final CssFunctionValue func3 = type3.asFunction(true);
                if (func2 != null && func3 != null) {
                    return CssValueFactory.fromLengths(func2, func3);
                }
                break;
            }
        }
        return null;
    }
}
