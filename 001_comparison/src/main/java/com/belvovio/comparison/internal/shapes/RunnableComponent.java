/*
 * Combines the image codec, image options and Executable contracts without adding members.
 */
package com.belvovio.comparison.internal.shapes;

public interface RunnableComponent extends NativeImageCodec, ImageOptions, Executable {
}
