package com.belvovio.comparison.internal.c.a.pdf.operators;

import com.belvovio.comparison.internal.pdf.ElementVisitor;
import com.belvovio.comparison.internal.pdf.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.content.Command;
import com.belvovio.comparison.internal.c.a.pd.internal.content.NumberFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.pathconstruction.MoveToCommand;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidUnitException;
import com.belvovio.comparison.internal.formatting.StringFormatter;

/**
 Begins a new subpath by moving the current point to the specified point,
 omitting any connecting line segment.
 */
public class MoveTo extends PdfObject {

    /**
     X coordinate.
     */
    private double x;
    public double getX() {
        return x;
    }
    /**
     Y coordinate.
     */
    private double y;
    public double getY() {
        return y;
    }

    /**
     Initializes a new instance of the <see cref="MoveTo"/> class.
     */
    public MoveTo(int id, MoveToCommand value) {
        super(id, value);
        loadFrom(value);
    }

    /**
     Initializes a new instance of the <see cref="MoveTo"/> class.
     */
    public MoveTo(double x, double y) {
        // No backing command and no count check; the coordinates are stored as given.
        super(-1, null);
        this.x = x;
        this.y = y;
    }

    @Override
    public void accept(ElementVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        // PDF "m": starts a new subpath at (x, y); each coordinate goes through NumberFormatter.
        return StringFormatter.format("{0} {1} m", new Object[]{NumberFormatter.format(x), NumberFormatter.format(y)});
    }

    private void loadFrom(MoveToCommand value) {
        // Rejects a command with the wrong operand count before reading any coordinate; value must
        // be non-null.
        if (!value.hasValidParameterCount()) {
            throw new InvalidUnitException("Invalid parameters count for m operator.");
        }
        x = value.getX();
        y = value.getY();
    }

    @Override
    protected Command toInternal() {
        // Always built with exactly two coordinates.
        return new MoveToCommand(x, y);
    }
}
