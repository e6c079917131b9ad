package com.belvovio.comparison.internal.events;

import com.belvovio.comparison.internal.pdf.AssociatedPerson;

/**
 * Adds nothing to its base. It is the argument type of TaskCompletionHandler.onCompleted.
 */
public class TaskEventArgs extends AssociatedPerson {
}
