/*
 * Implements showpage by asking the parser to compute the page box; it takes no operands and
 * leaves the stack unchanged.
 */
package com.belvovio.comparison.internal.postscript.operators;

import com.belvovio.comparison.internal.pdf.content.PdfObjectParser;

public class ShowPageOperator extends Operator{
    public ShowPageOperator() {
        super("showpage");
    }

    @Override
    public void execute(PdfObjectParser scanner) {
        if (scanner == null) {
            return;
        }

        scanner.computePageBox();
    }
}
