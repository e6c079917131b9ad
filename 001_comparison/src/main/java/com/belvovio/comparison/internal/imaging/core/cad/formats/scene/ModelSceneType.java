/*
 * Flattens a ModelScene element: it produces no node for itself and instead returns, in child
 * order, the scene nodes built from each child whose type name SceneNodeType recognizes.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.CadCollection;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;
import com.belvovio.comparison.internal.imaging.core.cad.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

class ModelSceneType extends SceneNodeType {

	@Override
	String getName() {
		return "ModelScene";
	}

	@Override
	CadCollection<SceneNode> buildNodes(CadNode node) {
		ItemList<SceneNode> result = new ItemList<SceneNode>();
		Iterator iterator = node.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				CadNode child = (CadNode) iterator.next();
				SceneNodeType[] sceneNodeType = new SceneNodeType[] { null };
				// A child with an unknown type name is dropped together with its whole subtree.
				if (!SceneNodeType.find(child.getTypeName(), sceneNodeType)) {
					continue;
				}

				SceneNodeType type = sceneNodeType[0];
				// One child can add several items; for example, a Nodes child holding two Node
				// elements adds two NodeData entries here.
				Iterator nodes = type.buildNodes(child).iterator();
				try {
					while (nodes.hasNext()) {
						result.addItem((SceneNode) nodes.next());
					}
				} finally {
					// Iterators are disposed in finally blocks when they implement Disposable, so
					// they are released even when building a child throws.
					if (TypeUtils.isInstanceOf(nodes, Disposable.class)) {
						((Disposable) nodes).dispose();
					}
				}
			}
		} finally {
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
		return result;
	}

}
