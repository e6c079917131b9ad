/*
 * Implements currentcolorspace. It builds one array whose first element is a name taken from the
 * current color state, followed by that state's range values, and pushes the array as a single
 * operand.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptArray;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

/**
 * Current color space operator.
 */
public class CurrentColorSpaceOperator extends Operator {

    public CurrentColorSpaceOperator() {
        super("currentcolorspace");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(PdfObjectParser parser) {
        if (parser == null || parser.getCurrentGraphicsState() == null) {
            return;
        }

        ItemList list = new ItemList<>();
        // The name always comes first, so a state with no range yields a one-element array.
        list.addItem(new Name(parser.getCurrentGraphicsState().getColorState().getName()));
        // Range values are appended only when the range exists and is non-empty. For example, with
        // two range entries the pushed array has three elements.
        if (parser.getCurrentGraphicsState().getColorState().getRange() != null && parser.getCurrentGraphicsState().getColorState().getRange().length > 0) {
            list.addRange(ArrayUtils.toList(parser.getCurrentGraphicsState().getColorState().getRange()));
        }

        // The list is copied into a PostScriptObject array so the whole color space description
        // travels as one stack entry.
        parser.pushOperand(new PostScriptArray((PostScriptObject[]) list.toArray(new PostScriptObject[0])));
    }
}
