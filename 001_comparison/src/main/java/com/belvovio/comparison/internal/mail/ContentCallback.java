/*
 * Callback that FieldParserVisitor hands to readArray. Each invocation reads one names object from
 * the parser's shared reader and appends its formatted text to the parser's first builder.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.mail.runtime.ActionDelegate;

class ContentCallback extends ActionDelegate {
    final FieldParserVisitor parser;

    ContentCallback(FieldParserVisitor parser) {
        this.parser = parser;
    }

    public void onComplete(Integer it) {
        parser.outer.writeNames(parser.rd, parser.builders[0]);
    }

    @Override
    public void invoke(Object item) {
        this.onComplete((Integer) item);
    }
}
