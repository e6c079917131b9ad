/*
 * Keeps a document's top-level elements in order and maintains heading numbering as headings are
 * added or inserted. The numbering uses per-level entries in the owning document's fontCache,
 * where first holds a heading type and second a running counter. add and insertAfterWithNumbering
 * both write those entries, and updateNumbering turns them into dotted labels. Other methods cover
 * plain list editing, grouping runs of list paragraphs, and collecting or finding ids across
 * paragraphs, shapes, table cells and box contents, descending into nested lists. linkItems chains
 * neighbouring elements through nextSibling once.
 */
package com.belvovio.comparison.internal.document;

import com.belvovio.comparison.internal.layout.HexValidator;
import com.belvovio.comparison.internal.layout.IntList;
import com.belvovio.comparison.internal.layout.IntPair;
import com.belvovio.comparison.internal.layout.ParagraphLayout2;
import com.belvovio.comparison.internal.pdf.engine.pd.system.collections.ListBase;
import com.belvovio.comparison.internal.pdf.engine.pd.system.collections.ValueList;
import com.belvovio.comparison.internal.pdf.engine.pd.system.globalization.Culture;
import com.belvovio.comparison.internal.pdf.engine.pd.system.helpers.CssUtils;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.base.AnnotationException;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.base.CssParser;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.base.IndexOutOfRangeException;
import com.belvovio.comparison.internal.pdf.engine.pd.system.lang.base.StringUtils;

import java.util.Iterator;

/**
 * Collection of document paragraphs and tables, with lookup of elements by id.
 */
public class ElementList extends ListBase {

	private static Culture emptyText = new Culture("");
	
	/**
	 * Set by the first linkItems call that sees two or more items; after that, linkItems does
	 * nothing.
	 */
	private boolean linked = false;

