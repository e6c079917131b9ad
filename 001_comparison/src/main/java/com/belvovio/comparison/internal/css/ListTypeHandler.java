/*
 * Maps a list element's type attribute to CSS declarations. display and text-align are always
 * added. Unless the handler was built to ignore the type, the attribute value also picks a
 * list-style-type.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class ListTypeHandler extends StyleRule {
    private boolean ignoreType;

    ListTypeHandler(final boolean ignoreType) {
        this.ignoreType = ignoreType;
    }

    @Override
    protected final void mapAttributes(final ElementNode elementNode, final CssValueBuilder cssValueBuilder) {
        cssValueBuilder.add(new CssDeclaration("display", CssValueType.listDisplay));
        cssValueBuilder.add(new CssDeclaration("text-align", CssValueType.listTextAlign));
        if (this.ignoreType) {
            return;
        }
        final String attributeValue;
        switch (ListTypeHandler.typeNames.indexOf(attributeValue = elementNode.getAttributeValue("type", ""))) {
            case 0: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.decimal));
                break;
            }
            case 1: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.lowerAlpha));
                break;
            }
            case 2: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.upperAlpha));
                break;
            }
            case 3: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.lowerRoman));
                break;
            }
            case 4: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.upperRoman));
                break;
            }
        }
        // Bullet names are looked up again on the value passed through StringFormatter.normalize,
        // so disc, circle and square match in whatever form normalize returns.
        switch (ListTypeHandler.typeNames.indexOf(StringFormatter.normalize(attributeValue))) {
            case 5: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.disc));
                return;
            }
            case 6: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.circle));
                return;
            }
            case 7: {
                cssValueBuilder.add(new CssDeclaration("list-style-type", CssValueType.square));
                break;
            }
            default: {}
        }
    }

    /**
     * Positions 0 to 4 hold numbering keywords and 5 to 7 bullet keywords, matching the case
     * numbers in the two switches.
     */
    private static final KeywordTable typeNames;

    static {
        typeNames = new KeywordTable("1", "a", "A", "i", "I", "disc", "circle", "square");
    }
}
