/*
 * Wraps the providers made by the base factory in limiting providers whose limits come from the
 * EvaluationPageTemplate source. A paragraph counter and an image toggle are shared across calls.
 * The constructor resets both, and so does every createFrame call, so counting restarts with each
 * frame.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphProperties2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PictureNode;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.SettingsBlock;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.document.render.core.agileencryption.TableItem;
import com.belvovio.comparison.internal.document.render.core.util.StringHelper;

class ElementLayoutFactory extends BaseElementFactory
{
	private final EvaluationPageTemplate source;
	private int counter;
	private boolean alternate;

	public ElementLayoutFactory(EvaluationPageTemplate source)
	{
		this.source = source;
		reset();
	}

	@Override
	public Provider<StyleEntry> createStyle(StyleEntry style, SettingsBlock styleNode, ElementScope scope)
	{
		return new StyleProvider(super.createStyle(style, styleNode, scope), source.getBlockDepth());
	}

	@Override
	public Provider<Context> createPagination(Context documentContext, LayoutDocument document)
	{
		// The page depth becomes the PaginationCounter limit and the notebook depth its step size,
		// matching that constructor's parameter order.
		return new PaginationCounter(this, document, documentContext, source.getPageDepth(), source.getNotebookDepth());
	}
	
	@Override
	public Provider<TextParagraph> createParagraph(Context document, ParagraphProperties2 paragraph)
	{
		// The label takes precedence, and the style name is the fallback. A paragraph with neither
		// name, or with a name that isEvaluationText accepts, is neither counted nor wrapped.
		String name = paragraph.getLabel();
		if (name == null)
		{
			name = paragraph.getStyleName();
		}

		if (!StringHelper.isNullOrEmpty(name) && !source.isEvaluationText(name))
		{
			counter++;
			// Every getTableMaxRows-th counted paragraph gets the text limit with 0. With a value
			// of 3, paragraphs 3 and 6 get it, while 1, 2, 4 and 5 get the page restriction and
			// the text max length.
			if (counter % source.getTableMaxRows() == 0)
			{
				return new TextLimitProvider(super.createParagraph(document, paragraph), source.getTextLimit(), 0);
			}

			return new TextLimitProvider(super.createParagraph(document, paragraph), source.getPageRestriction(), source.getTextMaxLength());
		}

		return super.createParagraph(document, paragraph);
	}
	
	@Override
	public Provider<Table> createTable(Context document, TableItem table)
	{
		return new TreeSizeLimiter(super.createTable(document, table), source.getEraseNotice(), source.getTableMaxColumns(), source.getMaxTableDimension());
	}

	@Override
	public Provider<ImageElement> createImageElement(Context document, PictureNode picture)
	{
		// The toggle flips before use and reset sets it to true, so after a reset images receive
		// false, true, false, and so on.
		alternate = !alternate;
		return new PlaceholderImage(document, picture, source.getTableLimit(), source.getTitle(), alternate);
	}

	@Override
	public Provider<Frame> createFrame(Context document, ShapeItem border, Shape2 shape, PropertyEntry page, boolean value)
	{
		// Resetting here means paragraph counting and image alternation start over for each frame,
		// whichever branch is taken.
		reset();
		return value
			? new NamedItem(source.getContentNotice(), this, document, border, shape, page)
			: super.createFrame(document, border, shape, page, value);
	}
	
	private void reset()
	{
		counter = 0;
		alternate = true;
	}
}
