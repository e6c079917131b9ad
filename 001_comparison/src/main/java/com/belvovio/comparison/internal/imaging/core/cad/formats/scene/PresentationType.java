/*
 * Registers the name "Presentation" and answers each matching element with a one-item list holding
 * a PresentationData built from that element.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class PresentationType extends SceneNodeType {

	@Override
	String getName() {
		return "Presentation";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		result.addItem(new PresentationData(node));
		return result;
	}

}
