/*
 * Provides the shared base for inline items placed on a Line, computing widths, heights and
 * vertical extents from the run context's fallback font and optional effect format, and deciding
 * whether an item may merge with the one before it. Frequent flags and packed small fields live in
 * the 16-bit styleBits word, while rarer data such as style, explicit links, font index, effect
 * format and parent item sits in an ItemExtraData created only on demand. Measured text width is
 * cached in textWidth, with Integer.MIN_VALUE meaning not yet measured, and moveTo and
 * unlinkFromPrev reset it. Items chain through the inherited previous and next fields, which
 * explicit prev/next links in the style data can override, and they also keep separate LinkedEntry
 * links, an index and an order value.
 */
package com.belvovio.comparison.internal.fields2;

import java.util.HashMap;

import com.belvovio.comparison.internal.common.ArrayUtil;
import com.belvovio.comparison.internal.datetime.CharUtil;

abstract class LayoutItem extends LayoutNode implements LinkedEntry
{
	private TextRunStyle context;
	private ItemContainer container;
	private int styleBits;
	private LinkedEntry prevLink;
	private LinkedEntry nextLink;
	/**
	 * Integer.MIN_VALUE marks the index as unset; isIndexUnset tests for it and clearIndex
	 * restores it.
	 */
	private int index = Integer.MIN_VALUE;
	private int order;
	/**
	 * Cache for getTextWidth; Integer.MIN_VALUE means the width must be measured again on the next
	 * call.
	 */
	protected int textWidth = Integer.MIN_VALUE;

	@Override
	final int getFlagValue()
	{
		return 64;
	}

	@Override
	final boolean isInline()
	{
		return true;
	}
	protected ItemExtraData styleData;

	@Override
	final void onDirty(boolean isInDirty)
	{
	}

	protected void detachFromParent() throws Exception {
		BorderWriter.detach(this);
		// A following inline neighbour of the parent is invalidated only while the parent is not
		// finalized, so that neighbour recomputes once this item leaves.
		if (null != getParentNode() && null != getParentNode().next && getParentNode().next.isInline() && !getParentNode().isFinalized())
		{
			getParentNode().next.invalidate();
		}
		// When the owner's own owner has node type 16, the owner is cast to ParagraphHolder and
		// its layout is reset.
		if (getContainerOwner() != null && getContainerOwner().getContainerOwner().getNodeType() == 16)
		{
			((ParagraphHolder)getContainerOwner()).resetLayout();
		}
	}

	@Override
	void remove() throws Exception {
		// Detaching runs first, so detachFromParent sees the parent and owner exactly as they were
		// before the base removal.
		detachFromParent();
		super.remove();
	}

	@Override
	final LayoutNode getPreviousSibling()
	{
		// The chain neighbour counts as a sibling only if it sits on the same Line, compared by
		// reference, so the first item of a line has no previous sibling.
		if (null != previous && ((Line)(previous.getParentNode())) == ((Line)getParentNode()))
		{
			return previous;
		}
		return null;
	}

	@Override
	final LayoutNode getNextSibling()
	{
		if (null != next && ((Line)(next.getParentNode())) == ((Line)getParentNode()))
		{
			return next;
		}
		return null;
	}

	@Override
	final boolean isFirst()
	{
		// Unlike getPreviousSibling, this ignores line boundaries and is true only at the very
		// start of the chain.
		if (null == previous)
		{
			return true;
		}
		return false;
	}

	@Override
	final boolean relayout(int data) throws Exception {
		// Bit 2 of data is what propagates the relayout to the parent and marks the container
		// changed; relayout(3) includes it. The result is always false.
		setParentOrObjects(null);
		if ((data & 2) != 0)
		{
			if (getParentNode() != null)
			{
				getParentNode().relayout(data);
			}
			if (container != null)
			{
				container.markChanged();
			}
		}
		return false;
	}

