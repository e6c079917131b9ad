package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с целочисленным операндом - максимальное значение.
/// </summary>
public final class IntMaxCondition extends IntOperandBase {
    /// <summary>
    /// Создает экземпляр <see cref="IntMaxCondition"/>.
    /// </summary>
    /// <param name="name">Имя критерия.</param>
    /// <param name="value">Значение операнда.</param>
    public IntMaxCondition(CssToken name, CssToken value) {
        super(name, value);
        // Negative maxima are rejected and zero is allowed. The check runs after truncation, so
        // -0.5 becomes 0 and passes.
        if (this.value < 0) {
            throw new InvalidValueException(value);
        }
    }
    /// <summary>
    /// Проверяет условие для заданной разметки.
    /// </summary>
    /// <param name="level">Уровень заполняемости для выбора разметки.</param>
    /// <returns>Значение true, если текущей разметке соответствует заданное условие, иначе - false.</returns>
    @Override
    public final boolean matches(LayoutSettings level) { return level.indent.first <= value; }
}
