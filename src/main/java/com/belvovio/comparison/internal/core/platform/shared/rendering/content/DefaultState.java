/*
 * Declares an empty class with no fields, constructors or methods.
 */
package com.belvovio.comparison.internal.core.platform.shared.rendering.content;

public class DefaultState {
}
