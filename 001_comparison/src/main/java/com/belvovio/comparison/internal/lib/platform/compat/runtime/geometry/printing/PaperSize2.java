package com.belvovio.comparison.internal.lib.platform.compat.runtime.geometry.printing;

import com.belvovio.comparison.internal.ported.platform.framework.system.PublicApi;
import com.belvovio.comparison.internal.runtime.StringUtil;

/**
 * Specifies the size of a piece of paper.
 * <p>
 */
@PublicApi
public class PaperSize2 {

	/**
	 * Leaves name null, width, height and kind 0, and isDefault false.
	 */
	public PaperSize2() {
	}

	/**
	 * Initializes a new instance of the {@link PaperSize2} class using the specified
	 * name, width, and height.
	 * <p>
	 * 
	 * @param name   The name of the paper size.
	 * @param width  The width of the paper.
	 * @param height The height of the paper.
	 * 
	 */
	public PaperSize2(String name, int width, int height) {
		this.width = width;
		this.height = height;
		this.name = name;
	}

	/**
	 * Initializes a new instance of the {@link PaperSize2} class using the specified
	 * name, width, height and kind of paper.
	 * <p>
	 * 
	 * @param name      The name of the paper size.
	 * @param width     The width of the paper.
	 * @param height    The height of the paper.
	 * @param kind      {@link PaperSizeKind} value of the paper.
	 * @param isDefault True if this {@link PaperSize2} is default, false otherwise.
	 * 
	 */
	public PaperSize2(String name, int width, int height, int kind, boolean isDefault) {
		this.width = width;
		this.height = height;
		this.name = name;
		this.kind = kind;
		this.isDefault = isDefault;
	}

	/**
	 * Gets the width of the paper.
	 * <p>
	 * 
	 * @return int
	 */
	public int getWidth() {
		return width;
	}

	private int width;

	/**
	 * Gets the height of the paper.
	 * <p>
	 * 
	 * @return int
	 */
	public int getHeight() {
		return height;
	}

	private int height;

	/**
	 * Gets the name of the paper size.
	 * <p>
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	private String name;

	/**
	 * Gets the type of paper as a {@link PaperSizeKind} value; kinds above the
	 * known range are reported as 0 (Custom).
	 * <p>
	 * 
	 * @return int
	 */
	public int getKind() {

		// Only the getter clamps: the stored kind keeps its raw value, and negative kinds pass
		// through unchanged.
		return kind > 118 ? 0 : kind;
	}

	private int kind;

	/**
	 * Gets if this {@link PaperSize2} is default.
	 * <p>
	 * 
	 * @return boolean
	 */
	public boolean isDefault() {
		return isDefault;
	}

	/**
	 * Package-visible, so same-package code can change it without a setter.
	 */
	boolean isDefault;

	/**
	 * Package-private; stores the value as given, with no range check.
	 */
	void setKind(int value) {
		kind = value;
	}

	/**
	 * Returns the paper name, kind and size as a formatted string.
	 * <p>
	 */
	@Override
	public String toString() {
		return StringUtil.format("[PaperSize {0} Kind={1} Height={2} Width={3}]", getName(), Integer.valueOf(getKind()),
				Integer.valueOf(getHeight()), Integer.valueOf(getWidth()));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (null == obj || getClass() != obj.getClass()) {
			return false;
		}

		PaperSize2 that = (PaperSize2) obj;
		// Compares the raw kind, so kinds 119 and 120 are unequal here even though both report 0.
		return this.height == that.height && this.isDefault == that.isDefault && this.kind == that.kind
				&& this.width == that.width && (name != null ? name.equals(that.name) : that.name == null);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal sizes hash equally.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + width;
		result = 31 * result + height;
		result = 31 * result + kind;
		result = 31 * result + (isDefault ? 1 : 0);
		return result;
	}
}
