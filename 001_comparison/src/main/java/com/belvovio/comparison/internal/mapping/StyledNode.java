package com.belvovio.comparison.internal.mapping;

import com.belvovio.comparison.internal.codec.options.QualityLevel;

/**
 * Provides concrete implementation of styled elements.
 */
class StyledNode extends Bounds
	implements ShapeStyle
{
	/**
	 * Every accessor here overrides ShapeStyle and is final, so subclasses cannot change how these
	 * values are stored.
	 */
	private int level;
	/**
	 * Depth information for the visual element.
	 * 
	 * @return The depth level
	 */
	@Override
	public final int getLevel() {
		return this.level;
	}
	/**
	 * Sets the depth information for the visual element.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The depth level
	 */
	@Override
	public final void setLevel(int value) {
		this.level = value;
	}

	/**
	 * The IndexedNode is kept by reference and not copied either way. Null is accepted.
	 */
	private IndexedNode shape;
	/**
	 * Internal shape reference.
	 * 
	 * @return The shape reference
	 */
	@Override
	public final IndexedNode getShape() {
		return this.shape;
	}
	/**
	 * Sets the internal shape reference.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The shape reference
	 */
	@Override
	public final void setShape(IndexedNode value) {
		this.shape = value;
	}

	/**
	 * Stays null until set, because nothing here supplies a default QualityLevel.
	 */
	private QualityLevel brush;
	/**
	 * Level of detail in shape rendering.
	 * 
	 * @return The detail level
	 */
	@Override
	public final QualityLevel getBrush() {
		return this.brush;
	}
	/**
	 * Sets the level of detail in shape rendering.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The detail level
	 */
	@Override
	public final void setBrush(QualityLevel value) {
		this.brush = value;
	}

	private boolean locked;
	/**
	 * Transform locking state.
	 * 
	 * @return The lock state
	 */
	@Override
	public final boolean isLocked() {
		return this.locked;
	}
	/**
	 * Sets the transform locking state.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The lock state
	 */
	@Override
	public final void setLocked(boolean value) {
		this.locked = value;
	}

	/**
	 * Starts false. This flag is separate from Section's visible flag, which starts false with the
	 * opposite meaning.
	 */
	private boolean hidden;
	/**
	 * Internal visibility state.
	 * 
	 * @return The visibility flag
	 */
	@Override
	public final boolean isHidden() {
		return this.hidden;
	}
	/**
	 * Sets the internal visibility state.
	 * <p>
	 * Internal use only
	 * 
	 * @param value The visibility flag
	 */
	@Override
	public final void setHidden(boolean value) {
		this.hidden = value;
	}

}
