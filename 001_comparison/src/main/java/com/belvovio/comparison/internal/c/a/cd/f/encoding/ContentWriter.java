/*
 * Writes a page's records to the output and, when BlockBuilder reports text to place, inserts a
 * generated block of drawing records before the final end record. write picks the source: the
 * PageContext's cached item list, or the data stream re-read through a ContentReader while the
 * container's sync root is held. Generated records get their object indices moved above the
 * highest positive index that existing selections use. A trailing ContentItem whose last object is
 * an EmptyRecord is held back and written after them. finishWrite adds an end record when needed
 * and patches the header at offset 48.
 */
package com.belvovio.comparison.internal.c.a.cd.f.encoding;

import com.belvovio.comparison.internal.shaded.lib.imaging.formats.drawing.Color2;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.drawing.Font2;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.utils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.BinaryWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.layout.BlockBuilder;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.context.ItemList;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.context.PageContext;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.structures.ColorSpec;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.structures.PatternSpec;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.structures.ResourceRef;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.structures.TextRun;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.parsers.ParserRegistry;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.serialization.ItemSerializer;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.BeginItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ClipItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ColorItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ContainerItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ContentItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.EndItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.FilterItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.FlagItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.FontItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.GlyphItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ImageItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.IndexItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.MarkerItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.MarkupItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.OffsetItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.PatternItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.RecordBlock;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.RecordItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ResourceItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.ShapeItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.SpacingItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.StateItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.records.TextItem;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.objects.EmptyRecord;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.objects.ObjectRef;
import com.belvovio.comparison.internal.shaded.lib.imaging.formats.fonts.FontLayout;
import com.belvovio.comparison.internal.render.commands.Border;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.shaded.lib.imaging.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Point2;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.shaded.lib.imaging.Size2;

import java.util.Iterator;

/**
 * Contents writer.
 */
public class ContentWriter extends RecordWriter<RecordItem>
{
	/**
	 * Writes body of the record.
	 * @param writer Writer.
	 * @param record Record.
	 */
	@Override
	protected void writeBody(BinaryWriter writer, RecordItem record)
	{
		// These two ints form the 8-byte prefix of every record, which setRecordSize adds to the
		// body size.
		writer.writeInt(record.getType());
		writer.writeInt(record.getSize());
	}
	
	/**
	 * Sets size of the written record.
	 * @param record Record.
	 * @param bodySize Size of record body.
	 */
	@Override
	protected void setRecordSize(RecordItem record, int bodySize)
	{
		// The stored size covers the type and size ints too, so a 12-byte body gives 20.
		record.setSize(bodySize + 8);
	}

	public ContentWriter(BinaryStream container) {
        super(container);
    }

    public void write(PageContext pageContext)
	{
		if (pageContext.isCached())
		{
			this.writeCached(pageContext);
		}
		else
		{
			this.writeUncached(pageContext);
		}
	}
	
