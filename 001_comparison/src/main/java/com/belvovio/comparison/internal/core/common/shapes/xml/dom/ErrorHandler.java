/*
 * Callback receiving an error's byte severity, its message, a context object and the related
 * nodes.
 */
package com.belvovio.comparison.internal.core.common.shapes.xml.dom;

public interface ErrorHandler {

	void handleError(byte severity, String message, Object ctx, Node2 sourceNode, Node2 sourceData);

}
