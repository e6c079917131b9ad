/*
 * Second readArray callback used by FieldParserVisitor. Each invocation reads one names object
 * from the parser's shared reader and appends it through writeNames to the parser's first builder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.ActionDelegate;

class TrailerCallback extends ActionDelegate {
    final FieldParserVisitor parser;

    TrailerCallback(FieldParserVisitor aThis) {
        this.parser = aThis;
    }

    public void onComplete(Integer it) {
        parser.outer.writeNames(parser.rd, parser.builders[0]);
    }

    @Override
    public void invoke(Object item) {
        this.onComplete((Integer) item);
    }
}
