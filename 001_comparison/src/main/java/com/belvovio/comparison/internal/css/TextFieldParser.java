/*
 * Reads the attributes of a text-field element into the TextFieldNode made by createNode. Only
 * current-value is stored. Four other known names are reported as unsupported and count as
 * handled, and any other name returns false so the caller deals with it.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;

final class TextFieldParser extends TextParserBase
{
    private static final KeywordTable KEYWORDS;
    
    private static boolean parseTextFieldAttribute(final ImportContext importContext, final TextFieldNode textFieldNode, final String s) {
        final XmlCursor attribute = importContext.getReader();
        switch (TextFieldParser.KEYWORDS.lookup(attribute.getLocalName())) {
            case 0: {
                textFieldNode.setCurrentValue(attribute.getValue());
                return true;
            }
            // These names are accepted but reported as unsupported with code 256, passing along
            // the caller's string. Returning true marks them as consumed.
            case 1:
            case 2:
            case 3:
            case 4: {
                importContext.reportUnsupportedAttribute(256, false, s);
                return true;
            }
            default: {
                return false;
            }
        }
    }
    
    @Override
    protected final boolean parseAttribute(final ImportContext importContext, final ParserNode parserNode, final String s) {
        // The cast assumes the node came from createNode; any other ParserNode type throws
        // ClassCastException.
        return parseTextFieldAttribute(importContext, (TextFieldNode)parserNode, s);
    }
    
    @Override
    protected final ParserNode createNode() {
        return new TextFieldNode();
    }
    
    static {
        KEYWORDS = new KeywordTable(new String[] { "current-value", "convert-empty-to-null", "max-length", "readonly", "value" });
    }
}
