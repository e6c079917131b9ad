/*
 * A visitor that turns a select's subtree into a SelectModel. Each ContainerElement opens a text
 * buffer, and appendText adds decoded, white-space-normalized text to it. endVisit records the
 * selected text and flushes the buffer as one item. Each flush also grows the box to fit the
 * largest option seen so far, and getResult returns the model.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.platform.runtime.port.system.drawing.FontMetrics2;

/**
 * Select model builder.
 */
public final class SelectModelBuilder extends NodeVisitorAdapter
{
	private final SelectModel model;
	private com.belvovio.comparison.internal.platform.runtime.port.system.text.StringBuilder buffer;

	/**
	 * Initializes a new instance of the {@link SelectModelBuilder}
	 * class.
	 * 
	 * @param htmlSelect
	 *            The HTML select.
	 */
	public SelectModelBuilder(final HtmlSelectElement htmlSelect)
	{
		this.model = new SelectModel(htmlSelect);
	}

	/**
	 * Starts collecting the text of an option.
	 * 
	 * @param container
	 *            The container.
	 */
	@Override
	public final void accept(final ContainerElement container)
	{
		// A container that opens while another option is still open flushes the earlier text
		// first. Its own endVisit then finds the buffer null and adds nothing.
		if (buffer != null)
		{
			this.flushOption();
		}
		this.buffer = new com.belvovio.comparison.internal.platform.runtime.port.system.text.StringBuilder();
	}

	/**
	 * Finishes the current option.
	 * 
	 * @param container
	 *            The container.
	 */
	@Override
	public final void endVisit(final ContainerElement container)
	{
		if (buffer != null)
		{
			// This check must come before flushOption, which clears the buffer.
			if (container.getStyle().getProperty("selected") != null)
			{
				this.model.selectedValue = buffer.toString();
			}
			this.flushOption();
		}
	}

	/**
	 * Appends text to the current option.
	 * 
	 * @param text
	 *            The text.
	 */
	@Override
	public final void appendText(final CellDef text)
	{
		if (buffer != null)
		{
			// Format text according to white space mode
			final String value = HtmlEntityDecoder.decode(text.text);
			buffer.append(WhiteSpaceNormalizer.normalizeWhiteSpace(value, text.box.getWhiteSpace(), true));
		}
	}

	/**
	 * Gets the result of this visitor.
	 */
	@Override
	public final Object getResult()
	{
		return this.model;
	}

	private void flushOption()
	{
		if (buffer != null)
		{
			final String value = buffer.toString();
			this.model.items.addItem(value);
			// An option's size is estimated as the font metric width times the character count, by
			// one metric height: 20 characters at width 6 give 120.
			final FontMetrics2 size = new FontMetrics2(this.model.boxSize.getWidth() * value.length(),
					this.model.boxSize.getHeight());
			// increase is taken before the maxima are updated, because comparing afterwards would
			// always be false.
			final boolean increase = (LengthParser.pixelsToPoints(size.getWidth()) > this.model.maxWidth || LengthParser.pixelsToPoints(size.getHeight()) > this.model.maxHeight);
			if (LengthParser.pixelsToPoints(size.getWidth()) > this.model.maxWidth)
			{
				this.model.maxWidth = (LengthParser.pixelsToPoints(size.getWidth()));
			}
			if (LengthParser.pixelsToPoints(size.getHeight()) > this.model.maxHeight)
			{
				this.model.maxHeight = (LengthParser.pixelsToPoints(size.getHeight()));
			}

			// Height is maxHeight times size plus 4 per row, and width is maxWidth plus 30: size
			// 1, maxHeight 12 and maxWidth 60 give 16 by 90.
			if (increase)
			{
				// Update height of the combo box.
				this.model.box.setHeight(new CssLength((this.model.maxHeight * this.model.size) + (this.model.size << 2)));
				// Update width of the combo box.
				this.model.box.setWidth(new CssLength(this.model.maxWidth + (15 << 1)));
			}
			buffer = null;
		}
	}
}
