/*
 * Implements rectfill. It reads one or more rectangles from the operand stack, either as a flat
 * array of numbers or as four loose numbers, builds a closed four-sided subpath for each in a
 * fresh path and fills them with the parser's fillPath. The work happens between pushGraphicsState
 * and popGraphicsState, so the path built here lives only in the pushed state. Malformed operands
 * raise ParseException2, and an array whose length is not a multiple of four raises
 * CadFormatException.
 */
package com.belvovio.comparison.internal.engine.formats.page.interpreter.operators;

import com.belvovio.comparison.internal.imaging.Sequence;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.errors.CadFormatException;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.errors.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.engine.formats.page.interpreter.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;

/**
 * the `rectfill` operator
 */
public class Marker extends Operator {
    public Marker() {
        super("rectfill");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        // Without a current graphics state the operator returns before popping anything, leaving
        // the stack as it was.
        if (parser == null || parser.getCurrentGraphicsState() == null)
            return;

        if (parser.getOperandCount() < 1)
            throw new ParseException2("Not valid operand for 'rectfill' operator.");

        PostScriptObject operand;
        operand = parser.popOperand();

        PostScriptObject[] array = null;
        Sequence[] rectangles = null;
        float x1 = 0.0f;
        float x2 = 0.0f;
        float x3 = 0.0f;
        float x4 = 0.0f;

        // Single-slot array acting as an out parameter; extractArray reports through its return
        // value whether the operand is an array.
        PostScriptObject[][] arrayOut = {array};
        boolean isArray = PostScriptObject.extractArray(operand, arrayOut);
        array = arrayOut[0];
        if (isArray) {
            // Each group of four entries is one rectangle, so an array of 8 numbers yields
            // rectangles[0] from entries 0 to 3 and rectangles[1] from entries 4 to 7. An empty
            // array passes this test and yields no rectangles.
            if ((array.length % 4 == 0)) {
                rectangles = (Sequence[]) ArrayUtils.toNativeArray(ArrayUtils.createInstance(TypeUtils.getType(Sequence.class), array.length / 4));
                for (int i = 0; i < array.length; i += 4) {

                    float[] x1Out = {0.0f};
                    if (!PostScriptObject.extractFloat(array[i], x1Out)) {
                        throw new ParseException2("Not valid operand for 'rectfill' operator.");
                    }
                    x1 = x1Out[0];

                    float[] x2Out = {0.0f};
                    if (!PostScriptObject.extractFloat(array[i + 1], x2Out)) {
                        throw new ParseException2("Not valid operand for 'rectfill' operator.");
                    }
                    x2 = x2Out[0];

                    float[] x3Out = {0.0f};
                    if (!PostScriptObject.extractFloat(array[i + 2], x3Out)) {
                        throw new ParseException2("Not valid operand for 'rectfill' operator.");
                    }
                    x3 = x3Out[0];

                    float[] x4Out = {0.0f};
                    if (!PostScriptObject.extractFloat(array[i + 3], x4Out)) {
                        throw new ParseException2("Not valid operand for 'rectfill' operator.");
                    }
                    x4 = x4Out[0];

                    rectangles[i / 4] = new Sequence(x1, x2, x3, x4);
                }
            }
        }

        // An array that failed the multiple-of-four test reaches here with no rectangles and is
        // rejected; five numbers is an example.
        if (array != null && rectangles == null) {
            throw new CadFormatException("'rectfill' for numstring.");
        }

        // a single rectangle given as four numbers on the operand stack
        if (rectangles == null) {
            rectangles = (Sequence[]) ArrayUtils.toNativeArray(ArrayUtils.createInstance(TypeUtils.getType(Sequence.class), 1));
            float[] x1Out = {0.0f};
            // The operand already popped is the last of the four numbers pushed. A non-numeric
            // value fails here, before the stack depth is checked.
            if (!PostScriptObject.extractFloat(operand, x1Out)) {
                throw new ParseException2("Not valid operand for 'rectfill' operator.");
            }
            x1 = x1Out[0];

            // Three more numbers must remain below it; otherwise the exception leaves the first
            // operand already consumed.
            if (parser.getOperandCount() < 3)
                throw new ParseException2("Not valid operand for 'rectfill' operator.");

            float[] x2Out = {0.0f};
            if (!PostScriptObject.extractFloat(parser.popOperand(), x2Out)) {
                throw new ParseException2("Not valid operand for 'rectfill' operator.");
            }
            x2 = x2Out[0];

            float[] x3Out = {0.0f};
            if (!PostScriptObject.extractFloat(parser.popOperand(), x3Out)) {
                throw new ParseException2("Not valid operand for 'rectfill' operator.");
            }
            x3 = x3Out[0];

            float[] x4Out = {0.0f};
            if (!PostScriptObject.extractFloat(parser.popOperand(), x4Out)) {
                throw new ParseException2("Not valid operand for 'rectfill' operator.");
            }
            x4 = x4Out[0];

            // Values go in reverse pop order to match the array form: 10 20 30 40 rectfill pops
            // 40, 30, 20, 10 and builds Sequence(10, 20, 30, 40), the same as [10 20 30 40]
            // rectfill.
            rectangles[0] = new Sequence(x4, x3, x2, x1);
        }

        parser.pushGraphicsState();
        parser.getCurrentGraphicsState().newPath();

        // Each subpath starts at the rectangle's corner and moves by the width along x, by the
        // height along y, then back by the width before closing. For x 10, y 20, width 30, height
        // 40 it visits (10,20), (40,20), (40,60), (10,60).
        for (Sequence rect : rectangles) {
            parser.getCurrentGraphicsState().moveTo(new Vector3D(rect.getX(), rect.getY()));
            parser.getCurrentGraphicsState().rLineTo(new Vector3D(rect.getWidth(), 0.0));
            parser.getCurrentGraphicsState().rLineTo(new Vector3D(0.0, rect.getHeight()));
            parser.getCurrentGraphicsState().rLineTo(new Vector3D(rect.getWidth() * -1.0f, 0.0));
            parser.getCurrentGraphicsState().closePath();
        }

        parser.fillPath();
        parser.popGraphicsState();
    }
}
