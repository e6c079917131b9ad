package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с дробным операндом.
/// </summary>
public final class FloatMinAltCondition extends FloatRangeBase {
    /// <summary>
    /// Создает экземпляр <see cref="FloatMinAltCondition"/>.
    /// </summary>
    /// <param name="name">Имя критерия.</param>
    /// <param name="value">Значение операнда.</param>
    public FloatMinAltCondition(CssToken name, CssToken value) {
        // Parsing and storage of the operand happen in the base class. This class adds only the
        // comparison, which is inclusive: a value equal to the top border matches.
        super(name, value);
    }
    /// <summary>
    /// Проверяет условие для заданной разметки.
    /// </summary>
    /// <param name="level">Уровень заполняемости для выбора разметки.</param>
    /// <returns>Значение true, если текущей разметке соответствует заданное условие, иначе - false.</returns>
    @Override
    public final boolean matches(LayoutSettings level) { return operand.value >= level.topBorder.floatValue(); }
}
