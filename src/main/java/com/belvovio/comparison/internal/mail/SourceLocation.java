/*
 * Records a line, column and file name for a location. Only the line number has a getter, and the
 * no-argument constructor leaves zeros and a null name.
 */
package com.belvovio.comparison.internal.mail;

public final class SourceLocation {
    private int lineNumber;
    private int columnNumber;
    private String fileName;

    SourceLocation() {
    }

    SourceLocation(int column, int line, String location) {
        columnNumber = column;
        lineNumber = line;
        fileName = location;
    }

    /**
     * Gets the line number.
     */
    public final int getLineNumber() {
        return lineNumber;
    }
}
