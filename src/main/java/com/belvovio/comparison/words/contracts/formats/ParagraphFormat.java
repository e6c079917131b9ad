/*
 * Contract for paragraph alignment, indents, spacing before and after, and line spacing. Every
 * getter may throw Exception.
 */
package com.belvovio.comparison.words.contracts.formats;

public interface ParagraphFormat {
    int getAlignment() throws Exception;

    double getLeftIndent() throws Exception;

    double getRightIndent() throws Exception;

    double getSpaceAfter() throws Exception;

    double getSpaceBefore() throws Exception;

    double getFirstLineIndent() throws Exception;

    double getLineSpacing() throws Exception;
}
