package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.common.documents.note.internal.LayoutAlignment;
import com.belvovio.comparison.internal.common.documents.note.internal.drawing.PointF;
import com.belvovio.comparison.internal.common.documents.note.internal.drawing.SizeF;
import com.belvovio.comparison.internal.common.documents.note.internal.system.DateTime;
import com.belvovio.comparison.internal.common.documents.note.internal.system.MathHelper;

/**
 * Page title made of three optional rich-text parts (text, date and time), with Outline children.
 */
public final class Title extends CompositeNode<Outline> implements IPageChildNode
{
	private RichText titleText;
	private RichText titleDate;
	private RichText titleTime;
	private DateTime lastModifiedTime = new DateTime();
	private float horizontalOffset;
	private float verticalOffset;
	private LayoutAlignment layoutAlignmentSelf;
	private LayoutAlignment layoutAlignmentInParent;

	public Title(Document document)
	{
		// New titles record the current time as last modified and start with the default self and
		// in-parent layout alignments.
		super(document, 4);
		setLastModifiedTimeInternal(DateTime.now());
		setLayoutAlignmentInParent(LayoutAlignment.getDefaultInParent());
		setLayoutAlignmentSelf(LayoutAlignment.getDefaultSelf());
	}

	DateTime getLastModifiedTimeInternal()
	{
		return this.lastModifiedTime.copy();
	}

	void setLastModifiedTimeInternal(DateTime value)
	{
		this.lastModifiedTime = value.copy();
	}

	/// <summary>
	/// Returns title text.
	/// </summary>

	public RichText getTitleText()
	{
		return titleText;
	}

	/// <summary>
	/// Sets title text.
	/// </summary>

	public final void setTitleText(RichText value)
	{
		// Passing null clears the title text. A non-null value is bound to this title's document
		// before it is stored.
		checkDocument(value);
		if (value != null)
			value.setDocument(getDocument());

		titleText = value;
	}

	/// <summary>
	/// Returns text of date field in title.
	/// </summary>

	public final RichText getTitleDate()
	{
		return titleDate;
	}

	/// <summary>
	/// Sets text of date field in title.
	/// </summary>

	public final void setTitleDate(RichText value)
	{
		// Same rule as the title text: null clears, and non-null is bound to this document.
		checkDocument(value);
		if (value != null)
			value.setDocument(getDocument());

		titleDate = value;
	}

	/// <summary>
	/// Returns text and field of time in title.
	/// </summary>

	public final RichText getTitleTime()
	{
		return titleTime;
	}

	/// <summary>
	/// Sets text and field of time in title.
	/// </summary>

	public final void setTitleTime(RichText value)
	{
		// Same rule as the title text: null clears, and non-null is bound to this document.
		checkDocument(value);
		if (value != null)
			value.setDocument(getDocument());

		titleTime = value;
	}

	/// <summary>
	/// Returns the horizontal offset.
	/// </summary>

	@Override
	public final float getHorizontalOffset()
	{
		return horizontalOffset;
	}

	/// <summary>
	/// Sets the horizontal offset.
	/// </summary>

	public final void setHorizontalOffset(float value)
	{
		horizontalOffset = value;
	}

	/// <summary>
	/// Returns the vertical offset.
	/// </summary>

	@Override
	public final float getVerticalOffset()
	{
		return verticalOffset;
	}

	/// <summary>
	/// Sets the vertical offset.
	/// </summary>

	public final void setVerticalOffset(float value)
	{
		verticalOffset = value;
	}

	LayoutAlignment getLayoutAlignmentSelf()
	{
		return layoutAlignmentSelf;
	}

	void setLayoutAlignmentSelf(LayoutAlignment value)
	{
		layoutAlignmentSelf = value;
	}

	LayoutAlignment getLayoutAlignmentInParent()
	{
		return layoutAlignmentInParent;
	}

	void setLayoutAlignmentInParent(LayoutAlignment value)
	{
		layoutAlignmentInParent = value;
	}

	/// <summary>
	/// Accepts document visitor.
	/// </summary>
	/// <param name="visitor">The visitor.</param>

	@Override
	public void accept(DocumentVisitor visitor)
	{
		// The text, date and time parts are walked between the start and end callbacks. The
		// Outline children are not walked.
		visitor.visitTitleStart(this);
		if (getTitleText() != null)
			getTitleText().accept(visitor);
		if (getTitleDate() != null)
			getTitleDate().accept(visitor);
		if (getTitleTime() != null)
			getTitleTime().accept(visitor);
		visitor.visitTitleEnd(this);
	}

	@Override
	SizeF calculateInnerSize(SizeF parentInnerSize)
	{
		// Each part is laid out with unbounded width, so it never wraps. A missing part counts as
		// an empty size.
		SizeF titleTextSize = getTitleText() == null
				? SizeF.EMPTY.copy()
				: TextMeasurer.layoutText(getTitleText().getText(), Float.MAX_VALUE, getTitleText().getDefaultStyle(), getTitleText().getStyles(),
						getTitleText().getAlignment(), 0, getDocument().getDocumentContext()).getSize();
		SizeF titleDateSize = getTitleDate() == null
				? SizeF.EMPTY.copy()
				: TextMeasurer.layoutText(getTitleDate().getText(), Float.MAX_VALUE, getTitleDate().getDefaultStyle(), getTitleDate().getStyles(),
						getTitleDate().getAlignment(), 0, getDocument().getDocumentContext()).getSize();
		SizeF titleTimeSize = getTitleTime() == null
				? SizeF.EMPTY.copy()
				: TextMeasurer.layoutText(getTitleTime().getText(), Float.MAX_VALUE, getTitleTime().getDefaultStyle(), getTitleTime().getStyles(),
						getTitleTime().getAlignment(), 0, getDocument().getDocumentContext()).getSize();

		// Date and time sit side by side below the title text.
		return new SizeF(
				MathHelper.max(titleTextSize.getWidth(),
						titleDateSize.getWidth() + titleTimeSize.getWidth() +
								20),
				titleTextSize.getHeight() +
						MathHelper.max(titleDateSize.getHeight(), titleTimeSize.getHeight()));
	}

	@Override
	PointF calculateRelativePosition()
	{
		return PositionCalculator.calculateRelativePosition(this);
	}
}
