/*
 * Base of every node in the scene tree. Its constructor turns the source element's children into
 * child SceneNodes: it looks up each child's type name with SceneNodeType.find and appends
 * whatever that type's buildNodes returns. Because buildNodes constructs further SceneNodes, the
 * whole subtree exists once the root constructor returns. Subclasses then read their own
 * attributes and implement accept.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.imaging.core.cad.formats.runtime.TypeUtils;

import java.util.Iterator;

public abstract class SceneNode {
	private ItemList<SceneNode> privateChildren;

	final ItemList<SceneNode> getChildren() {
		return privateChildren;
	}

	private void setChildren(ItemList<SceneNode> value) {
		privateChildren = value;
	}

	/**
	 * node must not be null, because its children are read before anything else.
	 */
	protected SceneNode(CadNode node) {
		setChildren(new ItemList<SceneNode>());
		Iterator iterator = node.getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				CadNode child = (CadNode) iterator.next();
				SceneNodeType[] typeInstance = new SceneNodeType[]
				{ null };
				// A child with an unregistered type name adds nothing, and its subtree is never
				// built.
				if (!SceneNodeType.find(child.getTypeName(), typeInstance)) {
					continue;
				}
				SceneNodeType type = typeInstance[0];
				Iterator nodes = type.buildNodes(child).iterator();
				try {
					while (nodes.hasNext()) {
						SceneNode curNode = (SceneNode) nodes.next();
						getChildren().addItem(curNode);
					}
				} finally {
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
	}

	/**
	 * Reports this node to the visitor; whether children are visited is left to each subclass.
	 */
	public abstract void accept(NodeVisitor visitor);
}
