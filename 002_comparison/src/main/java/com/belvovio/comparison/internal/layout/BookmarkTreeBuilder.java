/*
 * Turns a tree of bookmark entries into outline items in two stages. readBookmarks walks a
 * Bookmarks XML element into a FieldSet of ActionQueue entries, nests each inner Bookmarks list
 * under the entry that owns it, and stores the set on the PdfDocument. load later takes that set
 * and, through addEntries, passes each entry to a TextElement via addOutlineItem, parents before
 * children. An entry that names a linked element takes its page, vertical position and possibly
 * its title from that element, with the entry's own values and page 1 as fallbacks. Per-item page
 * and destination reach the TextElement through its fields, set just before each addOutlineItem
 * call, and element and attribute names are matched case-insensitively.
 */
package com.belvovio.comparison.internal.layout;

import com.belvovio.comparison.internal.document.ActionQueue;
import com.belvovio.comparison.internal.document.Element2;
import com.belvovio.comparison.internal.generator.document.FieldSet;
import com.belvovio.comparison.internal.document.LinkAction;
import com.belvovio.comparison.internal.document.Paragraph;
import com.belvovio.comparison.internal.document.BookmarkableElement;
import com.belvovio.comparison.internal.document.ImageElement;
import com.belvovio.comparison.internal.document.Shape2;
import com.belvovio.comparison.internal.document.TextRun;
import com.belvovio.comparison.internal.document.PdfDocument;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.system.core.StringUtils;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.system.core.FloatHelper;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.system.core.ArrayHelper;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.globalization.Culture;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.globalization.CultureInfo;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.shaded.lib.pdf.runtime.lang.Operators;

import java.util.Iterator;

/**
 * Keeps the target TextElement and PdfDocument for the recursive addEntries calls started by load;
 * readBookmarks works only from its parameters and the two culture fields, so it does not depend
 * on load having run.
 */
final class BookmarkTreeBuilder
{
	/**
	 * Receives pageIndex, destination and the outline items; assigned only by load, and only when
	 * there are entries to add.
	 */
	private TextElement textElement;
	/**
	 * Source of linked elements looked up by ID in addEntries; stays unassigned if load finds no
	 * entries.
	 */
	private PdfDocument document;
	/**
	 * Shared by the XML element and attribute name comparisons in readBookmarks, so each
	 * comparison runs under the same culture.
	 */
	private Culture invariantCulture = new Culture("");
	/**
	 * Number format for the YPosition attribute, so the text is read with en-US rules, where
	 * "12.5" means twelve and a half, wherever the code runs.
	 */
	private CultureInfo usFormat = new Culture("en-US", false).toCultureInfo();

	/**
	 * Acts only when the document already carries a non-empty field set, such as one stored by
	 * readBookmarks; top-level entries are added with parent index 0 and their children under
	 * them.
	 */
	final void load(TextElement textbox, PdfDocument doc)
	{
		// The null check comes first so size() is never called on a missing set; an empty set also
		// skips everything, leaving the text element's building flag and page index untouched.
		if (doc.getFieldSet() != null && doc.getFieldSet().size() != 0)
		{
			textElement = textbox;
			document = doc;
			// The text element is flagged as being built before the first addOutlineItem call is
			// made.
			textElement.building = true;
			addEntries(0, doc.getFieldSet());
			// Once all items are in, the page index is reset to -1 so the page of the last entry
			// does not stay on the text element.
			textElement.pageIndex = -1;
		}
	}

