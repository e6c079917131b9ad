package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.system.lang.StringUtils;

/// <summary>
/// Циклический форматер нумерации и буллитов.
/// </summary>
public final class CyclicFormatter extends SequenceFormatter {
    /**
     * Position of the next symbol to return. The symbol returned by format is chosen from the
     * number alone, so the output does not depend on call history.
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
        // Wraps to the first symbol after the last one is returned.
        String val = source.symbols.get_Item(Math.floorMod(number - 1, source.symbols.size()));
        return val;
    }
}
