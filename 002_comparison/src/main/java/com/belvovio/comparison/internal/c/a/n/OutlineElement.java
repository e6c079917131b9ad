/*
 * Models one outline entry as a composite node that records its creation and modification times,
 * original and latest author, indent position and an optional NumberList. It lays itself out from
 * its RichText children. Vertical spacing flows from the last RichText of the previous sibling
 * element into this element's top margin. When a NumberList is set, the size and placement of the
 * list mark are measured from the list's header text in the list's font.
 */
package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.errors.cU;
import com.belvovio.comparison.internal.c.a.n.internal.am.B;
import com.belvovio.comparison.internal.c.a.n.internal.am.aL;
import com.belvovio.comparison.internal.c.a.n.internal.ap.F;
import com.belvovio.comparison.internal.c.a.n.internal.ap.M;
import com.belvovio.comparison.internal.c.a.n.internal.ap.z;
import com.belvovio.comparison.internal.c.a.n.internal.cv.e;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

/**
 * Represents an outline element in the Document.
 */
public final class OutlineElement extends CompositeNode<IOutlineElementChildNode>
		implements
			IOutlineChildNode,
			IOutlineElementChildNode {
	private byte indentPosition;
	private B lastModifiedTime = new B();
	private B creationTime = new B();
	private NumberList numberList;
	private boolean titleText;
	private String authorOriginal;
	private String authorMostRecent;

	/**
	 * Initializes a new instance of the OutlineElement class.
	 */
	public OutlineElement(Document document) {
		super(document, 6);

		// One timestamp feeds both fields, so a new element's creation and last-modified times
		// start identical.
		B now = B.o();

		setLastModifiedTimeInternal(now.H());
		setCreationTimeInternal(now.H());

		setIndentPosition((byte) 1);

		// Both author fields start with the same name and stay equal until one is changed.
		String authorName = cU.c()
				.a();
		setAuthorOriginal(authorName);
		setAuthorMostRecent(authorName);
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
		lastModifiedTime = value;
	}

	B getCreationTimeInternal() {
		return creationTime.H();
	}

	void setCreationTimeInternal(B value) {
		creationTime = value;
	}

	/**
	 * if element has numbered list, gets list.
	 */
	public NumberList getNumberList() {
		return numberList;
	}

	/**
	 * if element has numbered list, sets list.
	 */
	public void setNumberList(NumberList value) {
		numberList = value;
	}

	boolean isTitleText() {
		return titleText;
	}

	void setTitleText(boolean value) {
		titleText = value;
	}

	/**
	 * Gets space before first RichText child in outline element.
	 */
	float getSpaceBefore() {
		List<RichText> childRichTexts = getChildNodesInternal(RichText.class);

		// Only RichText children count, so an element without any has no space before.
		if (childRichTexts.size() == 0)
			return 0;

		RichText firstRichText = childRichTexts.get_Item(0);

		// When the previous sibling is also an OutlineElement, aL.a combines that sibling's
		// trailing space with this element's leading space, rather than this element's value being
		// used alone.
		if (e.b(getPreviousSibling(),
				OutlineElement.class)) {
			return aL.a(e.a(getPreviousSibling(),
					OutlineElement.class)
					.getSpaceAfter(), firstRichText.getSpaceBefore());
		}

		return firstRichText.getSpaceBefore();
	}

	/**
	 * Gets space after last RichText child in outline element.
	 */
	float getSpaceAfter() {
		List<RichText> childRichTexts = getChildNodesInternal(RichText.class);

		// Without RichText children this is 0; otherwise only the last RichText's space-after
		// counts.
		if (childRichTexts.size() == 0)
			return 0;

		return childRichTexts.get_Item(childRichTexts.size() - 1)
				.getSpaceAfter();
	}

	/**
	 * Gets the name of the author who originally created this element.
	 */
	String getAuthorOriginal() {
		return authorOriginal;
	}

	void setAuthorOriginal(String value) {
		authorOriginal = value;
	}

	/**
	 * Gets the name of the author who most recently edited this element.
	 */
	String getAuthorMostRecent() {
		return authorMostRecent;
	}

	void setAuthorMostRecent(String value) {
		authorMostRecent = value;
	}

	/**
	 * Calls the visitor's appropriate method for this node.
	 */
	@Override
	public void accept(DocumentVisitor visitor) {
		visitor.visitOutlineElementStart(this);

		super.accept(visitor);

		visitor.visitOutlineElementEnd(this);
	}

	/**
	 * Creates an outlineElement with a evaluation text specified.
	 */
	static OutlineElement getEvaluationTextInOutlineElement(
			String evaluationText) {
		TextStyle evaluationTextStyle = TextStyle.getEvaluationTextStyle();

		// Both nodes are created with a null document, and the RichText becomes the element's only
		// child.
		RichText evaluationRichText = new RichText(null);
		evaluationRichText.setText(evaluationText);
		evaluationRichText.setDefaultStyle(evaluationTextStyle);

		OutlineElement outlineElement = new OutlineElement(null);
		outlineElement.appendChildLast(evaluationRichText);

		return outlineElement;
	}

	@Override
	Margins calculateMargins() {
		Margins margins = super.calculateMargins();

		// A detached element gets no extra left offset. The top always grows by getSpaceBefore,
		// which already includes the previous sibling's space after.
		if (getInternalParentNode() != null) {
			margins.setLeft(margins.getLeft() + aW.a(getInternalParentNode()));
		}

		margins.setTop(margins.getTop() + getSpaceBefore());

		return margins;
	}

	/**
	 * Gets indent of the list Mark.
	 */
	float getListMarkIndent() {
		// The indent is 0 when there is no list, and otherwise a fixed converted constant that
		// does not depend on the list's font or format.
		if (getNumberList() == null)
			return 0;

		return DisplayUnitsConverter.halfInchToPoint(0.15f);
	}

	/**
	 * Gets area where the list Mark can be placed.
	 */
	F getListMarkArea(int sequenceNumber) {
		z listMarkPosition = getPosition();

		// Without a list, the area is the element's own position with the M.a.f() size.
		if (getNumberList() == null)
			return new F(listMarkPosition.d(),
					M.a.f());

		listMarkPosition.a(listMarkPosition.b() - getListMarkIndent());

		Node firstChildNode = (Node) getFirstChild();

		// An element with no children anchors the mark to itself.
		if (firstChildNode == null)
			firstChildNode = this;

		listMarkPosition.b(firstChildNode.getPosition().c());

		ad font = getDocument().getDocumentContext()
				.a(getNumberList().getFont(), getNumberList().getFontSize(), 0);

		ae fontMetrics = font.d();

		// The header text depends on sequenceNumber, so each item's mark is measured separately.
		M listMarkSize = cx.a(
				getNumberList().getNumberedListHeader(sequenceNumber), font);

		listMarkPosition.a(listMarkPosition.b() - listMarkSize.b());

		RichText firstChildRichText = e.a(firstChildNode,
				RichText.class);

		// A RichText first child is laid out at unlimited width, and its first line sets the
		// vertical offset. Any other child is offset by half its inner size plus half the font
		// metric's a value.
		if (firstChildRichText != null) {
			cy firstLine = (cy) cx.a(firstChildRichText.getText(), Float.MAX_VALUE,
					firstChildRichText.getDefaultStyle(), firstChildRichText.getStyles(), firstChildRichText.getAlignment(), firstChildRichText.getLineSpacing(), getDocument().getDocumentContext())
					.a().get_Item(0);

			listMarkPosition
					.b(listMarkPosition.c() + (firstLine.b() - firstLine.d()));
		} else {
			listMarkPosition
					.b(listMarkPosition.c() + firstChildNode.getInnerSize().c() / 2);
			listMarkPosition
					.b(listMarkPosition.c() + fontMetrics.a() / 2);
		}

		return new F(listMarkPosition, listMarkSize);
	}

	/**
	 * Gets list Mark size.
	 */
	M getListMarkSize(int sequenceNumber) {
		// Measures the same header and font as getListMarkArea, and returns M.a.f() when there is
		// no list.
		if (getNumberList() == null)
			return M.a.f();

		ad font = getDocument().getDocumentContext()
				.a(getNumberList().getFont(), getNumberList().getFontSize(), 0);

		return cx.a(getNumberList().getNumberedListHeader(sequenceNumber),
				font);
	}
}
