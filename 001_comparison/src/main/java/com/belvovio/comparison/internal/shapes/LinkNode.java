/*
 * Declares LinkNode as a NodeBase subtype that adds no members.
 */
package com.belvovio.comparison.internal.shapes;

public interface LinkNode extends NodeBase
{
}
