/*
 * Reports a position in a source as a line, a column and a system id.
 */
package com.belvovio.comparison.internal.html.engine.xml;

/**
 * Represents SourceLocator
 */
public interface SourceLocator {
    int getLineNumber();

    int getColumnNumber();

    String getSystemId();
}
