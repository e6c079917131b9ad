/*
 * Describes the inherited font-variant-alternates CSS property, with a keyword table of normal and
 * the alternate feature names. parse first looks for a function token named stylistic or styleset
 * and turns it into a FunctionValue that carries the function's argument as a string. Every other
 * token, including functions with other names, falls through to the inherited parse with the
 * keyword table.
 */
package com.belvovio.comparison.internal.core.markup.html.css.property;

import com.belvovio.comparison.internal.vendor.core.html.impl.parsers.AbstractProperty;
import com.belvovio.comparison.internal.registry3.KeywordMap;
import com.belvovio.comparison.internal.c.a.h.f.cssom.ParseContext;
import com.belvovio.comparison.internal.core.markup.html.css.metadata.PropertyKind;
import com.belvovio.comparison.internal.css.mediaquery.CssReader;
import com.belvovio.comparison.internal.core.markup.html.css.util.lists.KeywordList;
import com.belvovio.comparison.internal.core.markup.html.css.util.text.StringUtils;
import com.belvovio.comparison.internal.css.value.FunctionValue;
import com.belvovio.comparison.internal.css.value.StringValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValue;
import com.belvovio.comparison.internal.c.a.h.c.events.CssValues;

public class FontVariantAlternatesProperty extends AbstractProperty {
    /**
     * Order matters because parse switches on the index returned from this list, so stylistic maps
     * to case 0 and styleset to case 1.
     */
    private static final KeywordList functionNames = new KeywordList("stylistic", "styleset");
    private static KeywordMap<CssValue> keywords = new KeywordMap<>(CssValue.class);

    static {
        keywords.put("normal", CssValues.normal);
        keywords.put("stylistic", CssValues.stylistic);
        keywords.put("historical-forms", CssValues.historicalForms);
        keywords.put("styleset", CssValues.styleset);
        keywords.put("character-variant", CssValues.characterVariant);
        keywords.put("swash", CssValues.swash);
        keywords.put("ornaments", CssValues.ornaments);
        keywords.put("annotation", CssValues.annotation);
    }

    @Override
    public String getPropertyName() {
        return "font-variant-alternates";
    }

    @Override
    public PropertyKind getKind() {
        return PropertyKind.fontVariantAlternates;
    }

    @Override
    public boolean isInherited() {
        return true;
    }

    @Override
    public CssValue getInitialValue() {
        return CssValues.normal;
    }

    @Override
    public KeywordMap<CssValue> getKeywords() {
        return keywords;
    }

    @Override
    public CssValue parse(CssReader reader, ParseContext context) {
        CssReader arguments;
        String functionName;
        if (reader.getType() == 41) { // function
            // The name goes through normalizeIdentifier before the lookup, and this normalized
            // form is also the name stored in the resulting FunctionValue.
            functionName = StringUtils.normalizeIdentifier(reader.getFunctionName());
            switch (functionNames.indexOf(functionName)) {
                case 0:
                    arguments = reader.getFunctionArgument();
                    // Without an argument node, the function is rejected with the error from
                    // malformedFunction instead of producing a value.
                    if (arguments == null) {
                        throw malformedFunction(functionName);
                    }
                    return new FunctionValue(functionName,
                            StringValue.createString(arguments.getStringValue()));

                case 1:
                    arguments = reader.getFunctionArgument();
                    if (arguments == null) {
                        throw malformedFunction(functionName);
                    }
                    return new FunctionValue(functionName,
                            StringValue.createString(arguments.getStringValue()));
            }
        }
        // Reached for non-function tokens and for functions whose normalized name gives an index
        // matching neither case above.
        return super.parse(reader, context);
    }
}
