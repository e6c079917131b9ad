/*
 * Stroke color counterpart of SetFillColor: the components and pattern name live in ColorOperator2
 * fields. Parsed commands are read through readOperands, and the value constructors create
 * instances with id -1.
 */
package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.color.SetStrokeColorCommand;
import com.belvovio.comparison.internal.c.a.t.private_.ms.System.NotImplementedException;

import java.awt.Color;

public class SetStrokeColor extends ColorOperator2 {
    @Override
    public Color getColor() {
        throw new NotImplementedException();
    }

    public SetStrokeColor(int index, SetStrokeColorCommand value) {
        super(index, value);

        super.readOperands(value);
    }

    public SetStrokeColor() {
        super(-1, null);
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    protected Command toInternal() {
        // With a pattern, both the components and the pattern go to the command. Without one, null
        // components give an empty command and anything else gives the components alone, e.g. (1,
        // 0, 0, null) becomes a three-component command.
        return patternName != null
                ? new SetStrokeColorCommand(colorComponents, patternName)
                : (colorComponents == null ? new SetStrokeColorCommand() : new SetStrokeColorCommand(colorComponents));
    }

    public SetStrokeColor(double gray, String pattern) {
        super(-1, null);

        this.colorComponents = new double[] { gray };
        patternName = pattern;
    }

    public SetStrokeColor(double r, double g, double b, String pattern) {
        super(-1, null);

        this.colorComponents = new double[] { r, g, b };
        patternName = pattern;
    }

    public SetStrokeColor(double[] components, String pattern) {
        super(-1, null);

        // Makes a private copy, so the caller may reuse its array; null components fail when the
        // length is read.
        this.colorComponents = new double[components.length];

        for (int i = 0; i < components.length; i++) {
            this.colorComponents[i] = components[i];
        }
        patternName = pattern;
    }

}
