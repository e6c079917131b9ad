package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.c.a.cd.f.paths.Style;
import com.belvovio.comparison.internal.core.shared.graphics.model.commands.Border;

/**
 * Represents a document section node.
 */
class Section extends BaseNode
	implements RenderingSettings, AccessorAnnotation
{
	/**
	 * Depth, frame and column have public accessors; every other field of this section is
	 * package-private.
	 */
	private int depth;
	/**
	 * Gets the hierarchical level.
	 * 
	 * @return The depth level
	 */
	public final int getDepth() {
		return this.depth;
	}
	/**
	 * Sets the hierarchical level.
	 * 
	 * @param value The depth level
	 */
	public final void setDepth(int value) {
		this.depth = value;
	}

	/**
	 * The frame is stored and returned by reference, so changing the coordinates of a returned
	 * Bounds changes this section's frame.
	 */
	private Bounds frame;
	/**
	 * Gets the bounding region.
	 * 
	 * @return The bounds definition
	 */
	public final Bounds getFrame() {
		return this.frame;
	}
	/**
	 * Sets the bounding region.
	 * 
	 * @param value The bounds definition
	 */
	public final void setFrame(Bounds value) {
		this.frame = value;
	}

	private int column;
	/**
	 * Gets the column position index.
	 * 
	 * @return The column index
	 */
	public final int getColumn() {
		return this.column;
	}
	/**
	 * Sets the column position index.
	 * 
	 * @param value The column index
	 */
	public final void setColumn(int value) {
		this.column = value;
	}

	private byte kind;
	/**
	 * Internal rendering kind identifier.
	 * 
	 * @return The kind identifier
	 */
	final byte getKind() {
		return this.kind;
	}
	/**
	 * Sets the rendering kind identifier.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The kind identifier
	 */
	final void setKind(byte value) {
		this.kind = value;
	}

	private int start;
	/**
	 * Internal start coordinate.
	 * 
	 * @return The start coordinate
	 */
	final int getStart() {
		return this.start;
	}
	/**
	 * Sets the internal start coordinate.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The start coordinate
	 */
	final void setStart(int value) {
		this.start = value;
	}

	private int end;
	/**
	 * Internal end coordinate.
	 * 
	 * @return The end coordinate
	 */
	final int getEnd() {
		return this.end;
	}
	/**
	 * Sets the internal end coordinate.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The end coordinate
	 */
	final void setEnd(int value) {
		this.end = value;
	}

	private int count;
	/**
	 * Internal count value.
	 * 
	 * @return The count
	 */
	final int getCount() {
		return this.count;
	}
	/**
	 * Sets the internal count value.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The count
	 */
	final void setCount(int value) {
		this.count = value;
	}

	/**
	 * Scale and opacity start at 0.0f, and the setters store any value without range checks.
	 */
	private float scale;
	/**
	 * Internal scale factor.
	 * 
	 * @return The scale factor
	 */
	final float getScale() {
		return this.scale;
	}
	/**
	 * Sets the internal scale factor.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The scale factor
	 */
	final void setScale(float value) {
		this.scale = value;
	}

	/**
	 * Both accessors go through copy(), so callers never hold the stored Vector3. Edits to a
	 * returned matrix have no effect until passed back through setMatrix, and setMatrix(null)
	 * throws a NullPointerException.
	 */
	private Vector3 matrix = new Vector3();
	/**
	 * Internal transformation. Deep cloned.
	 * 
	 * @return The transformation matrix
	 */
	final Vector3 getMatrix() {
		return this.matrix.copy();
	}
	/**
	 * Sets the transformation matrix.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The transformation matrix
	 */
	final void setMatrix(Vector3 value) {
		this.matrix = value.copy();
	}

	/**
	 * The text array is kept and handed out as is, unlike matrix and border, so writes a caller
	 * makes to it are seen by this section.
	 */
	private char[] text;
	/**
	 * Internal raw text data.
	 * 
	 * @return The text buffer
	 */
	final char[] getText() {
		return this.text;
	}
	/**
	 * Sets the internal raw text data.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The text buffer
	 */
	final void setText(char[] value) {
		this.text = value;
	}

	/**
	 * The border is exchanged through copy() in both directions like the matrix, and
	 * setBorder(null) throws a NullPointerException.
	 */
	private Border border = new Border();
	/**
	 * Internal border definition. Deep cloned.
	 * 
	 * @return The border definition
	 */
	final Border getBorder() {
		return this.border.copy();
	}
	/**
	 * Sets the internal border definition.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The border definition
	 */
	final void setBorder(Border value) {
		this.border = value.copy();
	}

	private float opacity;
	/**
	 * Internal opacity level.
	 * 
	 * @return The opacity value
	 */
	final float getOpacity() {
		return this.opacity;
	}
	/**
	 * Sets the internal opacity level.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The opacity value
	 */
	final void setOpacity(float value) {
		this.opacity = value;
	}

	private Object tag;
	/**
	 * Internal metadata container.
	 * 
	 * @return The metadata object
	 */
	final Object getTag() {
		return this.tag;
	}
	/**
	 * Sets the internal metadata container.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The metadata object
	 */
	final void setTag(Object value) {
		this.tag = value;
	}

	/**
	 * Starts false, so a new section reports not visible until setVisible(true) is called.
	 */
	private boolean visible;
	/**
	 * Internal visibility state.
	 * 
	 * @return The visibility flag
	 */
	final boolean isVisible() {
		return this.visible;
	}
	/**
	 * Sets the internal visibility state.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The visibility flag
	 */
	final void setVisible(boolean value) {
		this.visible = value;
	}

	private Style style;
	/**
	 * Internal style configuration.
	 * 
	 * @return The style configuration
	 */
	final Style getStyle() {
		return this.style;
	}
	/**
	 * Sets the internal style configuration.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The style configuration
	 */
	final void setStyle(Style value) {
		this.style = value;
	}

}