	/**
	 * Adds each entry of one level in order and recurses into its children straight after it, so
	 * items reach addOutlineItem parent first, depth-first; parentIndex is the index
	 * addOutlineItem returned for the owning item, or 0 at the top level.
	 */
	private void addEntries(int parentIndex, FieldSet entries)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			ActionQueue entry = entries.get(i);
			// Starts from the entry's own position; a linked element that is found replaces it
			// below.
			float yPosition = entry.getYPosition();
			// An empty title and a page of -1 stand for "not yet known" and are filled from
			// fallbacks after the link lookup.
			String title = "";
			int pageNumber = -1;
			Object target;
			// The lookup runs only when an ID is set; an ID that resolves to no object leaves the
			// entry's own position, title and page in force.
			if (entry.getLinkParagraphID() != null && (target = document.getObjectByID(entry.getLinkParagraphID())) != null)
			{
				Element2 element = Operators.as(target, Element2.class);
				// Once a linked element is found, its position and page override the entry's
				// YPosition and PageNumber even when those were given.
				yPosition = element.yPosment;
				pageNumber = element.getPageNumber();
				// A non-blank title on the entry wins; only a missing or whitespace-only title is
				// replaced by the element's text.
				if ((element instanceof Paragraph || element instanceof BookmarkableElement) && (entry.getTitle() == null || StringUtils.trim(entry.getTitle()).length() == 0))
				{
					String txt = "";
					Paragraph paragraph = Operators.as(element, Paragraph.class);
					// Joins the content of every run with no separator, e.g. runs "Intro" and
					// "duction" give "Introduction"; when the cast yields no Paragraph or there
					// are no runs, the text stays empty.
					if (paragraph != null && paragraph.getRuns().size() != 0)
					{
						Iterator iterator = paragraph.getRuns().iterator();
						while (iterator.hasNext())
						{
							txt = StringUtils.concat(txt, ((TextRun)iterator.next()).getContent());
						}
					}
					// An empty text here is not final: the fallback below then takes
					// entry.getTitle(), which may itself be blank.
					title = txt;
				}

				// Images and shapes add their own vertical offset to yPosment, e.g. yPosment 100
				// with yOffset 12 gives 112.
				if (element instanceof ImageElement || element instanceof Shape2)
				{
					yPosition += element.yOffset;
				}

				// Inside a table cell the table top, row height and cell offset are added on top:
				// yPosment 10 in a cell with table top 200, row height 30 and offset 4 gives 244.
				if (element.cell != null)
				{
					yPosition += element.cell.table.top + element.cell.row.height + element.cell.offset;
				}
			}

			// The entry's title is used when no element text was found; a null entry title leaves
			// the item title as the empty string.
			if (title.length() == 0 && entry.getTitle() != null)
				title = entry.getTitle();
			// Page fallback order is the linked element, then the entry's PageNumber, then page 1.
			if (pageNumber == -1)
				pageNumber = entry.getPageNumber();
			// Any entry whose page is still -1 after both sources, for example one with neither a
			// resolvable link nor a page of its own, lands on page 1.
			if (pageNumber == -1)
				pageNumber = 1;
			// The page is handed to the text element through its field just before addOutlineItem
			// is called for this entry.
			textElement.pageIndex = pageNumber;
			// Only a non-null, non-empty destination list is passed on; otherwise the field stays
			// as the reset after the previous item left it.
			if (entry.destination != null && entry.destination.size() > 0)
			{
				textElement.destination = entry.destination;
			}

