/*
 * Inline tokens of a markdown parser, built through static factories that fix the type code: 1
 * whitespace, 2 newline, 3 string and 4 punctuation, with entity tokens constructed with 6.
 * Subclasses add per-kind state: whitespace width with tab expansion, an entity's prefix, and a
 * string's quoted flag and label. The factories pass a null token source, and toString renders the
 * type name, line and column before the text.
 */
package com.belvovio.comparison.internal.c.a.h.f.inline;

import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.IntUtil;
import com.belvovio.comparison.internal.engine.html.dom.markdown.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.parsing.tokens.TokenImpl;
import com.belvovio.comparison.internal.parsing.tokens.TokenSource;

public class InlineToken extends TokenImpl
{
    /**
     * Private, so plain instances come only from createNewline and createPunctuation. Factories
     * pass position1 to position4 in order as readPosition, charPosition, line and
     * startIndexOfHeader.
     */
    private InlineToken(short wantType, String data, int readPosition, int charPosition, int line, int startIndexOfHeader, 
    	TokenSource source)
    {
        super(wantType, data, readPosition, charPosition, line, startIndexOfHeader, source);
    }

    public static WhitespaceToken createWhitespace(String text, int position1, int position2, int position3,
                                                  int position4)
    {
        // Factory tokens carry no source; the subclass constructors take one for callers that have
        // it.
        return new WhitespaceToken(text, position1, position2, position3, position4, null);
    }

    public static InlineToken createNewline(String text, int position1, int position2, int position3, int position4)
    {
        return new InlineToken((short) 2, text, position1, position2, position3, position4, null);
    }

    public static InlineToken createString(String value, int position1, int position2, int position3, int position4)
    {
        // Declared as InlineToken, so callers must cast to reach isQuoted or getLabel.
        return new StringToken(value, position1, position2, position3, position4, null);
    }

    public static InlineToken createPunctuation(String value, int position1, int position2, int position3, int position4)
    {
        return new InlineToken((short) 4, value, position1, position2, position3, position4, null);
    }

    public static EntityToken createEntity(String value, int position1, int position2, int position3, int position4)
    {
        return new EntityToken(value, position1, position2, position3, position4, null);
    }

    @Override
    public String toString()
    {
        String typeName = StringUtils.EMPTY;
        // Any other type code leaves the type name empty.
        switch (getType())
        {
            case 1:
                typeName = "whitespace-token";
                break;
            case 2:
                typeName = "newline-token";
                break;
            case 3:
                typeName = "string-token";
                break;
            case 4:
                typeName = "punctuation-token";
                break;
            case 5:
                typeName = "entity-token";
                break;
        }

        String text = getValue();
        if (text == null)
        {
            text = "<no text>";
        }
        return StringUtils.concat("<", typeName, ", ", IntUtil.toString(getLine()), ", ",
                                    IntUtil.toString(getCharPositionInLine()), ">", text);
    }

    public static class WhitespaceToken extends InlineToken
    {
        public WhitespaceToken(String value, int position1, int position2, int position3, int position4, TokenSource source)
        {
            super((short)1, value, position1, position2, position3, position4, source);
        }

        /**
         * Columns subtracted from the computed width; starts at 0 and only changes through
         * addTabOffset.
         */
        private int tabOffset;

        /**
         * Tabs expand to the next 4-column stop counted from the token's column, where the -1
         * makes column 1 a stop start, so a tab there counts 4. Example: a tab at column 3 gives 4
         * - (0 + 3 - 1) % 4 = 2, and a following space adds 1, so the width is 3 before tabOffset
         * is subtracted.
         */
        public final int getWidth()
        {
        	int width = 0;
            for (int i = 0; i < getValue().length(); i++)
            {
                if ('\t' == getValue().charAt(i))
                {
                    width += 4 - (width + getCharPositionInLine() - 1) % 4;
                }
                else
                {
                    width += 1;
                }
            }

            return width - tabOffset;
        }

        public final void addTabOffset(int value)
        {
            // Offsets accumulate, so two calls with 1 lower getWidth by 2.
            tabOffset += value;
        }
    }

    public static class EntityToken extends InlineToken
    {
        public EntityToken(String value, int position1, int position2, int position3, int position4, TokenSource source)
        {
            super((short)6, value, position1, position2, position3, position4, source);
        }

        private String autoPrefix;

        public final String getAutoPrefix()
        {
            return autoPrefix;
        }

        public final void setAutoPrefix(String value)
        {
            autoPrefix = value;
        }
    }

    public static class StringToken extends InlineToken
    {
        public StringToken(String value, int position1, int position2, int position3, int position4, TokenSource source)
        {
            super((short)3, value, position1, position2, position3, position4, source);
        }

        /**
         * quoted is false and label null until set.
         */
        private boolean quoted;

        public final boolean isQuoted()
        {
            return quoted;
        }

        public final void setQuoted(boolean value)
        {
            quoted = value;
        }

        private String label;

        public final String getLabel()
        {
            return label;
        }

        public final void setLabel(String value)
        {
            label = value;
        }
    }
}
