/*
 * Math node of type 12 that carries a BorderNode operand and an integer index, with equality and
 * hashing over both and a deep clone.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class MathOperandNode extends MathNode implements Cloneable
{
    private BorderNode operand;
    private int index;

    @Override
    final int getType()
    {
        return 12;
    }

    /**
     * The cast assumes super.equals has already returned false for anything that is not a
     * MathOperandNode. objectsEqual then compares the operands, and the indices are compared as
     * ints.
     */
    @Override
    public final boolean equals(Object obj)
    {
        if (!super.equals(obj))
        {
            return false;
        }

        MathOperandNode other;
        return TypeCast.objectsEqual((other = (MathOperandNode) obj).operand, this.operand) &&
                other.index == this.index;
    }

    @Override
    public final int hashCode()
    {
        return super.hashCode() ^ (this.operand == null ? 0 : this.operand.hashCode()) ^ this.index;
    }

    /**
     * Starts from a shallow copy and replaces only the operand with its deepCopy, so the clone
     * shares no operand with the original.
     */
    @Override
    final MathNode cloneDeep()
    {
        MathOperandNode mathOperandNode = (MathOperandNode) this.memberwiseClone();
        if (this.operand != null)
        {
            mathOperandNode.operand = this.operand.deepCopy();
        }

        return mathOperandNode;
    }

    final BorderNode getOperand()
    {
        return operand;
    }

    final void setOperand(BorderNode operand)
    {
        this.operand = operand;
    }

    final int getIndex()
    {
        return index;
    }

    final void setIndex(int index)
    {
        this.index = index;
    }

    /**
     * Wraps CloneNotSupportedException in IllegalStateException, so callers do not have to handle
     * a checked exception.
     */
    @Override
    protected final Object memberwiseClone()
    {
        try
        {
            return this.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
