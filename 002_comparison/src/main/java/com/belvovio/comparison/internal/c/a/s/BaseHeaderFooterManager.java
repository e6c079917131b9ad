/*
 * Provides static helpers that add, copy and remove placeholder shapes on slides and then re-lay
 * them out. copyPlaceholders walks a master's shapes and calls ensurePlaceholder for each
 * placeholder of the requested type. ensurePlaceholder reuses a matching slide shape or builds a
 * new auto shape with the source's text, sometimes replacing all paragraphs through
 * copyParagraphs. removePlaceholders deletes shapes of one type. The instance part only stores a
 * required non-null parent.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.NullReferenceException;
import com.belvovio.comparison.internal.c.a.s.internal.objectutils.TypeChecks;
import com.belvovio.comparison.internal.runtime.IDisposable;

import java.util.Iterator;

public abstract class BaseHeaderFooterManager implements IBaseHeaderFooterManager, ParentElement
{
	private final ParentElement parentImmediate;
	@Override
	public final ParentElement getParent_Immediate()
	{
		return parentImmediate;
	}

	BaseHeaderFooterManager(ParentElement parentImm)
	{
		if (parentImm == null)
		{
			throw new ArgumentNullException("parentImmediate");
		}
		this.parentImmediate = parentImm;
	}

	static void refreshPlaceholders(BaseSlide slide)
	{
		// Lets the slide's layout helper recompute placeholders after shapes change;
		// ensurePlaceholder and removePlaceholders both end with this call.
		slide.layoutHelper.refresh(slide);
	}

	// Finds or creates on the slide the placeholder matching the given one and copies its text and format.
	static void ensurePlaceholder(BaseSlide slide, Shape shape)
	{
		if (slide == null || shape == null)
		{
			return;
		}
		byte type = shape.getPlaceholder().getType();
		boolean res = false;
		AutoShape autoShape = null;
		Iterator en = slide.getShapes().iterator();
		try
		{
			while (en.hasNext())
			{
				Shape curShape = (Shape) en.next();
				if (curShape.getPlaceholder() != null)
				{
					// An exact match on both type and index reuses the slide shape as it is.
					if (curShape.getPlaceholder().getType() == type && curShape.getPlaceholder().getIndex() == shape.getPlaceholder().getIndex())
					{
						res = true;
						autoShape = TypeChecks.castOrNull(curShape, AutoShape.class);
						break;
					}
					// A shape of the same type whose index is 4294967295L is adopted instead: it
					// is unregistered from the layout helper and given the source's placeholder,
					// so it then carries the source index.
					if (curShape.getPlaceholder().getType() == type && curShape.getPlaceholder().getIndex() == 4294967295L)
					{
						slide.layoutHelper.unregisterShape(curShape);
						curShape.addPlaceholder(shape.getPlaceholder());
						res = true;
						autoShape = TypeChecks.castOrNull(curShape, AutoShape.class);
						break;
					}
				}
			}
		}
		finally
		{
			if (TypeChecks.canCast(en, IDisposable.class))
			{
				((IDisposable) en).dispose();
			}
		}
		if (!res)
		{
			// No slide shape matched, so a new auto shape is created carrying the source's name
			// and placeholder.
			Shape sh = ((ShapeCollection) slide.getShapes()).createAutoShapeWithText();
			sh.initialize();
			sh.setName(shape.getName());
			sh.addPlaceholder(shape.getPlaceholder());
			autoShape = TypeChecks.castOrNull(sh, AutoShape.class);
			AutoShape ash = TypeChecks.castOrNull(shape, AutoShape.class);
			if (autoShape != null && ash != null && ash.getTextFrame() != null && ash.getTextFrame().getParagraphs().getCount() > 0)
			{
				IParagraphCollection pp = ash.getTextFrame().getParagraphs();
				// Only the first paragraph's portions are copied; the new shape's first paragraph
				// is emptied first so it ends up holding just the cloned portions.
				if (pp.get_Item(0).getPortions().getCount() > 0)
				{
					(autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions()).clear();
				}
				Iterator p = pp.get_Item(0).getPortions().iterator();
				try
				{
					while (p.hasNext())
					{
						Portion item = (Portion) p.next();
						Portion clone = new Portion(item.getText());
						clone.assignFrom(item);
						// A field on the source portion is recreated by its type on the clone.
						if (item.hasField())
						{
							clone.addField(item.getField().getType());
						}
						(autoShape.getTextFrame().getParagraphs().get_Item(0).getPortions()).add(clone);
						((ParagraphFormat)autoShape.getTextFrame().getParagraphs().get_Item(0).getParagraphFormat()).copyFrom((ParagraphFormat)pp.get_Item(0).getParagraphFormat());
					}
				}
				finally
				{
					if (TypeChecks.canCast(p, IDisposable.class))
					{
						((IDisposable) p).dispose();
					}
				}
			}
			// Reached even after the copy above: a source that isn't an AutoShape with a text
			// frame, or a new shape without one, raises NullReferenceException here before the
			// frame format is applied.
			if (ash == null || (ash != null && ash.getTextFrame() == null) || autoShape == null || (autoShape != null && autoShape.getTextFrame() == null))
			{
				throw new NullReferenceException("AutoShape couldn't be empty.");
			}
			((TextFrameFormat)autoShape.getTextFrame().getTextFrameFormat()).applyFormat((TextFrameFormat)ash.getTextFrame().getTextFrameFormat());
		}
		// For placeholder types 4 and 6, all of the source's paragraphs replace the target's,
		// whether the shape was found or just created.
		if (autoShape != null && (type == 4 || type == 6))
		{
			copyParagraphs(TypeChecks.castOrNull(shape, AutoShape.class), autoShape);
		}
		refreshPlaceholders(slide);
	}

	static void copyPlaceholders(BaseSlide slide, BaseSlide master, byte placeholderType)
	{
		if (slide == null || master == null)
		{
			return;
		}
		Iterator en = master.getShapes().iterator();
		try
		{
			while (en.hasNext())
			{
				Shape curShape = (Shape) en.next();
				if (curShape.getPlaceholder() != null)
				{
					if (curShape.getPlaceholder().getType() == placeholderType)
					{
						ensurePlaceholder(slide, curShape);
					}
				}
			}
		}
		finally
		{
			if (TypeChecks.canCast(en, IDisposable.class))
			{
				((IDisposable) en).dispose();
			}
		}
	}

	static void removePlaceholders(BaseSlide slide, byte placeholderType)
	{
		if (slide == null)
		{
			return;
		}
		// Walks backwards so removeAt doesn't shift the indexes of shapes still to be visited.
		for (int i = slide.getShapes().size() - 1; i >= 0; i--)
		{
			IShape shape = slide.getShapes().get_Item(i);
			if (shape.getPlaceholder() != null)
			{
				if (shape.getPlaceholder().getType() == placeholderType)
				{
					(slide.getShapes()).removeAt(i);
					slide.layoutHelper.unregisterShape(shape);
				}
			}
		}
		refreshPlaceholders(slide);
	}

	private static void copyParagraphs(AutoShape source, AutoShape target)
	{
		if (source == null || target == null)
		{
			return;
		}
		// Target paragraphs are cleared and refilled with new Paragraph objects built from each
		// source paragraph, then the source text frame format is applied.
		IParagraphCollection paragraphs = target.getTextFrame().getParagraphs();
		(paragraphs).clear();
		Iterator en = source.getTextFrame().getParagraphs().iterator();
		try
		{
			while (en.hasNext())
			{
				IParagraph paragraph = (IParagraph) en.next();
				(paragraphs).add(new Paragraph((Paragraph) paragraph));
			}
		}
		finally
		{
			if (TypeChecks.canCast(en, IDisposable.class))
			{
				((IDisposable) en).dispose();
			}
		}
		((TextFrameFormat)target.getTextFrame().getTextFrameFormat()).applyFormat((TextFrameFormat)source.getTextFrame().getTextFrameFormat());
	}
}
