package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.xml.navigation.NodeBase;

/**
 * Declares no members of its own beyond GenericList.
 */
public interface NodeCollection extends GenericList<NodeBase>
{
}