	@Override
	int getY() throws Exception {
		// The item's top is the line top raised by the line's baseline offset.
		return ((Line)getParentNode()).getTop() - ((Line)getParentNode()).getLineMetrics().baselineOffset;
	}

	@Override
	int getWidth() throws Exception {
		// Total width is measured text plus left and right border padding plus getPadding, which
		// is 0 unless a subclass overrides it.
		return getTextWidth() + getLeftPadding() + getRightPadding() + getPadding();
	}

	@Override
	int getHeight() throws Exception {
		// The base height uses Integer.MIN_VALUE as not computed and is filled from the whole
		// Line's height, not from this item's computeHeight.
		if (Integer.MIN_VALUE == super.getHeight())
		{
			super.setHeight(((Line)getParentNode()).computeHeight());
		}
		return super.getHeight();
	}

	@Override
	int computeHeight() throws Exception {
		if (isHidden())
		{
			return 0;
		}
		return context.getFallbackFont().getEmHeight();
	}

	@Override
	final ItemContainer getContainer()
	{
		return container;
	}

	@Override
	final void setContainer(ItemContainer value)
	{
		container = value;
	}

	abstract int getType() throws Exception;

	final boolean isNoBreak()
	{
		// Bit 4 of the layout field, stored at styleBits bits 7-9, is the no-break flag.
		if ((getLayoutBits() & 4) != 0)
		{
			return true;
		}
		return false;
	}

	final void setNoBreak(boolean value)
	{
		if (true != isHidden())
		{
			setLayoutBits(getLayoutBits() | 4);
			if (getParentNode() != null)
			{
				getParentNode();
			}
		}
	}

	String getText() throws Exception {
		return null;
	}

	int getCharCode()
	{
		return 0;
	}

	private short smallFlags;
	final int getSmallFlags()
	{
		return smallFlags;
	}

	final void setSmallFlags(int value)
	{
		smallFlags = (short)value;
	}

	int getLength()
	{
		return 0;
	}

	int getStyleId() throws Exception {
		if ((!hasStyleData()) || styleData.getStyleId() == 0)
		{
			// Without style data, or with a stored id of 0, the id falls back to category bits
			// derived from the item type.
			return SymbolUtils.getCategoryBits(getType());
		}
		return styleData.getStyleId();
	}

	// The passed value is ignored; the style id is always reset to 5121.
	final void setStyleId(int value)
	{
		ensureStyleData();
		styleData.setStyleId(5121);
	}

	int getExtra()
	{
		return 0;
	}

	void setExtra(int value) throws Exception
	{
	}

	LayoutItem getLinkedItem()
	{
		return null;
	}

	void setLinkedItem(LayoutItem value)
	{
	}

	int getGroup()
	{
		return 0;
	}

	int getLeader()
	{
		return 0;
	}

	void setLeader(int value)
	{
	}

	LayoutItem getChildAt(int index) throws Exception {
		throw new IllegalStateException();
	}

	boolean hasChildren() throws Exception {
		return false;
	}

	int getWidth(int position) throws Exception {
		// Unlike getWidth(), border padding is added only at the ends of the item, as chosen by
		// getInnerPadding.
		return getTextWidth() + getInnerPadding(position);
	}

	ItemBorder getBorder() throws Exception {
		return null;
	}

	RunSegment createRun(boolean keepLeftMergeFlag) {
		throw new IllegalStateException();
	}

	ItemShading getShading()
	{
		return null;
	}

	void setShading(ItemShading shading)
	{
	}

	int getMinWidth() throws Exception {
		return computeLineWidth(getLayoutOptions().getNoLeading());
	}

