package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с дробным операндом.
/// </summary>
public final class FloatMinYCondition extends FloatEqualCondition {
    /// <summary>
    /// Создает экземпляр <see cref="FloatMinYCondition"/>.
    /// </summary>
    /// <param name="name">Имя критерия.</param>
    /// <param name="value">Значение операнда.</param>
    public FloatMinYCondition(CssToken name, CssToken value) {
        // Parsing comes from the equality condition, but its exact match is replaced by an
        // inclusive bound against the bottom border.
        super(name, value);
    }
    /// <summary>
    /// Проверяет условие для заданной разметки.
    /// </summary>
    /// <param name="level">Уровень заполняемости для выбора разметки.</param>
    /// <returns>Значение true, если текущей разметке соответствует заданное условие, иначе - false.</returns>
    @Override
    public final boolean matches(LayoutSettings level) { return operand.value >= level.bottomBorder.floatValue(); }
}
