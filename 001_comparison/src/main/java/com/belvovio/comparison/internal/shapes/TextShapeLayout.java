/*
 * Lays out the text of a style-sheet node into text shapes, building their paragraphs with
 * HtmlDocumentBuilder, and trims existing text frames to the lines made from the collected text
 * runs. Alignment flags come from the layout data's index map; a node without the 0xc bits becomes
 * one block, while children that carry them split the parent's content into separate lines placed
 * by their vertical distance. createLabelBox reads the first collected run, so runs must be added
 * before any box is created.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.ItemCollection;
import com.belvovio.comparison.internal.shapes.collections.generic.ItemList;
import com.belvovio.comparison.internal.shapes.DocumentNode;
import com.belvovio.comparison.internal.shapes.core.geometry.PointF;
import com.belvovio.comparison.internal.shapes.core.geometry.RectangleF;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.shapes.core.layout.ContentSource;
import com.belvovio.comparison.html.model.nodes.StyleSheetNode;
import com.belvovio.comparison.internal.shapes.core.strings.TextBuffer;
import com.belvovio.comparison.internal.shapes.core.text.LabelRun;
import com.belvovio.comparison.internal.shapes.core.text.TextRun;
import com.belvovio.comparison.internal.system.array.StringUtil;

class TextShapeLayout extends ShapeLayoutBase
{
	/**
	 * Insertion order matters, because splitTextLines groups consecutive runs by key.
	 */
	private final ItemList<TextRun> textRuns;

	public TextShapeLayout(LayoutHost host, StyleSheetNode node)
	{
		super(host, node);
		textRuns = new ItemList<TextRun>();
	}

	final void addTextRun(TextRun run)
	{
		textRuns.addItem(run);
	}

	final TextRun[] getTextRuns()
	{
		return textRuns.toArray(new TextRun[0]);
	}

	final void attachLabel(TextShape shape)
	{
		layoutTextItem(shape, getStyleNode());
	}

	/**
	 * With no runs and more than one paragraph, every paragraph is cleared; fewer than two lines
	 * leave the target unchanged. A run that equals a line ignoring case is kept, one that starts
	 * with a line is cut to it, and any other run is emptied; with lines {"Sales 2020", "Cost"},
	 * "Sales 2020 total" becomes "Sales 2020" and "Other" becomes empty. A paragraph with no kept
	 * run is removed.
	 */
	final void mergeRuns(TextFrame target)
	{
		if (textRuns.isEmpty() && target.getFormat().getCount() > 1)
		{
			target.getFormat().clear();
			return;
		}

		ItemList<String> tokens = splitTextLines();
		if (tokens.size() < 2)
			return;
		ItemList<TextElement> remove = new ItemList<TextElement>();

		for (TextElement paragraph : target.getFormat())
		{
			int runCount = 0;
			for (TextPortion run : paragraph.getRuns())
			{
				boolean assigned = false;
				String content = run.getContent();

				for (String token : tokens)
				{
					if (StringUtil.equalsIgnoreCase(content, token))
					{
						assigned = true;
						runCount++;
						break;
					}
					else if (StringUtil.startsWith(content, token))
					{
						run.setContent(token);
						assigned = true;
						runCount++;
						break;
					}
				}

				if (!assigned)
				{
					run.setContent(StringUtil.EMPTY);
				}
			}

			if (runCount == 0)
			{
				remove.addItem(paragraph);
			}
		}

		// Removals wait until the loop ends so the format collection is not changed while it is
		// being iterated.
		for (TextElement paragraph : remove)
		{
			target.getFormat().remove(paragraph);
		}
	}

	/**
	 * Without any 0xc bit, the whole node is built into one shape, which is created when none is
	 * given; centred nodes get paragraph alignment 1, and justified nodes set style 1 on every
	 * portion.
	 */
	private void layoutTextItem(TextShape shape, StyleSheetNode node)
	{
		int alignment = lookupAlignmentFlags(node);
		TextShape currentShape = shape;
		float labelPadding = 0f;
		if ((alignment & 0xc) == 0)
		{
			if (currentShape == null)
			{
				currentShape = createLabelBox(getLayoutData().getLayouts().get(node), 0f);
			}

			new HtmlDocumentBuilder((ParagraphCollection) currentShape.getFormat(), getLayoutData().getListStyles(),
					getLayoutData().getStyleSheet(), true).build(node);

			if (ShapeFlags.isCentered(node))
			{
				for (TextElement element : currentShape.getFormat())
				{
					element.getParagraphFormat().setAlignment(1);
				}
			}
			else if (ShapeFlags.isJustified(node))
			{
				for (TextElement element : currentShape.getFormat())
				{
					for (PortionBase portion : element.getRuns())
					{
						portion.getFontInfo().setStyle((byte) 1);
					}
				}
			}
		}
		else
		{
			// Otherwise, non-style children and inline style children build up into the current
			// line, and a child with 0xc bits ends that line.
			ItemList<DocumentNode> items = new ItemList<DocumentNode>();
			for (DocumentNode child : node.getChildNodes())
			{
				if (TypeChecks.isInstanceOf(child, StyleSheetNode.class))
				{
					StyleSheetNode childNode = (StyleSheetNode) child;
					int childAlignment = lookupAlignmentFlags(childNode);
					if ((childAlignment & 0xc) != 0)
					{
						// Flushing before the child keeps the earlier content ahead of the child's
						// text.
						flushTextLine(shape, labelPadding, node, items);

						if (!ShapeFlags.isGrouped(childNode) && !ShapeFlags.isGroupRoot(node))
						{
							layoutTextItem(shape, childNode);
						}
						// The next line is offset by 0.75 times the distance between the child's
						// and the parent's top; tops of 140 and 100 give a padding of 30.
						labelPadding = (getLayoutData().getLayouts().get(childNode).getBounds()
								.getY() -
								getLayoutData().getLayouts().get(node).getBounds().getY()) * 0.75f;
					}
					else if (ShapeFlags.isInline(childNode))
					{
						items.addItem(child);
					}
				}
				else
				{
					items.addItem(child);
				}
			}
			flushTextLine(shape, labelPadding, node, items);
		}
	}

	/**
	 * Empty items do nothing. A null shape gets a new label box here, but the caller's variable
	 * stays null, so each such flush makes its own box; items are cleared so the caller can reuse
	 * the list.
	 */
	private void flushTextLine(TextShape shape, float labelPadding, StyleSheetNode parent,
			ItemCollection<DocumentNode> items)
	{
		if (items.size() == 0)
			return;

		if (shape == null)
		{
			shape = createLabelBox(getLayoutData().getLayouts().get(parent), labelPadding);
		}

		new HtmlDocumentBuilder((ParagraphCollection) shape.getFormat(), getLayoutData().getListStyles(),
				getLayoutData().getStyleSheet(), true).applyNodes(parent, items);
		items.clear();
	}

	/**
	 * The box is placed at the node's X and the first run's Y plus the padding, with the content
	 * width and zero height; its format is cleared so the builder fills it from empty.
	 */
	private TextShape createLabelBox(ContentSource content, float labelPadding)
	{
		RectangleF chartBounds = content.getBounds().getBounds();
		PointF textPosition = getRunBounds(getTextRuns()[0]).toPointF();
		applyShape((ShapeElement) getLayoutData().getShapeFactory().create(
				5, getNode().getX(), textPosition.getY() + labelPadding, chartBounds
						.getWidth(), 0f));
		getShapeFactoryContext().getTextFormat().setSize((short) 0);
		getShapeFactoryContext().getTextFormat().setSpacing(0);
		getShapeFactoryContext().getTextFormat().setWrap((byte) 0);
		getShapeFactoryContext().getTextFormat().getMargins().setLeft(1);
		getShapeFactoryContext().setText("");

		TextShape shape = (TextShape) getShapeFactoryContext().getShape();
		shape.getStyle().setType((byte) 2);
		shape.getStyle().setAnchor((byte) 0);
		((TextStyle) shape.getStyle()).setFill(TextAlignmentEnum.NONE.getValue());
		shape.getFormat().clear();
		return shape;
	}

	/**
	 * A node missing from the index map counts as having no flags.
	 */
	private int lookupAlignmentFlags(StyleSheetNode node)
	{
		Integer[] result = { 0 };
		if (getLayoutData().getIndexMap().tryGetValue(node, result))
			return result[0];
		else
			return 0;
	}

	/**
	 * Only LabelRun entries count, and runs for which the cast yields null are skipped.
	 * Consecutive runs with the same key, ignoring case, join with one space unless the run is a
	 * single space or the text already ends in a space; a new key starts a new line. Runs (k1,
	 * "Net"), (k1, "sales"), (k2, "Cost") give {"Net sales", "Cost"}.
	 */
	private ItemList<String> splitTextLines()
	{
		ItemList<String> result = new ItemList<String>();
		if (textRuns.isEmpty())
			return result;

		TextBuffer buffer = new TextBuffer();
		String key = textRuns.get_Item(0).getKey();
		for (int i = 0; i < textRuns.size(); i++)
		{
			LabelRun labelRun = TypeChecks.<LabelRun>cast(textRuns.get_Item(i), LabelRun.class);
			if (labelRun != null)
			{
				if (!StringUtil.equalsIgnoreCase(key, labelRun.getKey()))
				{
					if (buffer.length() > 0)
					{
						result.addItem(buffer.toString());
						buffer = new TextBuffer();
					}
					buffer.append(labelRun.getText());
					key = labelRun.getKey();
				}
				else
				{
					if (buffer.length() > 0 && !" ".equals(labelRun.getText()) && buffer.charAt(buffer.length() - 1) != ' ')
						buffer.append(" ");
					buffer.append(labelRun.getText());
				}
			}
		}

		if (buffer.length() > 0)
			result.addItem(buffer.toString());

		return result;
	}
}