	private int computeLineWidth(boolean noLeading) throws Exception {
		if (isHidden())
		{
			return 0;
		}
		// Height above the baseline is leading (line spacing minus em height, skipped when
		// noLeading) plus ascent, spacing and the effect ascent. Example: line spacing 14, em
		// height 12, ascent 10, no effect format and no spacing give 12, or 10 with noLeading.
		int width = noLeading ? 0 : context.getFallbackFont().getLineSpacing() - context.getFallbackFont().getEmHeight();
		width += context.getFallbackFont().getAscent();
		EffectFormat lineFormat = getLineFormat();
		int extra = lineFormat == null ? 0 : (int)(context.getFallbackFont().getEmHeight() * lineFormat.getAscentFactor());
		return width + getSpacing() + extra;
	}

	int getRightEdge() throws Exception {
		if (isHidden())
		{
			return 0;
		}
		// Mirrors computeLineWidth below the baseline: descent plus spacing plus the em height
		// scaled by the effect format's descent factor, truncated to int.
		int ret = context.getFallbackFont().getDescent();
		EffectFormat lineFormat = getLineFormat();
		int extra = lineFormat == null ? 0 : (int)(context.getFallbackFont().getEmHeight() * lineFormat.getDescentFactor());
		return ret + getSpacing() + extra;
	}

	int getTextWidth() throws Exception {
		if (isHidden())
		{
			return 0;
		}
		if (Integer.MIN_VALUE == textWidth)
		{
			// The mapped text is measured once and reused until setTextWidth, moveTo or
			// unlinkFromPrev resets the cache.
			textWidth = context.measureWidth(context.getMeasuredFont().mapText(getText()), getText().length(), usesTextMetrics());
		}
		return textWidth;
	}

	final void setTextWidth(int value) throws Exception {
		textWidth = value;
	}

	final boolean hasSiblingBreak() throws Exception {
		// True when a same-line neighbour on either side has type 10754 or is a tab item.
		if (getNextSibling() != null && (((LayoutItem)getNextSibling()).getType() == 10754 || ((LayoutItem)getNextSibling()).isTabItem()))
		{
			return true;
		}
		if (getPreviousSibling() != null && (((LayoutItem)getPreviousSibling()).getType() == 10754 || ((LayoutItem)getPreviousSibling()).isTabItem()))
		{
			return true;
		}
		return false;
	}

	final int getLeadingWidth() throws Exception {
		return computeLeadingWidth(getLayoutOptions().getNoLeading());
	}

	int computeLeadingWidth(boolean noLeading) throws Exception {
		if (isHidden())
		{
			return 0;
		}
		int ret = computeLineWidth(noLeading);
		// The context position is subtracted and negatives are clamped. Example: line width 12 and
		// position 3 give 9, while position 15 gives 0.
		return Math.max(0, ret - context.getPosition());
	}

	int getTrailingWidth() throws Exception {
		if (isHidden())
		{
			return 0;
		}
		int edge = getRightEdge();
		// The position is added to the descent side and clamped at 0. Example: edge 4 with
		// position -6 gives 0.
		return Math.max(0, edge + context.getPosition());
	}

	boolean hasText()
	{
		return context.hasSizeOverride();
	}

	final int getFontIndex()
	{
		// A stored font index other than -1 wins; otherwise the index comes from hasText() through
		// CharUtil.toInt32.
		return ((hasStyleData()) && styleData.getFontIndex() != -1) ? styleData.getFontIndex() : CharUtil.toInt32(hasText());
	}

	final void setFontIndex(int value)
	{
		ensureStyleData();
		styleData.setFontIndex(value);
	}

	final boolean isBold()
	{
		return getBit(1);
	}

	final void setBold(boolean value)
	{
		setBit(1, value);
	}

	final boolean isItalic()
	{
		return getBit(2);
	}

	final void setItalic(boolean value)
	{
		setBit(2, value);
	}

	void setLeaderMark(int value)
	{
	}

	int getPadding()
	{
		return 0;
	}

	void resetFlags() throws Exception {
		// Whether borders or row start were set is captured before the flags are cleared, because
		// the relayout is needed only if something visible changes; bits 32 and 64 are left
		// untouched.
		boolean needRelayout = getBit(4) || getBit(8) || isFirstInRow();
		setBit(4, false);
		setBit(8, false);
		setBit(16, false);
		if (needRelayout)
		{
			relayout(3);
		}
	}

