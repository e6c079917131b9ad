package com.belvovio.comparison.internal.c.a.n;

import com.belvovio.comparison.internal.errors.ArwpState;
import com.belvovio.comparison.internal.errors.AsrState;
import com.belvovio.comparison.internal.errors.LayoutState;
import com.belvovio.comparison.internal.errors.UserInfo;
import com.belvovio.comparison.internal.c.a.n.internal.core.DateTime;
import com.belvovio.comparison.internal.c.a.n.internal.drawing.SizeF;
import com.belvovio.comparison.internal.c.a.n.internal.ids.Guid;
import com.belvovio.comparison.internal.c.a.n.internal.lang.TypeCast;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.n.system.collections.Generic.List;

import java.awt.geom.Dimension2D;

/**
 * A page node of the document.
 * 
 */
public final class Page extends CompositeNode<IPageChildNode>
{
	/**
	 * Bounds are given in half-inch units and converted to points. Max width and max height both
	 * come from 44.
	 */
	static final float MinPageWidth = DisplayUnitsConverter.halfInchToPoint(2);
	static final float MaxPageWidth = DisplayUnitsConverter.halfInchToPoint(88 / 2f);
	static final float MinPageHeight = DisplayUnitsConverter.halfInchToPoint(1 / 2f);
	static final float MaxPageHeight = DisplayUnitsConverter.halfInchToPoint(88 / 2f);

	public RevisionSummary getPageContentRevisionSummary()
	{
		return pageContentRevisionSummary;
	}
	
	public void setPageContentRevisionSummary(RevisionSummary value)
	{
		pageContentRevisionSummary = value;
	}
	
	/**
	 * Initializes the new page and sets initial values of the page dimensions
	 */
	public Page(Document document)
	{
		super(document, 2);

		// Two separate now() calls, so the creation and modification times can differ by the time
		// between them.
		setCreationTimeInternal(DateTime.now());
		setLastModifiedTimeInternal(DateTime.now());
		setLevel((byte)1);
		setAuthor(UserInfo.getCurrent().getUserName());

		// The summary reads the page's modified time and author, so it must be created after both
		// are set.
		setPageContentRevisionSummary(new RevisionSummary());
		getPageContentRevisionSummary().setLastModifiedTimeInternal(getLastModifiedTimeInternal());
		getPageContentRevisionSummary().setAuthorMostRecent(getAuthor());

		// Width and height start at the maximum bounds. Under SizeByContent the layout size is
		// computed from the content instead.
		sizeType = 0; // SizeByContent
		pageWidth = MaxPageWidth;
		pageHeight = MaxPageHeight;
	}

	private RevisionSummary pageContentRevisionSummary;
	
	public Title getTitle()
	{
		return title;
	}
	
	public void setTitle(Title value)
	{
		// A null value throws on the next line, so the title cannot be cleared through this
		// setter.
		title = value;
		value.setParent(this);
	}
	private Title title;
	
	
	DateTime getLastModifiedTimeInternal()
	{
		// Returned and stored as copies, so a caller's reference cannot change the page's time.
		return lastModifiedTime.copy();
	}
	void setLastModifiedTimeInternal(DateTime value)
	{
		lastModifiedTime = value.copy();
	}
	private DateTime lastModifiedTime = new DateTime();
	
	
	DateTime getCreationTimeInternal()
	{
		return creationTime.copy();
	}
	void setCreationTimeInternal(DateTime value)
	{
		creationTime = value.copy();
	}
	private DateTime creationTime = new DateTime();

	/**
	 *  Gets the hierarchy level of the page.
	 */
	public byte getLevel()
	{
		return level;
	}
	/**
	 * Sets the hierarchy level of the page.
	 */
	public void setLevel(byte value)
	{
		level = value;
	}
	private byte level;
	
	/**
	 * Gets the page margins.
	 */
	public Margins getMargin()
	{
		// Stored and returned as clones, so editing a returned Margins does not affect the page.
		return margin.Clone();
	}
	/**
	 * Sets the page margins.
	 */
	public void setMargin(Margins value)
	{
		margin = value.Clone();
	}
	private Margins margin = new Margins();
	
	/**
	 * Gets the author of the page.
	 */
	public String getAuthor()
	{
		return author;
	}
	/**
	 * Sets the author of the page.
	 */
	public void setAuthor(String value)
	{
		author = value;
	}
	private String author;

