package com.belvovio.comparison.internal.mapping;

/**
 * Abstract foundation for document structure nodes.
 */
public abstract class BaseNode
{
	private String name;
	/**
	 * Identifier for the node.
	 * 
	 * @return The node name
	 */
	final String getName() {
		return this.name;
	}
	/**
	 * Sets the identifier for the node.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The node name
	 */
	final void setName(String value) {
		this.name = value;
	}

	/**
	 * Both accessors wrap the value in a new holder via copy(), but the nodes array inside stays
	 * shared, so edits to its elements reach this node. setTransform(null) throws.
	 */
	private NodeArrayHolder transform = new NodeArrayHolder();
	/**
	 * Transformational elements attached to the node.
	 * 
	 * @return Transformation data array
	 */
	final NodeArrayHolder getTransform() {
		return this.transform.copy();
	}
	/**
	 * Sets the transformational elements attached to the node.
	 * <p>
	 * Internal use only
	 * 
	 * @param value Transformation data array
	 */
	final void setTransform(NodeArrayHolder value) {
		this.transform = value.copy();
	}

}
