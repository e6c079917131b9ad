package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.errors.aV_2;
import com.belvovio.comparison.internal.errors.cI;
import com.belvovio.comparison.internal.c.a.n.internal.am.B;
import com.belvovio.comparison.internal.c.a.n.internal.ap.M;
import com.belvovio.comparison.internal.c.a.n.internal.ap.z;

/**
 * Represents the Outline in the Document.
 */
public final class Outline extends CompositeNode<IOutlineChildNode>
		implements
			IPageChildNode {
	private byte indentPosition;
	private B lastModifiedTime = new B();
	private float maxWidth;
	private float minWidth;
	private float maxHeight;
	private float horizontalOffset;
	private float verticalOffset;
	private float reservedWidth;
	private boolean descendantsCannotBeMoved;
	private cI rgOutlineIndentDistance;
	private aV_2 layoutAlignmentSelf;
	private aV_2 layoutAlignmentInParent;
	private boolean sizeSetByUser;
	private boolean titleText;
	private boolean titleDate;
	private boolean cannotBeSelected;

	/**
	 * Initializes a new instance of the Outline class.
	 */
	public Outline(Document document) {
		// Node type 5 is passed to the base, identifying this node as an outline.
		super(document, 5);

		setLastModifiedTimeInternal(B.o());
		// New outlines start at indent position 1, unlike OutlineGroup, which leaves it at 0.
		setIndentPosition((byte) 1);
		setLayoutAlignmentInParent(aV_2.f());
		setLayoutAlignmentSelf(aV_2.g());
		setRgOutlineIndentDistance(cI.d());
		// The width is capped at 131072 units by default. The height uses Float.MAX_VALUE, so it
		// is effectively unbounded.
		setMaxWidth(131072);
		setMaxHeight(Float.MAX_VALUE);
	}

	/**
	 * Gets the outline indent position.
	 */
	public byte getIndentPosition() {
		return indentPosition;
	}

	/**
	 * Sets the outline indent position.
	 */
	public void setIndentPosition(byte value) {
		indentPosition = value;
	}

	B getLastModifiedTimeInternal() {
		return lastModifiedTime.H();
	}

	void setLastModifiedTimeInternal(B value) {
		lastModifiedTime = value.H();
	}

	/**
	 * Gets maximum width in measured units.
	 */
	public float getMaxWidth() {
		return maxWidth;
	}

	/**
	 * Sets maximum width in measured units.
	 */
	public void setMaxWidth(float value) {
		maxWidth = value;
	}

	/**
	 * Gets minimum width in measured units.
	 */
	public float getMinWidth() {
		return minWidth;
	}

	/**
	 * Sets minimum width in measured units.
	 */
	public void setMinWidth(float value) {
		minWidth = value;
	}

	/**
	 * Gets maximum height in measured units.
	 */
	public float getMaxHeight() {
		return maxHeight;
	}

	/**
	 * Sets maximum height in measured units.
	 */
	public void setMaxHeight(float value) {
		maxHeight = value;
	}

	/**
	 * Gets horizontal offset of outline in measured units.
	 */
	@Override
	public float getHorizontalOffset() {
		return horizontalOffset;
	}

	/**
	 * Sets horizontal offset of outline in measured units.
	 */
	public void setHorizontalOffset(float value) {
		horizontalOffset = value;
	}

	/**
	 * Gets vertical offset of outline in measured units.
	 */
	@Override
	public float getVerticalOffset() {
		return verticalOffset;
	}

	/**
	 * Sets vertical offset of outline in measured units.
	 */
	public void setVerticalOffset(float value) {
		verticalOffset = value;
	}

	/**
	 * Gets width of outline measured units.
	 */
	public float getReservedWidth() {
		return reservedWidth;
	}

	/**
	 * Sets width of outline measured units.
	 */
	public void setReservedWidth(float value) {
		reservedWidth = value;
	}

	/**
	 * Gets value which indicates if descendant text cannot be moved.
	 */
	public boolean getDescendantsCannotBeMoved() {
		return descendantsCannotBeMoved;
	}

	/**
	 * Sets value which indicates if descendant text cannot be moved.
	 */
	public void setDescendantsCannotBeMoved(boolean value) {
		descendantsCannotBeMoved = value;
	}

	cI getRgOutlineIndentDistance() {
		return rgOutlineIndentDistance;
	}

	void setRgOutlineIndentDistance(cI value) {
		rgOutlineIndentDistance = value;
	}

	aV_2 getLayoutAlignmentSelf() {
		return layoutAlignmentSelf;
	}

	void setLayoutAlignmentSelf(aV_2 value) {
		layoutAlignmentSelf = value;
	}

	aV_2 getLayoutAlignmentInParent() {
		return layoutAlignmentInParent;
	}

	void setLayoutAlignmentInParent(aV_2 value) {
		layoutAlignmentInParent = value;
	}

	boolean isSizeSetByUser() {
		return sizeSetByUser;
	}

	void setSizeSetByUser(boolean value) {
		sizeSetByUser = value;
	}

	boolean isTitleText() {
		return titleText;
	}

	void setTitleText(boolean value) {
		titleText = value;
	}

	boolean isTitleDate() {
		return titleDate;
	}

	void setTitleDate(boolean value) {
		titleDate = value;
	}

	boolean getCannotBeSelected() {
		return cannotBeSelected;
	}

	void setCannotBeSelected(boolean value) {
		cannotBeSelected = value;
	}

	/**
	 * Calls the visitor's appropriate method for this node.
	 */
	@Override
	public void accept(DocumentVisitor visitor) {
		// Start is reported before the children are visited and end after, so visitors see
		// properly nested calls; keep this order.
		visitor.visitOutlineStart(this);
		super.accept(visitor);
		visitor.visitOutlineEnd(this);
	}

	/**
	 * Gets the initial inner size; inside a canvas the parent's inner size is
	 * used.
	 */
	@Override
	M getInitialInnerSize(M parentInnerSize) {
		// A detached outline, or one whose parent is not node type 4, takes the else branch and
		// ignores parentInnerSize.
		if (getInternalParentNode() != null
				&& getInternalParentNode().getNodeType() == 4) {
			return parentInnerSize;
		} else {
			return M.a.f();
		}
	}

	@Override
	M calculateInnerSize(M parentInnerSize) {
		// The parent's size is ignored here. Children get getMaxWidth() as the width limit and
		// unlimited height, so text wraps only at maxWidth (131072 by default).
		return super.calculateInnerSize(
				new M(getMaxWidth(), Float.MAX_VALUE));
	}

	/**
	 * Calculates relative position of node in parent.
	 */
	@Override
	z calculateRelativePosition() {
		return cD.b(this);
	}
}
