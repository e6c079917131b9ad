/*
 * Action that calls finish on the ProcessorBase it wraps and identifies itself by the processor's
 * identity hash code.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.ProcessorBase;
import com.belvovio.comparison.internal.concurrency.Action;

class ProcessorAction extends Action {
    public ProcessorAction(ProcessorBase processor) {
        this.processor = processor;
    }

    ProcessorBase processor;

    @Override
    public String getDelegateId() {
        // Uses the same suffix as the compose actions in PclParser, so only the processor instance
        // tells these ids apart.
        return System.identityHashCode(processor) + "Aspose.Pcl.Composer.Composer.Run()";
    }

    @Override
    public void invoke() {
        processor.finish();
    }
}
