/*
 * Action that runs a task's test on a stored form field and pushes the boolean outcome to that
 * same task.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.tasks;

import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.threading.TaskAction;

class ResultTask$1 extends TaskAction {
    /**
     * Both fields must be set before invoke runs, since it reads them directly.
     */
    FormField val$formField;
    ResultTask val$task;

    @Override
    public void invoke() {
        val$task.pushResult(val$task.test(val$formField));
    }

}