	final boolean isSpaceNotEmpty() throws Exception {
		if (getType() == 0)
		{
			return false;
		}
		return !isFloatingPoint();
	}

	final boolean isFloatingPoint() throws Exception {
		return getType() == 25604 && getStyle().getPlacement().isFloating();
	}

	abstract LayoutItem cloneItem() throws Exception;

	protected final void copyTo(LayoutItem destination) throws Exception {
		// Only context, alignment, layout bits, style and style link are copied; explicit links,
		// font index, parent item and effect format are not, and setContext may relayout the
		// destination's parent.
		destination.setContext(context);
		destination.setAlignment(getAlignment2());
		destination.setLayoutBits(getLayoutBits());

		if (hasStyleData() && (styleData.getStyle() != null || styleData.getStyleLink() != null))
		{
			destination.styleData = new ItemExtraData();
			destination.styleData.setStyle(styleData.getStyle());
			destination.styleData.setStyleLink(styleData.getStyleLink());
		}
	}

	void remapLinks(HashMap itemsCrossIndex, LayoutItem newItem)
	{
		// Parent and linked item are read from newItem, translated through the cross index map and
		// set on this item; the link is made mutual, and a missing parent maps to null.
		if (null != newItem.getParentItem())
		{
			setParentItem((LayoutItem)itemsCrossIndex.get(newItem.getParentItem()));
		}
		if (null != newItem.getLinkedItem())
		{
			LayoutItem link = (LayoutItem)itemsCrossIndex.get(newItem.getLinkedItem());
			if (link != null)
			{
				setLinkedItem(link);
				link.setLinkedItem(this);
			}
		}
	}

	boolean isHorizontalRule()
	{
		return false;
	}

	// Alignment lives in bits 13-15; the value 7 means it is kept in the style data.
	final int getAlignment2()
	{
		// The mask 57344 covers bits 13-15. Example: setAlignment(3) stores 3 directly, while
		// setAlignment(9) stores 7 and keeps 9 in the style data.
		int value = getBitField(57344, 13);
		if (value > 6)
		{
			value = styleData.getAlignment2();
		}
		return value;
	}

	final void setAlignment(int value)
	{
		if (value >= 0 && value <= 6)
		{
			setBitField(57344, 13, value);
		}
		else
		{
			setBitField(57344, 13, 7);
			ensureStyleData();
			styleData.setAlignment(value);
		}
	}

	final boolean isKeepWithNext()
	{
		if ((getLayoutBits() & 2) != 0)
		{
			return true;
		}
		return false;
	}

	final void setKeepWithNext(boolean value)
	{
		setLayoutBits(value ? getLayoutBits() | 2 : getLayoutBits() & ~2);
	}

	boolean isHidden()
	{
		if ((getLayoutBits() & 1) != 0)
		{
			return true;
		}
		return false;
	}

	final void setHidden(boolean value) throws Exception {
		if (value != isHidden())
		{
			// Relayout happens only on an actual change of the hidden flag.
			setLayoutBits(value ? getLayoutBits() | 1 : getLayoutBits() & ~1);
			relayout(3);
		}
	}

	final LayoutItem getParentItem()
	{
		if (!hasStyleData())
		{
			return null;
		}
		return styleData.getParentItem();
	}

	final void setParentItem(LayoutItem value)
	{
		// Style data is not created just to store null, but an existing value is cleared.
		if (value != null)
		{
			ensureStyleData();
		}
		if (hasStyleData())
		{
			styleData.setParentItem(value);
		}
	}

	final boolean hasParagraph()
	{
		if (null != getContainerOwner())
		{
			return true;
		}
		return false;
	}

	final boolean hasContainer()
	{
		if (null != container)
		{
			return true;
		}
		return false;
	}

