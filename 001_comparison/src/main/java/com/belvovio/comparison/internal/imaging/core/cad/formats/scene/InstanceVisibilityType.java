/*
 * Registers the name "InstanceVisibility" and answers each matching element with a one-item list
 * holding an InstanceVisibilityNode built from that element.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class InstanceVisibilityType extends SceneNodeType {

	@Override
	String getName() {
		return "InstanceVisibility";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		result.addItem(new InstanceVisibilityNode(node));
		return result;
	}
}
