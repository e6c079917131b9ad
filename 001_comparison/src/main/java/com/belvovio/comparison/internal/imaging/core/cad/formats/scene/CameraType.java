/*
 * Registers the name "Camera" with the lookup and turns each matching element into a one-item list
 * holding a CameraNode built from it; the element's children are handled inside that node's
 * constructor.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class CameraType extends SceneNodeType {

	@Override
	String getName() {
		return "Camera";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		result.addItem(new CameraNode(node));
		return result;
	}

}
