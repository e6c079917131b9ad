/*
 * Implements 'translate' in two forms, told apart by whether the top operand is an array. With a
 * six-element matrix on top, tx and ty are popped from beneath it, the matrix is translated, and
 * the updated array is pushed back. Otherwise the top operand is ty, tx is popped next, and the
 * translation goes to the current graphics state's transform matrix. Each numeric read uses
 * PostScriptObject's tryGetDouble, and any value that fails to convert raises ParseException.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.shared.imaging.engine.core.exceptions.ParseException;
import com.belvovio.comparison.internal.shared.imaging.engine.core.geometry.Matrix;
import com.belvovio.comparison.internal.shared.imaging.engine.core.interpreter.MatrixUtils;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Real;

public class TranslateOperator extends Operator {

    public TranslateOperator() {
        super("translate");
    }

    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) return;

        if (parser.getOperandCount() < 1) {
            throw new ParseException("Not valid operand for 'translate' operator.");
        }

        // The tryGet methods return their result through a one-element holder array
        PostScriptObject firstOperand = parser.popOperand();
        PostScriptObject[] firstArrayOperand = null;
        PostScriptObject[][] arrayHolder = { firstArrayOperand };
        boolean isArray = PostScriptObject.tryGetArray(firstOperand, arrayHolder);
        firstArrayOperand = arrayHolder[0];
        if (isArray) {
            // Only a six-element matrix [a b c d e f] is accepted; any other length raises
            // ParseException before any number is read.
            if (firstArrayOperand.length != 6) {
                throw new ParseException("Not valid operand for 'translate' operator.");
            }

            double[] vals = new double[firstArrayOperand.length];
            boolean parseError = false;
            // The loop stops at the first element that does not convert to a double, and that
            // failure is then raised as ParseException.
            for (int i = 0; i < firstArrayOperand.length; i++) {
                double[] valueHolder = { vals[i] };
                boolean parsed = PostScriptObject.tryGetDouble(firstArrayOperand[i], valueHolder);
                vals[i] = valueHolder[0];
                if (!parsed) {
                    parseError = true;
                    break;
                }
            }

            if (parseError) {
                throw new ParseException("Not valid operand for 'translate' operator.");
            }

            Matrix curMatr = MatrixUtils.matrixFromArray(vals);
            double ty = 0;
            double[] tyHolder = { ty };
            // The value just below the array is ty and the one below that is tx, so '5 7 [1 0 0 1
            // 0 0] translate' gives tx 5 and ty 7.
            parseError = !PostScriptObject.tryGetDouble(parser.popOperand(), tyHolder);
            ty = tyHolder[0];
            if (parseError) {
                throw new ParseException("Not valid operand for 'translate' operator.");
            }

            double tx = 0;
            double[] txHolder = { tx };
            parseError = !PostScriptObject.tryGetDouble(parser.popOperand(), txHolder);
            tx = txHolder[0];
            if (parseError) {
                throw new ParseException("Not valid operand for 'translate' operator.");
            }

            curMatr.translate(tx, ty);

            // The translated values overwrite the elements of the array obtained from the operand,
            // index by index, and a new PostScriptArray built on that array is pushed.
            double[] matrStrucArray = curMatr.toArray();
            for (int i = 0; i < matrStrucArray.length; i++) {
                firstArrayOperand[i] = new Real(matrStrucArray[i]);
            }

            parser.pushOperand(new PostScriptArray(firstArrayOperand));
        } else {
            double dy = 0;
            Matrix curMatr;
            double[] dyHolder = { dy };
            boolean dyParsed = PostScriptObject.tryGetDouble(firstOperand, dyHolder);
            dy = dyHolder[0];
            if (!dyParsed) {
                throw new ParseException("Not valid operand for 'translate' operator.");
            } else {
                // When the graphics state holds a matrix, that object itself is used, and
                // translate changes it in place, as the array branch also relies on before calling
                // toArray.
                if (parser.getCurrentGraphicsState().getTransformMatrix() == null) {
                    curMatr = new Matrix();
                } else {
                    curMatr = parser.getCurrentGraphicsState().getTransformMatrix();
                }

                double tx = 0;
                double[] txHolder = { tx };
                boolean txParsed = PostScriptObject.tryGetDouble(parser.popOperand(), txHolder);
                tx = txHolder[0];
                if (!txParsed) {
                    throw new ParseException("Not valid operand for 'translate' operator.");
                }

                curMatr.translate(tx, dy);
            }
        }
    }
}
