/*
 * Tracks the pending style and the fill and line settings for one shape lock, created for a page
 * animation context, a table cell or a table row. Callers register a style source with
 * setStyleSource and later run removeEmptyLocks, which applies it once and records whether the
 * third lock carries an effect list; isSimpleStyle reads that flag. apply prunes empty child locks
 * and attaches the lock item to the owner's root group for rows and to the container otherwise.
 * selectStyle loads both fills from the style index.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.drawing.shapes.records.ConnectionInfo;
import com.belvovio.comparison.internal.ppt.records.LevelStyle;
import com.belvovio.comparison.internal.ppt.records.MasterStyleLevel;
import com.belvovio.comparison.internal.ppt.records.TextBody;

final class ShapeConnectionState extends LockBinding
{
	/**
	 * Each constructor sets one of these three context fields and leaves the other two null.
	 */
	private AnimationContext animationContext;
	
	private TableCell cellNode;
	
	private TableRow rowNode;
	
	/**
	 * Both fills are written only by selectStyle.
	 */
	private LevelStyle primaryFill;

	private LevelStyle secondaryFill;

	/**
	 * The three line settings are written only through their setters; nothing else in this class
	 * reads them.
	 */
	private MasterStyleLevel primaryLine;

	private MasterStyleLevel secondaryLine;

	private MasterStyleLevel tertiaryLine;

	private ICellFormat connection;

	private ConnectionInfo connectionInfo;

	/**
	 * Style index number
	 */
	private int styleIndex;
	
	/**
	 * Set when a style source is assigned and not applied yet
	 */
	private boolean dirty = false;

	/**
	 * Shows if has effect list
	 */
	private boolean hasEffect = false;

	private boolean hidden = false;

	ShapeConnectionState(AnimationContext animationContext, PlaceholderScope shape)
	{
		super(shape);
		this.animationContext = animationContext;
	}

	ShapeConnectionState(TableCell cellNode, PlaceholderScope shape)
	{
		super(shape);
		this.cellNode = cellNode;
	}
	
	ShapeConnectionState(TableRow rowNode, PlaceholderScope shape)
	{
		super(shape);
		this.rowNode = rowNode;
	}
	
	/**
	 * Applies the pending style source, if any.
	 */
	final void removeEmptyLocks()
	{
		if (this.dirty)
		{
			// hasEffect is recomputed only here, so it reflects the third lock as it stands when
			// the pending style is applied; before the first application it stays false.
			this.hasEffect = this.getThirdLock() != null && this.getThirdLock().getEffectList() != null;
			ShapeExporter.applyStyle(this.connection, this.connectionInfo, this.styleIndex, this);
			// Clearing dirty makes later calls do nothing until setStyleSource supplies a new
			// non-null source.
			this.dirty = false;
		}
	}

	@Override
	void apply()
	{
		// Once setApplied(true) has run, later calls return at once, so the groups are pruned and
		// the lock item attached no more than once.
		if (this.isApplied()) return;

		// Remove child groups that stayed empty
		this.removeEmptyGroups();

		// A state built from a table row attaches to the owner's root group instead of the
		// container.
		if (rowNode != null)
		{
			this.getOwner().getRootGroup().getChildren().addItem(this.getLockItem());
		}
		else
		{
			this.getContainer().getChildren().addItem(this.getLockItem());
		}

		this.setApplied(true);
	}

	/**
	 * Sets the style source that is applied later.
	 *
	 * @param connectionStyle
	 * @param connectionInfo
	 * @param styleIndex
	 */
	final void setStyleSource(ICellFormat connectionStyle, ConnectionInfo connectionInfo, int styleIndex)
	{
		this.connection = connectionStyle;
		this.connectionInfo = connectionInfo;
		this.styleIndex = styleIndex;
		// A null style still overwrites the info and the index but leaves nothing pending, so
		// removeEmptyLocks then skips ShapeExporter.applyStyle.
		this.dirty = this.connection != null;
	}

	private void removeEmptyGroups()
	{
		// The first and second locks count as empty when they have no properties, and the third
		// when it has no children; each check is null-guarded because any lock may be absent.
		if (this.getFirstLock() != null && this.getFirstLock().getProperties().getCount() == 0)
		{
			this.getLockItem().getChildren().removeItem(this.getFirstLock());
		}

		if (this.getSecondLock() != null && this.getSecondLock().getProperties().getCount() == 0)
		{
			this.getLockItem().getChildren().removeItem(this.getSecondLock());
		}

		if (this.getThirdLock() != null && this.getThirdLock().getChildren().size() == 0)
		{
			this.getLockItem().getChildren().removeItem(this.getThirdLock());
		}
	}

	final AnimationContext getPageNode()
	{
		return animationContext;
	}

	final TableCell getCellNode()
	{
		return cellNode;
	}

	public final TextBody getRenderedShape()
	{
		return this.getLockItem().getTextBody();
	}
	
	public final int getStyleIndex()
	{
		return this.styleIndex;
	}

	public final void selectStyle(int styleIndex)
	{
		this.styleIndex = styleIndex;
		
		// The mask and the cast give back the same int, so styleIndex must be a valid non-negative
		// position in the fill styles and, when a parent slide exists, in its slide blocks. For
		// example, 2 reads getFillStyles()[2] and getSlideBlocks()[2].
		this.primaryFill = this.getOwner().getRoot().getContext().getFillStyles()[(int) (this.styleIndex & 0xFFFFFFFFL)];

		// Reset first so that a state with no parent slide does not keep a secondary fill from an
		// earlier call.
		this.secondaryFill = null;
		SerializedSlide page = this.getOwner().getRoot().getParentSlide();
		
		if (page != null)
		{
			this.secondaryFill = page.getSlideBlocks()[(int) (this.styleIndex & 0xFFFFFFFFL)].getFillStyle();
		}
	}

	final boolean isHidden()
	{
		return this.hidden;
	}

	final void setHidden(boolean value)
	{
		this.hidden = value;
	}

	final boolean hasEffectFlag()
	{
		return this.hasEffect;
	}

	final boolean isSimpleStyle()
	{
		// An effect list alone makes the style simple; otherwise only indices 0, 1, 2, 5, 6 and 7
		// qualify, so index 3 without an effect returns false.
		if (this.hasEffect)
		{
			return true;
		}

		switch (this.styleIndex)
		{
			case 0:
			case 1:
			case 2:
			case 5:
			case 6:
			case 7:
				return true;
			default:
				return false;
		}
	}

	final LevelStyle getPrimaryFill()
	{
		return this.primaryFill;
	}

	final LevelStyle getSecondaryFill()
	{
		return this.secondaryFill;
	}

	final MasterStyleLevel getPrimaryLine()
	{
		return this.primaryLine;
	}

	final void setPrimaryLine(MasterStyleLevel value)
	{
		this.primaryLine = value;
	}
	
	final MasterStyleLevel getSecondaryLine()
	{
		return this.secondaryLine;
	}

	final void setSecondaryLine(MasterStyleLevel value)
	{
		this.secondaryLine = value;
	}
	
	final MasterStyleLevel getTertiaryLine()
	{
		return this.tertiaryLine;
	}

	final void setTertiaryLine(MasterStyleLevel value)
	{
		this.tertiaryLine = value;
	}
}
