package com.belvovio.comparison.internal.c.a.pd.e.encode;

/**
 * This class is used to specify margins values for optionally adding margins
 * to the output frames.
 */
public class Margins {
	/**
	 * Fixed at construction; there are no setters, so one instance can be shared.
	 */
	private int left;
	private int top;
	private int right;
	private int bottom;

	/**
	 * Creates a new {@code Margins} with zero amount of margins in all four
	 * edges.
	 */
	public Margins() {
		// All-zero margins make the writer pass frames through without redrawing them.
		this(0, 0, 0, 0);
	}

	/**
	 * Creates a new instance of {@code Margins} with user defined values.
	 * 
	 * @param left
	 *            Amount of pixels to use as a left margin.
	 * @param top
	 *            Amount of pixels to use as a top margin.
	 * @param right
	 *            Amount of pixels to use as a right margin.
	 * @param bottom
	 *            Amount of pixels to use as a bottom margin.
	 */
	public Margins(int left, int top, int right, int bottom) {
		// Values are stored unchecked, so negative margins are kept as given.
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Pixel number to use as a left margin.
	 * 
	 * @return Amount of pixels to use as a left margin.
	 */
	public int getLeft() {
		return left;
	}

	/**
	 * Pixel number to use as a top margin.
	 * 
	 * @return Amount of pixels to use as a top margin.
	 */
	public int getTop() {
		return top;
	}

	/**
	 * Pixel number to use as a right margin.
	 * 
	 * @return Amount of pixels to use as a right margin.
	 */
	public int getRight() {
		return right;
	}

	/**
	 * Pixel number to use as a bottom margin.
	 * 
	 * @return Amount of pixels to use as a bottom margin.
	 */
	public int getBottom() {
		return bottom;
	}
}
