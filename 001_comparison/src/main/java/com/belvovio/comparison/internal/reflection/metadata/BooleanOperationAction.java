/*
 * Work item whose execute runs the stored operation on the stored type and value, then passes the
 * boolean result to pushResult. All three fields must be set before execute runs.
 */
package com.belvovio.comparison.internal.reflection.metadata;

import com.belvovio.comparison.internal.core.platform.base.runtime.RuntimeType;

class BooleanOperationAction extends com.belvovio.comparison.internal.core.platform.base.extra.threading.work.WorkItem {
    RuntimeType type;
    Object value;
    BooleanOperation operation;

    @Override
    public void execute() {
        this.operation.pushResult(this.operation.evaluate(this.type, this.value));
    }
}
