/*
 * Builds a fixed list of regular expressions, each matching a short numbering prefix such as a
 * lone dot, a dotted or bracketed number, or a letter or run of I, V, X, L followed by a dot or
 * parenthesis.
 */
package com.belvovio.comparison.internal.ordering;

import com.belvovio.comparison.internal.collections.ItemList;
import com.belvovio.comparison.internal.c.a.s.c.operators.OperatorRegistry;
import com.belvovio.comparison.internal.text.Regex;

/**
 * A class to store numbering pattern.
 */
public class NumberingPatterns implements IPatternSource {
    /**
     * Created empty and not filled by the constructor.
     */
    private final ItemList<OperatorRegistry> levelEntries = new ItemList<OperatorRegistry>();
    private final ItemList<Regex> markerPatterns = new ItemList<Regex>();

    /**
     * Initializes the instance.
     */
    public NumberingPatterns() {
        // Every pattern is anchored with ^, so only a prefix at the very start of the text
        // matches; for example "12." matches the second entry and "iv." the last.
        this.markerPatterns.addItem(new Regex("^\\."));
        this.markerPatterns.addItem(new Regex("^\\d+\\."));
        this.markerPatterns.addItem(new Regex("^\\[\\d+\\]"));
        this.markerPatterns.addItem(new Regex("^\\d+\\)"));
        this.markerPatterns.addItem(new Regex("^[A-Z]\\."));
        this.markerPatterns.addItem(new Regex("^[a-z]\\."));
        this.markerPatterns.addItem(new Regex("^[A-Z]\\)"));
        this.markerPatterns.addItem(new Regex("^[a-z]\\)"));
        this.markerPatterns.addItem(new Regex("^[IVXL]+\\."));
        this.markerPatterns.addItem(new Regex("^[ivxl]+\\."));
    }
}
