package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с дробным операндом.
/// </summary>
public class FloatEqualCondition extends FloatOperandBase {
    /// <summary>
    /// Создает экземпляр <see cref="FloatEqualCondition"/>.
    /// </summary>
    /// <param name="name">Имя критерия.</param>
    /// <param name="value">Значение операнда.</param>
    public FloatEqualCondition(CssToken name, CssToken value) {
        super(name, value);
    }
    /// <summary>
    /// Проверяет условие для заданной разметки.
    /// </summary>
    /// <param name="level">Уровень заполняемости для выбора разметки.</param>
    /// <returns>Значение true, если текущей разметке соответствует заданное условие, иначе - false.</returns>
    @Override
    public boolean matches(LayoutSettings level) {
        // Exact float equality with no tolerance. The operand must equal the bottom border bit for
        // bit, so 1.0 and 0.99999 do not match.
        return operand.value == level.bottomBorder.floatValue();
    }
}
