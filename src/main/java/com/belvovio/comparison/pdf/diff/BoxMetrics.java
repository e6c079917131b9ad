/*
 * Holds four integer margins and a long mask as plain get/set pairs, with no checks or derived
 * values; each field is 0 until set.
 */
package com.belvovio.comparison.pdf.diff;

public class BoxMetrics
{
    private int leftMargin;
    public int getLeftMargin() {
		return leftMargin;
	}
	public void setLeftMargin(int leftMargin) {
		this.leftMargin = leftMargin;
	}

	public int getTopMargin() {
		return topMargin;
	}
	public void setTopMargin(int topMargin) {
		this.topMargin = topMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}
	public void setRightMargin(int rightMargin) {
		this.rightMargin = rightMargin;
	}
	public int getBottomMargin() {
		return bottomMargin;
	}

	public void setBottomMargin(int bottomMargin) {
		this.bottomMargin = bottomMargin;
	}
	
	private int topMargin;
	private int rightMargin;
	private int bottomMargin;

    /**
     * Nothing in this class reads the mask's bits.
     */
    private long mask;

    public long getMask() {
		return mask;
	}

	public void setMask(long mask) {
		this.mask = mask;
	}
}
