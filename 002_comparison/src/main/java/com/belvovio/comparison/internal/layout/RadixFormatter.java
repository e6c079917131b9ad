package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.pdf.engine.core.runtime.text.TextBuilder;

/// <summary>
/// Цифровая нумерация для положительных и отрицательных значений.
/// </summary>
public final class RadixFormatter extends SequenceFormatter {
    /// <summary>
    /// Создает экземпляр <see cref="RadixFormatter"/>, использую заданный список нумерации и буллитов.
    /// </summary>
    /// <param name="source">Список нумерации и буллитов.</param>
    public RadixFormatter(CounterStyle source) {
        super(source);
    }
    @Override
    public final String format(int number) {
        // Zero never enters the loop below, so it maps straight to the first symbol.
        if (number == 0) return source.symbols.get_Item(0);
        boolean isNegative = false;
        if (number < 0) {
            number = -number;
            isNegative = true;
        }
        TextBuilder sb = new TextBuilder();
        // The symbol count is the base. With ten symbols 0-9, the number 123 yields digits 3, 2,
        // 1, each inserted at the front to give 123.
        int radix = source.symbols.size();
        while (number != 0) {
            int currIndex = number % radix;
            sb.insert(0, source.symbols.get_Item(currIndex));
            number /= radix;
        }
        // The sign goes in front only after all digits are placed.
        if (isNegative) sb.insert(0, "-");
        return sb.toString();
    }
}
