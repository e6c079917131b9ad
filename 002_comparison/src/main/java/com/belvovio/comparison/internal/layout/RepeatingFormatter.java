package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.text.TextBuilder;

/// <summary>
/// Повторяющийся форматер нумерации и буллитов.
/// </summary>
public final class RepeatingFormatter extends SequenceFormatter {
    /// <summary>
    /// Создает экземпляр <see cref="RepeatingFormatter"/>, использую заданный список нумерации и буллитов.
    /// </summary>
    /// <param name="source">Список нумерации и буллитов.</param>
    public RepeatingFormatter(CounterStyle source) {
        super(source);
    }
    @Override
    public final String format(int number) {
        // Zero and negative numbers are handed to the fallback formatter.
        if (number <= 0) return source.getFallback().format(number);
        TextBuilder sb = new TextBuilder();
        int length = source.symbols.size();
        int symbolIndex = (number - 1) % length;
        // Counts the extra repetitions: (number - 1) / length. Numbers 1..length get one copy, and
        // the next length numbers get two.
        int optionLength = (number - 1) / length;
        // The do-while appends at least one symbol even when optionLength is 0.
        do {
            sb.append(source.symbols.get_Item(symbolIndex));
        } while (--optionLength >= 0);
        return sb.toString();
    }
}