	final LayoutItem getNextItem()
	{
		// Explicit links in style data replace the plain chain neighbours as soon as either the
		// prev or the next link is set.
		return hasStyleLinks() ? styleData.getNextItem() : (LayoutItem)next;
	}

	final void setNextItem(LayoutItem value)
	{
		ensureStyleData();
		styleData.setNextItem(value);
	}

	final LayoutItem getPrevItem()
	{
		return hasStyleLinks() ? styleData.getPrevItem() : (LayoutItem)previous;
	}

	final void setPrevItem(LayoutItem value)
	{
		ensureStyleData();
		styleData.setPrevItem(value);
	}

	final boolean hasStyleLinks()
	{
		return hasStyleData() && (styleData.getPrevItem() != null || styleData.getNextItem() != null);
	}

	final void clearStyleLinks()
	{
		if (!hasStyleData())
		{
			return;
		}
		styleData.setPrevItem(null);
		styleData.setNextItem(null);
	}

	final LayoutItem getPrevSiblingItem()
	{
		return (LayoutItem)getPreviousSibling();
	}

	final LayoutItem getPrevSameRow()
	{
		if (!hasStyleLinks())
		{
			return (LayoutItem)getPreviousSibling();
		}
		// With explicit links, the previous item is returned only when it sits on the same Line.
		return (null != getPrevItem() && ((Line)getPrevItem().getParentNode()) == ((Line)getParentNode())) ? getPrevItem() : null;
	}

	final LayoutItem getNextSiblingItem()
	{
		return (LayoutItem)getNextSibling();
	}

	final LayoutItem getNextSameRow()
	{
		if (!hasStyleLinks())
		{
			return (LayoutItem)getNextSibling();
		}
		return (null != getNextItem() && ((Line)getNextItem().getParentNode()) == ((Line)getParentNode())) ? getNextItem() : null;
	}

	final TextRunStyle getContext()
	{
		return context;
	}

	final void setContext(TextRunStyle value) throws Exception {
		// An unchanged context skips the relayout; otherwise the parent is relaid out with flags
		// 3.
		if (value == context)
		{
			return;
		}
		context = value;
		if (getParentNode() != null)
		{
			getParentNode().relayout(3);
		}
	}

	final ItemStyle getStyle()
	{
		if (hasStyleData())
		{
			return styleData.getStyle();
		}
		return null;
	}

	final void setStyle(ItemStyle value)
	{
		ensureStyleData();
		if (value == styleData.getStyle())
		{
			return;
		}
		value.isCached();
		styleData.setStyle(value);
		getParentNode();
	}

	final LayoutItem getStyleLink()
	{
		if (hasStyleData())
		{
			return styleData.getStyleLink();
		}
		return null;
	}

	final void setStyleLink(LayoutItem value)
	{
		ensureStyleData();
		styleData.setStyleLink(value);
	}

	final void moveTo(LayoutItem destination) throws Exception {
		// The destination is inserted after this item through the container cursor and takes over
		// its context, parent item, alignment, position and border bits; this item's width cache
		// is cleared so it is measured again.
		ItemCursor cursor = container.getCursor();
		cursor.moveTo(this);
		cursor.insert(destination);
		destination.setContext(context);
		destination.setParentItem(getParentItem());
		destination.setAlignment(getAlignment2());
		destination.setKeepWithNext(isKeepWithNext());
		destination.setX(getX());
		destination.setY(getY());
		destination.setBit(4, getBit(4));
		destination.setBit(8, getBit(8));
		destination.container = container;
		textWidth = Integer.MIN_VALUE;
		if (!hasParagraph())
		{
			return;
		}
		// Read before splicing, because once next points to destination this item is no longer
		// last in the paragraph.
		boolean hasLine = isLastInParagraph();
		destination.setContainerOwner((ParagraphHolder)getContainerOwner());
		destination.previous = this;
		destination.next = next;
		if (destination.next != null)
		{
			destination.next.previous = destination;
		}
		next = destination;
		if (hasLine)
		{
			((ParagraphHolder)getContainerOwner()).setLastItem(destination);
		}
		((Line)getParentNode()).addItem(destination);
	}

