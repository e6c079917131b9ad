/*
 * Action that calls finish on the LayoutRenderer it wraps, identified by the writer's identity
 * hash code followed by a fixed suffix.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.conversion.engine.pcl.lib.output.LayoutRenderer;
import com.belvovio.comparison.internal.concurrency.Action;

class FileWriterAction extends Action {
    public FileWriterAction(LayoutRenderer writer) {
        this.writer = writer;
    }

    LayoutRenderer writer;

    @Override
    public String getDelegateId() {
        // The id depends on the writer instance, so actions wrapping different writers get
        // different ids.
        return System.identityHashCode(writer) + "Aspose.Pcl.Writer.PCLFileWriter.Run()";
    }

    @Override
    public void invoke() {
        writer.finish();
    }
}
