/*
 * Parses the mso-border-alt shorthand into twelve per-side longhands for style, width and colour.
 * parseBorders runs combineShorthand three times on one shared copy of the terms: style first,
 * then width, then colour. Each pass removes the terms it used, so a later pass only sees what is
 * left. The parse succeeds only when nothing is left over. It then adds a "-shorthand" copy of
 * each longhand that was found. getProperties lists the same twelve names in the same style, width
 * and colour groups.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.css.ref.Counter;

final class MsoBorderAltProperty
    extends BaseCssProperty
{
    private CssPropertyDescriptor[] properties;
    
    MsoBorderAltProperty() {
        super("mso-border-alt", false);
    }
    
    @Override
    protected final CssDeclarationSet parseBorders(final CssTermList valueListCopy, final boolean debug, final boolean fontRelative) {
        // An empty value list gives no declarations instead of twelve defaults.
        if (valueListCopy.size() == 0) {
            return null;
        }
        final CssValueBuilder builder = new CssValueBuilder();
        // The copy is shared and changed by all three passes; removing terms from it is how each
        // pass hides its terms from the next one and how leftover terms are found.
        CssTermList valueListCopy2 = new CssTermList(valueListCopy);
        final CssDeclarationSet shorthand = combineShorthand(CssPropertyFactory.getParser("mso-border-top-style-alt"), CssPropertyFactory.getParser("mso-border-right-style-alt"), CssPropertyFactory.getParser("mso-border-bottom-style-alt"), CssPropertyFactory.getParser("mso-border-left-style-alt"), valueListCopy2, debug, fontRelative);
        if (shorthand.getCount() != 0) {
            builder.addAll(shorthand);
        }
        // The width pass always passes false for fontRelative, while the style and colour passes
        // forward the caller's value.
        final CssDeclarationSet shorthand2 = combineShorthand(CssPropertyFactory.getParser("mso-border-top-width-alt"), CssPropertyFactory.getParser("mso-border-right-width-alt"), CssPropertyFactory.getParser("mso-border-bottom-width-alt"), CssPropertyFactory.getParser("mso-border-left-width-alt"), valueListCopy2, debug, false);
        if (shorthand2.getCount() != 0) {
            builder.addAll(shorthand2);
        }
        final CssDeclarationSet shorthand3 = combineShorthand(CssPropertyFactory.getParser("mso-border-top-color-alt"), CssPropertyFactory.getParser("mso-border-right-color-alt"), CssPropertyFactory.getParser("mso-border-bottom-color-alt"), CssPropertyFactory.getParser("mso-border-left-color-alt"), valueListCopy2, debug, fontRelative);
        if (shorthand3.getCount() != 0) {
            builder.addAll(shorthand3);
        }
        // All terms must have been consumed by the three groups
        if (valueListCopy2.size() == 0) {
            // The set is built once before the appends, so the "-shorthand" declarations added
            // below are never read back as input.
            final CssDeclarationSet combined = builder.build();
            appendLonghand(builder, combined, "mso-border-top-style-alt");
            appendLonghand(builder, combined, "mso-border-top-width-alt");
            appendLonghand(builder, combined, "mso-border-top-color-alt");
            appendLonghand(builder, combined, "mso-border-right-style-alt");
            appendLonghand(builder, combined, "mso-border-right-width-alt");
            appendLonghand(builder, combined, "mso-border-right-color-alt");
            appendLonghand(builder, combined, "mso-border-bottom-style-alt");
            appendLonghand(builder, combined, "mso-border-bottom-width-alt");
            appendLonghand(builder, combined, "mso-border-bottom-color-alt");
            appendLonghand(builder, combined, "mso-border-left-style-alt");
            appendLonghand(builder, combined, "mso-border-left-width-alt");
            appendLonghand(builder, combined, "mso-border-left-color-alt");
            return builder.build();
        }
        return null;
    }
    
    /**
     * Finds the first term the top parser accepts and uses it for all four sides. If no term is
     * accepted, each side gets its parser's default value instead, and any side whose default is
     * null is left out. In the default case the list is not changed.
     */
    private static CssDeclarationSet combineShorthand(final CssPropertyParser topParser, final CssPropertyParser rightParser, final CssPropertyParser bottomParser, final CssPropertyParser leftParser, final CssTermList valueList, final boolean debug, final boolean fontRelative) {
        int termIndex = 0;
        final CssValueBuilder builder = new CssValueBuilder();
        for (int i = 0; i < valueList.size(); ++i) {
            // parseAt reports how many terms it used through this counter. A new counter on each
            // try keeps a count from a failed position from carrying over.
            final Counter skipCount = new Counter(0);
            final CssValue value1 = topParser.parseAt(valueList, i, debug, fontRelative, skipCount);
            termIndex = skipCount.getValue();
            if (value1 != null) {
                // Move the consumed terms out of the source list
                final CssTermList valueList2 = new CssTermList();
                // Removing at the same index i pulls the next term into place, so this moves
                // termIndex terms in a row, starting at i, into valueList2.
                while (termIndex != 0) {
                    valueList2.add(valueList.get(i));
                    valueList.removeAt(i);
                    --termIndex;
                }
                builder.add(value1);
                // The right, bottom and left sides are parsed from only the moved terms, so all
                // four sides get the same value.
                final CssPropertyParser[] array = { rightParser, bottomParser, leftParser };
                for (int j = 0; j < 3; ++j) {
                    builder.addAll(array[j].parse(valueList2, debug, fontRelative));
                }
                return builder.build();
            }
        }
        final CssPropertyParser[] array2 = { topParser, rightParser, bottomParser, leftParser };
        for (int j = 0; j < 4; ++j) {
            final CssPropertyParser parser = array2[j];
            final CssValue defaultValue = parser.getDefaultValue(debug);
            if (defaultValue != null) {
                builder.add(defaultValue);
            }
        }
        return builder.build();
    }
    
    /**
     * Adds the value already parsed for name under name plus "-shorthand", keeping its raw text.
     * Names missing from the set add nothing.
     */
    private static void appendLonghand(final CssValueBuilder builder, final CssDeclarationSet set, final String name) {
        final CssValue value = set.getValue(name);
        if (value != null) {
            builder.addDeclaration(new CssDeclaration(name + "-shorthand", value.getRawValue(), false));
        }
    }
    
    @Override
    protected final CssValueConverter getFallback(final CssDeclarationSet declarationSet) {
        return null;
    }
    
    @Override
    protected final CssPropertyDescriptor[] getProperties() {
        // The twelve descriptors are made once per instance and then reused. Style descriptors are
        // built with true and width and colour descriptors with false.
        if (this.properties != null) {
            return this.properties;
        }
        return this.properties = new CssPropertyDescriptor[] { new CssPropertyDescriptor("mso-border-top-style-alt", true), new CssPropertyDescriptor("mso-border-right-style-alt", true), new CssPropertyDescriptor("mso-border-bottom-style-alt", true), new CssPropertyDescriptor("mso-border-left-style-alt", true), new CssPropertyDescriptor("mso-border-top-width-alt", false), new CssPropertyDescriptor("mso-border-right-width-alt", false), new CssPropertyDescriptor("mso-border-bottom-width-alt", false), new CssPropertyDescriptor("mso-border-left-width-alt", false), new CssPropertyDescriptor("mso-border-top-color-alt", false), new CssPropertyDescriptor("mso-border-right-color-alt", false), new CssPropertyDescriptor("mso-border-bottom-color-alt", false), new CssPropertyDescriptor("mso-border-left-color-alt", false) };
    }
}
