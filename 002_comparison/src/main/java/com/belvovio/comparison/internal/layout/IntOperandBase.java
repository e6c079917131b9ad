package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с целочисленным операндом.
/// </summary>
public abstract class IntOperandBase extends OperandBase {
    int value;
    /// <summary>
    /// Создает экземпляр <see cref="IntOperandBase"/>.
    /// </summary>
    /// <param name="name">Имя критерия.</param>
    /// <param name="value">Значение операнда.</param>
    public IntOperandBase(CssToken name, CssToken value) {
        super(name, value);
		IntOperandBase tmp2 = this;
        // The numeric part is truncated toward zero by the int cast, so 2.7 becomes 2 and -2.7
        // becomes -2.
        CssValueItem tmp1 = new ValueParser(false).parse(value);
        tmp2.value = (int) tmp1.value;
    }
    /**
     * Used when the operand is implied rather than written. The base class receives null in place
     * of a value token.
     */
    public IntOperandBase(CssToken name, int value) {
        super(name, null);
        this.value = value;
    }
}
