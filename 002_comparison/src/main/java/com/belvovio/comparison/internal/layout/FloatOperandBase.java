package com.belvovio.comparison.internal.layout;

/// <summary>
/// Условие с дробным операндом.
/// </summary>
public abstract class FloatOperandBase extends OperandBase {
    CssValueItem operand;
    /// <summary>
    /// Создает экземпляр <see cref="FloatOperandBase"/>.
    /// </summary>
    /// <param name="name">Имя аттрибута разметки.</param>
    /// <param name="value">Значение операнда.</param>
    public FloatOperandBase(CssToken name, CssToken value) {
        super(name, value);
		FloatOperandBase tmp2 = this;
        // The whole parsed item is kept rather than only its number, and subclasses read
        // operand.value when matching.
        CssValueItem tmp1 = new ValueParser(false).parse(value);
        tmp2.operand = (CssValueItem)tmp1;
    }
}
