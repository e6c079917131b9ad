/*
 * Wraps an instance-attributes element and exposes its id attribute as raw text through getId,
 * which returns null when the element has no id.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class InstanceAttributesNode extends SceneNode {

	private String idKey = "id";
	
	InstanceAttributesNode(CadNode node) {
		super(node);
		if (node == null) {
			return;
		}

		if (node.getAttributes().get(idKey) != null)
			setId(node.getAttributes().get(idKey).getValue());

	}
	/// Gets the id for this instance.
	private String id;
	final String getId() {
		return id;
	}

	private void setId(String value) {
		id = value;
	}

	/// Accepts a node visitor.
	@Override
	public void accept(NodeVisitor visitor) {
		if (visitor == null) {
			return;
		}

		// Only this node is reported to the visitor; its children are not walked from here.
		visitor.visitLayer(this);
	}
}
