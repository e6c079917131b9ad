/*
 * Unary formula expression that supports negation (type 1) and percent (type 5). evaluate reduces
 * the operand to a double and negates it or divides it by 100. getText and toString render the
 * operator symbol before or after the operand text through a per-type format pattern. Any other
 * operator type throws CellRangeException naming the UnaryOperator constant, from evaluate and
 * from getFormatPattern alike.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.engine.office.shapes.collections.generic.AttributeMap;
import com.belvovio.comparison.internal.engine.office.shapes.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.system.array.EnumNameUtils;
import com.belvovio.comparison.internal.system.array.StringUtil;

class UnaryExpression implements Expression
{
    /**
     * Holds symbols for only the two supported types: "-" for 1 and "%" for 5.
     */
    private static final AttributeMap<Integer, String> operatorSymbols = new Dictionary2<Integer, String>();
    private final int operatorType;
    private final Expression operand;
    
    static {
        UnaryExpression.operatorSymbols.addItem(Integer.valueOf(1), "-");
        UnaryExpression.operatorSymbols.addItem(Integer.valueOf(5), "%");
    }
    
    public final int getOperatorType() {
        return this.operatorType;
    }
    
    public final Expression getOperand() {
        return this.operand;
    }
    
    public UnaryExpression(final int operatorType, final Expression operand) {
        this.operatorType = operatorType;
        this.operand = operand;
    }
    
    @Override
    public final EvalResult evaluate(final EvalContext evalContext) {
        // The operand is evaluated and converted before the operator type is checked, so an
        // operand error surfaces first. With an operand value of 25, type 1 returns -25 and type 5
        // returns 0.25.
        final double value = this.getOperand().evaluate(evalContext).getValueNode().toDouble(evalContext);
        switch (this.getOperatorType()) {
            case 1: {
                return new EvalResult(-value);
            }
            case 5: {
                return new EvalResult(value / 100.0);
            }
            default: {
                final String message = "Unknown unary operator '{0}' is encountered.";
                throw new CellRangeException(StringUtil.format("Unknown unary operator '{0}' is encountered.", EnumNameUtils.getName(UnaryOperator.class, this.getOperatorType())));
            }
        }
    }
    
    @Override
    public final String getText(final CellRange cellRange) {
        // Renders the operand with the same cell range. For a negated operand "A1" this gives
        // "-A1", and for percent it gives "A1%".
        final String symbol = UnaryExpression.operatorSymbols.get_Item(this.getOperatorType());
        return StringUtil.format(this.getFormatPattern(), new Object[] { symbol, this.getOperand().getText(cellRange) });
    }
    
    @Override
    public String toString() {
        // Unlike getText, the operand is formatted through its own toString, since no cell range
        // is available.
        final String symbol = UnaryExpression.operatorSymbols.get_Item(this.getOperatorType());
        return StringUtil.format(this.getFormatPattern(), new Object[] { symbol, this.getOperand() });
    }
    
    /**
     * Pattern placeholders are {0} for the symbol and {1} for the operand, so negation is prefix
     * and percent is postfix.
     */
    private String getFormatPattern() {
        switch (this.getOperatorType()) {
            case 1: {
                return "{0}{1}";
            }
            case 5: {
                return "{1}{0}";
            }
            default: {
                final String message = "Unknown unary operator '{0}' is encountered.";
                throw new CellRangeException(StringUtil.format("Unknown unary operator '{0}' is encountered.", EnumNameUtils.getName(UnaryOperator.class, this.getOperatorType())));
            }
        }
    }
}
