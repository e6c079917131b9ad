/*
 * Evaluates a formula held as a token sequence in two passes. toRpn reorders the infix tokens into
 * postfix with an operator stack and an output queue kept in EvalState, resolving functions,
 * format expressions and references against the given value as they arrive. A unary operator waits
 * in EvalState until its operand appears. evaluateAt then runs the postfix through a value stack,
 * applying each binary operator to the two values below it; the token list is only read, so one
 * evaluator can serve several values.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.layout5.common.collections.ItemAccess;
import com.belvovio.comparison.internal.layout5.common.collections.ItemCollection;
import com.belvovio.comparison.internal.layout5.common.collections.ItemStack;
import com.belvovio.comparison.internal.layout5.common.collections.NodeSequence;
import com.belvovio.comparison.internal.layout5.common.interop.Iterables;
import com.belvovio.comparison.internal.layout5.common.lang.CloseableIterator;

import java.util.Iterator;

final class FormulaEvaluator
{
    private final NodeSequence<Expression> tokens;

    public FormulaEvaluator(NodeSequence<Expression> tokens)
    {
        this.tokens = tokens;
    }

    public final Object evaluate(Object value)
    {
        return evaluateAt(value, 0);
    }

    /**
     * The index is handed to every binary operator's apply. An empty postfix yields 0.0, and a
     * ConversionException from either pass returns the decoder's result for an empty byte array
     * instead of propagating.
     */
    public final Object evaluateAt(Object value, int index)
    {
        try
        {
            ItemAccess<Expression> postfix = toRpn(value);
            if (postfix.size() == 0)
            {
                return 0.0d;
            }

            ItemStack<Object> stack = new ItemStack<Object>();
            Iterator<Expression> tokens = postfix.getEnumerator();
            try
            {
                while (tokens.hasNext())
                {
                    Expression node = tokens.next();
                    // Terminal kinds push their resolved value. Other ValueBase tokens pop the
                    // right operand first, so postfix a b op calls op.apply(a, b, index); tokens
                    // that are neither are skipped.
                    if (isTerminal(node.getKind()))
                    {
                        stack.push(node.resolve());
                    }
                    else
                    {
                        ValueBase info = Iterables.safeCast(node, ValueBase.class);
                        if (info != null)
                        {
                            Object rhs = stack.pop();
                            stack.push(info.apply(stack.pop(), rhs, index));
                        }
                    }
                }
            }
            finally
            {
                // The iterator is disposed in finally, so it is released even when an operator
                // throws.
                if (Iterables.isInstance(tokens, CloseableIterator.class))
                {
                    ((CloseableIterator) tokens).dispose();
                }
            }

            // The top of the stack is the result; any values left beneath it are dropped.
            return stack.pop();
        }
        catch (ConversionException ex)
        {
            return StringDecoder.decode(new byte[]{});
        }
    }

    // Reorders the tokens into postfix form using an operator stack.
    private ItemAccess<Expression> toRpn(Object value)
    {
        EvalState state = new EvalState();
        Iterator<Expression> tokens = this.tokens.getEnumerator();
        try
        {
            while (tokens.hasNext())
                processToken(tokens.next(), state, value);
        }
        finally
        {
            if (Iterables.isInstance(tokens, CloseableIterator.class))
            {
                ((CloseableIterator) tokens).dispose();
            }
        }

        // Operators still stacked after the last token go to the output in pop order, most
        // recently pushed first.
        while (state.operatorStack().size() > 0)
            state.outputQueue().addItem(state.operatorStack().pop());
        return state.outputQueue();
    }

    private static final class EvalState
    {
        private ItemStack<ValueBase> operators;
        private ItemAccess<Expression> output;
        /**
         * Holds a unary operator until resolveReference or handleCall applies it to the next
         * operand; it is cleared after one use.
         */
        private ValueBase pending;

        public EvalState()
        {
            this.setOutput(new ItemCollection<Expression>());
            this.setOperators(new ItemStack<ValueBase>());
        }

        public final ItemStack<ValueBase> operatorStack()
        {
            return operators;
        }

        private void setOperators(ItemStack<ValueBase> x1)
        {
            this.operators = x1;
        }

        public final ItemAccess<Expression> outputQueue()
        {
            return output;
        }

        private void setOutput(ItemAccess<Expression> x1)
        {
            this.output = x1;
        }

        public final ValueBase pendingRef()
        {
            return pending;
        }

        public final void setPending(ValueBase b)
        {
            this.pending = b;
        }

    }

    /**
     * Kinds 25, 0, 28, 31, 32, 29 and 26 carry a value and are pushed as operands during
     * evaluation.
     */
    private boolean isTerminal(int kind)
    {
        return kind == 25
                || kind == 0
                || kind == 28
                || kind == 31
                || kind == 32
                || kind == 29
                || kind == 26;
    }

    /**
     * Tokens that are not ValueBase are ignored. With operator a on top and b arriving, a moves to
     * the output unless it is a group marker (kind 3) or ranks lower than b, so operators of equal
     * rank are output left to right.
     */
    private static void pushOperator(Expression token, EvalState state)
    {
        ValueBase operation = Iterables.safeCast(token, ValueBase.class);
        if (operation == null)
        {
            return;
        }

        // Unary operators wait for the next operand instead of entering the stack.
        if (operation.isUnary())
        {
            state.setPending((ValueBase) operation);
            return;
        }

        if (state.operatorStack().size() == 0)
        {
            state.operatorStack().push((ValueBase) operation);
            return;
        }

        while (state.operatorStack().size() > 0 && state.operatorStack().peek().getKind() != 3 && !(state.operatorStack().peek().hasLowerPrecedenceThan(operation)))
        {
            state.outputQueue().addItem(state.operatorStack().pop());
        }

        state.operatorStack().push((ValueBase) operation);
    }

    /**
     * Kind 29 tokens are evaluated against the document at once, or given the null marker when the
     * document is null, and enter the output as values; kind 30 tokens are dropped.
     */
    private static void processToken(Expression token, EvalState state, Object document)
    {
        switch (token.getKind())
        {
            case 29:
                Object processed = NullValue.isNull(document) ? NullValue.value() : ((BaseFunction) token).evaluate(document);
                state.outputQueue().addItem(token.withValue(processed));
                break;
            case 30:
                return;
        }

        switch (token.getKind())
        {
            case 25:
                resolveReference(token, state);
                return;
            case 28:
            case 31:
            case 32:
            case 26:
                state.outputQueue().addItem(token);
                return;
            default:
                if (handleCall(token, state, document))
                    return;

                // Kind 3 opens a group on the operator stack; kind 5 moves operators to the output
                // until it reaches that marker, then discards the marker.
                switch (token.getKind())
                {
                    case 3:
                        state.operatorStack().push((ValueBase) token);
                        break;
                    case 5:
                        while (state.operatorStack().peek().getKind() != 3)
                            state.outputQueue().addItem(state.operatorStack().pop());
                        state.operatorStack().pop();
                        break;
                    default:
                        pushOperator(token, state);
                        break;
                }

                return;
        }
    }

    /**
     * A waiting unary operator is applied to the reference's resolved value, and the token enters
     * the output carrying the result; a null value stays the null marker.
     */
    private static void resolveReference(Expression token, EvalState state)
    {
        if (state.pendingRef() != null)
        {
            Object lookup = NullValue.isNull(token.resolve()) ? NullValue.value() : state.pendingRef().applyTo(token.resolve());
            state.outputQueue().addItem(token.withValue(lookup));
            state.setPending(null);
        }
        else
        {
            state.outputQueue().addItem(token);
        }
    }

    /**
     * Returns false for tokens that are not FormatExpression, so processToken goes on to operator
     * handling; otherwise the formatted value, with any waiting unary operator applied, is output
     * as an operand.
     */
    private static boolean handleCall(Expression token, EvalState state, Object document)
    {
        FormatExpression node = Iterables.safeCast(token, FormatExpression.class);
        if (node == null)
        {
            return false;
        }

        Expression chosen = node.withValue(node.applyFormat(document));
        if (state.pendingRef() != null)
        {
            chosen = chosen.withValue(NullValue.isNull(chosen.resolve()) ? NullValue.value() : state.pendingRef().applyTo(chosen.resolve()));
            state.setPending(null);
        }

        state.outputQueue().addItem(chosen);
        return true;
    }
}
