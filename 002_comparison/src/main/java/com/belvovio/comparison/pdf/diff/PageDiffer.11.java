/*
 * Groups a page's objects into blocks, optionally merges paragraph layouts that sit at nearly the
 * same height, and records line-width statistics in the shared LayoutState. buildBlocks reads the
 * state's options and writes its width fields, so state must be assigned before it runs. The
 * helpers chain by type: collectLines yields TextItems from blocks, filterNonEmpty turns TextItems
 * into labelled TextTokens, and splitIntoChars expands TextTokens into per-character tokens with
 * spaces between words.
 */
package com.belvovio.comparison.pdf.diff;

import com.belvovio.comparison.internal.core.port.ms.lang.Operators;
import com.belvovio.comparison.internal.core.port.ms.system.Bounds;
import com.belvovio.comparison.internal.core.port.ms.system.Disposable;
import com.belvovio.comparison.internal.core.port.ms.system.Maths;
import com.belvovio.comparison.internal.core.port.ms.system.Strings;
import com.belvovio.comparison.internal.core.port.ms.system.collections.Stack;
import com.belvovio.comparison.internal.core.port.ms.system.collections.generic.List;
import com.belvovio.comparison.pdf.changes.ParagraphLayout;
import com.belvovio.comparison.pdf.changes.Container2;
import com.belvovio.comparison.pdf.changes.MergedBlock;
import com.belvovio.comparison.pdf.changes.Section;
import com.belvovio.comparison.pdf.changes.TextRun;
import com.belvovio.comparison.pdf.alignment2.WordSplitter;
import com.belvovio.comparison.pdf.contracts.ComparisonPageBase;
import com.belvovio.comparison.pdf.contracts.ComparisonPdfDocumentBase;
import com.belvovio.comparison.pdf.contracts.IPdfElement;
import com.belvovio.comparison.pdf.contracts.objects.TransformedObject;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.contracts.objects.MatrixRegion;
import com.belvovio.comparison.pdf.contracts.objects.NamedObject;
import com.belvovio.comparison.pdf.contracts.objects.PageImage;
import com.belvovio.comparison.pdf.contracts.objects.PageMarker;
import com.belvovio.comparison.pdf.contracts.objects.PageAnnotation;

import java.util.Iterator;


public class PageDiffer
{
	/**
	 * Supplies the scale factor that serves as the vertical tolerance when paragraph layouts are
	 * merged.
	 */
	private final ComparisonPdfDocumentBase document;
	/**
	 * Shared across calls: the max, min, average and general widths persist, while the line count
	 * is reset to zero at the end of each buildBlocks call.
	 */
	public LayoutState state;

