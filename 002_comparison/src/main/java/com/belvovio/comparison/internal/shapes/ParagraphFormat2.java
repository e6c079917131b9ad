/*
 * Holds a paragraph's formatting, where -1 or NaN in a field means the attribute is unset, and
 * moves it between paragraphs in four modes. copyFrom overwrites everything. applyTo pushes only
 * set values onto a target. mergeFrom fills only unset fields from a source. combineFrom fills
 * unset fields from a first source, or with a fixed default when only a second source has a value.
 * Shading, borders, tab stops, pagination and change tracking live in component objects supplied
 * at construction. Each effective scalar change increments a counter, which getVersion folds
 * together with the components' own versions.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.common.lang.BitOps;
import com.belvovio.comparison.internal.shapes.common.numbers.BoundsChecker;
import com.belvovio.comparison.internal.bidi2.ChecksumFormat;

class ParagraphFormat2 implements ParagraphProperties, Paragraph, PageBoxHolder
{
	/**
	 * Raw outline level, where -1 means unset; setDepth keeps any value it stores within 0..9.
	 */
	private short outlineLevel;
	private int alignment;
	private float spaceWithin;
	private float spaceBefore;
	private float spaceAfter;
	private byte eastAsianLineBreak;
	private byte rightToLeft;
	private byte latinLineBreak;
	private byte hangingPunctuation;
	private float marginLeft;
	private float marginRight;
	private float indent;
	private float defaultTabSize;
	private int fontAlignment;
	/**
	 * Set once getTabs has resolved tabs, so a null result is not resolved a second time.
	 */
	private boolean tabsLoaded;

	private TableCell tabs;
	private BulletFormat2 shading;
	private RunProperties borders;
	private TabStopCollection tabStops;
	private ParagraphPagination pagination;
	private ParagraphChangeTracker lineSpacing;
	private ParentNode owner;
	/**
	 * Counter of scalar changes, only ever incremented through markModified.
	 */
	private long version;

	/**
	 * Static instance with no owner, whose components are created with this object as their owner;
	 * every scalar attribute starts at its unset sentinel.
	 */
	static final ParagraphFormat2 EMPTY = new ParagraphFormat2();

	ParagraphFormat2(ParentNode owner, BulletFormat2 shading, RunProperties borders, TabStopCollection tabStops,
			ParagraphPagination pagination, ParagraphChangeTracker lineSpacing)
	{
		initialize(owner, shading, borders, tabStops, pagination, lineSpacing);
	}

	/**
	 * Starts from the unset sentinels and then overwrites every attribute from source, so source
	 * must be a ParagraphFormat or the casts in copyFrom throw ClassCastException.
	 */
	ParagraphFormat2(Paragraph source, ParentNode owner, BulletFormat2 shading, RunProperties borders, TabStopCollection tabStops,
			ParagraphPagination pagination, ParagraphChangeTracker lineSpacing)
	{
		initialize(owner, shading, borders, tabStops, pagination, lineSpacing);
		copyFrom(source);
	}

	private ParagraphFormat2()
	{
		initialize(null, new BulletFormat2(this), new RunProperties(this), new TabStopCollection(this),
				new ParagraphPagination(this), new ParagraphChangeTracker(this));
	}

	/**
	 * Resets every scalar attribute to its unset sentinel (-1 for codes, NaN for measures) and
	 * stores the supplied components; tabs stays unresolved until getTabs runs.
	 */
	private void initialize(ParentNode owner, BulletFormat2 shading, RunProperties borders, TabStopCollection tabStops,
			ParagraphPagination pagination, ParagraphChangeTracker lineSpacing)
	{
		outlineLevel = -1;
		alignment = -1;
		spaceWithin = Float.NaN;
		spaceBefore = Float.NaN;
		spaceAfter = Float.NaN;
		eastAsianLineBreak = -1;
		rightToLeft = -1;
		latinLineBreak = -1;
		hangingPunctuation = -1;
		marginLeft = Float.NaN;
		marginRight = Float.NaN;
		indent = Float.NaN;
		defaultTabSize = Float.NaN;
		fontAlignment = -1;
		this.owner = owner;
		this.shading = shading;
		this.borders = borders;
		this.tabStops = tabStops;
		this.pagination = pagination;
		this.lineSpacing = lineSpacing;
	}

	@Override
	public final Shading getShading()
	{
		return shading;
	}

	@Override
	public final short getDepth()
	{
		// Reports an unset level of -1 as 0; getOutlineLevelRaw exposes the sentinel itself.
		return outlineLevel < 0 ? 0 : outlineLevel;
	}

	@Override
	public final void setDepth(short value)
	{
		// Clamps the value to 0..9. For example, 12 stores 9 and -3 stores 0, so setDepth cannot
		// restore the unset -1.
		if (value < 0)
			value = 0;
		else if (value > 9)
			value = 9;

		// Only a real change bumps the version, and the other scalar setters follow the same rule.
		if (outlineLevel != value)
		{
			outlineLevel = value;
			markModified();
		}
	}

	@Override
	public final int getAlignment()
	{
		return alignment;
	}

	@Override
	public final void setAlignment(int value)
	{
		if (alignment != value)
		{
			alignment = value;
			markModified();
		}
	}

	@Override
	public final float getSpaceWithin()
	{
		return spaceWithin;
	}

	@Override
	public final void setSpaceWithin(float value)
	{
		// With floats, NaN != NaN is true, so assigning NaN to a field that is already NaN still
		// bumps the version.
		if (spaceWithin != value)
		{
			spaceWithin = value;
			markModified();
		}
	}

	@Override
	public final float getSpaceBefore()
	{
		return spaceBefore;
	}

	@Override
	public final void setSpaceBefore(float value)
	{
		if (spaceBefore != value)
		{
			spaceBefore = value;
			markModified();
		}
	}

	@Override
	public final float getSpaceAfter()
	{
		return spaceAfter;
	}

	@Override
	public final void setSpaceAfter(float value)
	{
		if (spaceAfter != value)
		{
			spaceAfter = value;
			markModified();
		}
	}

	@Override
	public final byte getEastAsianLineBreak()
	{
		return eastAsianLineBreak;
	}

	@Override
	public final void setEastAsianLineBreak(byte value)
	{
		if (eastAsianLineBreak != value)
		{
			eastAsianLineBreak = value;
			markModified();
		}
	}

	@Override
	public final byte getRightToLeft()
	{
		return rightToLeft;
	}

	@Override
	public final void setRightToLeft(byte value)
	{
		if (rightToLeft != value)
		{
			rightToLeft = value;
			markModified();
		}
	}

	@Override
	public final byte getLatinLineBreak()
	{
		return latinLineBreak;
	}

	@Override
	public final void setLatinLineBreak(byte value)
	{
		if (latinLineBreak != value)
		{
			latinLineBreak = value;
			markModified();
		}
	}

	@Override
	public final byte getHangingPunctuation()
	{
		return hangingPunctuation;
	}

	@Override
	public final void setHangingPunctuation(byte value)
	{
		if (hangingPunctuation != value)
		{
			hangingPunctuation = value;
			markModified();
		}
	}

	@Override
	public final float getMarginLeft()
	{
		return marginLeft;
	}

	@Override
	public final void setMarginLeft(float value)
	{
		if (marginLeft != value)
		{
			marginLeft = value;
			markModified();
		}
	}

	@Override
	public final float getMarginRight()
	{
		return marginRight;
	}

	@Override
	public final void setMarginRight(float value)
	{
		if (marginRight != value)
		{
			marginRight = value;
			markModified();
		}
	}

	@Override
	public final float getIndent()
	{
		return indent;
	}

	@Override
	public final void setIndent(float value)
	{
		if (indent != value)
		{
			indent = value;
			markModified();
		}
	}

	@Override
	public final float getDefaultTabSize()
	{
		return defaultTabSize;
	}

	@Override
	public final void setDefaultTabSize(float value)
	{
		if (defaultTabSize != value)
		{
			defaultTabSize = value;
			markModified();
		}
	}

	@Override
	public final TabStops getTabStops()
	{
		// Returns the same TabStopCollection as getTabStopList, seen through the TabStops
		// interface.
		return tabStops;
	}

	@Override
	public final int getFontAlignment()
	{
		return fontAlignment;
	}

	@Override
	public final void setFontAlignment(int value)
	{
		if (fontAlignment != value)
		{
			fontAlignment = value;
			markModified();
		}
	}

	@Override
	public final Borders getBorders()
	{
		return borders;
	}

	final ParagraphPagination getPagination()
	{
		return pagination;
	}

	final ParagraphChangeTracker getLineSpacing()
	{
		return lineSpacing;
	}

	final TabStopCollection getTabStopList()
	{
		return tabStops;
	}

	final short getOutlineLevelRaw()
	{
		return outlineLevel;
	}

	/**
	 * Writes the raw level with no clamping and no version bump, so -1 or values above 9 can be
	 * stored this way.
	 */
	final void setOutlineLevelRaw(short value)
	{
		outlineLevel = value;
	}

	// Resolved from the owner on first access only.
	final TableCell getTabs()
	{
		if (!tabsLoaded)
		{
			// The one-element array lets RelationshipLoader.resolve replace the reference, and the
			// result is read back from slot 0.
			TableCell[] list = new TableCell[]{tabs};
			RelationshipLoader.resolve(owner, list);
			tabs = list[0];
			// Marked as loaded even if resolution yields null, so the owner is consulted only
			// once.
			tabsLoaded = true;
		}

		return tabs;
	}

	/**
	 * Overwrites every attribute with the source's values, unset sentinels included, by assigning
	 * fields directly, then bumps the version once at the end. Pagination and change-tracker state
	 * go through their own setters. The casts require source to be a ParagraphFormat and its tab
	 * stops to be a TabStopCollection.
	 */
	final void copyFrom(Paragraph source)
	{
		this.shading.mergeFrom(source.getShading());
		this.outlineLevel =((ParagraphFormat) source).getRawDepth();
		this.alignment = source.getAlignment();
		this.spaceWithin = source.getSpaceWithin();
		this.spaceBefore = source.getSpaceBefore();
		this.spaceAfter = source.getSpaceAfter();
		this.eastAsianLineBreak = source.getEastAsianLineBreak();
		this.rightToLeft = source.getRightToLeft();
		this.latinLineBreak = source.getLatinLineBreak();
		this.hangingPunctuation = source.getHangingPunctuation();
		this.marginLeft = source.getMarginLeft();
		this.marginRight = source.getMarginRight();
		this.indent = source.getIndent();
		this.defaultTabSize = source.getDefaultTabSize();
		this.tabStops.copyFrom((TabStopCollection) source.getTabStops());
		this.fontAlignment = source.getFontAlignment();
		this.borders.copyFrom(source.getBorders());
		this.getLineSpacing().setChanged(((ParagraphFormat) source).getParagraphChangeTracker().isChanged());
		this.getLineSpacing().setStyleSource(((ParagraphFormat) source).getParagraphChangeTracker().getStyleSource());
		this.getPagination().setKeepWithNext(((ParagraphFormat) source).getParagraphPagination().getKeepWithNext());
		this.getPagination().setKeepTogether(((ParagraphFormat) source).getParagraphPagination().getKeepTogether());
		markModified();
	}

	/**
	 * Full comparison that includes shading, the raw outline level and borders. Because the raw
	 * level is used, -1 and 0 differ here, whereas equals treats them as the same. Floats go
	 * through ChecksumFormat.valueEquals rather than ==.
	 */
	final boolean matchesFormat(Paragraph source)
	{
		// Shading is checked first and short-circuits the rest of the comparison.
		if (!this.shading.matches(source.getShading())) return false;
		return this.outlineLevel ==((ParagraphFormat) source).getRawDepth() &&
				this.alignment == source.getAlignment() &&
				ChecksumFormat.valueEquals(this.spaceWithin, source.getSpaceWithin()) &&
				ChecksumFormat.valueEquals(this.spaceBefore, source.getSpaceBefore()) &&
				ChecksumFormat.valueEquals(this.spaceAfter, source.getSpaceAfter()) &&
				this.eastAsianLineBreak == source.getEastAsianLineBreak() &&
				this.rightToLeft == source.getRightToLeft() &&
				this.latinLineBreak == source.getLatinLineBreak() &&
				this.hangingPunctuation == source.getHangingPunctuation() &&
				ChecksumFormat.valueEquals(this.marginLeft, source.getMarginLeft()) &&
				ChecksumFormat.valueEquals(this.marginRight, source.getMarginRight()) &&
				ChecksumFormat.valueEquals(this.indent, source.getIndent()) &&
				ChecksumFormat.valueEquals(this.defaultTabSize, source.getDefaultTabSize()) &&
				this.tabStops.equals(source.getTabStops()) &&
				this.fontAlignment == source.getFontAlignment() &&
				this.borders.equals(source.getBorders());
	}

	/**
	 * Same checks as matchesFormat but without shading, outline level and borders, so it accepts
	 * any ParagraphProperties without a cast.
	 */
	final boolean matchesAttributes(ParagraphProperties source)
	{
		return this.alignment == source.getAlignment() &&
				ChecksumFormat.valueEquals(this.spaceWithin, source.getSpaceWithin()) &&
				ChecksumFormat.valueEquals(this.spaceBefore, source.getSpaceBefore()) &&
				ChecksumFormat.valueEquals(this.spaceAfter, source.getSpaceAfter()) &&
				this.eastAsianLineBreak == source.getEastAsianLineBreak() &&
				this.rightToLeft == source.getRightToLeft() &&
				this.latinLineBreak == source.getLatinLineBreak() &&
				this.hangingPunctuation == source.getHangingPunctuation() &&
				ChecksumFormat.valueEquals(this.marginLeft, source.getMarginLeft()) &&
				ChecksumFormat.valueEquals(this.marginRight, source.getMarginRight()) &&
				ChecksumFormat.valueEquals(this.indent, source.getIndent()) &&
				ChecksumFormat.valueEquals(this.defaultTabSize, source.getDefaultTabSize()) &&
				this.tabStops.equals(source.getTabStops()) &&
				this.fontAlignment == source.getFontAlignment();
	}

	/**
	 * Pushes only set attributes onto target, so target keeps its own value wherever this one is
	 * -1 or NaN. For example, alignment -1 leaves target's alignment unchanged. Target's own
	 * setters decide whether its version moves.
	 */
	final void applyTo(Paragraph target)
	{
		this.shading.applyTo(target.getShading());
		if (this.outlineLevel != -1) ((ParagraphFormat) target).setRawDepth(this.outlineLevel);
		if (this.alignment != -1) target.setAlignment(this.alignment);
		if (!BoundsChecker.isNaN(this.spaceWithin)) target.setSpaceWithin(this.spaceWithin);
		if (!BoundsChecker.isNaN(this.spaceBefore)) target.setSpaceBefore(this.spaceBefore);
		if (!BoundsChecker.isNaN(this.spaceAfter)) target.setSpaceAfter(this.spaceAfter);
		if (this.eastAsianLineBreak != -1) target.setEastAsianLineBreak(this.eastAsianLineBreak);
		if (this.rightToLeft != -1) target.setRightToLeft(this.rightToLeft);
		if (this.latinLineBreak != -1) target.setLatinLineBreak(this.latinLineBreak);
		if (this.hangingPunctuation != -1) target.setHangingPunctuation(this.hangingPunctuation);
		if (!BoundsChecker.isNaN(this.marginLeft)) target.setMarginLeft(this.marginLeft);
		if (!BoundsChecker.isNaN(this.marginRight)) target.setMarginRight(this.marginRight);
		if (!BoundsChecker.isNaN(this.indent)) target.setIndent(this.indent);
		if (!BoundsChecker.isNaN(this.defaultTabSize)) target.setDefaultTabSize(this.defaultTabSize);
		// Tab stops are appended as new TabStop2 copies without clearing the target's list, so
		// applying twice adds them twice.
		for (int i = 0; i < this.tabStops.size(); i++)
		{
			target.getTabStops().add(new TabStop2(tabStops.getTab(i).getPosition(), tabStops.getTab(i).getAlignment()));
		}
		if (this.fontAlignment != -1) target.setFontAlignment(this.fontAlignment);
		this.borders.applyTo(target.getBorders());
	}

	/**
	 * Fills only unset attributes from source and leaves set ones alone. For example, an indent of
	 * NaN takes the source's indent, while an indent of 5 stays 5. The version counter is not
	 * incremented here.
	 */
	final void mergeFrom(Paragraph source)
	{
		this.shading.fillMissingFrom(source.getShading());
		if (this.outlineLevel == -1) this.outlineLevel =((ParagraphFormat) source).getRawDepth();
		if (this.alignment == -1) this.alignment = source.getAlignment();
		if (BoundsChecker.isNaN(this.spaceWithin)) this.spaceWithin = source.getSpaceWithin();
		if (BoundsChecker.isNaN(this.spaceBefore)) this.spaceBefore = source.getSpaceBefore();
		if (BoundsChecker.isNaN(this.spaceAfter)) this.spaceAfter = source.getSpaceAfter();
		if (this.eastAsianLineBreak == -1) this.eastAsianLineBreak = source.getEastAsianLineBreak();
		if (this.rightToLeft == -1) this.rightToLeft = source.getRightToLeft();
		if (this.latinLineBreak == -1) this.latinLineBreak = source.getLatinLineBreak();
		if (this.hangingPunctuation == -1) this.hangingPunctuation = source.getHangingPunctuation();
		if (BoundsChecker.isNaN(this.marginLeft)) this.marginLeft = source.getMarginLeft();
		if (BoundsChecker.isNaN(this.marginRight)) this.marginRight = source.getMarginRight();
		if (BoundsChecker.isNaN(this.indent)) this.indent = source.getIndent();
		if (BoundsChecker.isNaN(this.defaultTabSize)) this.defaultTabSize = source.getDefaultTabSize();
		// Unlike the scalar fields, the source's tab stops are appended even when this list
		// already has entries; the loop count requires source to be a ParagraphFormat.
		for (int i = 0; i < ((ParagraphFormat) source).getTabStopCount(); i++)
		{
			tabStops.add(new TabStop2(source.getTabStops().getTab(i).getPosition(), source.getTabStops().getTab(i).getAlignment()));
		}
		if (this.fontAlignment == -1) this.fontAlignment = source.getFontAlignment();
		this.borders.fillMissingFrom(source.getBorders());
	}

	/**
	 * For each unset attribute, takes first's value when it is set. Otherwise, if only second has
	 * a value, a fixed default is stored instead of second's value. For example, with spaceWithin
	 * NaN, first NaN and second 80, the result is 100; if first is 90, the result is 90; if both
	 * are NaN, it stays NaN.
	 */
	final void combineFrom(Paragraph first, Paragraph second)
	{
		this.shading.mergeRange(first.getShading(), second.getShading());

		if (this.outlineLevel == -1)
		{
			if (((ParagraphFormat) first).getRawDepth() != -1) this.outlineLevel =((ParagraphFormat) first).getRawDepth();
			else if (((ParagraphFormat) second).getRawDepth() != -1) this.outlineLevel = -1;
		}
		if (this.alignment == -1)
		{
			if (first.getAlignment() != -1) this.alignment = first.getAlignment();
			else if (second.getAlignment() != -1) this.alignment = 0;
		}
		if (BoundsChecker.isNaN(this.spaceWithin))
		{
			if (!BoundsChecker.isNaN(first.getSpaceWithin())) this.spaceWithin = first.getSpaceWithin();
			else if (!BoundsChecker.isNaN(second.getSpaceWithin())) this.spaceWithin = 100;
		}
		if (BoundsChecker.isNaN(this.spaceBefore))
		{
			if (!BoundsChecker.isNaN(first.getSpaceBefore())) this.spaceBefore = first.getSpaceBefore();
			else if (!BoundsChecker.isNaN(second.getSpaceBefore())) this.spaceBefore = 0;
		}
		if (BoundsChecker.isNaN(this.spaceAfter))
		{
			if (!BoundsChecker.isNaN(first.getSpaceAfter())) this.spaceAfter = first.getSpaceAfter();
			else if (!BoundsChecker.isNaN(second.getSpaceAfter())) this.spaceAfter = 0;
		}
		if (this.eastAsianLineBreak == -1)
		{
			if (first.getEastAsianLineBreak() != -1) this.eastAsianLineBreak = first.getEastAsianLineBreak();
			else if (second.getEastAsianLineBreak() != -1) this.eastAsianLineBreak = 0;
		}
		if (this.rightToLeft == -1)
		{
			if (first.getRightToLeft() != -1) this.rightToLeft = first.getRightToLeft();
			else if (second.getRightToLeft() != -1) this.rightToLeft = 0;
		}
		if (this.latinLineBreak == -1)
		{
			if (first.getLatinLineBreak() != -1) this.latinLineBreak = first.getLatinLineBreak();
			else if (second.getLatinLineBreak() != -1) this.latinLineBreak = 0;
		}
		if (this.hangingPunctuation == -1)
		{
			if (first.getHangingPunctuation() != -1) this.hangingPunctuation = first.getHangingPunctuation();
			else if (second.getHangingPunctuation() != -1) this.hangingPunctuation = 0;
		}
		if (BoundsChecker.isNaN(this.marginLeft))
		{
			if (!BoundsChecker.isNaN(first.getMarginLeft())) this.marginLeft = first.getMarginLeft();
			else if (!BoundsChecker.isNaN(second.getMarginLeft())) this.marginLeft = 0;
		}
		if (BoundsChecker.isNaN(this.marginRight))
		{
			if (!BoundsChecker.isNaN(first.getMarginRight())) this.marginRight = first.getMarginRight();
			else if (!BoundsChecker.isNaN(second.getMarginRight())) this.marginRight = 0;
		}
		if (BoundsChecker.isNaN(this.indent))
		{
			if (!BoundsChecker.isNaN(first.getIndent())) this.indent = first.getIndent();
			else if (!BoundsChecker.isNaN(second.getIndent())) this.indent = 0;
		}
		if (BoundsChecker.isNaN(this.defaultTabSize))
		{
			// The default stored here is 72 when only second has a tab size.
			if (!BoundsChecker.isNaN(first.getDefaultTabSize())) this.defaultTabSize = first.getDefaultTabSize();
			else if (!BoundsChecker.isNaN(second.getDefaultTabSize())) this.defaultTabSize = 72;
		}
		// Tab stops come only from first, and only when this list is empty; second's tab stops are
		// never consulted.
		if (this.tabStops.size() == 0 && ((ParagraphFormat) first).getTabStopCount() != 0)
		{
			for (int i = 0; i < ((ParagraphFormat) first).getTabStopCount(); i++)
			{
				this.tabStops.add(new TabStop2(first.getTabStops().getTab(i).getPosition(), first.getTabStops().getTab(i).getAlignment()));
			}
		}
		if (this.fontAlignment == -1)
		{
			if (first.getFontAlignment() != -1) this.fontAlignment = first.getFontAlignment();
			else if (second.getFontAlignment() != -1) this.fontAlignment = 0;
		}
		this.borders.combineFrom(first.getBorders(), second.getBorders());
	}

	/**
	 * Folds this object's counter with the versions of the tab stops, borders and shading, the
	 * change tracker's mod count and, when tabs resolves to a cell, its worksheet's layout-cache
	 * version, each passed through BitOps.shift. Because it calls getTabs, the first call resolves
	 * tabs from the owner.
	 */
	@Override
	public final long getVersion()
	{
		// Each step shifts the accumulated value again before adding the next part.
		long combined = BitOps.shift(this.version, 10) + BitOps.shift(this.tabStops.getVersion(), 10);
		combined = BitOps.shift(combined, 10) + BitOps.shift(this.borders.getVersion(), 10);
		combined = BitOps.shift(combined, 10) + BitOps.shift(this.shading.getVersion(), 10);
		combined = BitOps.shift(combined, 10) + BitOps.shift(this.lineSpacing.getModCount(), 10);
		// A missing tabs value contributes 0, and the cast requires the cell's worksheet to be a
		// TableLayout2.
		combined = BitOps.shift(combined, 10) + BitOps.shift(this.getTabs() != null ? ((TableLayout2) this.getTabs().getWorksheet()).getLayoutCache().getVersion() : 0L, 10);
		return BitOps.shift(combined, 10);
	}

	private void markModified()
	{
		this.version++;
	}

	@Override
	public final ParentNode getParent()
	{
		return this.owner;
	}

	/**
	 * Pagination and change-tracked flags are compared only when the other object is a
	 * ParagraphFormat2 or a ParagraphFormat, using each type's own accessors; other Paragraph
	 * implementations skip these checks.
	 */
	@Override
	public boolean equals(Object obj)
	{
		Paragraph paragraph = BitOps.asType(obj, Paragraph.class);
		if (paragraph == null) return false;

		if (BitOps.isInstance(paragraph, ParagraphFormat2.class))
		{
			if (this.getPagination().getKeepWithNext() != ((ParagraphFormat2) paragraph).getPagination().getKeepWithNext() ||
					this.getPagination().getKeepTogether() != ((ParagraphFormat2) paragraph).getPagination().getKeepTogether() ||
					this.getLineSpacing().isChanged() != ((ParagraphFormat2) paragraph).getLineSpacing().isChanged())
				return false;
		}
		else if (BitOps.isInstance(paragraph, ParagraphFormat.class))
		{
			if (this.getPagination().getKeepWithNext() !=((ParagraphFormat) paragraph).getParagraphPagination().getKeepWithNext() ||
					this.getPagination().getKeepTogether() !=((ParagraphFormat) paragraph).getParagraphPagination().getKeepTogether() ||
					this.getLineSpacing().isChanged() !=((ParagraphFormat) paragraph).getParagraphChangeTracker().isChanged())
				return false;
		}

		// Depth is compared through getDepth, so an unset level equals 0. Tab stops are compared
		// only by their count, while shading and borders go through ChecksumFormat.objectEquals.
		return ChecksumFormat.valueEquals(this.getDepth(), paragraph.getDepth()) &&
				ChecksumFormat.valueEquals(this.getAlignment(), paragraph.getAlignment()) &&
				ChecksumFormat.valueEquals(this.getSpaceAfter(), paragraph.getSpaceAfter()) &&
				ChecksumFormat.valueEquals(this.getSpaceBefore(), paragraph.getSpaceBefore()) &&
				ChecksumFormat.valueEquals(this.getSpaceWithin(), paragraph.getSpaceWithin()) &&
				ChecksumFormat.valueEquals(this.getEastAsianLineBreak(), paragraph.getEastAsianLineBreak()) &&
				ChecksumFormat.valueEquals(this.getRightToLeft(), paragraph.getRightToLeft()) &&
				ChecksumFormat.valueEquals(this.getLatinLineBreak(), paragraph.getLatinLineBreak()) &&
				ChecksumFormat.valueEquals(this.getHangingPunctuation(), paragraph.getHangingPunctuation()) &&
				ChecksumFormat.valueEquals(this.getMarginLeft(), paragraph.getMarginLeft()) &&
				ChecksumFormat.valueEquals(this.getMarginRight(), paragraph.getMarginRight()) &&
				ChecksumFormat.valueEquals(this.getIndent(), paragraph.getIndent()) &&
				ChecksumFormat.valueEquals(this.getDefaultTabSize(), paragraph.getDefaultTabSize()) &&
				ChecksumFormat.valueEquals(this.getFontAlignment(), paragraph.getFontAlignment()) &&
				ChecksumFormat.valueEquals(this.getTabStops().size(), paragraph.getTabStops().size()) &&
				ChecksumFormat.objectEquals(this.getShading(), paragraph.getShading()) &&
				ChecksumFormat.objectEquals(this.getBorders(), paragraph.getBorders());
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}
}