	/**
	 * Non-heading elements are appended as they are. A heading needs both document and section
	 * set; it is appended first and then numbered against the document's counters.
	 */
	public void add(Element2 element) {
		if (element instanceof BookmarkableElement) {
			BookmarkableElement heading = (BookmarkableElement)CssUtils.castAs(element, BookmarkableElement.class);
			if (heading.document != null && heading.section != null)
			{
			    Section2 section = heading.section;
			    PdfDocument document = heading.document;
			    
			    int headingType = heading.getHeadingType();
			    appendItem(heading);
			    // A level's cache entry is created only for the first heading at that level. Later
			    // headings at that level reuse it and overwrite its type.
			    if (document.fontCache.getEntry(heading.getLevel()) == null)
			    {
			    	int level = heading.getLevel();
			    	IntPair entry = new IntPair();
			    	// the font cache holds entries for levels 0 to 63
			    	if (level < 0 || level > 63)
			    	{
			    		throw new IndexOutOfRangeException();
			    	}
			    	document.fontCache.entries[level] = entry;
			    }
			    
			    // Only types 0 to 4 are accepted; each is copied as is into the level entry's
			    // first field, and any other value throws.
			    if (headingType == 0)
			    {
			    	document.fontCache.getEntry(heading.getLevel()).first = 0;
			    }
			    else if (headingType == 1)
			    {
			    	document.fontCache.getEntry(heading.getLevel()).first = 1;
			    }
			    else if (headingType == 2)
			    {
			    	document.fontCache.getEntry(heading.getLevel()).first = 2;
			    }
			    else if (headingType == 3)
			    {
			    	document.fontCache.getEntry(heading.getLevel()).first = 3;
			    }
			    else if (headingType == 4)
			    {
			    	document.fontCache.getEntry(heading.getLevel()).first = 4;
			    }
			    else
			    {
			        throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid heading style",element.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:", element.getID()}): ""}));
			    }
			    
			    if(heading.getLevel() == -1)
			    {
			        throw new IllegalStateException(StringUtils.concat(new String[]{"Heading level must be set.",element.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:", element.getID()}) :""}));
			    }
			    // Runs after the level entry exists, because updateNumbering reads and increments
			    // that entry's counter.
			    updateNumbering(heading);
			}
			else
			{
			    throw new IllegalStateException(StringUtils.concat(new String[]{"The PdfDocument and Section properties must be set before adding a heading.",element.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:",element.getID()}): ""}));
			}
			return;
		}
		// Plain elements skip all numbering and go straight to the end of the backing list.
		innerList().addItem(element);
	}
	
	/// <summary>
	/// Appends the item to the list.
	/// </summary>
	/// <param name="element">The item.</param>
	public final void appendItem(Element2 element) {
		// Appends with no heading bookkeeping; moveTo uses it so moved headings keep their
		// existing numbers and labels.
		innerList().addItem(element);
	}
	
	/// <summary>
	/// Gets the item at the specified index.
	/// </summary>
	/// <param name="index">The index.</param>
	public Element2 itemAt(int index) {
		if (index >= 0 && index < this.size()) {
			// Calls the base accessor directly, because this class overrides get_Item to call
			// itemAt, and calling through this would recurse forever.
			return (Element2) super.get_Item(index);
		}
		throw new AnnotationException(StringUtils.concat(new String[]{"Invalid index in Paragraphs indexer: ", CssParser.intToString(index)}));
	}
	

	/**
	 * Returns null for the last element. An element not in the list throws AnnotationException
	 * instead.
	 */
	final public Element2 nextItem(Element2 element) {
		int index = innerList().indexOf(element);
		if (index  < 0 || index >= this.size()) {
			throw new AnnotationException(StringUtils.concat(new String[]{"Invalid paragraph in NextParagraph method.", element.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:", element.getID()}) : ""}));
		}
		return index == this.size() - 1 ? null : (Element2) innerList().get_Item(index + 1);
	}
	
	public int indexOf(Element2 value) {
		return innerList().indexOf(value);
	}
	
	public final void insert(int index, Element2 item) {
		// index may equal size, which inserts at the end; only values below 0 or above size are
		// rejected.
		if (index < 0 || index > this.size()) {
			throw new AnnotationException(StringUtils.concat(new String[]{"Invalid index in Insert method:", CssParser.intToString(index)}));
		}
		
		innerList().insertItem(index, item);
	}
	
	/**
	 * Inserts directly after origin with no heading numbering. An origin not in the list throws.
	 */
	final public void insertAfter(Element2 origin, Element2 item) {
		int index = innerList().indexOf(origin);
		if (index < 0 || index >= this.size()) {
			throw new AnnotationException(
					StringUtils.concat(new String[]{"Invalid orgin paragraph in Insert method",
							item.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:", item.getID()}) : ""}));
		}

		innerList().insertItem(index + 1, item);
	}
	
	/**
	 * Inserts after originElement and, for headings, splices the heading into the document's
	 * previous/next heading chain. It then numbers the heading from the heading before it and
	 * renumbers the headings that follow.
	 */
	public void insertAfterWithNumbering(Element2 originElement, Element2 insertedElement) {
		int originIndex = 0;
		if (originElement == null) {
			// (int)0xFFFFFFFF is -1 in Java, so a null origin acts as a position before the first
			// item and the element lands at index 0.
			originIndex = (int)0xFFFFFFFF;
		} else {
			originIndex = innerList().indexOf(originElement);
		}
		if (originIndex < this.size()) {
			// Numbering applies only when the inserted element is a heading and the origin is not
			// a heading excluded by ParagraphLayout2.isExcludedHeading. A null origin counts as a
			// non-heading. Every other case falls through to the plain insert below.
			if (insertedElement instanceof BookmarkableElement && (!(originElement instanceof BookmarkableElement) || !ParagraphLayout2.isExcludedHeading((BookmarkableElement)CssUtils.castAs(originElement, BookmarkableElement.class)))) {
				BookmarkableElement heading = (BookmarkableElement)CssUtils.castAs(insertedElement, BookmarkableElement.class);
			    if(heading.document != null && heading.section != null)
			    {
			        Section2 section = heading.section;
			        PdfDocument document = heading.document;
			        int headingType = heading.getHeadingType();
			        
			        // Only a null origin on an empty list appends; every other case inserts at
			        // originIndex + 1 through insert, which checks the bounds.
			        if(originIndex == -1 && this.size() == 0)
			        {
			        	appendItem(heading);
			        }
			        else
			        {
			        	insert(originIndex + 1, heading);
			        }
			        BookmarkableElement lastHeading = null;
			        Element2 nextHeading = null;
			                    
			        // nextHeading is captured before the splice below changes previous.next, so it
			        // is the first heading that must be renumbered.
			        if(heading.previous != null)
			        {
			            lastHeading = heading.previous;
			            nextHeading = lastHeading.next;
			        }
			        
			        // Without an explicit previous heading, the document's lastHeading becomes the
			        // predecessor.
			        if(heading.previous == null && document.lastHeading != null)
			        {
			            heading.previous = document.lastHeading;
			            lastHeading = heading.previous;
			            nextHeading = lastHeading.next;
			        }
			        // With no predecessor at all, this heading becomes the document's lastHeading.
			        if(heading.previous == null)
			        {
			            if(document.lastHeading != null)
			            {
			                throw new IllegalStateException(StringUtils.concat(new String[]{"Previous heading must be set in when insert heading in API.",insertedElement.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:", insertedElement.getID()}) : ""}));
			            }
			            document.lastHeading = heading;
			        }
			        else
			        {
			        	// Splices the heading into the chain as previous, then heading, then the
			        	// old next.
			        	Element2 backup = heading.previous.next;
			            heading.previous.next = heading;
			            heading.next = backup;
			        }
			        // The same cache-entry creation and type copy that add performs, here without
			        // its level range check.
			        if (document.fontCache.getEntry(heading.getLevel()) == null)
			            document.fontCache.entries[heading.getLevel()] = new IntPair();
			        if (headingType == 0)
			            document.fontCache.getEntry(heading.getLevel()).first = 0;
			        else if (headingType == 1)
			        	document.fontCache.getEntry(heading.getLevel()).first = 1;
			        else if (headingType == 2)
			        	document.fontCache.getEntry(heading.getLevel()).first = 2;
			        else if (headingType == 3)
			        	document.fontCache.getEntry(heading.getLevel()).first = 3;
			        else if (headingType == 4)
			        	document.fontCache.getEntry(heading.getLevel()).first = 4;
			        else
			        {
			            throw new IllegalStateException(StringUtils.concat(new String[]{"Invalid heading style",insertedElement.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:",insertedElement.getID()}): ""}));
			        }
			        
			        IntPair currentFontEntry = document.fontCache.getEntry(heading.getLevel());
			        int level = heading.getLevel();
			        // -1 means no explicit start number. A start number takes the else branch,
			        // which restarts the counter at that value.
			        if(heading.getStartNumber() == -1)
			        {
			            if(heading.isAutoSequence() && heading.getStartNumber() == -1)
			            {
			                String label = null;
			                int length = 0;
			                // length is 0 when there is no previous heading, so the new heading
			                // starts a fresh sequence.
			                if (lastHeading != null)
			                    length = lastHeading.numbers.length;
			                if(length >= level)
			                    heading.numbers.setLength(level);
			                else
			                    heading.numbers.setLength(length+1);
			                for (int i = 0; i < length && i < level; i++)
			                    heading.numbers.setValue(i, lastHeading.numbers.getValue(i));
			            
			                // Example: after a previous heading numbered [2,3], a level 3 heading
			                // becomes [2,3,1], a level 2 heading becomes [2,4], and a level 1
			                // heading becomes [3].
			                if(length == level - 1)
			                    heading.numbers.setValue(level - 1, 1);
			                else
			                    heading.numbers.setValue(level - 1, heading.numbers.getValue(level - 1) + 1);
			                // Loads each level's counter from numbers into its cache entry, then
			                // joins the formatted entries with dots, so every level from 1 up is
			                // shown.
			                for (int i = 1; i <= heading.getLevel(); i++)
			                {
			                    if (i > 1)
			                        label = StringUtils.append(label,".");
			                    currentFontEntry = document.fontCache.getEntry(i);
			                    currentFontEntry.second = heading.numbers.getValue(i-1);
			                    label = StringUtils.append(label, HexValidator.formatNumber(document.fontCache.getEntry(i)));
			                }
			        
			                heading.label = label;
			           
			                // renumber the headings that followed the previous heading
			                for (; nextHeading != null; nextHeading = nextHeading.next)
			                {
			                    BookmarkableElement following = (BookmarkableElement)nextHeading;
			                    label = "";
			                    
			                    // A following heading with fewer numbers than the inserted level
			                    // is shallower, so renumbering stops there and the method returns.
			                    if(following.numbers.length < level)
			                        return;
			                    // Example: inserting at level 2 turns a following [2,4] into [2,5]
			                    // and a deeper [2,4,1] into [2,5,1].
			                    following.numbers.setValue(level - 1, following.numbers.getValue(level - 1) + 1);
			                    for (int i = 1; i <= following.getLevel(); i++)
			                    {
			                        if (i > 1)
			                            label = StringUtils.append(label,".");
			                        currentFontEntry = document.fontCache.getEntry(i);
			                        currentFontEntry.second = following.numbers.getValue(i-1);
			                        label = StringUtils.append(label, HexValidator.formatNumber(document.fontCache.getEntry(i)));
			                    }
			            
			                    following.label = label;
			                }
			                return;
			            }
			            else
			            {
			                // Non-sequenced headings take the user label and leave the counters
			                // unchanged.
			                heading.label = heading.getUserLabel();
			                return;
			            }
			        }
			        else
			        {
			        	// The label becomes just the start number as text, not a dotted path, and
			        	// the headings after it are not renumbered.
			        	currentFontEntry = document.fontCache.getEntry(heading.getLevel());
			        	currentFontEntry.second = heading.getStartNumber();
			            heading.numbers = new IntList();
			            heading.numbers.setLength(heading.getLevel());
			            heading.numbers.setValue(heading.getLevel() - 1, heading.getStartNumber());
			            heading.label = CssParser.intToString(heading.getStartNumber());
			        }
			        return;
			    }
			    throw new IllegalStateException(StringUtils.concat(new String[]{"The PdfDocument and Section properties must be set before adding a heading.",insertedElement.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:",insertedElement.getID()}): ""}));
			}
			// Non-heading elements, and headings after an excluded heading, are placed right after
			// the origin with no numbering.
			innerList().insertItem(originIndex + 1, insertedElement);
		} else {
			// Reached when originIndex is not below size.
			throw new AnnotationException(StringUtils.concat(new String[]{"Invalid orgin paragraph in Insert method", insertedElement.getID() != null ? StringUtils.concat(new String[]{"The paragraph ID is:", insertedElement.getID()}) : ""}));
		}
	}
	
	public void remove(Element2 value) {
		innerList().removeItem(value);
	}
	
	final public void moveTo(Element2 origin, ElementList item) {
		int index = innerList().indexOf(origin);
		if (index >= 0) {
			if (item == null) {
				item = new ElementList();
			}
			
			// Copies the tail in order, origin included, before removing anything, so the indexes
			// read stay valid.
			for (int i = index; i < this.size(); i++) {
				item.appendItem((Element2) innerList().get_Item(i));
			}
			
			// Removes from the back so that each removal leaves the lower indexes unchanged.
			for(int i = this.size() - 1; i >= index; i--)
			{
				innerList().removeAt(i);
			}
		}
		else
		{
			throw new IllegalStateException("Bad original paragraph in MoveAt method.");
		}
	}
	
	/**
	 * Updates the numbering.
	 *
	 * @param heading the heading
	 */
	public static void updateNumbering(BookmarkableElement heading)
	{
	    // Maintains a running counter per level in the cache entry's second field. Example: with
	    // counters level 1 = 2 and level 2 = 3, a new level 1 heading moves level 1 to 3 and
	    // zeroes level 2, so the next level 2 heading gets [3,1].
	    PdfDocument document = heading.document;
	    IntPair currentFontEntry = document.fontCache.getEntry(heading.getLevel());
	    int length;
	    length = heading.getLevel();
	    if(heading.isAutoSequence())
	    {
	    	document.fontCache.ensureCapacity(heading.getLevel() + 1);
	        String label = null;
	        
	        // A fixed label leaves the heading, its numbers and every counter unchanged.
	        if(!heading.labelFixed)
	        {
	            // An explicit start number sets the counter outright and leaves deeper counters as
	            // they are.
	            if(heading.getStartNumber() != -1)
	            {
	                currentFontEntry = document.fontCache.getEntry(heading.getLevel());
	                currentFontEntry.second = heading.getStartNumber();
	            }
	            else
	            {
	                currentFontEntry = document.fontCache.getEntry(heading.getLevel());
	                currentFontEntry.second = document.fontCache.getEntry(heading.getLevel()).second + 1;
	                // Zeroing the deeper counters makes the next deeper heading start at 1.
	                for (int i = heading.getLevel() + 1; i < document.fontCache.entries.length; i++)
	                    if (document.fontCache.entries[i] != null)
	                        document.fontCache.entries[i].second = 0;
	            }
	            heading.numbers.setLength(heading.getLevel());
	            // Starts at level 1, so entry 0 never appears in a label. numbers[i - 1] snapshots
	            // counter i for later use by insertAfterWithNumbering.
	            for (int i = 1; i <= heading.getLevel(); i++)
	            {
	                if (i > 1)
	                    label = StringUtils.append(label, ".");
	                label = StringUtils.append(label,HexValidator.formatNumber(document.fontCache.getEntry(i)));
	                heading.numbers.setValue(i - 1,(currentFontEntry = document.fontCache.getEntry(i)).second);
	            }
	        
	            // Every % in the pattern is replaced by the dotted label. A pattern without % is
	            // ignored and the bare label is used.
	            if(heading.getLabelPattern() != null && -1 !=StringUtils.indexOf(heading.getLabelPattern(), '%'))
	            {
	                String pattern = heading.getLabelPattern();
	                label = StringUtils.replace(pattern, "%", label);
	            }
	           heading.label = label;
	        }
	    }
	    else
	    {
	        // Headings that are not auto-sequenced show their user label.
	        heading.label = heading.getUserLabel();
	    }
	}

	
	/// <summary>
	/// Marks runs of consecutive list paragraphs with matching list formats
	/// and margins (within 2 points) as first, middle and last items.
	/// </summary>
	public final void markListLevels() {

		// index marks the start of a candidate run. A run needs at least two adjacent paragraphs
		// whose list formats are non-null and match.
		int index = 0;
		while (index >= 0 && index < this.size() - 1) {
			if (index >= 0 && index < this.size() -1 && itemAt(index) instanceof Paragraph && itemAt(index + 1) instanceof Paragraph) {
				if (((Paragraph) itemAt(index)).getListInfo().getListFormat() != null
						&& ((Paragraph) itemAt(index + 1)).getListInfo().getListFormat() != null
						&& ((Paragraph) itemAt(index)).getListInfo().getListFormat()
								.matches(((Paragraph) itemAt(index + 1)).getListInfo().getListFormat())) {

					final float k = 2.0f;
					int origin = index;
					
					Paragraph para = (Paragraph) itemAt(index);
					// A negative first-line indent on a left-to-right paragraph shifts the
					// effective margins. Example: leftMargin 36 with indent -18 gives lm 18, and
					// rm becomes rightMargin + 18.
					float lm = para.leftMargin + (para.getFirstLineIndent() < 0 && !para.isRtl() ? para.getFirstLineIndent() : 0);
					float rm = para.getRightMargin() - (para.getFirstLineIndent() < 0 && !para.isRtl() ? para.getFirstLineIndent() : 0);
					// Extends the run while the next paragraph keeps a matching list format and
					// margins close enough.
					while (index < this.size() - 1) {
						if (!(itemAt(index + 1) instanceof Paragraph) || ((Paragraph) itemAt(index + 1))
								.getListInfo().getListFormat() == null) {
							break;
						}
						if (!((Paragraph) itemAt(index)).getListInfo().getListFormat().matches(((Paragraph) itemAt(index + 1)).getListInfo().getListFormat())) {
							break;
						}
						Paragraph next = (Paragraph) itemAt(index + 1);
						float nextLm = next.leftMargin + (next.getFirstLineIndent() < 0 && !next.isRtl() ? next.getFirstLineIndent() : 0);
						float nextRm = next.getRightMargin() - (next.getFirstLineIndent() < 0 && !next.isRtl() ? next.getFirstLineIndent() : 0);
						// Each candidate is compared with the run's first paragraph, not its
						// neighbour. Example: lm 18 accepts 19.5 (difference -1.5) but stops at 21
						// (difference -3).
						if (!(lm - nextLm >= -k) || !(lm - nextLm <= k) || !(rm - nextRm >= -k) || !(rm - nextRm <= k)) {
							break;
						}
						index++;
					}
					// Example: a run over indices 4 to 6 gets levels 1, 2, 3. A two-paragraph run
					// gets 1 and 3, because the final setLevel(3) overwrites the 2.
					if (index > origin) {
						para.getListInfo().getListFormat().setLevel(1);
						for (int idxItem = origin + 1; idxItem <= index; idxItem++) {
							((Paragraph)itemAt(idxItem)).getListInfo().getListFormat().setLevel(2);
						}
						((Paragraph)itemAt(index)).getListInfo().getListFormat().setLevel(3);
					}
				}
			}
			// After a run, index points at its last paragraph, so this step resumes the scan just
			// past the run.
			index++;
		}
	}


	
	/**
	 * Collect all unique IDs
	 */
	final void collectIds(ValueList xrefData)
	{
		// Registers each id once into xrefData, so the first object found in document order keeps
		// the id. Table cells and box contents recurse, so the map covers the whole nested
		// structure.
		Iterator collection = this.iterator();
		while (collection.hasNext()) {
			Element2 element = (Element2) collection.next();
			if (element.getID() != null) {
				if (!xrefData.contains(element.getID())) {
					xrefData.addItem(element.getID(), element);
				}
			}

			if (element instanceof Paragraph) {
				Paragraph paragraph = (Paragraph) CssUtils.castAs(element, Paragraph.class);
				Iterator i = paragraph.getRuns().iterator();
				while (i.hasNext()) {
					TextRun run = (TextRun) i.next();
					if (run.getInlineElement() != null) {
						if (run.getInlineElement().getID() != null) {
							// For an inline element, its own id is registered before its shape's
							// path ids and before the run's id, so the inline element wins a
							// shared id.
							if (!xrefData.contains(run.getInlineElement().getID())) {
								xrefData.addItem(run.getInlineElement().getID(), run.getInlineElement());
							}
						}

						if (run.getInlineElement() instanceof Shape2) {
							Shape2 artifact = (Shape2) CssUtils.castAs(run.getInlineElement(), Shape2.class);
							Iterator iterator = artifact.getPaths().iterator();
							while (iterator.hasNext()) {
								PathCommand pathCommand = (PathCommand) iterator.next();
								if (pathCommand.getID() != null) {
									if (!xrefData.contains(pathCommand.getID())) {
										xrefData.addItem(pathCommand.getID(), pathCommand);
									}
								}
							}
						}

					}

					if (run.getID() != null) {
						if (!xrefData.contains(run.getID())) {
							xrefData.addItem(run.getID(), run);
						}
					}
				}
			} else if (element instanceof Shape2) {
				Shape2 artifact = (Shape2) CssUtils.castAs(element, Shape2.class);
				Iterator iterator = artifact.getPaths().iterator();
				while (iterator.hasNext()) {
					PathCommand pathCommand = (PathCommand) iterator.next();
					if (pathCommand.getID() != null) {
						if (!xrefData.contains(pathCommand.getID())) {
							xrefData.addItem(pathCommand.getID(), pathCommand);
						}
					}
				}
			} else if (element instanceof BookmarkableElement) {
				BookmarkableElement paragraph = (BookmarkableElement) CssUtils.castAs(element,	BookmarkableElement.class);
				Iterator i = paragraph.getRuns().iterator();
				while (i.hasNext()) {
					TextRun run = (TextRun) i.next();
					if (run.getID() != null) {
						if (!xrefData.contains(run.getID())) {
							xrefData.addItem(run.getID(), run);
						}
					}
				}
			} else if (element instanceof Table) {
				// The table's own id was already registered above. Rows come next, then each cell
				// followed by that cell's whole contents before the next cell.
				Table table = (Table) CssUtils.castAs(element, Table.class);
				Iterator collection2 = table.getRows().iterator();
				ValueList target =  xrefData;
				while (collection2.hasNext()) {
					TableRow key =(TableRow) collection2.next(); 
					if (key.getID() != null) {
						if (!target.contains(key.getID())) {
							target.addItem(key.getID(), key);
						}
					}
					if(key.getCells() != null && key.getCells().size() != 0) {
						Iterator cells = key.getCells().iterator();
						while (cells.hasNext()) {
							TableCell cell = (TableCell) cells.next();
							if (cell.getID() != null) {
								if (!target.contains(cell.getID())) {
									target.addItem(cell.getID(), cell);
								}
							}
							// Recursion shares the same xrefData, so ids inside cells compete with
							// ids elsewhere on a first-come basis.
							cell.getContents().collectIds(target);
						}
					}
				}
			} else if (element instanceof BoxElement) {
				// Box contents are searched with the same rules, recursively.
				BoxElement group = (BoxElement) CssUtils.castAs(element, BoxElement.class);
				group.getContents().collectIds(xrefData);
			}
		}

	}
	
	/**
	 * Depth-first search in document order. It returns the element, inline element, path command,
	 * run, row, cell or nested match carrying id, or null when id is null, the list is empty or
	 * nothing matches.
	 */
	final public Object findById(String id) {
		Element2 element;
		Object layoutItem = null;
		if (id == null) {
			return null;
		}
		if (this.size() > 0) {
			for (Iterator iterator = this.iterator(); iterator.hasNext();) {
				element = (Element2) iterator.next();
				// An element's own id is checked before its children, so a matching table or box
				// is returned itself.
				if (element.getID() != null && StringUtils.compare(element.getID(), id) == 0) {
					return element;
				}

				if (element instanceof Paragraph) {
					Paragraph paragraph = CssUtils.castAs(element, Paragraph.class);
					for (Iterator iterator2 = paragraph.getRuns().iterator(); iterator2.hasNext();) {
						TextRun run = (TextRun) iterator2.next();
						if (run.getInlineElement() != null) {
							// A matching inline element or run ends the run scan at once; the
							// result is returned by the check after the branch chain.
							if (run.getInlineElement().getID() != null && StringUtils.compare(run.getInlineElement().getID(), id) == 0) {
								layoutItem = run.getInlineElement();
								break;
							}

							if (run.getInlineElement() instanceof Shape2) {
								Shape2 artifact = CssUtils.castAs(run.getInlineElement(), Shape2.class);
								// a matching path is kept, but the remaining runs are still searched
								for (Iterator  iterator3 = artifact.getPaths().iterator(); iterator3.hasNext();) {
									PathCommand pathCommand = (PathCommand) iterator3.next();
									if (pathCommand.getID() != null && StringUtils.compare(pathCommand.getID(), id) == 0) {
										layoutItem = pathCommand;
										break;
									}
								}
							}
						}
						if (run.getID() != null && StringUtils.compare(run.getID(), id) == 0) {
							layoutItem = run;
							break;
						}
					}
				} else if (element instanceof Shape2) {
					Shape2 artifact = (Shape2) CssUtils.castAs(element, Shape2.class);

					for (Iterator  iterator3 = artifact.getPaths().iterator(); iterator3.hasNext();) {
						PathCommand pathCommand = (PathCommand) iterator3.next();
						if (pathCommand.getID() != null && StringUtils.compare(pathCommand.getID(), id) == 0) {
							return pathCommand;
						}
					}
				} else if (element instanceof BookmarkableElement) {
					BookmarkableElement paragraph = (BookmarkableElement) CssUtils.castAs(element, BookmarkableElement.class);
					for (Iterator iterator2 = paragraph.getRuns().iterator(); iterator2.hasNext();) {
						TextRun run = (TextRun) iterator2.next();
						if (run.getID() != null && StringUtils.compare(run.getID(), id) == 0) {
							return run;
						}
					}
				} else if (element instanceof Table) {
					Table table = (Table) CssUtils.castAs(element, Table.class);
					layoutItem = null;
					String searchId = id;
					if (searchId == null) {
						layoutItem = null;
					} else {
						// In practice the table's own id never matches here, because the element
						// id check above has already returned it. The search covers rows, then
						// each cell's id and contents.
						if (table.getID() == null || StringUtils.compare(table.getID(), searchId) != 0) {
							if (table.getRows() == null || table.getRows().size() == 0) {
								layoutItem = null;
							} else {
								for (Iterator iterator2 = table.getRows().iterator(); iterator2.hasNext();) {
									TableRow row = (TableRow) iterator2.next();
									if (row.getID() != null && StringUtils.compare(row.getID(), searchId) == 0) {
										layoutItem = row;
										break;
									}
									if (row.getCells() == null || row.getCells().size() == 0) {
										continue;
									}
									for (Iterator iterator3 = row.getCells().iterator(); iterator3.hasNext();) {
										TableCell cell = (TableCell) iterator3.next();
										if (cell.getID() != null && StringUtils.compare(cell.getID(), searchId) == 0) {
											layoutItem = cell;
											break;
										}
										// A match inside a cell's contents ends both the cell loop
										// and the row loop through the layoutItem checks.
										layoutItem = cell.getContents().findById(searchId);
										if (layoutItem != null) {
											break;
										}
									}
									if (layoutItem != null) {
										break;
									}
								}
							}
						} else {
							layoutItem = table;
						}
					}
					if (layoutItem != null) {
						return layoutItem;
					}
				} else if (element instanceof BoxElement) {
					BoxElement group = (BoxElement) CssUtils.castAs(element, BoxElement.class);
					// Searches the box's contents with the same rules.
					layoutItem = group.getContents().findById(id);
					if (layoutItem != null) {
						return layoutItem;
					}
				}

				// Returns what the paragraph branch found; that branch breaks out of its loops
				// instead of returning directly.
				if (layoutItem != null) {
					return layoutItem;
				}
			}
		}
		return layoutItem;
	}
	
	public final void linkItems()
	{
		 Element2 item;
		 // Once linked, later calls do nothing, so items added afterwards get no sibling links
		 // from here.
		 if(linked)
		 {
		     return;
		 }
		 // Lists with fewer than two items return without setting linked, so a later call can
		 // still link them.
		 if(this.size() < 2)
		 {
		     return;
		 }
		 item = null;
		 for (int i = 0; i < this.size(); i++)
		 {
			 Element2 current = itemAt(i);
		     if(item != null)
		     {
		    	 // Each item points to the one after it. The last item's nextSibling is not
		    	 // touched.
		    	 item.nextSibling = current;
		     }
		     item = current;
		 }
		 linked = true;
	}
	
	/**
	 * Sends base-class indexing through itemAt, so a bad index throws AnnotationException.
	 */
	@Override
	public Object get_Item(int index) {
		return this.itemAt(index);
	}

}
