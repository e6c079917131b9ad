/*
 * Deferred task that formats flag with formatter and passes the text to the formatter's
 * pushResult. Both fields must be set before execute.
 */
package com.belvovio.comparison.internal.cad.brep.topology;

import com.belvovio.comparison.internal.network.asyncops.AsyncAction;

class ExtendedTransform$4 extends AsyncAction {
    int flag;
    ExtendedTransform.FlagFormatter formatter;

    @Override
    public void execute() {
        this.formatter.pushResult(this.formatter.format(this.flag));
    }
}
