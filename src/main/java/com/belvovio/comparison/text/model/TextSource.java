package com.belvovio.comparison.text.model;

import java.util.List;

/**
 * A text to compare: its whole text, its paragraphs (lines, each with its line break) and the
 * length of the stream it was read from.
 */
public interface TextSource {
    String getText();

    long getStreamLength();

    List<CompositeNode> getParagraphs();
}
