/*
 * Exposes a note's paragraphs, text and text state. paragraphs starts as a new Paragraphs
 * instance, while text and textState stay null because nothing here assigns them.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.names.NameList;

public final class Note {

    private Paragraphs paragraphs = new Paragraphs();
    private String text;

    private TextState textState;

    private static final NameList textKey = new NameList("Text");

    public Paragraphs getParagraphs() {
        return paragraphs;
    }

    public String getText() {
        return text;
    }

    public TextState getTextState() {
        return textState;
    }
}
