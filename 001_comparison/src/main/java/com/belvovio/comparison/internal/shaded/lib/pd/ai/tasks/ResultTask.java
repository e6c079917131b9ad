/*
 * Async result base whose subclasses supply test, a true-or-false check on a form field.
 */
package com.belvovio.comparison.internal.shaded.lib.pd.ai.tasks;

import com.belvovio.comparison.internal.pdf.FormField;
import com.belvovio.comparison.internal.shaded.lib.pd.internal.ms.System.AsyncResult;

public abstract class ResultTask extends AsyncResult {
    public abstract boolean test(FormField formField);
}
