/*
 * Syntax-tree node for a two-operand expression, holding a BinaryOperator code and left and right
 * subexpressions. accept hands the node to the visitor's overload for this type, and toString
 * renders the subtree in prefix form.
 */
package com.belvovio.comparison.internal.scripting;

import com.belvovio.comparison.internal.c.a.pd.internal.enums.EnumNameLookup;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.SerializableAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringConstants;
import com.belvovio.comparison.internal.c.a.pd.internal.runtime.ElementCast;

@SerializableAttribute
public class BinaryExpression extends Expression
{
    /**
     * The operator is kept as a plain int and is not checked here; toString expects it to be one
     * of the BinaryOperator values so that a name can be found.
     */
    public BinaryExpression(int operator, Expression left, Expression right)
    {
        this.operator = operator;
        this.left = left;
        this.right = right;
    }
    private Expression left;

    public Expression getLeft()
    {
        return left;
    }

    public void setLeft(Expression value)
    {
        left = value;
    }

    private Expression right;

    public Expression getRight()
    {
        return right;
    }

    public void setRight(Expression value)
    {
        right = value;
    }

    private int operator;

    public int getOperator()
    {
        return operator;
    }

    public void setOperator(int value)
    {
        operator = value;
    }

    @Override
    public void accept(ExpressionVisitor visitor)
    {visitor.visit(this);}

    @Override
    public String toString()
    {
        // Joins the registered operator name with each operand's own text, e.g. PLUS (9) with
        // operands printing as a and b gives "Plus (a, b)".
        return StringConstants.concat(new Object[]{EnumNameLookup.forType(ElementCast.typeOf(BinaryOperator.class)).getName(getOperator()), " (", left, ", ", right, ")"});
    }
}
