/*
 * Block element that, during preSave, becomes a cell in the row supplied by its nearest
 * ParagraphFrame ancestor and copies its cell settings onto that cell before the inherited preSave
 * runs. Spans above 1 are also recorded once as table attributes of the parent structure element.
 * The style is created lazily by getReference, and a Paragraph is created only when the element
 * has no backing node.
 */
package com.belvovio.comparison.internal.c.a.pd.u.a.a.blocks;

import com.belvovio.comparison.internal.pdf.BorderSides;
import com.belvovio.comparison.internal.pdf.BoxInsets;
import com.belvovio.comparison.internal.pdf.Cell;
import com.belvovio.comparison.internal.pdf.PdfColor;
import com.belvovio.comparison.internal.pdf.Paragraph;
import com.belvovio.comparison.internal.pdf.Row;
import com.belvovio.comparison.internal.pdf.TextAlignment2;
import com.belvovio.comparison.internal.pdf.TextPortion;
import com.belvovio.comparison.internal.pdf.VerticalAlignment;
import com.belvovio.comparison.internal.core.model.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.tagging.StructTreeHelper;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedDocument;
import com.belvovio.comparison.internal.core.model.pd.tagged.TaggedItem;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.AttributeCollection;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementName;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.ElementType2;
import com.belvovio.comparison.internal.core.model.pd.tagged.structure.OwnerKind;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.ElementStyle;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.NodeHolder;
import com.belvovio.comparison.internal.c.a.pd.tagging.structure.elements.StructureNode;

public abstract class Shape2 extends BlockElement implements TaggedItem, NodeHolder
{

	private Cell cell;

	/**
	 * Null until preSave has found a row to add the cell to.
	 */
	public final Cell getFrame()
	{
		return cell;
	}

	/**
	 * Defaults used for the cell: a transparent background (which is not written), left and centre
	 * alignment, word wrap on, and a row and column span of 1.
	 */
	private PdfColor background = PdfColor.TRANSPARENT;
	private BorderSides borders;
	private boolean fitText;
	private BoxInsets margin;
	private TextAlignment2 horizontalAlignment = TextAlignment2.Left;
	private TextPortion textStyle;
	private boolean wordWrapped = true;
	private VerticalAlignment verticalAlignment = VerticalAlignment.Center;
	private int rowSpan = 1;
	private int colSpan = 1;
	private ElementStyle style;
	private Paragraph paragraph;

	Shape2(TaggedDocument document, ElementName name, PdfObject node)
	{
		super(document, name, node);
		if (node == null)
		{
			this.paragraph = new Paragraph();
		}
	}

	@Override
	public final ElementStyle getReference()
	{
		if (style == null)
		{
			style = new ElementStyle();
		}
		return style;
	}

	@Override
	public void preSave()
	{
		Row row = null;

		ParagraphFrame frame = StructTreeHelper.findAncestor(ParagraphFrame.class, this);
		if (frame != null)
		{
			row = frame.getFrameFormat();
		}

		// With no frame, or a frame without a row format, no cell is made and only the inherited
		// preSave runs.
		if (row != null)
		{
			cell = row.getCells().add();

			// The background is set only when it differs from transparent; otherwise the cell
			// keeps its own default.
			if (PdfColor.areNotEqual(background, PdfColor.TRANSPARENT))
			{
				cell.setBackgroundColor(background);
			}
			if (borders != null)
			{
				cell.setBorder(borders);
			}
			cell.setFitText(fitText);
			if (margin != null)
			{
				cell.setMargin(margin);
			}
			cell.setAlignment(horizontalAlignment);
			if (textStyle != null)
			{
				cell.setTextState(textStyle);
			}
			cell.setWordWrapped(wordWrapped);
			cell.setVerticalAlignment(verticalAlignment);
			cell.setRowSpan(rowSpan);
			cell.setColSpan(colSpan);

			// Spanning cells also record their spans as attributes of the parent element.
			if (rowSpan > 1 || colSpan > 1)
			{
				AttributeCollection container = getParentStructureElement().getAttributes(OwnerKind.TABLE);
				// Each attribute is added only if it is missing, so the first spanning cell under
				// a parent wins: a cell with rowSpan 2 followed by one with rowSpan 3 leaves
				// ROW_SPAN at 2.
				if (rowSpan > 1 && !container.contains(ElementType2.ROW_SPAN))
				{
					StructureNode span = new StructureNode(ElementType2.ROW_SPAN);
					span.setValue(rowSpan);
					container.add(span);
				}
				if (colSpan > 1 && !container.contains(ElementType2.COL_SPAN))
				{
					StructureNode span = new StructureNode(ElementType2.COL_SPAN);
					span.setValue(colSpan);
					container.add(span);
				}
			}
		}

		// Runs last, after the cell exists, whether or not a cell was added.
		super.preSave();
	}

	@Override
	protected void update()
	{
		super.update();
	}
}
