/*
 * Runs the held visitor on the held node; both fields are package-accessible and must be assigned
 * before run.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.core.engine.layout.base.tasks.Task;

class VisitTask extends Task {
    ComparisonElement node;

    @Override
    public void run() {
        visitor.visit(node);
    }

    SelectionTask.ItemVisitor visitor;
}
