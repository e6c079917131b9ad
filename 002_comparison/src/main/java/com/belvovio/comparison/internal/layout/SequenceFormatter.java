package com.belvovio.comparison.internal.layout;

/// <summary>
/// Базовый класс для форматиров списков нумерации и буллитов.
/// </summary>
public abstract class SequenceFormatter {
    CounterStyle source;
    protected SequenceFormatter(CounterStyle source) {
        this.source = source;
    }
    /**
     * Turns one counter value into text using the symbols of the source counter style.
     */
    public abstract String format(int number);
}
