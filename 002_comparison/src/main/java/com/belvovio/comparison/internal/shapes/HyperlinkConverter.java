/*
 * Converts hyperlinks between the record form used by run styles and Hyperlink objects, in both
 * directions. readAction decodes a RunStyle by its type. Type 3 picks a fixed navigation action by
 * index, type 4 looks up a counted item in the master list to build a URL or slide-jump link, and
 * type 6 gives a web link. buildHyperlink goes the other way: it takes the next id from the master
 * list counter, appends a counted item holding the link strings, and returns a RunPartHolder
 * carrying the matching RunStyle. applyToShape and applyToShapeList attach that holder.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.platform.core.StringUtil;
import com.belvovio.comparison.internal.ppt.records.ChildRecordManager;
import com.belvovio.comparison.internal.ppt.records.CountContainer;
import com.belvovio.comparison.internal.ppt.records.CountRecord;
import com.belvovio.comparison.internal.ppt.records.CountedItemContainer;
import com.belvovio.comparison.internal.ppt.records.CounterRecord;
import com.belvovio.comparison.internal.ppt.records.DocumentContainer2;
import com.belvovio.comparison.internal.shapes.records.GroupShapeRecord;
import com.belvovio.comparison.internal.ppt.records.OffsetRecord;
import com.belvovio.comparison.internal.ppt.records.PresentationDocument;
import com.belvovio.comparison.internal.ppt.records.RecordIndex;
import com.belvovio.comparison.internal.ppt.records.RunPartHolder;
import com.belvovio.comparison.internal.ppt.records.RunStyle;
import com.belvovio.comparison.internal.ppt.records.StringRecord2;
import com.belvovio.comparison.internal.shapes.util.collections.Dictionary;

class HyperlinkConverter
{
	/**
	 * The two dictionaries mirror each other for indices 0 to 6. readAction reads through
	 * indexToAction and buildHyperlink writes through actionToIndex, so an action added to only
	 * one breaks the round trip.
	 */
	private static final Dictionary<Integer, HyperlinkTarget> indexToAction;
	private static final Dictionary<HyperlinkTarget, Integer> actionToIndex;

	static
	{
		indexToAction = new Dictionary<Integer, HyperlinkTarget>();
		indexToAction.addItem(0, Hyperlink.none());
		indexToAction.addItem(1, Hyperlink.nextSlide());
		indexToAction.addItem(2, Hyperlink.previousSlide());
		indexToAction.addItem(3, Hyperlink.firstSlide());
		indexToAction.addItem(4, Hyperlink.lastSlide());
		indexToAction.addItem(5, Hyperlink.viewedSlide());
		indexToAction.addItem(6, Hyperlink.endShow());

		actionToIndex = new Dictionary<HyperlinkTarget, Integer>();
		actionToIndex.addItem(Hyperlink.none(), 0);
		actionToIndex.addItem(Hyperlink.nextSlide(), 1);
		actionToIndex.addItem(Hyperlink.previousSlide(), 2);
		actionToIndex.addItem(Hyperlink.firstSlide(), 3);
		actionToIndex.addItem(Hyperlink.lastSlide(), 4);
		actionToIndex.addItem(Hyperlink.viewedSlide(), 5);
		actionToIndex.addItem(Hyperlink.endShow(), 6);
	}

	static Hyperlink readAction(RunStyle style, ShapeContext5 context)
	{
		PresentationDocument document = context.getDocument();
		switch (style.getType())
		{
			case 3:
			{
				// An out-of-range index such as -1 or 7 returns none instead of failing the
				// lookup.
				if (style.getIndex() < 0 || style.getIndex() >= indexToAction.size())
				{
					return Hyperlink.none();
				}
				return (Hyperlink) indexToAction.get_Item(style.getIndex());
			}
			case 4:
			{
				RecordIndex index = document.getMasterList();
				if (index == null)
				{
					return Hyperlink.none();
				}
				CountedItemContainer item = index.findCounterById(style.getId());
				if (item == null)
				{
					return Hyperlink.none();
				}
				// Subtypes 8 to 10 build a URL from the first string, with the third appended
				// after "#". For example, "a.htm" and "top" give "a.htm#top". With no first
				// string, control falls to none.
				if (style.getSubType() == 8 || style.getSubType() == 9 || style.getSubType() == 10)
				{
					String url = "";
					StringRecord2 firstItem = item.getFirstItem();
					if (firstItem != null)
					{
						url = firstItem.getText();
						StringRecord2 thirdItem = item.getThirdItem();
						if (thirdItem != null)
						{
							url = StringUtil.concat(url, "#", thirdItem.getText());
						}
						Hyperlink hyperlink = new Hyperlink(url);
						return hyperlink;
					}
				}
				else if (style.getSubType() == 7)
				{
					// Subtype 7 is a slide jump named by the third string, and index 0 turns it
					// into no action. The hyperlink is also queued in the context's pending items.
					StringRecord2 text = item.getThirdItem();
					if (text != null)
					{
						String action = "ppaction://hlinksldjump";
						if (style.getIndex() == 0)
						{
							action = "ppaction://noaction";
						}
						Hyperlink hyperlink = new Hyperlink(false, text.getText(), action);
						context.getPendingItems().addItem(hyperlink);
						return hyperlink;
					}
				}
				// Reached for any other subtype, or when the needed strings are missing.
				return Hyperlink.none();
			}
			case 6:
			{
				return Hyperlink.webLink();
			}
			default:
			{
				return Hyperlink.none();
			}
		}
	}

	static RunPartHolder buildHyperlink(HyperlinkTarget target, SlideDrawingContext context)
	{
		if (target == null)
		{
			return null;
		}
		PresentationDocument document = context.getSource().getContext().getDocument();
		// Unlike readAction, this creates the master list when absent, so index is never null
		// here.
		RecordIndex index = document.getOrCreateMasterList();
		// Reserve the next id from the master list counter
		CountRecord countRecord = index.getCountRecord();
		long currentCount = countRecord.getCount();
		countRecord.setCount(currentCount + 1);
		// The id is the count before the increment, so a counter at 5 gives the new item id 5 and
		// leaves the counter at 6.
		long count = currentCount;
		CountedItemContainer item = new CountedItemContainer();
		index.getChildren().addItem(item);
		CounterRecord counter = new CounterRecord();
		item.getChildren().addItem(counter);
		counter.setValue(count);
		RunPartHolder holder = new RunPartHolder(null);
		RunStyle style = new RunStyle();
		style.setId(count);
		holder.getChildren().addItem(style);
		// The cast means target must be a Hyperlink. A "*" URL or none still returns a holder,
		// with action type 0 and an item already appended.
		if ("*".equals(((Hyperlink) target).getData().getTargetUrl()) || Hyperlink.isSame((Hyperlink) target, Hyperlink.none()))
		{
			style.setActionType((byte)0);
		}
		else if (target.getExternalUrl() != null)
		{
			// For example, "a.htm#top" stores kind 0 "a.htm#top", kind 1 "a.htm" and kind 3 "top".
			String externalUrl = target.getExternalUrl();
			item.getChildren().addItem(new StringRecord2(externalUrl, (short)0));
			// With a "#", kind 1 holds the part before the first "#" and kind 3 the part after
			// it. Without one, kind 1 repeats the whole URL.
			if (StringUtil.contains(externalUrl, "#"))
			{
				item.getChildren().addItem(new StringRecord2(StringUtil.substring(externalUrl, 0, StringUtil.indexOf(externalUrl, '#')), (short)1));

				item.getChildren().addItem(new StringRecord2(externalUrl.substring(externalUrl.indexOf('#') + 1), (short)3));
			}
			else
			{
				item.getChildren().addItem(new StringRecord2(externalUrl, (short)1));
			}
			// Flag 8 is one of the subtypes readAction decodes as a URL, so external links read
			// back through that branch.
			style.setActionType((byte)4);
			style.setActionFlag((byte)8);
			findOrCreateSection(document, style, "");
		}
		else if (target.getTargetSlide() != null)
		{
			// Slides of another presentation cannot be linked
			if (target.getTargetSlide().getOwnerId() != context.getCurrentOwnerId())
			{
				style.setActionType((byte)0);
			}
			else
			{
				// The art map links the new item to its slide, and flag 7 matches the slide-jump
				// subtype that readAction decodes.
				context.getArtMap().addItem(item, target.getTargetSlide());
				style.setActionType((byte)4);
				style.setActionFlag((byte)7);
				findOrCreateSection(document, style, "");
			}
		}
		else if (Hyperlink.isSame((Hyperlink) target, Hyperlink.nextSlide()) || Hyperlink.isSame((Hyperlink) target, Hyperlink.previousSlide()) || Hyperlink.isSame((Hyperlink) target, Hyperlink.firstSlide()) || Hyperlink.isSame((Hyperlink) target, Hyperlink.lastSlide()) || Hyperlink.isSame((Hyperlink) target, Hyperlink.viewedSlide()) || Hyperlink.isSame((Hyperlink) target, Hyperlink.endShow()))
		{
			// Type 3 with the index from actionToIndex is what readAction's case 3 reads back.
			style.setActionType((byte)3);

			style.setIndex(actionToIndex.get_Item(target));

			style.setActionFlag((byte)1);

			// Next, previous, first and last override the flag with 0 to 3. Viewed and end-show
			// keep the flag 1 set just above.
			switch (actionToIndex.get_Item(target))
			{
				case 1:
				{
					item.getChildren().addItem(new StringRecord2("NEXT", (short)0));
					item.getChildren().addItem(new StringRecord2("-1,-1,NEXT", (short)3));
					style.setActionFlag((byte)0);
					break;
				}
				case 2:
				{
					item.getChildren().addItem(new StringRecord2("PREV", (short)0));
					item.getChildren().addItem(new StringRecord2("-1,-1,PREV", (short)3));
					style.setActionFlag((byte)1);
					break;
				}
				case 3:
				{
					item.getChildren().addItem(new StringRecord2("FIRST", (short)0));
					item.getChildren().addItem(new StringRecord2("-1,-1,FIRST", (short)3));
					style.setActionFlag((byte)2);
					break;
				}
				case 4:
				{
					item.getChildren().addItem(new StringRecord2("LAST", (short)0));
					item.getChildren().addItem(new StringRecord2("-1,-1,LAST", (short)3));
					style.setActionFlag((byte)3);
					break;
				}
				case 5:
				{
					item.getChildren().addItem(new StringRecord2("VIEWED", (short)0));
					item.getChildren().addItem(new StringRecord2("-1,-1,VIEWED", (short)3));
					break;
				}
				case 6:
				{
					item.getChildren().addItem(new StringRecord2("ENDSHOW", (short)0));
					item.getChildren().addItem(new StringRecord2("-1,-1,ENDSHOW", (short)3));
					break;
				}
			}

			findOrCreateSection(document, style, "");
		}
		else if (Hyperlink.isSame((Hyperlink) target, Hyperlink.webLink()))
		{
			// Web links only set type 6, which readAction's case 6 reads, and get no section.
			style.setActionType((byte)6);
		}
		// If no branch matched, the holder is still returned, with its style's action type left
		// unset.
		return holder;
	}

	/**
	 * A null manager returns before buildHyperlink runs, so no master-list id is reserved.
	 */
	static void applyToShape(HyperlinkTarget target, ChildRecordManager manager, SlideDrawingContext context)
	{
		if (manager == null)
		{
			return;
		}
		RunPartHolder holder = buildHyperlink(target, context);
		if (holder != null)
		{
			manager.addRecord(holder);
		}
	}

	/**
	 * As with applyToShape, a null list returns before any id is reserved. The holder goes into
	 * the group's container children.
	 */
	static void applyToShapeList(HyperlinkTarget target, GroupShapeRecord shapes, SlideDrawingContext context)
	{
		if (shapes == null)
		{
			return;
		}
		RunPartHolder holder = buildHyperlink(target, context);
		if (holder != null)
		{
			shapes.getContainer().getChildren().addItem(holder);
		}
	}

	/**
	 * Id 0 yields null. Otherwise it returns the existing slide entry whose count equals the style
	 * id. If none matches, it appends a new section with a counter set to that id, the given name
	 * and an offset record of 1. Every caller passes an empty name.
	 */
	private static CountContainer findOrCreateSection(PresentationDocument document, RunStyle style, String name)
	{
		if (style.getId() == 0)
		{
			return null;
		}
		DocumentContainer2 container = document.getDocumentInfo().getRootContainer().getDocumentContainer();
		for (CountContainer section : container.getSlides())
		{
			if (section.getCountRecord().getCount() == style.getId())
			{
				return section;
			}
		}
		CountContainer section = new CountContainer();
		container.getChildren().addItem(section);
		CounterRecord counter = new CounterRecord();
		section.getChildren().addItem(counter);
		counter.setValue(style.getId());
		section.setName(new StringRecord2(name, (short)0));
		OffsetRecord offset = new OffsetRecord();
		section.getChildren().addItem(offset);
		offset.setValue(1L);
		return section;
	}
}
