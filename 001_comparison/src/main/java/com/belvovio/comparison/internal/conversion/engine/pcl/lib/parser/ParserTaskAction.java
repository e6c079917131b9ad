/*
 * Action that calls finish on the runner of the ParserTask it wraps. task.runner is read only when
 * getDelegateId or invoke runs, so the runner can be set after construction.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.concurrency.Action;

class ParserTaskAction extends Action {
    public ParserTaskAction(ParserTask task) {
        this.task = task;
    }

    ParserTask task;

    @Override
    public String getDelegateId() {
        return System.identityHashCode(task.runner) + "Aspose.Pcl.Composer.Composer.Run()";
    }

    @Override
    public void invoke() {
        task.runner.finish();
    }
}
