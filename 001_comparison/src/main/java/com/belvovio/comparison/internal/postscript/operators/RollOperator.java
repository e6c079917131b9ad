/*
 * Implements roll: with a count n and a shift j on top, the n items beneath them are rotated j
 * places. Both must be integers, or ParseException2 is thrown after they have been popped. A
 * positive shift passes the items through a queue and then a stack, and a negative shift through a
 * stack and then a queue. Each loop pass moves one item.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.engine.core.render.lib.collections.CadStack;
import com.belvovio.comparison.internal.engine.core.render.lib.collections.PsObjectDeque;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.core.render.lib.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsInteger;
import com.belvovio.comparison.internal.engine.core.render.lib.reflection.TypeUtils;

public class RollOperator extends Operator {

    public RollOperator() {
        super("roll");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null)
            return;

        // Fewer than two operands returns without popping anything.
        if (parser.getOperandCount() < 2)
            return;

        PostScriptObject operand1 = parser.popOperand();
        PostScriptObject operand2 = parser.popOperand();

        if (TypeUtils.isInstanceOf(operand1, PsInteger.class) && TypeUtils.isInstanceOf(operand2, PsInteger.class)) {
            int n = ((PsInteger) operand2).getValue();
            if (n < 1)
                return;

            // A count below 1 or above the number of remaining items, or a shift of 0, ends the
            // call with both integers consumed and the other items untouched.
            if (n > parser.getOperandCount())
                return;

            int m = ((PsInteger) operand1).getValue();
            if (m == 0)
                return;

            // Example for a b c 3 1 roll: the queue receives c, b, a with c at the front, and one
            // step makes it b, a, c. The stack then reverses it, so the pushes leave c a b.
            if (m > 0) {
                PsObjectDeque queue = new PsObjectDeque<>();

                // The first item popped, the topmost one, ends up at the front of the queue.
                while (n > 0) {
                    n--;
                    queue.enqueue(parser.popOperand());
                }

                // move the front element to the back m times
                while (m > 0) {
                    // A shift larger than n still takes single steps, so a shift of 4 on three
                    // items gives the same order as 1.
                    m--;
                    queue.enqueue(queue.dequeue());
                }

                CadStack stack = new CadStack<>();
                while (queue.size() > 0)
                    stack.push(queue.dequeue());

                while (stack.size() > 0)
                    parser.pushOperand((PostScriptObject) stack.pop());

            }
            else {
                // Example for a b c 3 -1 roll: the stack receives c, b, a, and popping it queues
                // a, b, c. One step gives b, c, a, and pushing in queue order leaves b c a.
                CadStack stack = new CadStack<>();
                while (n > 0) {
                    n--;
                    stack.push(parser.popOperand());
                }

                PsObjectDeque queue = new PsObjectDeque<>();
                while (stack.size() > 0)
                    queue.enqueue(stack.pop());

                while (m < 0) {
                    m++;
                    queue.enqueue(queue.dequeue());
                }

                while (queue.size() > 0)
                    parser.pushOperand((PostScriptObject) queue.dequeue());

            }

        }
        else {
            throw new ParseException2("Incorrect operands for PostScript operator 'roll'.");
        }
    }

}