	/**
	 * Builds the records.
	 * @param pageContext Page context.
	 * @return Built records.
	 */
	private static RecordItem[] buildRecords(PageContext pageContext)
	{
		Border pageBorder = null;
		pageBorder = new Border();
		Rect rect = pageContext.getHeaderBlock().getHeader().getBounds();
		
		String[][] tempRefLines = new String[][] { null };
		int[] tempRefT2 = new int[] { 0 };
		int[] tempRefPages = new int[] { 0 };
		Font2[] tempRefFont = new Font2[] { null };
		Border[] tempRefTempBorder = new Border[] { pageBorder };
		Vector2[][] tempRefOffsets = new Vector2[][] { null };
		Color2[] tempRefTempColor1 = new Color2[] { null };
		Color2[] tempRefBgColor = new Color2[] { null };
	    // BlockBuilder fills the one-element arrays as output parameters and returns whether there
	    // is text to place. The page bounds give the area, and the background color is passed as
	    // ARGB.
	    boolean tempIsHasNextPage = BlockBuilder.build(new Border(rect.getWidth(), rect.getHeight()), pageContext, new Color2(
			    pageContext.getBackgroundColor().toArgb()), tempRefLines, tempRefT2, tempRefPages, tempRefFont, tempRefTempBorder, tempRefOffsets, tempRefTempColor1, tempRefBgColor);
	    String[] lines = tempRefLines[0];
	    Font2 font = tempRefFont[0];
	    // The builder may put a new Border in the slot, so its values are copied into pageBorder,
	    // whose height later sets the font height.
	    tempRefTempBorder[0].cloneTo(pageBorder);
	    Vector2[] offsets = tempRefOffsets[0];
	    Color2 tempColor1 = tempRefTempColor1[0];
	    Color2 bgColor = tempRefBgColor[0];
	    boolean isHasNextPage = tempIsHasNextPage;
		// When the builder returns false, no records are generated and null is returned; the
		// callers then only copy the existing records.
		if (isHasNextPage)
		{
	        GenericList items = new GenericList();
			items.addItem(new BeginItem());
			OffsetItem offset = new OffsetItem();
			offset.setMode(8);
			items.addItem(offset);
			PatternItem tempVar = new PatternItem();
			tempVar.setExtent(new Size2(1, 1));
			items.addItem(tempVar);
			ImageItem tempVar2 = new ImageItem();
			tempVar2.setExtent(new Size2(1, 1));
			items.addItem(tempVar2);
			FilterItem tempVar3 = new FilterItem();
			tempVar3.setFilter(new DefaultFilter());
			items.addItem(tempVar3);
			MarkerItem tempVar4 = new MarkerItem();
			tempVar4.setData(null);
			tempVar4.setValue(5);
			items.addItem(tempVar4);
			IndexItem indexItem = new IndexItem();
			// stock object index
			indexItem.setObjectIndex(-2147483641);
			items.addItem(indexItem);
			FlagItem tempVar5 = new FlagItem();
			tempVar5.setColor(bgColor.getValue());
			items.addItem(tempVar5);
			StateItem tempVar6 = new StateItem();
			tempVar6.setMode(1);
			items.addItem(tempVar6);
			// Objects are created with indices 0, 1 and 2, and each is selected right after by an
			// IndexItem. remapItemIndices later renumbers them and relies on each creation coming
			// before its selection.
			FontItem tempVar7 = new FontItem();
			tempVar7.setObjectIndex(0);
			tempVar7.setPen(new PatternSpec());
			tempVar7.getPen().setColor(tempColor1.getValue());
			tempVar7.getPen().setStyle(0);
			tempVar7.getPen().setWidth(new Point2(0, 0));
			items.addItem(tempVar7);
			IndexItem tempVar8 = new IndexItem();
			tempVar8.setObjectIndex(0);
			items.addItem(tempVar8);
			ColorItem tempVar9 = new ColorItem();
			tempVar9.setObjectIndex(1);
			tempVar9.setBrush(new ColorSpec());
			tempVar9.getBrush().setColor(bgColor.getValue());
			tempVar9.getBrush().setStyle(0);
			items.addItem(tempVar9);
			IndexItem tempVar10 = new IndexItem();
			tempVar10.setObjectIndex(1);
			items.addItem(tempVar10);
			ResourceRef tempVar11 = new ResourceRef();
			tempVar11.setFaceName(font.getName());
			// The font height is the builder's border height cast to int.
			tempVar11.setHeight(TypeUtils.castToInt(pageBorder.getHeight()));
			ResourceRef font2 = tempVar11;
			ResourceItem tempVar12 = new ResourceItem();
			tempVar12.setObjectIndex(2);
			tempVar12.setFont(font2);
			items.addItem(tempVar12);
			IndexItem tempVar13 = new IndexItem();
			tempVar13.setObjectIndex(2);
			items.addItem(tempVar13);
			TextItem text = new TextItem();
			text.setColor(tempColor1.getValue());
			items.addItem(text);
			ShapeItem shape = new ShapeItem();
			shape.setMode(13);
			items.addItem(shape);
			Font2 font3;
			font3 = FontLayout.createFont(font2);
			ClipItem clip = new ClipItem();
			// The clip square's side is the font height rounded half up, so 12.4 gives 12 and 12.6
			// gives 13.
			clip.setBounds(new Rect(rect.getX(), rect.getY(), (int)(0.0f + font3.getHeight() + 0.5f), (int)(0.0f + font3.getHeight() + 0.5f)));
			items.addItem(clip);
			SpacingItem spacing = new SpacingItem();
			spacing.setAlignment(24);
			items.addItem(spacing);
			// lines and offsets are read in parallel, so offsets needs at least as many entries as
			// lines.
			for (int l = 0; l < lines.length; l++)
			{
				Border textSize = font3.measureString(lines[l]);
				GlyphItem glyph = new GlyphItem();
				// Each glyph's bounds start at the page origin plus that line's offset, cast to
				// int, and take the measured text size as width and height. The text run uses the
				// same reference point.
				Rect tempRect = new Rect((int)(rect.getX() + offsets[l].getX()), (int)(rect.getY() + offsets[l].getY()), (int)textSize.getWidth(), (int)(textSize.getHeight()));
				int index = l;
				TextRun textRun = new TextRun();
				textRun.setText(lines[index]);
				textRun.setLength(lines[index].length());
				textRun.setReference(new Point2((int)(rect.getX() + offsets[index].getX()), (int)(rect.getY() + offsets[index].getY())));
				glyph.setBounds(tempRect);
				glyph.setTextRun(textRun);
				glyph.setGraphicsMode(2);
				glyph.setScaleX(1.0f);
				glyph.setScaleY(1.0f);
				items.addItem(glyph);
			}
			items.addItem(new EndItem());

			return (RecordItem[])items.toArray(new RecordItem[0]);
		}
		return null;
	}
	
