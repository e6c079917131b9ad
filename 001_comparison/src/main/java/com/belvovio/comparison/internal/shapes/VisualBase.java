/*
 * Declares VisualBase as a ContentBlock subtype that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

public interface VisualBase extends ContentBlock
{
}
