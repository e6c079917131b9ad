/*
 * Extends ProgressHandlerSource without adding any members of its own.
 */
package com.belvovio.comparison.internal.core.shared.platform.system.progress;

public interface ProgressSource extends ProgressHandlerSource {
}
