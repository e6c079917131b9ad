/*
 * Declares VisualRoot as a VisualBase subtype that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

public interface VisualRoot extends VisualBase
{
}