	final void unlinkFromPrev() throws Exception {
		// Absorbs the previous item: removes it through a cursor copy, inherits its right-border
		// bit, takes over its first-in-line and first-in-paragraph roles, marks it with bit 64,
		// detaches it and splices past it. Both previous and previous.previous are dereferenced.
		textWidth = Integer.MIN_VALUE;
		ItemCursor it = container.getCursor().copy();
		it.moveTo((LayoutItem)previous);
		it.removeCurrent();
		it.movePrevious();
		setBit(8, ((LayoutItem)previous).getBit(8));
		if (previous.isFirstInLine())
		{
			((Line)previous.getParentNode()).setFirstItem(this);
		}
		if (previous.isFirstInParagraph())
		{
			((ParagraphHolder)previous.getContainerOwner()).setFirstItem(this);
		}
		((LayoutItem)previous).setBit(64, true);
		previous.setParentNode(null);
		previous.setContainerOwner(null);
		previous.setContainer(null);
		previous = previous.previous;
		previous.next = this;
	}

	final boolean canMergeWith(int styleId) throws Exception {
		// Checks run in order and return false on the first mismatch in position, style, type,
		// context, spacing, length, width, char code, digits, font index or bit 1.
		if (isFirstInLine())
		{
			return false;
		}
		if (getStyleId() != 5121 && getStyleId() != styleId)
		{
			return false;
		}
		if (isKeepWithNext())
		{
			return false;
		}
		if (((LayoutItem)previous).getType() != getType())
		{
			return false;
		}
		if (previous instanceof Spacer)
		{
			return false;
		}
		if (getStyleId() != ((LayoutItem)previous).getStyleId())
		{
			return false;
		}
		if (context != ((LayoutItem)previous).context)
		{
			return false;
		}
		if (hasNonZeroSpacing() || ((LayoutItem)previous).hasNonZeroSpacing())
		{
			return false;
		}
		if (((LayoutItem)previous).isKeepWithNext() != isKeepWithNext())
		{
			return false;
		}
		// The merged length may not exceed 16382.
		if (((LayoutItem)previous).getLength() + getLength() > 16382)
		{
			return false;
		}
		// Rejects merges whose summed widths would overflow int. Example: widths of 2,000,000,000
		// and 200,000,000 leave only 147,483,647 of headroom, so the merge is refused.
		if (Integer.MAX_VALUE - getTextWidth() < ((LayoutItem)previous).getTextWidth())
		{
			return false;
		}
		TextRun my = CharUtil.tryCast(this, TextRun.class);
		if (my != null && my.getAdjustment() != 0)
		{
			return false;
		}
		// When char codes differ, a tab or space on either side blocks the merge.
		if (getCharCode() != ((LayoutItem)previous).getCharCode())
		{
			if (isTabItem())
			{
				return false;
			}
			if (((LayoutItem)previous).isTabItem() || isSpaceItem())
			{
				return false;
			}
			if (((LayoutItem)previous).isSpaceItem())
			{
				return false;
			}
		}
		if (hasText() || ((LayoutItem)previous).hasText())
		{
			// Items of type 9217 do not merge when either item's text starts with a digit.
			if (getType() == 9217)
			{
				char ch = getText().charAt(0);
				if (Character.isDigit(ch))
				{
					return false;
				}
				ch = ((LayoutItem)previous).getText().charAt(0);
				if (Character.isDigit(ch))
				{
					return false;
				}
			}
		}
		if (getFontIndex() != ((LayoutItem)previous).getFontIndex())
		{
			return false;
		}
		if (getBit(1) != ((LayoutItem)previous).getBit(1))
		{
			return false;
		}
		return true;
	}

