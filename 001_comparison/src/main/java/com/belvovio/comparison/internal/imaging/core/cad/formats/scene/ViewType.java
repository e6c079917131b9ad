/*
 * Registers the name "View" and turns each matching element into a one-item list holding a
 * LabeledNode built from that element.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class ViewType extends SceneNodeType {

	@Override
	String getName() {
		return "View";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		result.addItem(new LabeledNode(node));
		return result;
	}

}
