package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.xml.navigation.NodeBase;

/**
 * Declares no members of its own beyond NodeBase.
 */
public interface ImageNode extends NodeBase
{
}
