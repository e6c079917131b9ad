/*
 * Holds a line and column position, either zero for both or copied once from another locator; the
 * system id always comes from StringUtils.EMPTY rather than from any locator.
 */
package com.belvovio.comparison.internal.html.engine.xml;

import com.belvovio.comparison.internal.engine.ported.net.system.StringUtils;

/**
 * Represents Source location
 */
public class SourceLocation implements SourceLocator {

    private int lineNumber;
    private int columnNumber;

    public SourceLocation() {
        this.lineNumber = 0;
        this.columnNumber = 0;
    }

    public SourceLocation(SourceLocator locator) {
        // Only the line and column are copied; the source locator's system id is not kept.
        this.lineNumber = locator.getLineNumber();
        this.columnNumber = locator.getColumnNumber();
    }

    @Override
    public int getLineNumber() {
        return lineNumber;
    }

    @Override
    public int getColumnNumber() {
        return columnNumber;
    }

    @Override
    public String getSystemId() {
        return StringUtils.EMPTY;
    }
}
