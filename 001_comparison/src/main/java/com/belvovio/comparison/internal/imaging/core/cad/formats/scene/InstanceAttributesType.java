/*
 * Registers the name "InstanceAttributes" and answers each matching element with a one-item list
 * holding an InstanceAttributesNode built from that element.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class InstanceAttributesType extends SceneNodeType {

	@Override
	String getName() {
		return "InstanceAttributes";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		result.addItem(new InstanceAttributesNode(node));
		return result;
	}

}