	final int getRightX() throws Exception {
		return getX() + getLeftPadding();
	}

	final int getInnerPadding(int position) {
		int ret = 0;
		// Position 0 gets the left padding and the last position gets the right. Example: with
		// length 5, position 0 gets left only and 4 right only; with length 1 both apply; with the
		// base length 0 every position from -1 up gets the right padding.
		if (position == 0)
		{
			ret += getLeftPadding();
		}
		if (position >= getLength() - 1)
		{
			ret += getRightPadding();
		}
		return ret;
	}

	final int getLeftPadding()
	{
		return paddingOf(getBit(4));
	}

	final int getRightPadding()
	{
		return paddingOf(getBit(8));
	}

	private int paddingOf(boolean extras)
	{
		if (extras && !isHidden())
		{
			// Border padding equals the line format width and is 0 for hidden items.
			return context.getLineFormat().getLineWidth();
		}
		return 0;
	}

	int getTop() throws Exception {
		// A missing context contributes no offset to the line top.
		return ((Line)getParentNode()).getTop() + (null == context ? 0 : context.getOffsetPosition());
	}

	final int getSpacing() throws Exception {
		if (SymbolUtils.isPlainSymbol(getType()))
		{
			return context.getLineFormat().getLineWidth();
		}
		return 0;
	}

	final boolean isLineBreak()
	{
		return getBit(64);
	}

	final boolean isBorderLeft()
	{
		return getBit(4);
	}

	final void setBorderLeft(boolean value)
	{
		setBit(4, value);
	}

	final boolean isBorderRight()
	{
		return getBit(8);
	}

	final void setBorderRight(boolean value)
	{
		setBit(8, value);
	}

	final boolean isFirstInRow()
	{
		// An item is first in its row either by its own bit 16 or because its Line is a soft
		// break.
		return getBit(16) || (null != getParentNode() && ((Line)getParentNode()).isSoftBreak());
	}

	final void setFirstInRow(boolean value)
	{
		setBit(16, value);
	}

	final boolean isLastInRow()
	{
		return getBit(32);
	}

	final void setLastInRow(boolean value)
	{
		setBit(32, value);
	}

	final FieldItem findAncestor(boolean includeStart, int ... fieldTypes)
	{
		// With includeStart true the walk starts at the parent item and skips this one; with false
		// it starts here. An empty fieldTypes matches any FieldItem.
		LayoutItem item = includeStart ? getParentItem() : this;
		for ( ; item != null; item = item.getParentItem())
		{
			if (item instanceof FieldItem)
			{
				FieldItem field = (FieldItem)item;
				if (fieldTypes.length <= 0 || ArrayUtil.indexOf(fieldTypes, field.getFieldType(), 0, fieldTypes.length) >= 0)
				{
					return field;
				}
			}
		}
		return null;
	}

	final boolean isTabItem()
	{
		if (getCharCode() == 2)
		{
			return true;
		}
		return false;
	}

	final boolean isSpaceItem()
	{
		if (getCharCode() == 3)
		{
			return true;
		}
		return false;
	}

	final LayoutItem findNextTextItem() throws Exception {
		LayoutItem prev = (LayoutItem)getPreviousSibling();
		// Walks backwards over same-line siblings of type 0 and returns the first earlier sibling
		// only if it has type 9217, else null.
		for (; prev != null && prev.getType() == 0; prev = (LayoutItem)prev.getPreviousSibling())
		{
		}
		if (prev != null && prev.getType() == 9217)
		{
			return prev;
		}
		return null;
	}

