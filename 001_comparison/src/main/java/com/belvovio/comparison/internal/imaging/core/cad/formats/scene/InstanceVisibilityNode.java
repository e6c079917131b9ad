/*
 * Wraps an instance-visibility element and exposes its state attribute as raw text through
 * getState, which returns null when the attribute is absent; nothing is parsed.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class InstanceVisibilityNode extends SceneNode {

	private String stateKey = "state";
	
	InstanceVisibilityNode(CadNode node) {
		super(node);
		if (node == null) {
			return;
		}
		if (node.getAttributes().get(stateKey) != null)
			setState(node.getAttributes().get(stateKey).getValue());
	}

	/// Gets the state for this instance.
	private String state;
	final String getState() {
		return state;
	}

	private void setState(String value) {
		state = value;
	}

	/// Accepts a node visitor.
	@Override
	public void accept(NodeVisitor visitor) {
		if (visitor == null) {
			return;
		}

		// Only this node is reported to the visitor; children built by SceneNode are not walked
		// from here.
		visitor.visitVisibility(this);
	}
}
