/*
 * Task that, when invoked, passes its stored record to its stored visitor, so a single visit can
 * be wrapped as an ActionBase and run later; both fields must be set first.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.core.lib.mail.util.tasks.ActionBase;

class ValueReader$3 extends ActionBase {
     ValueReader.Records.Visitor visitor;
     RecordNode item;

    @Override
    public void invoke() {
        this.visitor.visit(this.item);
    }
}
