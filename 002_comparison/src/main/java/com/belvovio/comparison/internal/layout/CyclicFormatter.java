package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Циклический форматер нумерации и буллитов.
/// </summary>
public final class CyclicFormatter extends SequenceFormatter {
    /**
     * Position of the next symbol to return. It persists across calls on this instance, so the
     * output depends on call history and not on the number.
     */
    private int cursor;
    /// <summary>
    /// Создает экземпляр <see cref="CyclicFormatter"/>, использую заданный список нумерации и буллитов.
    /// </summary>
    /// <param name="source">Список нумерации и буллитов.</param>
    public CyclicFormatter(CounterStyle source) {
        super(source);
        cursor = 0;
    }
    @Override
    public final String format(int number) {
        // An empty symbol list yields an empty string, and the cursor is never read.
        if (source.symbols.size() == 0) return StringUtils.EMPTY;
        String val = source.symbols.get_Item(cursor++);
        // Wraps to the first symbol after the last one is returned.
        if (cursor == source.symbols.size()) cursor = 0;
        return val;
    }
}
