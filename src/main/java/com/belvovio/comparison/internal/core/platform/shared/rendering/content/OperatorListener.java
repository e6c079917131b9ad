/*
 * Empty interface, also implemented by ContentOperatorTable alongside OperatorContext.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

public interface OperatorListener {
}