	/**
	 * Remaps the object indices of the records.
	 * @param records Records.
	 * @param startIndex Start index value.
	 */
	private static void remapItemIndices(RecordItem[] records, int[] startIndex)
	{
	    // Maps each original object index to its new one. The map is filled as creations are met
	    // in a single pass, so an IndexItem must come after the creation it selects.
	    Dictionary2 indexRelocCache = new Dictionary2();
        
		for (RecordItem obj : records)
		{
	        // Only container items of types 38, 39 and 82 are renumbered; other container items
	        // pass through unchanged.
	        if (TypeUtils.isInstanceOf(obj, ContainerItem.class))
		    {
                switch (obj.getType())
                {
		            case 38:
		                FontItem fontItem = TypeUtils.castTo(obj, FontItem.class);
		                int fontIndex = fontItem.getObjectIndex();
		                if (fontIndex >= 0)
		                {
		                    // For example, with startIndex 5, creations 0, 1 and 2 become 5, 6 and
		                    // 7, each selection is mapped the same way, and startIndex ends at 8.
		                    indexRelocCache.set_Item(fontIndex, startIndex[0]);
		                    fontItem.setObjectIndex(startIndex[0]);
		                    startIndex[0]++;
		                }
		                break;

		            case 39:
		                ColorItem colorItem = TypeUtils.castTo(obj, ColorItem.class);
		                int colorIndex = colorItem.getObjectIndex();
		                if (colorIndex >= 0)
		                {
		                    indexRelocCache.set_Item(colorIndex, startIndex[0]);
		                    colorItem.setObjectIndex(startIndex[0]);
		                    startIndex[0]++;
		                }       
		                break;

		            case 82:
		                ResourceItem resourceItem = TypeUtils.castTo(obj, ResourceItem.class);
		                int resIndex = resourceItem.getObjectIndex();
		                if (resIndex >= 0)
		                {
		                    indexRelocCache.set_Item(resIndex, startIndex[0]);
		                    resourceItem.setObjectIndex(startIndex[0]);
		                    startIndex[0]++;
		                }
		                break;
                }
            }
	        else if (TypeUtils.isInstanceOf(obj, IndexItem.class))
            {
                IndexItem clipItem = TypeUtils.castTo(obj, IndexItem.class);
                int clipIndex = clipItem.getObjectIndex();
                // Negative selections, such as the stock object index set in buildRecords, are
                // left as they are.
                if (clipIndex >= 0)
                {
                    clipItem.setObjectIndex((Integer)indexRelocCache.get_Item(clipIndex));
                }
            }
        }
	}
    
	
	/**
	 * Prepares a block.
	 * @param block Block.
	 */
	private void prepareBlock(RecordBlock block)
	{
	    status.value = 0;
		// A zero handle count is raised to 1, and finishWrite later writes this count plus the
		// number of added objects.
		if (block.getHeader().getHandleCount() == 0)
		{
			block.getHeader().setHandleCount((short)1);
		}
	}
	
