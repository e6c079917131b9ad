/*
 * Turns text such as a=b; c="x y" into KeyValuePair objects. parseTokens scans the characters and
 * passes typed tokens to handleToken: 0 is a word, 1 a quoted string, 2 an equals sign and 3 a
 * semicolon. handleToken is a state machine that stores a pair when a value is followed by a
 * semicolon or by the end of the input. parse creates a fresh parser on each call because state
 * and pairs build up across tokens.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.ListUtil;

import java.util.ArrayList;

final class KeyValueParser {

    private ArrayList<KeyValuePair> pairs;

    KeyValueParser() {
        this.pairs = new ArrayList<KeyValuePair>();
        state = 0;
        currentKey = "";
        currentValue = "";
    }

    static ArrayList<KeyValuePair> parse(String input) {
        return new KeyValueParser().parseTokens(input);
    }

    private int state;
    private String currentKey;
    private String currentValue;

    /**
     * Outside quotes, the separators and control characters end the current word and are dropped.
     * Inside quotes, a quote preceded by a backslash does not close the string, and the backslash
     * stays in the value. An unclosed quote sends the rest of the text on as a quoted token.
     */
    private ArrayList<KeyValuePair> parseTokens(String input) {
        StringBuilder buf = new StringBuilder();
        boolean inString = false;
        char prevC = '\0';
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (!inString && (c == '"' || c == '=' || c == ';')) {
                if (buf.length() > 0) {
                    handleToken(0, buf.toString());
                    buf.setLength(0);
                }
                if (c == '"') {
                    inString = true;
                } else if (c == '=') {
                    handleToken(2, "=");
                } else {
                    handleToken(3, ";");
                }
                continue;
            }
            if (inString && c == '"' && prevC != '\\') {
                handleToken(1, buf.toString());
                buf.setLength(0);
                inString = false;
                continue;
            }
            if (!inString && (isSeparator(c) || isControlChar(c))) {
                if (buf.length() > 0) {
                    handleToken(0, buf.toString());
                    buf.setLength(0);
                }
                prevC = c;
                continue;
            }
            buf.append(c);
            prevC = c;
        }
        if (buf.length() > 0) {
            handleToken(inString ? 1 : 0, buf.toString());
        }
        // A value still pending at the end of the input becomes a pair without a closing
        // semicolon. Example: a=b;c=d gives (a,b) at the semicolon and (c,d) here.
        if (state == 3 || state == 4) {
            ListUtil.add(pairs, new KeyValuePair(currentKey, currentValue));
        }

        return pairs;
    }

    /**
     * State 0 waits for a key, 1 has a key, 2 has seen the equals sign, 3 holds an unquoted value
     * and 4 a quoted one. If a key is followed by anything other than an equals sign, the parser
     * resets and drops that token. In states 3 and 4, tokens other than a semicolon are ignored,
     * except that a quoted token replaces an unquoted value. So a=b c; gives the pair (a,b).
     */
    private void handleToken(int tokenType, String tok) {
        switch (state) {
        case 0:
            if (tokenType == 0) {
                state = 1;
                currentKey = tok;
            }
            break;
        case 1:
            state = (tokenType == 2) ? 2 : 0;
            break;
        case 2:
            if (tokenType == 0) {
                state = 3;
                currentValue = tok;
            } else if (tokenType == 1) {
                state = 4;
                currentValue = tok;
            } else {
                state = 0;
            }
            break;
        case 3:
        case 4:
            if (state == 3 && tokenType == 1) {
                state = 4;
                currentValue = tok;
            } else if (tokenType == 3) {
                ListUtil.add(pairs, new KeyValuePair(currentKey, currentValue));
                state = 0;
            }

            break;
        }
    }

    private static boolean isControlChar(char c) {
        // char is unsigned, so the lower bound always holds.
        return (c >= 0 && c <= 31) || c == 127;
    }

    private static boolean isSeparator(char c) {
        switch (c) {
        case '@':
        case '[':
        case ']':
        case '(':
        case ')':
        case ':':
        case '<':
        case '>':
        case '/':
        case '\\':
        case ',':
        case '?':
        case ' ':
        case '"':
            return true;
        }
        return false;
    }
}
