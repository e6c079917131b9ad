/*
 * Turns text set through setContent into a TextFragment during preSave and appends it to the
 * Paragraph that a subclass supplies. The fragment's text state comes from the nearest ancestor
 * holder's font, and the marked content and owner structure object are attached before the
 * fragment is added. The holder's collected style, the subclass finish hook and the collector
 * registration run only while the paragraph holds exactly one segment. save then drops the
 * fragment, so setHyperlink only has an effect between preSave and save.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.Hyperlink;
import com.belvovio.comparison.internal.pdf.PdfBridge;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.pdf.TextFragment;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.core.model.pd.internal.writers.ElementWriter;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StyleFactory;
import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObjects;
import com.belvovio.comparison.internal.core.model.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementUtils;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.MarkedContentRef;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;

public abstract class ParagraphBase extends ElementWriter
{
	protected TextFragment content;

	public ParagraphBase(MarkedContentRef context)
	{
		super(context);
	}

	@Override
	public boolean isCreatedElement()
	{
		if (!StringFormatter.isNullOrEmpty(getText()))
		{
			return true;
		}
		else if (content != null)
		{
			return true;
		}
		return false;
	}

	protected abstract Paragraph getParagraph();

	protected final void applyStyle()
	{
		Paragraph paragraph = getParagraph();
		// collectStyles may return null, and then the paragraph keeps its current layout.
		ElementStyle style = StyleFactory.collectStyles(getHolder());

		if (style != null)
		{
			if (style.getHorizontalAlignment().hasValue())
			{
				paragraph.setHorizontalAlignment(style.getHorizontalAlignment().getValue());
			}
			// The margin is copied even when null, while the other values are set only when
			// present.
			paragraph.setMargin(style.getMargin());
			if (style.getVerticalAlignment().hasValue())
			{
				paragraph.setVerticalAlignment(style.getVerticalAlignment().getValue());
			}
			if (style.getFirstParagraphInColumn().hasValue())
			{
				paragraph.setFirstParagraphInColumn(style.getFirstParagraphInColumn().getValue());
			}
			if (style.getKeptWithNext().hasValue())
			{
				paragraph.setKeptWithNext(style.getKeptWithNext().getValue());
			}
			if (style.getInNewPage().hasValue())
			{
				paragraph.setInNewPage(style.getInNewPage().getValue());
			}
			if (style.getInLineParagraph().hasValue())
			{
				paragraph.setInLineParagraph(style.getInLineParagraph().getValue());
			}
		}
	}

	protected void applyTextStyle(TextPortion textState)
	{
	}

	final NodeHolder getHolder()
	{
		return StructTreeHelper.findAncestorElement(this.context);
	}

	protected void finish()
	{
	}

	private String text;

	final String getText()
	{
		return text;
	}

	public final void setContent(String value)
	{
		text = value;
	}

	@Override
	public void setHyperlink(Hyperlink hyperlink)
	{
		if (content != null)
		{
			content.setHyperlink(hyperlink);
		}
	}

	@Override
	public void preSave()
	{
		if (!StringFormatter.isNullOrEmpty(getText()))
		{
			content = new TextFragment(getText());
			TextPortion textState = StyleFactory.getFontOf(getHolder());
			content.setTextState(textState);
			PdfBridge.setMarkedContent(content, this.context.getMarkedContent());
			PdfBridge.setStructureObject(content, PdfObjects.wrap(ElementUtils.getOwner(this.context).getObject()));

			applyTextStyle(textState);

			getParagraph().getSegments().add(content);

			// When more than one segment exists and the segment at index 1 has empty text, that
			// segment is removed before the count check below.
			if (getParagraph().getSegments().size() > 1 && StringFormatter.isNullOrEmpty(getParagraph().getSegments().getItem(1).getText()))
			{
				getParagraph().getSegments().removeAt(1);
			}

			// Styling, finish and the collector run only with exactly one segment; for example, a
			// paragraph left with two non-empty segments is neither restyled nor added to the
			// collector again.
			if (getParagraph().getSegments().size() == 1)
			{
				applyStyle();
				finish();

				ElementUtils.getCollector(context).add(getParagraph());
			}
			// Clearing the text makes a repeated preSave do nothing until setContent is called
			// again.
			setContent(null);
		}
	}

	@Override
	public void save()
	{
		content = null;
	}
}