	/**
	 * Finishes the writing.
	 * @param pageContext Page context.
	 * @param isEmpty Specifies whether the end record is skipped.
	 * @param size Number of written records.
	 * @param counterOffset Number of object indices added to the handle count.
	 */
	private void finishWrite(PageContext pageContext, boolean isEmpty, int size, int counterOffset)
	{
		if (!isEmpty)
		{
			MarkupItem endRecord = new MarkupItem();
			// The size of 20 counts the 8-byte prefix written by writeBody, leaving 12 bytes for
			// the body the serializer writes.
			endRecord.setSize(20);
			this.writeBody(outputWriter, endRecord);
            new ItemSerializer().serialize(endRecord, outputWriter, null);
			// The end record is included in the record total patched into the header.
			size++;
		}
		
		// The position after the last record becomes the first patched field.
		long position = this.context.getPosition();
		// header fields start at offset 48
		this.context.seek(48L, 0);
		// Each value is masked to its low 32 bits and written as unsigned. For example, end
		// position 5000 with 30 records, handle count 3 and offset 3 writes 5000, 30 and 6.
		outputWriter.writeUInt((long)position & 0xFFFFFFFFL);
		outputWriter.writeUInt((long)size & 0xFFFFFFFFL);
		outputWriter.writeInt(pageContext.getHeaderBlock().getHeader().getHandleCount() + counterOffset);
		// Restores the end position so that later writes go after the last record rather than into
		// the header.
		this.context.setPosition(position);
	}
	
	/**
	 * Writes using cached record items.
	 * @param pageContext Page context.
	 */
	private void writeCached(PageContext pageContext)
	{
		int written = 0;
		this.prepareBlock(pageContext.getHeaderBlock());
		// The records are built first because a null result decides whether the end record and the
		// separator are held back.
		RecordItem[] newRecords = ContentWriter.buildRecords(pageContext);
		
		ItemList records = pageContext.getItems();
		int lastRecordIndex = records.size();
		// True when the cached list ends with an end record. This lookup and the next need the
		// list to be non-empty, or to hold two items once the end record is dropped.
		boolean isEmpty = TypeUtils.isInstanceOf(records.get_Item(lastRecordIndex - 1), MarkupItem.class);
		if (newRecords != null && isEmpty)
		{
			// With generated records, the old end record is skipped so they can go before the new
			// one that finishWrite writes. Without them, the old end record is copied, and isEmpty
			// stops finishWrite from adding a second one.
			lastRecordIndex--;
		}
		
		ContentItem separator = null;
		Object lastItem = pageContext.getItems().get_Item(lastRecordIndex - 1);
		// A trailing ContentItem whose last object is an EmptyRecord is excluded here and written
		// after the generated records.
		if (newRecords != null && TypeUtils.isInstanceOf(lastItem, ContentItem.class))
		{
			ContentItem typedRecordItem = (ContentItem)lastItem;
            ObjectRef[] refs = typedRecordItem.getObjects();
			if (refs.length > 0)
			{
				if (TypeUtils.isInstanceOf(refs[refs.length - 1], EmptyRecord.class))
				{
					lastRecordIndex--;
					separator = typedRecordItem;
				}
			}
		}
		
		for (int i = 0; i < lastRecordIndex; i++)
		{
			RecordItem recordItem = (RecordItem)records.get_Item(i);
			// written counts only the records that writeRecord reports as written.
			if (this.writeRecord(ParserRegistry.getParser(recordItem.getType()), recordItem))
			{
				written++;
			}
		}
		
		int idCounterOffset = 0;
		if (newRecords != null)
		{
			// Scans the whole cached list, including held-back items, for the highest positive
			// selected index. Index 0 and negatives are ignored, so with none found the new
			// objects start at 0; selections 0, 1 and 3 give maxIndex 3 and a start of 4.
			int maxIndex = -1;
			Iterator iterator = records.iterator();
			while (iterator.hasNext())
			{
				Object item = iterator.next();
				if (TypeUtils.isInstanceOf(item, IndexItem.class))
				{
                    IndexItem indexItem = TypeUtils.castTo(item, IndexItem.class);
					int index = indexItem.getObjectIndex();
					if (index > 0)
					{
						maxIndex = Math.max(maxIndex, index);
					}
				}
			}
			
			int[] startIndex = new int[] { maxIndex + 1 };
			ContentWriter.remapItemIndices(newRecords, startIndex);
			// The offset is the number of objects renumbered: a start of 4 ending at 7 gives 3,
			// which finishWrite adds to the handle count.
			idCounterOffset = startIndex[0] - (maxIndex + 1);
			
			for (RecordItem record : newRecords)
			{
				if (this.writeRecord(ParserRegistry.getParser(record.getType()), record))
				{
					written++;
				}
			}
			
			lastRecordIndex += newRecords.length;
			// Cleared so that finishWrite writes the end record that replaces the one skipped
			// above.
			isEmpty = false;
		}
		
		if ((separator != null) && this.writeRecord(ParserRegistry.getParser(separator.getType()), separator))
		{
			written++;
		}
		
		// finishWrite skips the end record when nothing was kept, nothing was written, or the
		// copied list already ended with one.
		this.finishWrite(pageContext, (lastRecordIndex == 0) || written == 0 || isEmpty, written, idCounterOffset);
	}
	