	/**
	 * Gets page size type.
	 */
	public final int getSizeType()
	{
		return sizeType;
	}

	/**
	 * Sets new page size type. If standard size type is chosen, changes the
	 * values of PageLayoutSize property.
	 */
	public final void setSizeType(int value)
	{
		sizeType = value;
		// Only standard types (1 to 14) load fixed dimensions. SizeByContent and Custom keep the
		// current width and height.
		if (isStandardSizeType())
		{
			SizeF layoutSize = StandardPageSizes.getSizes().get_Item(value).copySize();
			pageWidth = layoutSize.getWidth();
			pageHeight = layoutSize.getHeight();
			pageLayoutSize = layoutSize;
		}
	}
	/**
	 * Size type of the page.
	 * The interpretation of PageWidth and PageHeight depends on the page size type property
	 */
	private int sizeType;

	/**
	 * Gets the page width and height.
	 * The interpretation of PageWidth and PageHeight depends on the page size type property
	 */
	public final Dimension2D getPageLayoutSize()
	{
		return SizeF.toDimension2D(getPageLayoutSizeInternal());
	}

	SizeF getPageLayoutSizeInternal()
	{
		// SizeByContent is recomputed from the content on every call, and the stored layout size
		// is ignored.
		if (getSizeType() == 0) // SizeByContent
		{
			return actualizeSize();
		}
		return pageLayoutSize;
	}

	/**
	 * Sets the new page width and height. If these values do not match to some
	 * standard sizes, the Custom size type is used.
	 * The interpretation of PageWidth and PageHeight depends on the page size type property
	 */
	public final void setPageLayoutSize(Dimension2D value)
	{
		setPageLayoutSizeInternal(SizeF.fromDimension2D(value));
	}

	void setPageLayoutSizeInternal(SizeF value)
	{
		// The value is copied into the existing instance, so later changes to the argument do not
		// leak in.
		value.copyTo(pageLayoutSize);
		pageWidth = value.getWidth();
		pageHeight = value.getHeight();
		// Only a standard type is re-detected. A size that matches no standard entry turns it into
		// Custom (15). SizeByContent and Custom keep their type.
		if (isStandardSizeType())
		{
			updateSizeTypeFromLayout();
		}
	}
	private SizeF pageLayoutSize = new SizeF();
	
	/**
	 * Flag that informs page has conflicts (is the result of comparison)
	*/
	public final boolean isConflictPage()
	{
		return conflictPage;
	}

	public final void setConflictPage(boolean value)
	{
		conflictPage = value;
	}
	private boolean conflictPage;
	
	/**
	* Gets stack of pages. These page are filtered by NodeId and are for previous
	* document versions.
	*/
	IGenericList<Page> getPageHistory()
	{
		return pageHistory;
	}

	/**
	 * Sets stack of pages. These page are filtered by NodeId and are for previous
	 * document versions.
	 */
	void setPageHistory(IGenericList<Page> value)
	{
		pageHistory = value;
	}

	private IGenericList<Page> pageHistory;

	/**
	 * Accepts a visitor.
	 */
	@Override
	public void accept(DocumentVisitor visitor)
	{
		// Visit order is page start, then title, then children, then page end.
		visitor.visitPageStart(this);

		if (title != null)
		{
			title.accept(visitor);
		}
		super.accept(visitor);

		visitor.visitPageEnd(this);
	}

	/**
	 * Gets all child nodes of the specified type.
	 */
	@Override
	<T1 extends Node> List<T1> getChildNodesInternal(Class<T1> type)
	{
		// Order is title text, date, time, the title itself, then the regular children.
		List returnChildren = new List<>();

		if (title != null)
		{
			Node child = TypeCast.asType(title.getTitleText(), type);
			if (child != null)
			{
				returnChildren.addItem(child);
			}
			child = TypeCast.asType(title.getTitleDate(), type);
			if (child != null)
			{
				returnChildren.addItem(child);
			}
			child = TypeCast.asType(title.getTitleTime(), type);
			if (child != null)
			{
				returnChildren.addItem(child);
			}
			if (TypeCast.isType(title, type))
				returnChildren.addItem(TypeCast.asType(title, type));
		}

		returnChildren.addRange(super.getChildNodesInternal(type));
		return returnChildren;
	}

	public final Page deepClone()
	{
		// The clone's history is left empty.
		return deepClone(false);
	}
	
