/*
 * Class with no state or behavior that implements the empty Composable interface.
 */
package com.belvovio.comparison.internal.core.engine.imaging.framework.objects;

public class EmptyComposite implements Composable {
}