	/**
	 * Writes using uncached records.
	 * @param pageContext Page context.
	 */
	private void writeUncached(PageContext pageContext)
	{
		// The lock covers the seek and all ContentReader reads, which take no lock of their own.
		synchronized (pageContext.getDataStreamContainer().getSyncRoot())
		{
            this.prepareBlock(pageContext.getHeaderBlock());
			// Moves the data stream to an offset equal to the header block's size before reading,
			// while the header itself is written from the in-memory block.
			pageContext.getDataStreamContainer().seek(pageContext.getHeaderBlock().getSize(), 0);
			this.writeRecord(ParserRegistry.getParser(pageContext.getHeaderBlock().getType()), pageContext.getHeaderBlock());
			
			RecordItem[] newRecords = ContentWriter.buildRecords(pageContext);
			// is page empty?
			boolean isEmpty = false;
			// r starts at 1 to count the header record written above, and it becomes the record
			// total patched into the header.
			int r = 1;
			int maxIndex = -1;
			ContentReader reader = new ContentReader(pageContext.getDataStreamContainer());
			// beginBlock limits the reader to one fewer record than the header's record count.
			reader.beginBlock(pageContext.getHeaderBlock());
			ContentItem separator = null;
			RecordItem currentRecord = null;
			while (!reader.isExhausted())
			{
				currentRecord = reader.nextRecord();
				if (currentRecord != null)
				{
					// end record
					if (TypeUtils.isInstanceOf(currentRecord, MarkupItem.class))
					{
						// With generated records, the old end record stops the copy so finishWrite
						// can write a new one after them. Without them, the old end record is
						// copied, and isEmpty prevents a second.
						if (newRecords != null)
						{
							break;
						}
						isEmpty = true;
					}
					if (newRecords != null && TypeUtils.isInstanceOf(currentRecord, ContentItem.class))
					{
						ContentItem typedRecord = (ContentItem)currentRecord;
                        ObjectRef[] refs = typedRecord.getObjects();
						if (refs.length > 0)
						{
							if (TypeUtils.isInstanceOf(refs[refs.length - 1], EmptyRecord.class))
							{
								separator = typedRecord;
								// Reading stops at the held-back item, and records after it in the
								// stream are not copied.
								break;
							}
						}
					}
					if (this.writeRecord(ParserRegistry.getParser(currentRecord.getType()), currentRecord))
					{
						r++;
						if (TypeUtils.isInstanceOf(currentRecord, IndexItem.class))
						{
							// Unlike the cached path, only selections that were actually written
							// count toward maxIndex.
							int idx = ((IndexItem)currentRecord).getObjectIndex();
							if (idx > 0)
							{
								maxIndex = Math.max(maxIndex, idx);
							}
						}
					}
				}
			}
			
			// Clears the reader's indices and state; its stream position is not restored.
			reader.reset();
			
			int recordCount = r;
			int idCounterOffset = 0;
			if (newRecords != null)
			{
				int[] startIndex = new int[] { maxIndex + 1 };
				ContentWriter.remapItemIndices(newRecords, startIndex);
				idCounterOffset = startIndex[0] - (maxIndex + 1);
				
				for (RecordItem obj : newRecords)
				{
					currentRecord = obj;
					if (this.writeRecord(ParserRegistry.getParser(currentRecord.getType()), currentRecord))
					{
						r++;
					}
				}
				// recordCount grows by every generated record, whether or not writeRecord wrote
				// it, while r counts only the records that were written.
				recordCount += newRecords.length;
				isEmpty = false;
			}
			
			if ((separator != null) && this.writeRecord(ParserRegistry.getParser(separator.getType()), separator))
			{
				r++;
			}
			
			// Here r, the header plus every record written, is the value that goes into the
			// header's count field.
			this.finishWrite(pageContext, recordCount == 0 || r == 0 || isEmpty, r, idCounterOffset);
		}
	}
}