	/**
	 * Returns a deep clone of this node.
	 */
	public final Page deepClone(boolean cloneHistory)
	{
		NodeCloner cloner = new NodeCloner();
		NodeRestorer restorer = new NodeRestorer();

		// The page state is captured and then restored as a new node, which gives a detached copy.
		ArwpState arwpState = (ArwpState) cloner.getArwpState(this, Guid.Empty).getResult();

		LayoutState layoutState = (LayoutState) cloner.getLayoutState(this, Guid.Empty)
				.getResult();

		AsrState asrState = (AsrState) cloner.getAsrState(this, false).getResult();

		Page cloned = (Page)restorer.restore(null, arwpState, asrState, layoutState, false).getNode();
		// The clone gets a fresh NodeId and its own empty history list, so it shares neither with
		// the source.
		cloned.setNodeId(Guid.newGuid());
		cloned.setPageHistory(new List<Page>());
		if (cloneHistory && getPageHistory() != null)
		{
			for (Page pageVersion : getPageHistory())
			{
				// Each version is cloned without its own history, so history is copied one level
				// deep.
				cloned.getPageHistory().addItem(pageVersion.deepClone());
			}
		}

		return cloned;
	}

	SizeF actualizeSize()
	{
		// The content is measured with no size limit, then the margins are added around it.
		return SizeCalculator.addMargins(actualizeSize(new SizeF(Float.MAX_VALUE, Float.MAX_VALUE)), getMargins().Clone());
	}

	@Override
	SizeF calculateInnerSize(SizeF parentInnerSize)
	{
		SizeF relativeSize = getInitialInnerSize(parentInnerSize.copySize());
		SizeF maxInnerSize = maxInnerSize(parentInnerSize.copySize());

		for (IPageChildNode pageChild : this)
		{
			Node blockLevel = TypeCast.asType(pageChild, Node.class);
			SizeF childSize = blockLevel.actualizeSize(maxInnerSize.copySize());

			// A non-zero alignment takes the full parent width. Otherwise the width grows to the
			// child's right edge.
			if (blockLevel.getAlignment() != 0)
			{
				relativeSize.setWidth(parentInnerSize.getWidth());
			}
			else
			{
				relativeSize.setWidth(Math.max(relativeSize.getWidth(),
						childSize.getWidth() + blockLevel.getRelativePosition().getX()));
			}

			// The height is the lowest child bottom, i.e. vertical offset plus height.
			relativeSize.setHeight(Math.max(relativeSize.getHeight(),
					pageChild.getVerticalOffset() + childSize.getHeight()));
		}

		if (getTitle() != null)
		{
			// The title is measured against the parent inner size, not maxInnerSize.
			SizeF titleSize = getTitle().actualizeSize(parentInnerSize.copySize());

			relativeSize.setWidth(Math.max(relativeSize.getWidth(),
					titleSize.getWidth() + getTitle().getRelativePosition().getX()));

			relativeSize.setHeight(Math.max(relativeSize.getHeight(),
					getTitle().getVerticalOffset() + titleSize.getHeight()));
		}

		return relativeSize;
	}

	@Override
	Margins calculateMargins()
	{
		// The page's own margin is added on top of the inherited margins. For example, inherited
		// left 10 plus page left 5 gives 15.
		Margins margins = (super.calculateMargins()).Clone();

		margins.setLeft(margins.getLeft() + getMargin().getLeft());
		margins.setRight(margins.getRight() + getMargin().getRight());
		margins.setTop(margins.getTop() + getMargin().getTop());
		margins.setBottom(margins.getBottom() + getMargin().getBottom());

		return margins;
	}

	// Standard size types lie between SizeByContent (0) and Custom (15).
	private boolean isStandardSizeType()
	{
		// Standard size types lie between SizeByContent (0) and Custom (15), exclusive.
		return ((0 < getSizeType()) && (getSizeType() < 15));
	}

	private void updateSizeTypeFromLayout()
	{
		for (KeyValuePair<Integer, SizeF> layoutSize : StandardPageSizes.getSizes())
		{
			// The first entry whose width and height both match wins.
			if (StandardPageSizes.areEqual(layoutSize.getValue().getWidth(), pageWidth) && StandardPageSizes.areEqual(
					layoutSize.getValue().getHeight(), pageHeight))
			{
				sizeType = layoutSize.getKey();
				return;
			}
		}

		if (sizeType != 0) // SizeByContent
			sizeType = 15; // Custom
	}
	private float pageWidth;

	private float pageHeight;
}
