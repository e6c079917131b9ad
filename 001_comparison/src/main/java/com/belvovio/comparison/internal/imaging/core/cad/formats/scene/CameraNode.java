/*
 * Holds the camera settings read from one scene element as raw strings: position, target and
 * up-vector coordinates, field width and height, projection type and smooth transition. The
 * SceneNode constructor first builds the child nodes from the element, and then this constructor
 * copies each attribute that is present into its field. No value is parsed or checked, so a
 * coordinate keeps the text form it had in the markup. The target and up-vector coordinates are
 * exposed through package getters, and accept reports the camera to a visitor without walking its
 * children.
 */
package com.belvovio.comparison.internal.imaging.core.cad.formats.scene;

import com.belvovio.comparison.internal.imaging.core.cad.formats.markup.CadNode;

/**
 * The camera's state is fixed in the constructor, because every setter is private and is called
 * only from there.
 */
class CameraNode extends SceneNode {

	/**
	 * Attribute names looked up in the element; as instance initializers they are assigned only
	 * after super(node) returns, which is still before the reads in the constructor body.
	 */
	private String smoothTransitionKey = "smoothTransition";
	private String projectionTypeKey = "projectionType";
	private String fieldHeightKey = "fieldHeight";
	private String fieldWidthKey = "fieldWidth";
	private String upVectorZKey = "upVectorZ";
	private String upVectorYKey = "upVectorY";
	private String upVectorXKey = "upVectorX";
	private String targetZKey = "targetZ";
	private String targetYKey = "targetY";
	private String targetXKey = "targetX";
	private String positionXKey = "positionX";
	private String positionYKey = "positionY";
	private String positionZKey = "positionZ";

	/**
	 * Each key is looked up twice, once to test that it is present and once to read it, and a
	 * missing attribute leaves its field null. For example, an element that carries only
	 * fieldHeight gives a camera whose fieldHeight holds that text while every other value field
	 * stays null.
	 */
	CameraNode(CadNode node) {
		super(node);
		if (node == null) {
			return;
		}

		if (node.getAttributes().get(smoothTransitionKey) != null)
			setProjectionType(node.getAttributes().get(smoothTransitionKey).getValue());
		
		if (node.getAttributes().get(projectionTypeKey) != null)
			setSmoothTransition(node.getAttributes().get(projectionTypeKey).getValue());

		if (node.getAttributes().get(fieldHeightKey) != null)
			setFieldHeight(node.getAttributes().get(fieldHeightKey).getValue());
		
		if (node.getAttributes().get(fieldWidthKey) != null)
			setFieldWidth(node.getAttributes().get(fieldWidthKey).getValue());

		if (node.getAttributes().get(upVectorZKey) != null)
			setUpVectorZ(node.getAttributes().get(upVectorZKey).getValue());
		
		if (node.getAttributes().get(upVectorYKey) != null)
			setUpVectorY(node.getAttributes().get(upVectorYKey).getValue());

		if (node.getAttributes().get(upVectorXKey) != null)
			setUpVectorX(node.getAttributes().get(upVectorXKey).getValue());

		if (node.getAttributes().get(targetZKey) != null)
			setTargetZ(node.getAttributes().get(targetZKey).getValue());
		
		if (node.getAttributes().get(targetYKey) != null)
			setTargetY(node.getAttributes().get(targetYKey).getValue());

		if (node.getAttributes().get(targetXKey) != null)
			setTargetX(node.getAttributes().get(targetXKey).getValue());

		if (node.getAttributes().get(positionXKey) != null)
			setPositionX(node.getAttributes().get(positionXKey).getValue());

		if (node.getAttributes().get(positionYKey) != null)
			setPositionY(node.getAttributes().get(positionYKey).getValue());

		if (node.getAttributes().get(positionZKey) != null)
			setPositionZ(node.getAttributes().get(positionZKey).getValue());

	}
	/**
	 * Raw attribute text, or null when the element lacked that attribute.
	 */
	private String positionY;
	private String positionZ;
	private String positionX;
	private String targetX;
	private String targetY;
	private String targetZ;
	private String upVectorX;
	private String upVectorY;
	private String upVectorZ;
	private String fieldWidth;
	private String fieldHeight;
	private String projectionType;
	private String smoothTransition;

	private void setPositionY(String value) {
		positionY = value;
	}

	private void setPositionZ(String value) {
		positionZ = value;
	}

	private void setPositionX(String value) {
		positionX = value;
	}

	/// Gets target (point that camera view is directed to) x.
	final String getTargetX() {
		return targetX;
	}

	private void setTargetX(String value) {
		targetX = value;
	}

	/// Gets target (point that camera view is directed to) y.
	final String getTargetY() {
		return targetY;
	}

	private void setTargetY(String value) {
		targetY = value;
	}

	/// Gets target (point that camera view is directed to) z.
	final String getTargetZ() {
		return targetZ;
	}

	private void setTargetZ(String value) {
		targetZ = value;
	}

	/// Gets upVector (up direction for camera) position X.
	final String getUpVectorX() {
		return upVectorX;
	}

	private void setUpVectorX(String value) {
		upVectorX = value;
	}

	/// Gets upVector (up direction for camera) position Y.
	final String getUpVectorY() {
		return upVectorY;
	}

	private void setUpVectorY(String value) {
		upVectorY = value;
	}

	/// Gets upVector (up direction for camera) position Z.
	final String getUpVectorZ() {
		return upVectorZ;
	}

	private void setUpVectorZ(String value) {
		upVectorZ = value;
	}

	private void setFieldWidth(String value) {
		this.fieldWidth = value;
	}

	private void setFieldHeight(String value) {
		this.fieldHeight = value;
	}

	private void setProjectionType(String value) {
		this.projectionType = value;
	}

	private void setSmoothTransition(String value) {
		smoothTransition = value;
	}

	/// Accepts a node visitor.
	@Override
	public void accept(NodeVisitor visitor) {
		// A null visitor is ignored rather than rejected.
		if (visitor == null) {
			return;
		}

		// Only the camera itself is reported; the child nodes collected by SceneNode are not
		// passed to the visitor from here.
		visitor.visitLine(this);
	}
}
