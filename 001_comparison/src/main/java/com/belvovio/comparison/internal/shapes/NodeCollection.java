/*
 * Names the generic list of NodeBase items as its own type and adds nothing to it.
 */
package com.belvovio.comparison.internal.shapes;

public interface NodeCollection extends GenericList<NodeBase>
{
}
