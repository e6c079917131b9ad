/*
 * Processor that keeps a line number, a column number and a current character beside its context
 * element. All three start at Java's zero defaults (0, 0 and char 0) and change only through their
 * setters, with no range checks.
 */
package com.belvovio.comparison.internal.parsing.flow;

import com.belvovio.comparison.internal.dom.XmlElement2;

public class TokenState extends ProcessorBase {

    private int lineNumber;
    private int columnNumber;
    private char currentChar;

    public TokenState(XmlElement2 context) {
        super(context);
    }

    public final int getLineNumber() {
        return lineNumber;
    }

    public final void setLineNumber(int value) {
        lineNumber = value;
    }

    public final int getColumnNumber() {
        return columnNumber;
    }

    public final void setColumnNumber(int value) {
        columnNumber = value;
    }

    public final char getCurrentChar() {
        return currentChar;
    }

    public final void setCurrentChar(char value) {
        currentChar = value;
    }
}
