/*
 * Empty class that adds no state or behavior.
 */
package com.belvovio.comparison.internal.imaging.core.graphics.impl.placeholders;

public class Placeholder {
}
