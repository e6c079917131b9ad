package com.belvovio.comparison.internal.c.a.pd.facades;

import com.belvovio.comparison.internal.c.a.pd.ExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitBExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitBHExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitBVExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitHExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitRExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.FitVExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.GoToAction;
import com.belvovio.comparison.internal.c.a.pd.GoToRemoteAction;
import com.belvovio.comparison.internal.c.a.pd.IDocument;
import com.belvovio.comparison.internal.c.a.pd.LaunchAction;
import com.belvovio.comparison.internal.c.a.pd.OutlineItemCollection;
import com.belvovio.comparison.internal.c.a.pd.Page;
import com.belvovio.comparison.internal.c.a.pd.XYZExplicitDestination;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;

import java.awt.Color;
import java.util.Iterator;

/** 
 <p><b> Represents a Bookmark in the PDF document</b></p>
 <p>Bookmarks appear as a document outline. The <b>Bookmark</b> class is used to configure properties of a bookmark
 and to convert it into an outline item of a document.</p>
 */
public final class Bookmark
{
	/**
	 * Builds an outline item under doc's outlines. It sets the action or destination from
	 * actionType, copies style and title, then converts children recursively in list order.
	 */
	public OutlineItemCollection toOutlineItemCollection(IDocument doc)
	{
		OutlineItemCollection outline = new OutlineItemCollection(doc.getOutlines());

		// actionType is looked up in the same list as the destination names: 0 GoToR, 1 GoTo, 2
		// Launch, 3 Named. Any other index, including a destination name, falls to default.
		switch (actionNames.indexOf(actionType))
		{
			// The remote file's pages are not in doc, so only the page number is passed, with no
			// range check.
			case 0: outline.setAction(new GoToRemoteAction(getRemoteFile(), new FitExplicitDestination((getPageNumber()))));
				break;
			// The page must be within 1 to the page count, otherwise no action is set.
			case 1: if (getPageNumber() > 0 && getPageNumber() <= doc.getPages().size())
			{
				GoToAction action = new GoToAction(getPageNumber());
				action.setDestination(createDestination(doc.getPages().get_Item(getPageNumber())));
				outline.setAction(action);
			}
				break;
			case 2: outline.setAction(new LaunchAction(getRemoteFile()));
				break;
			// Named gets neither an action nor a destination.
			case 3: break;
			// Sets a plain destination instead of an action, with the same page range check.
			default: if (getPageNumber() > 0 && getPageNumber() <= doc.getPages().size())
			{
				outline.setDestination(createDestination(doc.getPages().get_Item(getPageNumber())));
			}
				break;
		}

		outline.setBold(getBoldFlag());
		outline.setItalic(getItalicFlag());
		outline.setColor(getTitleColor());
		outline.setTitle(getTitle());

		if (getChildItem() != null)
		{
			Iterator iterator = getChildItem().iterator();
			while (iterator.hasNext())
			{
				outline.add(((Bookmark) iterator.next()).toOutlineItemCollection(doc));
			}
		}
		return outline;
	}

