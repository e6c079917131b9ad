package com.belvovio.comparison.internal.parsing.tokens;

import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.ShortUtil;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.IntUtil;
import com.belvovio.comparison.internal.shared.core.base.lib.dotnet.system.StringUtils;

/**
 * The Class Token.
 */
public class TokenImpl implements Token {

    /**
     * The eof.
     */
    public static final Token EOF = new EofToken();
    /**
     * The type.
     */
    private short type;
    /**
     * The line.
     */
    private int line;
    /**
     * The char pos in line.
     */
    private int charPositionInLine;
    /**
     * The marker bot.
     */
    private int startIndex;
    /**
     * The marker top.
     */
    private int stopIndex;
    /**
     * The text.
     */
    private String value;
    /**
     * The source.
     */
    private TokenSource source;

    /**
     * Instantiates a new token.
     *
     * @param type the type
     */
    private TokenImpl(short type) {
        setType(type);
    }

    /**
     * Instantiates a new token.
     *
     * @param type    the type
     * @param literal the literal
     */
    private TokenImpl(short type, String literal) {
        this(type);
        setValue(literal);
    }

    /**
     * The only constructor open to subclasses. The shorter private ones exist for EofToken, whose
     * line, column and indices stay 0 and whose value and source stay null.
     */
    protected TokenImpl(short type, String literal, int line, int column, int start, int end, TokenSource source2) {
        this(type, literal);
        setLine(line);
        setCharPositionInLine(column);
        setStartIndex(start);
        setStopIndex(end);
        setSource(source2);
    }

    /**
     * The getter method.
     *
     * @return the type
     */
    public short getType() {
        return type;
    }

    private void setType(short value) {
        type = value;
    }

    /**
     * The getter method.
     *
     * @return the line
     */
    public int getLine() {
        return line;
    }

    private void setLine(int value) {
        line = value;
    }

    /**
     * The getter method.
     *
     * @return the char pos in line
     */
    public int getCharPositionInLine() {
        return charPositionInLine;
    }

    private void setCharPositionInLine(int value) {
        charPositionInLine = value;
    }

    /**
     * The getter method.
     *
     * @return the marker bot
     */
    public int getStartIndex() {
        return startIndex;
    }

    private void setStartIndex(int value) {
        startIndex = value;
    }

    /**
     * The getter method.
     *
     * @return the marker top
     */
    public int getStopIndex() {
        return stopIndex;
    }

    /**
     * Public, unlike the other setters: stop index and value may change after construction, while
     * type, line, column, start and source stay fixed.
     */
    public void setStopIndex(int value) {
        stopIndex = value;
    }

    /**
     * The getter method.
     *
     * @return the text
     */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    private void setSource(TokenSource value) {
        source = value;
    }

    /**
     * Format is <type, line, column>text. A token of type 5 at line 2, column 7 with text "abc"
     * gives <5, 2, 7>abc, and a null value prints as <no text>.
     */
    public String toString() {
        String txt = getValue();
        if (txt == null)
            txt = "<no text>";
        return StringUtils.concat("<", ShortUtil.toString(getType()), ", ", IntUtil.toString(getLine()), ", ", IntUtil.toString(getCharPositionInLine()), ">", txt);
    }

    /**
     * Kept as the single shared EOF instance. Callers test for the end with ==, so no other token,
     * even one of type -1, counts as the end.
     */
    private static class EofToken extends TokenImpl {
        public EofToken() {
            super((short) -1);
        }

        @Override
        public String toString() {
            return "<EOF>";
        }
    }
}
