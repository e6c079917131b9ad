/*
 * Registers the name "DisplayMode" and answers each matching element with a one-item list holding
 * a DisplayModeNode built from it.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class DisplayModeType extends SceneNodeType {

	@Override
	String getName() {
		return "DisplayMode";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		result.addItem(new DisplayModeNode(node));
		return result;
	}

}
