/*
 * Geometry entity listing TreeNode2 children, each of which points to one feature geometry entity.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;

public interface Hierarchy extends Attributed {
    IfcCollection<TreeNode2> getChildren();
}
