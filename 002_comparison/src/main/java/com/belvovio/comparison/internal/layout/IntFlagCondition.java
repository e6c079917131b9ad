package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с целочисленным операндом (0 или 1).
/// </summary>
public final class IntFlagCondition extends IntOperandBase {
    /// <summary>
    /// Создает экземпляр <see cref="IntFlagCondition"/>.
    /// </summary>
    /// <param name="name">Имя критерия.</param>
    /// <param name="value">Значение операнда.</param>
    public IntFlagCondition(CssToken name, CssToken value) {
        // The value is already parsed and truncated to an int by the base class. Only 0 and 1 are
        // accepted, and the exception carries the original token.
        super(name, value);
        if (this.value != 0 && this.value != 1) {
            throw new InvalidValueException(value);
        }
    }
    /**
     * Bare flag form with no operand token. The value is fixed at 1, and no range check runs on
     * this path.
     */
    public IntFlagCondition(CssToken flag) {
        super(flag, 1);
    }
    /// <summary>
    /// Проверяет условие для заданной разметки.
    /// </summary>
    /// <param name="level">Уровень заполняемости для выбора разметки.</param>
    /// <returns>Значение true, если текущей разметке соответствует заданное условие, иначе - false.</returns>
    @Override
    public final boolean matches(LayoutSettings level) { return value == 0; }
}
