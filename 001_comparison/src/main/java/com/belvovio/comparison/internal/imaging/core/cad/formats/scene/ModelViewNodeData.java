/*
 * Represents a model view element. It keeps the id, label and resetFlags attributes as raw text,
 * each null when absent, along with the child nodes that SceneNode built from the element. accept
 * walks the subtree in pre-order: it reports this node first and then hands the visitor to each
 * child in list order.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;
import com.belvovio.comparison.internal.imaging.core.cad.formats.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;

import java.util.Iterator;

class ModelViewNodeData extends SceneNode {

	private String idKey = "id";
	private String labelKey = "label";
	private String resetFlagsKey = "resetFlags";

	ModelViewNodeData(CadNode node) {
		super(node);
		if (node == null) {
			return;
		}

		if (node.getAttributes().get(idKey) != null)
			setId(node.getAttributes().get(idKey).getValue());
		
		if (node.getAttributes().get(labelKey) != null)
			setLabel(node.getAttributes().get(labelKey).getValue());

		if (node.getAttributes().get(resetFlagsKey) != null)
			setResetFlags(node.getAttributes().get(resetFlagsKey).getValue());

	}
	private String id;

	private void setId(String value) {
		id = value;
	}

	private String label;
	private void setLabel(String value) {
		label = value;
	}

	private String resetFlags;
	private void setResetFlags(String value) {
		resetFlags = value;
	}

	/// Accepts a node visitor.
	@Override
	public void accept(NodeVisitor visitor) {
		if (visitor == null) {
			return;
		}

		// The node is reported before its children, so a visitor sees a parent ahead of everything
		// beneath it.
		visitor.visitGroup(this);
		// Children are visited in the order SceneNode appended them, which follows the element's
		// child order.
		Iterator iterator = getChildren().iterator();
		try {
			while (iterator.hasNext()) {
				((SceneNode) iterator.next()).accept(visitor);
			}
		} finally {
			// The child iterator is disposed in finally when it implements Disposable, even if a
			// child's accept throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}
	}
}