	/**
	 * Only positions 4 to 11 of actionNames match here. An action name or an unlisted display
	 * falls back to FitH.
	 */
	private ExplicitDestination createDestination(Page page)
	{
		switch (actionNames.indexOf(getPageDisplay()))
		{
			case 4: return new XYZExplicitDestination(page, pageDisplayLeft, pageDisplayTop, zoom);
			case 5: return new FitExplicitDestination(page);
			// pageDisplayTop counts down from the page top. The media box height is truncated
			// first, e.g. 841.9 becomes 841, and a top of 100 gives 741.
			case 6: return new FitHExplicitDestination(page, (int)page.getMediaBox().getHeight() - pageDisplayTop);
			case 7: return new FitVExplicitDestination(page, pageDisplayLeft);
			// The argument order is left, bottom, right, top.
			case 8: return new FitRExplicitDestination(page, pageDisplayLeft, bottom, right, pageDisplayTop);
			case 9: return new FitBExplicitDestination(page);
			case 10: return new FitBHExplicitDestination(page, (int)page.getMediaBox().getHeight() - pageDisplayTop);
			case 11: return new FitBVExplicitDestination(page, getPageDisplay_Left());
			default: return new FitHExplicitDestination(page, (int)page.getMediaBox().getHeight() - pageDisplayTop);
		}
	}
	/** 
	 Prescribe text in bold font
	*/
	private boolean bold;
	/** 
	 Sub level entries of bookmark
	*/
	private Bookmarks childItems;
	/** 
	 Prescribe text in italic font
	*/
	private boolean italic;
	/** 
	 Named destination of the bookmark.
	*/
	private String destination;
	/** 
	 Destination type for bookmark. It might be XYZ Fit FitH FitV FitR FitB FitBH FitBV
	*/
	private String pageDisplay;
	/** 
	 X coordinate of bookmark
	*/
	private int pageDisplayLeft;
	/** 
	 Zoom factor of the XYZ destination
	*/
	private int zoom;
	/** 
	 Bottom Coordinate for Rectangle formed in PDF
	*/
	private int bottom;
	/** 
	 Right Coordinate for Rectangle formed in PDF
	*/
	private int right;
	/** 
	 Y coordinate of bookmark
	*/
	private int pageDisplayTop;
	/**
	 * Selects the action by its index in actionNames.
	 */
	private String actionType;
	/** 
	 Page number where bookmark is to be placed. Page Number start from <b>1.</b>
	*/
	private int pageNumber;
	/** 
	 Text Color for bookmark Text
	*/
	private Color titleColor = new Color(0);
	/** 
	 Title of the bookmark
	*/
	private String title;
	/**
	 * The file opened by GoToR and Launch actions.
	 */
	private String remoteFile;

	/** 
	 Defines a list of bookmark Action Names followed by the destination types.
	*/
	private static final NameList actionNames = new NameList("GoToR", "GoTo", "Launch", "Named", "XYZ", "Fit", "FitH", "FitV", "FitR", "FitB", "FitBH", "FitBV");

	/** 
	 Checks whether the text appearance of this bookmark will be bold or not.
	*/
	public boolean getBoldFlag()
	{
		return this.bold;
	}

	/** 
	 Gets sub level entries of bookmark.
	*/
	@Deprecated
	public Bookmarks getChildItem()
	{
		return this.childItems;
	}
	/** 
	 Sets destination of the bookmark.
	*/
	public void setDestination(String value)
	{
		this.destination = value;
	}

	/** 
	 Checks whether the text appearance of this bookmark will be italic or not.
	*/
	public boolean getItalicFlag()
	{
		return this.italic;
	}

	/** 
	 Gets destination type for bookmark. It might be XYZ Fit FitH FitV FitR FitB FitBH FitBV.
	*/
	public String getPageDisplay()
	{
		return this.pageDisplay;
	}

	/** 
	 Gets or set X coordinate of bookmark.
	*/
	public int getPageDisplay_Left()
	{
		return this.pageDisplayLeft;
	}
	public void setPageDisplay_Left(int value)
	{
		this.pageDisplayLeft = value;
	}

	public void setPageDisplay_Top(int value)
	{
		this.pageDisplayTop = value;
	}

	/** 
	 Gets page number where bookmark is to be placed. Page Number start from <b>1.</b>
	*/
	public int getPageNumber()
	{
		return this.pageNumber;
	}
	/**
	 * Page numbers are 1-based. A value of 0 or past the page count makes GoTo and plain
	 * destinations skip without error.
	 */
	public void setPageNumber(int value)
	{
		this.pageNumber = value;
	}

	/** 
	 Gets remote file location value to navigate to
	*/
	public String getRemoteFile()
	{
		return this.remoteFile;
	}

	/** 
	 Gets title of the bookmark
	*/
	public String getTitle()
	{
		return this.title;
	}
	public void setTitle(String value)
	{
		this.title = value;
	}

	/** 
	 Gets color of bookmark Text.
	*/
	public Color getTitleColor()
	{
		return titleColor;
	}

	/** 
	 Default constructor of class
	*/
	public Bookmark()
	{
		// Every bookmark starts with an empty child list.
		this.childItems = new Bookmarks();
	}
}