			// The returned index becomes the parent index for this entry's children.
			int outlineIndex = textElement.addOutlineItem(title, parentIndex, entry.isExpanded(), yPosition);
			// Cleared right after use so one entry's destination does not carry over to its
			// children or the next sibling, which are added afterwards.
			textElement.destination = null;
			// Children are added only after their parent has an index to hang from; a null child
			// set ends the branch.
			if (entry.getChildren() != null)
			{
				addEntries(outlineIndex, entry.getChildren());
			}
		}
	}

	// node types: 1 element, 8 comment, 15 end element
	final void readBookmarks(PdfDocument doc, ActionQueue parent, XmlReader reader)
    {
        // Parses the Bookmarks element at the reader's position into a new FieldSet and hangs it
        // on parent when one is given; an empty element returns at once without creating or
        // storing anything.
        if (reader.isEmpty())
        {
            return;
        }

        // Each call, nested ones included, gets its own set, so entries of different levels are
        // never mixed in one list.
        FieldSet fieldSet = new FieldSet();
        if (parent != null)
        {
            // The set is handed to the parent entry before any bookmark is read into it; with a
            // null parent it is reachable only through the document at the end.
            parent.fillChildren(fieldSet);
        }

        // After entering the children the reader is asked again whether it is empty, and the loop
        // runs only when it says no.
        reader.startChildren();
        if (!reader.isEmpty())
        {
            while (reader.readNext())
            {
                // Comments are skipped wherever they appear among the bookmarks.
                if (reader.getNodeType() == 8)
                {
                    continue;
                }

                // Only the closing tag named Bookmarks ends this level; closing tags with other
                // names are passed over.
                if (reader.getNodeType() == 15)
                {
                    if (StringUtils.compare(reader.getName(), "Bookmarks", true, invariantCulture) == 0)
                    {
                        break;
                    }
                }
                else if (reader.getNodeType() == 1)
                {
                    // Each Bookmark element becomes one ActionQueue entry, filled first from its
                    // attributes and then from any nested Bookmarks list.
                    if (StringUtils.compare(reader.getName(), "Bookmark", true, invariantCulture) == 0)
                    {
                        ActionQueue actionQueue = new ActionQueue();
                        // Visits each attribute once; names compare case-insensitively, so "title"
                        // and "TITLE" both set the title.
                        for (boolean cond = reader.moveToFirstAttribute(); cond;cond = reader.moveToNextAttribute())
                        {
                            String name = reader.getName();
                            String value = reader.getValue();
                            // A missing value is skipped before the name is examined, so such an
                            // attribute never reaches the schema error below.
                            if (value == null)
                            {
                                continue;
                            }

                            // Whitespace-only values are skipped the same way: Title="  " leaves
                            // the entry without a title, and an unknown attribute with a blank
                            // value passes even under schema checking.
                            if (StringUtils.trim(value).length() == 0)
                            {
                                continue;
                            }

                            if (StringUtils.compare(name, "IsExpanded", true, invariantCulture) == 0)
                            {
                                actionQueue.isExpanded(FloatHelper.parseBoolean(value));
                            }
                            else if (StringUtils.compare(name, "LinkParagraphID", true, invariantCulture) == 0)
                            {
                                actionQueue.setLinkParagraphID(value);
                            }
                            else if (StringUtils.compare(name, "PageNumber", true, invariantCulture) == 0)
                            {
                                // A page given here is used by addEntries only when no linked
                                // element supplies one.
                                actionQueue.setPageNumber(FloatHelper.parseInt(value));
                            }
                            else if (StringUtils.compare(name, "Title", true, invariantCulture) == 0)
                            {
                                actionQueue.setTitle(value);
                            }
                            else if (StringUtils.compare(name, "YPosition", true, invariantCulture) == 0)
                            {
                                // Parsed as a double under the en-US format, then narrowed to
                                // float, e.g. "72.5" becomes 72.5f; like PageNumber it is
                                // overridden when a linked element is found.
                                actionQueue.setYPosition((float)FloatHelper.parseDouble(value, usFormat));
                            }
                            else if (StringUtils.compare(name, "WebUrl", true, invariantCulture) == 0)
                            {
                                // A WebUrl attribute appends a link action of type 2 carrying the
                                // address to the entry's actions.
                                LinkAction linkWebUrl = new LinkAction();
                                linkWebUrl.setLinkActionType(2);
                                linkWebUrl.setWebUrl(value);
                                actionQueue.add(linkWebUrl);
                            }
                            else if (StringUtils.compare(name, "FileName", true, invariantCulture) == 0)
                            {
                                // A FileName attribute appends a link action of type 1; a Bookmark
                                // with both WebUrl and FileName gets two actions, in the order its
                                // attributes are visited.
                                LinkAction linkFileName = new LinkAction();
                                linkFileName.setLinkActionType(1);
                                linkFileName.setFileName(value);
                                actionQueue.add(linkFileName);
                            }
                            else if (StringUtils.compare(name, "MenuItems", true, invariantCulture) == 0)
                            {
                                // MenuItems is a space-separated list of command names, each
                                // recognised one adding one menu action to the entry.
                                char[] separator = {' '};
                                Culture culture = new Culture("");
                                // Any empty piece produced by consecutive spaces matches no name
                                // below and adds nothing.
                                String[] menuItems = StringUtils.split(value, separator);
                                if (menuItems != null)
                                {
                                    // Names are handled left to right, so actions are queued in
                                    // the order listed, and a repeated name is added again each
                                    // time.
                                    for (int i = 0; i < ArrayHelper.asList(menuItems).size(); i++)
                                    {
                                        // Trimming strips whitespace other than the separator,
                                        // such as tabs or line breaks, that the space split leaves
                                        // around a name.
                                        String menuItem = StringUtils.trim(menuItems[i]);
                                        if (menuItem == null)
                                        {
                                            continue;
                                        }

                                        // Each recognised name passes its own fixed index, 0
                                        // through 68, to MenuCommands.addMenuItem; e.g.
                                        // "FileSaveAs ViewZoomFitPage" queues index 3 then index
                                        // 24. A name that matches none of them is dropped
                                        // silently, with or without schema checking.
                                        if (StringUtils.compare(menuItem, "FileOrganizerOpenOrganizer", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(0, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileCreatePDFFromScanner", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(1, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileCreatePDFFromWebPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(2, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileSaveAs", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(3, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileSaveCopy", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(4, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileAttachToEmail", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(5, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileClose", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(6, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileProperties", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(7, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FilePrintSetup", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(8, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FilePrint", true, culture) == 0)
                                        {
                                            // Matching is on the whole string, so FilePrintSetup
                                            // above and FilePrint here cannot catch each other's
                                            // names whatever their order.
                                            MenuCommands.addMenuItem(9, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "FileExit", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(10, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "EditCheckSpelling", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(11, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "EditFind", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(12, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "EditSearch", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(13, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "EditPreferences", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(14, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToFirstPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(15, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToPreviousPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(16, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToNextPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(17, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToLastPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(18, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(19, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToPreviousView", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(20, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewGoToNextView", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(21, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewZoomZoomTo", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(22, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewZoomActualSize", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(23, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewZoomFitPage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(24, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewZoomFitWidth", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(25, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewZoomFitHeight", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(26, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewZoomFitVisible", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(27, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewPageDisplaySinglePage", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(28, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewPageDisplaySinglePageContinuous", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(29, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewPageDisplayTwoUp", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(30, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewPageDisplayTwoUpContinuous", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(31, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsAdvancedEditing", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(32, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsCommentMarkup", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(33, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsEdit", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(34, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsFile", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(35, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsFind", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(36, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsForms", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(37, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsMeasuring", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(38, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsObjectData", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(39, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsPageDisplay", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(40, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsPageNavigation", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(41, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsPrintProduction", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(42, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsRedAction", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(43, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsSelectZoom", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(44, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsTasks", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(45, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsTypewriter", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(46, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewToolBarsPropertiesBar", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(47, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsArticles", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(48, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsAttachments", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(49, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsBookmarks", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(50, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsComments", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(51, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsFields", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(52, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsLayers", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(53, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsModelTree", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(54, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsPages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(55, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "ViewNavigationPanelsSignatures", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(56, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "DocumentInsertPages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(57, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "DocumentExtractPages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(58, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "DocumentDeletePages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(59, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "DocumentCropPages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(60, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "DocumentRotatePages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(61, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "DocumentAttachFile", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(62, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "WindowFullScreenMode", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(63, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "BookmarksExpandCurrentBookmark", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(64, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "BookmarksHighlightCurrentBookmark", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(65, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "PageImagesPrintPages", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(66, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "MiscellaneousZoomIn", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(67, actionQueue);
                                        }
                                        else if (StringUtils.compare(menuItem, "MiscellaneousZoomOut", true, culture) == 0)
                                        {
                                            MenuCommands.addMenuItem(68, actionQueue);
                                        }
                                    }
                                }
                            }
                            else if (doc.isXmlSchemaCheckedOnBind())
                            {
                                // An attribute with a non-blank value and an unrecognised name
                                // fails only when the document asks for schema checking on bind;
                                // otherwise it is ignored.
                                throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown attribute in Bookmark element. The attribute name is ", name, "."}));
                            }
                        }

                        // After the attributes, the reader descends into this Bookmark's own
                        // children to find nested lists.
                        reader.startChildren();
                        if (!reader.isEmpty())
                        {
                            while (reader.readNext())
                            {
                                if (reader.getNodeType() == 8)
                                {
                                    continue;
                                }

                                if (reader.getNodeType() == 15)
                                {
                                    // The closing tag of this Bookmark ends its child scan; end
                                    // tags with other names are ignored.
                                    if (StringUtils.compare(reader.getName(), "Bookmark", true, invariantCulture) == 0)
                                    {
                                        break;
                                    }
                                }
                                else if (reader.getNodeType() == 1)
                                {
                                    if (StringUtils.compare(reader.getName(), "Bookmarks", true, invariantCulture) == 0)
                                    {
                                        // A nested list is read by a recursive call with this
                                        // entry as parent, so its bookmarks become this entry's
                                        // children before the entry itself is added to its level.
                                        readBookmarks(doc, actionQueue, reader);
                                    }
                                    else if (doc.isXmlSchemaCheckedOnBind())
                                    {
                                        // Any other child element fails only under schema
                                        // checking; without it, that element's tag is passed over
                                        // and reading continues.
                                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown sub element in Bookmark element. The element name is ", reader.getName(), "."}));
                                    }
                                }
                            }
                        }

                        // The entry joins this level's set only after its children are read, and
                        // entries are added in the order their Bookmark elements appear.
                        fieldSet.add(actionQueue);
                    }
                    else if (doc.isXmlSchemaCheckedOnBind())
                    {
                        // Elements other than Bookmark directly inside Bookmarks fail only under
                        // schema checking; otherwise they are passed over.
                        throw new IllegalStateException(StringUtils.concat(new String[]{"Unknown sub element in Bookmarks element. The element name is ", reader.getName(), "."}));
                    }
                }
            }
        }

        // An empty list leaves the document's existing field set in place. Nested calls store
        // their own sets here too, but the outermost call finishes last, so the top-level set is
        // the one left on the document.
        if (fieldSet.size() > 0)
        {
            doc.setFieldSet(fieldSet);
        }
    }
}
