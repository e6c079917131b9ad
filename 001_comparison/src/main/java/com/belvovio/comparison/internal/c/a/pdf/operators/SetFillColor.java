/*
 * Fill color operator that stores color components and an optional pattern name in fields of
 * ColorOperator2. Parsed commands fill these fields through readOperands, and the other
 * constructors set them directly with id -1.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetFillColorCommand;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.awt.Color;

public class SetFillColor extends ColorOperator2 {
    @Override
    public Color getColor() {
        throw new NotImplementedException();
    }

    public SetFillColor(int index, SetFillColorCommand value) {
        super(index, value);

        super.readOperands(value);
    }

    public SetFillColor() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        // A pattern name takes priority. Without one, null components give an empty command and
        // anything else gives a components-only command, so SetFillColor(0.5, null) yields a
        // command with {0.5}.
        return patternName != null
                ? new SetFillColorCommand(colorComponents, patternName)
                : (colorComponents == null ? new SetFillColorCommand() : new SetFillColorCommand(colorComponents));
    }

    public SetFillColor(double gray, String pattern) {
        super(-1, null);

        this.colorComponents = new double[] { gray };
        patternName = pattern;
    }

    public SetFillColor(double r, double g, double b, String pattern) {
        super(-1, null);
        this.colorComponents = new double[] { r, g, b };
        patternName = pattern;
    }

    public SetFillColor(double[] components, String pattern) {
        super(-1, null);
        // Copies element by element, so later edits to the caller's array do not change this
        // operator; a null array throws NullPointerException.
        this.colorComponents = new double[components.length];
        for (int i = 0; i < components.length; i++) {
            this.colorComponents[i] = components[i];
        }
        patternName = pattern;
    }
}
