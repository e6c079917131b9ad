/*
 * Wraps a display-mode element, keeping its mode attribute as raw text, or null when the element
 * has none.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

class DisplayModeNode extends SceneNode {

	private String modeKey = "mode";
	
	DisplayModeNode(CadNode node) {
		super(node);
		if (node == null) {
			return;
		}

		if (node.getAttributes().get(modeKey) != null)
			setMode(node.getAttributes().get(modeKey).getValue());

	}
	private String mode;
	private void setMode(String value) {
		mode = value;
	}

	/// Accepts a node visitor.
	@Override
	public void accept(NodeVisitor visitor) {
		if (visitor == null) {
			return;
		}

		// Reports only this node; children built by the base constructor are not passed on.
		visitor.visitArc(this);
	}
}
