/*
 * Abstract base for processing tasks that adds no members of its own.
 */
package com.belvovio.comparison.internal.shaded.lib.imaging.engine.tasks;

import com.belvovio.comparison.internal.shaded.lib.imaging.engine.scheduling.ProcessingTask;

public abstract class BaseTask implements ProcessingTask {
}
