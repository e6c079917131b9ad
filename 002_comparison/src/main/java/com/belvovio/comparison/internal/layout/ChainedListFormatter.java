package com.belvovio.comparison.internal.layout;

/// <summary>
/// Форматирование символами из заданного диапазона; вне его используется резервный форматер.
/// </summary>
public final class ChainedListFormatter extends SequenceFormatter {
    /// <summary>
    /// Создает экземпляр <see cref="ChainedListFormatter"/>, использую заданный список нумерации и буллитов.
    /// </summary>
    /// <param name="source">Список нумерации и буллитов.</param>
    public ChainedListFormatter(CounterStyle source) {
        super(source);
    }
    @Override
    public final String format(int number) {
        // The symbols cover firstSymbolValue up to firstSymbolValue + size - 1. With first value 1
        // and three symbols, 1..3 map to indices 0..2, and 4 goes to the fallback.
        return number >= source.firstSymbolValue && number < source.symbols.size() + source.firstSymbolValue
                ? source.symbols.get_Item(number - source.firstSymbolValue)
                : source.getFallback().format(number);
    }
}