	/**
	 * Walks the objects once, routing each into an open Section, an open TextRun, or paragraph and
	 * plain containers. A PageMarker, or a matrix object directly followed by one, opens a
	 * ParagraphLayout when none is open. A PageAnnotation closes it. The result then gets an
	 * optional merge pass and a statistics pass.
	 */
	private List<Container2> buildBlocks(List<PageObject> objects, int pageNumber, String pageId, int settings, ComparisonPageBase changeTexts)
	{
		// Starts at 0, so a first MatrixRegion or TransformedObject whose F is exactly 0 already
		// turns on modeFragment.
		double matrixY = 0;
		Section section;
		TextRun fragmentLayout;
		Container2 paragraphLayout = null;
		// Serves only as a depth counter; the pushed objects are never read, and a size of 0 means
		// no paragraph is open.
		Stack list = new Stack();
		List<Container2> list_items = new List<Container2>();
		boolean em = false;
		boolean matrix = false;
		boolean modeFragment = false;
		section = null;
		fragmentLayout = null;
		int num = 0;
		for (int i = 0; i < objects.size(); i++)
		{
			if (Operators.is(objects.get_Item(i), NamedObject.class))
			{
				String name = ((NamedObject)Operators.as(objects.get_Item(i), NamedObject.class)).getName();
				// One-element array used as an out-parameter that applyChangeTexts fills with the
				// style.
				IPdfElement[] style = new IPdfElement[1];
				// The !em test means that while a section is open, an accepted name starts a
				// TextRun instead of a second Section.
				if (changeTexts != null && changeTexts.applyChangeTexts(name, style) && !em)
				{
					section = new Section(pageNumber, pageId);
					section.setStyle(style[0]);
					section.moveTail(paragraphLayout);
					section.setLabel(name);
					em = true;
					list_items.addItem(section);
				}
				else
				{
					fragmentLayout = new TextRun(pageNumber, pageId, num, changeTexts);
					fragmentLayout.moveTail(paragraphLayout);
					fragmentLayout.setLabel(name);
					// num gives each TextRun on the page a zero-based sequence number.
					num++;
					matrix = true;
					list_items.addItem(fragmentLayout);

				}
			}
			
			// Two objects on the same vertical offset switch on the block merging below
			if (Operators.is(objects.get_Item(i), MatrixRegion.class))
			{
				// Exact equality with the previous matrix object's F, shared between MatrixRegion
				// and TransformedObject, so any two consecutive matrix objects at the same height
				// enable merging.
				if (matrixY == ((MatrixRegion)Operators.as(objects.get_Item(i), MatrixRegion.class)).getMatrix().getF())
					modeFragment = true;
				matrixY = ((MatrixRegion)Operators.as(objects.get_Item(i), MatrixRegion.class)).getMatrix().getF();
			}
		
			if (Operators.is(objects.get_Item(i), TransformedObject.class))
			{
				if (matrixY == ((TransformedObject)Operators.as(objects.get_Item(i), TransformedObject.class)).getMatrix().getF())
					modeFragment = true;
				matrixY = ((TransformedObject)Operators.as(objects.get_Item(i), TransformedObject.class)).getMatrix().getF();
			}

			// The named object that opened the Section or TextRun reaches this point too, so it
			// becomes that container's first item; an open section takes precedence over an open
			// run.
			if (em)
			{
				section.addItem2(objects.get_Item(i));
				if (Operators.is(objects.get_Item(i), PageImage.class))
				{
					// A PageImage ends the section and clears the current container, so the next
					// ordinary object opens a fresh one.
					em = false;
					paragraphLayout = null;
				}
			}
			else
				if (matrix)
				{
					fragmentLayout.addItem2(objects.get_Item(i));
					if (Operators.is(objects.get_Item(i), PageImage.class))
					{
						matrix = false;	
						paragraphLayout = null;
					}

				}
				else
				{
					if (list.size() == 0 && Operators.is(objects.get_Item(i), PageMarker.class))
					{

						// With no current container, an empty Container2 is inserted first; the
						// merge pass later drops items that have no content.
						if (paragraphLayout == null)
						{
							list_items.addItem(new Container2(pageNumber, pageId));
						}
						paragraphLayout = new ParagraphLayout(pageNumber, pageId, settings, Bounds.EMPTY.copy(), this.state.getOptions());
						list_items.addItem(paragraphLayout);
					
						paragraphLayout.addItem2(objects.get_Item(i));

						list.push(new Object());
					}
					else
					{
						// A matrix object opens the paragraph itself when the very next object is
						// a PageMarker, so both end up in the same ParagraphLayout.
						if ((Operators.is(objects.get_Item(i), MatrixRegion.class) || Operators.is(objects.get_Item(i), TransformedObject.class)) && (i + 1 < objects.size() && Operators.is(objects.get_Item(i + 1), PageMarker.class) && list.size() == 0))
						{
							if (paragraphLayout == null)
							{
								list_items.addItem(new Container2(pageNumber, pageId));
							}
							paragraphLayout = new ParagraphLayout(pageNumber, pageId, settings, Bounds.EMPTY.copy(), this.state.getOptions());
							list_items.addItem(paragraphLayout);
					
							paragraphLayout.addItem2(objects.get_Item(i));
							list.push(new Object());
						}

						else
							if (Operators.is(objects.get_Item(i), PageAnnotation.class))
							{
								// The annotation is the last item of the current paragraph; a new
								// Container2 then collects whatever follows, and popping returns
								// the depth to zero.
								paragraphLayout.addItem2(objects.get_Item(i));
								paragraphLayout = new Container2(pageNumber, pageId);
								list_items.addItem(paragraphLayout);

								list.pop();

							}
							else
							{
								// Only opens a plain container when nothing is open; inside a
								// paragraph, nested markers and other objects fall through to the
								// current one.
								if (list.size() == 0 && paragraphLayout == null)
								{
									paragraphLayout = new Container2(pageNumber, pageId);
									list_items.addItem(paragraphLayout);

								}
								paragraphLayout.addItem2(objects.get_Item(i));

							}
					}
				}
		}

		// Merge paragraph layouts that continue within the document's tolerance of the previous one
		if(modeFragment)
		{ 
			List<Container2> list_itemNew = new List<Container2>();
			List<Container2> list_blocks = new List<Container2>();
			Section oldSection = null;
			int indexOfOldItem = 0;
			double maxHeight = 0;
			double oldReferenceY = 0; 
			ParagraphLayout oldFL  = null;
			// Keeps the first ParagraphLayout of a run as anchor (oldFL) and buffers non-empty
			// items seen since it in list_itemNew. A following ParagraphLayout is merged when its
			// reference Y is not above the anchor's and within the scale factor. Example: anchor Y
			// 100 and scale 2 merge Y 101.5 (delta 1.5) but not Y 99 or 103.
			for (int i = 0; i < list_items.size(); i++)
			{				
				if (Operators.is(list_items.get_Item(i), Section.class))
				{
					// Remembers the latest Section, which is made visible if a merge follows it.
					oldSection = (Section)Operators.as(list_items.get_Item(i), Section.class);
				}
			
				if (Operators.is(list_items.get_Item(i), ParagraphLayout.class))
				{
					if (oldFL != null)
					{							
						int indexOfNewItem = i;
						ParagraphLayout newFL = (ParagraphLayout)Operators.as(list_items.get_Item(i), ParagraphLayout.class);
						
						double height = Maths.abs(oldFL.getReferenceY() - newFL.getReferenceY());
						double delt = Maths.abs(oldReferenceY - newFL.getReferenceY());
						if (oldReferenceY <= newFL.getReferenceY() && delt <= document.getScaleFactor())
						{
							// The merged result replaces slot i, and the buffered items are
							// discarded rather than copied to list_blocks. oldReferenceY keeps the
							// first anchor's Y, so a chain of merges is measured against that Y.
							oldFL = mergeBlockRange(indexOfOldItem, indexOfNewItem, list_items);
							if (oldSection != null)
							{
								oldSection.setVisible(true);
							}
							list_itemNew.clear();
							list_items.set_Item(i, oldFL);
							indexOfOldItem = indexOfNewItem;

						}
						else
						{
							// No merge: the buffered items are flushed to the output and this
							// layout becomes the new anchor with its own reference Y.
							oldSection = null;
							indexOfOldItem = indexOfNewItem;
							if (height > maxHeight)
								maxHeight = height;
							list_blocks.addRange(list_itemNew);
							oldFL = (ParagraphLayout)Operators.as(list_items.get_Item(i), ParagraphLayout.class);
							oldReferenceY = oldFL.getReferenceY();
							list_itemNew.clear();
						}
					}
					// Runs after the block above, so it fires only for the first ParagraphLayout
					// and makes it the anchor.
					if (oldFL == null)
					{
						indexOfOldItem = i;
						oldFL = (ParagraphLayout)Operators.as(list_items.get_Item(i), ParagraphLayout.class);
						oldReferenceY = oldFL.getReferenceY();
						list_blocks.addRange(list_itemNew);
						list_itemNew.clear();
					}
				}
				// Containers with no items are left out here, which drops the empty placeholders
				// created during grouping.
				if (((Container2)list_items.get_Item(i)).getItems().size() > 0)
					list_itemNew.addItem(list_items.get_Item(i));
			}
			// Flushes items after the last anchor, which would otherwise be lost.
			if (list_itemNew.size() > 0)
			{
				list_blocks.addRange(list_itemNew);
			}
			list_items = list_blocks;			
		}

		// Collect line length statistics of the paragraph layouts
		Iterator iterator = list_items.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				Container2 fragment = (Container2)iterator.next();
				if(Operators.is(fragment, ParagraphLayout.class))
				{
					ParagraphLayout fragmentObject = (ParagraphLayout)Operators.as(fragment, ParagraphLayout.class);
					// updateStrings is called before the lines are read, since the widths below
					// come from the lines' text.
					fragmentObject.updateStrings(this.state);
					for (int i = 0; i < fragmentObject.getLines().size(); i++)
					{
						if (((TextLine)fragmentObject.getLines().get_Item(i)).getText().length() > this.state.getMaxWidth())
						{
							this.state.setMaxWidth(((TextLine)fragmentObject.getLines().get_Item(i)).getText().length());
						}

						// Lines of 5 characters or fewer never lower the minimum width.
						if (((TextLine)fragmentObject.getLines().get_Item(i)).getText().length() < this.state.getMinWidth() && ((TextLine)fragmentObject.getLines().get_Item(i)).getText().length() > 5)
						{
							this.state.setMinWidth(((TextLine)fragmentObject.getLines().get_Item(i)).getText().length());
						}
						int value;
						// With a count of 0 the average can only rise. Otherwise it becomes a
						// running mean in integer arithmetic. Example: average 40 over 3 lines and
						// a 61-character line give (61 + 120) / 4 = 45.
						if (this.state.getLineCount() == 0)
						{
							if (this.state.getAverageWidth() < ((TextLine)fragmentObject.getLines().get_Item(i)).getText().length())
							{
								value = ((TextLine)fragmentObject.getLines().get_Item(i)).getText().length();
								this.state.setAverageWidth(value);
								this.state.setGeneralWidth(this.state.getAverageWidth());
							}					
						}
						else
						{
							value = (((TextLine)fragmentObject.getLines().get_Item(i)).getText().length() + this.state.getAverageWidth() * this.state.getLineCount()) / (this.state.getLineCount() + 1);
							this.state.setAverageWidth(value);
							this.state.setGeneralWidth(this.state.getAverageWidth());
						}

						// Short lines still move the average but are not counted, so the weight
						// used for the next average excludes them.
						if (((TextLine)fragmentObject.getLines().get_Item(i)).getText().length() > 5)
						{
							this.state.setLineCount(this.state.getLineCount() + 1);
						}
					}
				}
			}
		}
		finally
		{
			// The enumerator is disposed even if the loop throws.
			if (Operators.is(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		// referenceWidth acts as a lower bound on the general width.
		if (this.state.getGeneralWidth() < this.state.getReferenceWidth())
			this.state.setGeneralWidth(this.state.getReferenceWidth());

		// Resetting only the count makes the next call's first line take the raise-only path
		// against the carried-over average.
		this.state.setLineCount(0);
	
		return list_items;
	}
	
	/**
	 * Each character of a labelled word becomes a token carrying the word's page, offset, bounds
	 * copy, label and character index; the first character also carries the word's text. After
	 * every labelled word except the last, a space token follows, marked type 1 when the next
	 * word's bounds differ.
	 */
	private List<CharToken> splitIntoChars(List<TextToken> words)
	{
		List<CharToken> objects = new List<CharToken>();
		boolean foundSpace = false, prevSpace = false, foundChar = false;

		for (int i = 0; i < words.size(); i++)
		{
			if ("".equals(words.get_Item(i).getLabel()))
			{
				// In a run of empty-label words the first is kept, the second skipped, and later
				// ones kept. Example: labels "ab", "", "" give a, b, space, space.
				if ((foundSpace && prevSpace) || (!foundSpace && !prevSpace))
				{
					// A trailing empty-label word is dropped once any labelled word has been seen.
					if (i != words.size() - 1 || !foundChar)
					{
						CharToken charToken = new CharToken();
						charToken.setText(words.get_Item(i).getText());
						charToken.setNumberPage(words.get_Item(i).getNumberPage());
						charToken.setOffset(words.get_Item(i).getOffset());
						charToken.setBounds(words.get_Item(i).getBounds().copy());					
						charToken.setLabel(" ");
						charToken.setChar(' ');
						charToken.setNumber(0);
						objects.addItem(charToken);	
					}
				}

				if (foundSpace && !prevSpace)
				{
					prevSpace = true;
				}

				foundSpace = true;
			}
			else
			{
				foundChar = true;
				prevSpace = false;
				foundSpace = false;

				char[] chars = Strings.toCharArray(words.get_Item(i).getLabel());
				for (int j = 0; j < chars.length; j++)
				{
					CharToken charToken = new CharToken();
					charToken.setNumberPage(words.get_Item(i).getNumberPage());
					charToken.setOffset(words.get_Item(i).getOffset());
					charToken.setBounds(words.get_Item(i).getBounds().copy());
					charToken.setLabel(words.get_Item(i).getLabel());
					charToken.setChar(chars[j]);
					charToken.setNumber(j);		
					objects.addItem(charToken);
					if (j == 0)
						objects.get_Item(objects.size() - 1).setText(words.get_Item(i).getText());
				}
				
				// A space follows each word; type 1 when the next word's bounds differ
				if (i < words.size() - 1)
				{
					if (Bounds.areEqual(words.get_Item(i).getBounds(), words.get_Item(i + 1).getBounds()))
					{
						CharToken charToken = new CharToken();
						charToken.setNumberPage(words.get_Item(i).getNumberPage());
						charToken.setOffset(words.get_Item(i).getOffset());
						charToken.setBounds(words.get_Item(i).getBounds().copy());
						charToken.setLabel(" ");
						charToken.setChar(' ');
						charToken.setNumber(0);
							
						objects.addItem(charToken);
					} 
					else
					{
						CharToken charToken = new CharToken();
						charToken.setType(1);
						charToken.setNumberPage(words.get_Item(i).getNumberPage());
						charToken.setOffset(words.get_Item(i).getOffset());
						charToken.setBounds(words.get_Item(i).getBounds().copy());
						charToken.setLabel(" ");
						charToken.setChar(' ');
						charToken.setNumber(0);									
						objects.addItem(charToken);
					}
				}
			}
		}

		return objects;
	}

	/**
	 * WordSplitter.joinTextRuns builds the tokens; only those whose label is not the empty string
	 * are kept, in their original order.
	 */
	private List<TextToken> filterNonEmpty(List<TextItem> splittedTokens)
	{		
		List<TextToken> objectsWithoutSpaceAndSpaceMicro = WordSplitter.joinTextRuns(splittedTokens);
		List<TextToken> objects = new List<TextToken>();
		Iterator iterator = objectsWithoutSpaceAndSpaceMicro.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				TextToken token = (TextToken)iterator.next();
				if (!"".equals(token.getLabel()))
				{					
					objects.addItem(token);
				}
			}
		}
		finally
		{
			if (Operators.is(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		return objects;
	}

	/**
	 * Non-paragraph containers are skipped. Each ParagraphLayout is split using the name of the
	 * first ParagraphLayout on its page. Example: pages 1, 1, 2 with names A, B, C use labels A,
	 * A, C.
	 */
	private List<TextItem> collectLines(List<Container2> objects)
	{
		boolean first = false;
		String oldLable = "-1";
		int pageNumber = -1;
		List<TextItem> list = new List<TextItem>();

		for (int i = 0; i < objects.size(); i++)
		{
			if (Operators.is(objects.get_Item(i), ParagraphLayout.class))
			{
				if (!first)
				{
					first = true;
					oldLable = ((ParagraphLayout)objects.get_Item(i)).getName();
					pageNumber = ((ParagraphLayout)objects.get_Item(i)).getNumberPage();
				}
				if (pageNumber != ((ParagraphLayout)objects.get_Item(i)).getNumberPage())
				{
					oldLable = ((ParagraphLayout)objects.get_Item(i)).getName();
					pageNumber = ((ParagraphLayout)objects.get_Item(i)).getNumberPage();
				}
				// MergedBlock objects reach this check only as ParagraphLayouts and are split with
				// toTextItems instead of splitIntoFragments.
				if (Operators.is(objects.get_Item(i), MergedBlock.class))
				{
					MergedBlock merged = (MergedBlock)objects.get_Item(i); 
					list.addRange(merged.toTextItems(oldLable));
				}
				else {
					ParagraphLayout fragmentObject = (ParagraphLayout)objects.get_Item(i); 
					list.addRange(fragmentObject.splitIntoFragments(oldLable));

				}
				
			}
		}
		return list;
	}

	
}