	// Looks the effect format up in the document cache and creates it there when missing.
	final EffectFormat getLineFormat()
	{
		// Returns null when the context has no effect format. The result is cached in the style
		// data and in the document cache under the context's key, so items with equal keys share
		// one instance.
		if (!(context).hasAnyEffectFormat())
		{
			return null;
		}
		boolean found = hasStyleData() && styleData.getEffectFormat() != null;
		if (!found)
		{
			ensureStyleData();
			String key = context.buildCacheKey();
			styleData.setEffectFormat((EffectFormat)getDocument().getLayoutCache().effectFormats.get(key));
			if (styleData.getEffectFormat() == null)
			{
				styleData.setEffectFormat(EffectFormat.create(context.getFallbackFont(), getDocument().getTheme(), context.getShadowFormat(), context.getGlowFormat(), context.getReflectionFormat(), context.getSoftEdgeFormat(), context.getSceneFormat(), context.getExtraFormat(), context.getThreeDFormat(), context.hasNoProof()));
				getDocument().getLayoutCache().effectFormats.add(key, styleData.getEffectFormat());
			}
		}
		return styleData.getEffectFormat();
	}

	final void setLineFormat(EffectFormat value)
	{
		ensureStyleData();
		styleData.setEffectFormat(value);
	}

	boolean usesTextMetrics() throws Exception {
		return false;
	}

	boolean isFloating2() throws Exception {
		return false;
	}

	@Override
	public final LinkedEntry getLeftLink()
	{
		return prevLink;
	}
	@Override
	public final void setLeftLink(LinkedEntry value)
	{
		prevLink = value;
	}
	@Override
	public final LinkedEntry getRightLink()
	{
		return nextLink;
	}
	@Override
	public final void setRightLink(LinkedEntry value)
	{
		nextLink = value;
	}
	@Override
	public final int getIndex()
	{
		return index;
	}
	@Override
	public final void setIndex(int value)
	{
		index = value;
	}
	@Override
	public final int getOrderValue()
	{
		return order;
	}
	@Override
	public final void setOrderValue(int value)
	{
		order = value;
	}
	@Override
	public final boolean isIndexUnset()
	{
		if (index == Integer.MIN_VALUE)
		{
			return true;
		}
		return false;
	}
	@Override
	public final void clearIndex()
	{
		index = Integer.MIN_VALUE;
	}

	private boolean hasNonZeroSpacing()
	{
		if (context.getCharSpacing() != 0)
		{
			return true;
		}
		return false;
	}

	protected final boolean getBit(int bitmask)
	{
		// True only when every bit of the mask is set, checked within the low 16 bits. Example:
		// getBit(12) needs both 4 and 8.
		if ((styleBits & 0xFFFF & (bitmask & 0xFFFF)) == (bitmask & 0xFFFF))
		{
			return true;
		}
		return false;
	}

	protected final void setBit(int bitmask, boolean value)
	{
		if (value)
		{
			// Every write keeps styleBits within 16 bits.
			styleBits = ((styleBits & 0xFFFF) | (bitmask & 0xFFFF));
		}
		else
		{
			styleBits = ((styleBits & 0xFFFF) & ~(bitmask & 0xFFFF));
		}
	}

	// Layout flags (1 hidden, 2 keep with next, 4 no break) live in bits 7-9.
	private int getLayoutBits()
	{
		return getBitField(896, 7);
	}

	private void setLayoutBits(int value)
	{
		setBitField(896, 7, value);
	}

	protected final int getBitField(int bitmask, int offset)
	{
		// Example: the layout mask 896 with offset 7 turns styleBits 0x0180 into 3, meaning hidden
		// and keep-with-next.
		return ((styleBits & 0xFFFF) & (bitmask)) >> offset;
	}

	protected final void setBitField(int bitmask, int offset, int value)
	{
		// The value is shifted and masked, so its high bits are dropped. Example:
		// setBitField(57344, 13, 9) stores 1.
		styleBits = ((styleBits & 0xFFFF) & ~(bitmask)) | ((value << offset) & (bitmask));
	}

	protected final void ensureStyleData()
	{
		if (!hasStyleData())
		{
			styleData = new ItemExtraData();
		}
	}

	protected final boolean hasStyleData()
	{
		return styleData != null;
	}
}
