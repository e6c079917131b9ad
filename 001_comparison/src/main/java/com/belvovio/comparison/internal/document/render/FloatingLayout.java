/*
 * Lays out floating items down a list of page-high lines. An item goes into the first line whose
 * vertical range covers its top, or into a new line after the last one. Whatever a line cannot
 * hold is split off by the subclass's createFloat and pushed onto further new lines until nothing
 * is left. The lines list is shared and grown in place. Page size and margins are copied on every
 * read, so callers cannot change them. placeItem only hands items to the RangeMerger and does not
 * lay them out.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutLine;
import com.belvovio.comparison.internal.document.render.core.geometry.Offset;
import com.belvovio.comparison.internal.document.render.core.geometry.Size2;
import com.belvovio.comparison.internal.document.render.core.layout.Padding;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

abstract class FloatingLayout
{
  private RangeMerger layoutState;
  private Padding margins = new Padding();
  private Size2 pageSize = new Size2();
  private List<LayoutLine> lines;

  protected FloatingLayout(Size2 pageSize, Padding margins, float offsetY) {
    this(createInitialLines(pageSize, margins, offsetY), pageSize.cloneSize(), margins.clonePadding());
  }

  /**
   * preAttachedLines is kept by reference and must not be empty, since layoutFloat reads its last
   * line when no line matches.
   */
  protected FloatingLayout(List<LayoutLine> preAttachedLines, Size2 pageSize, Padding margins) {
    setPageSize(pageSize.cloneSize());
    setMargins(margins.clonePadding());
    setLines(preAttachedLines);
    setLayoutState(new RangeMerger());
  }

  protected RangeMerger getLayoutState() {
    return this.layoutState;
  }

  private void setLayoutState(RangeMerger value) {
    this.layoutState = value;
  }

  protected Padding getMargins() {
    return this.margins.clonePadding();
  }

  private void setMargins(Padding value) {
    this.margins = value;
  }

  protected Size2 getPageSize() {
    return this.pageSize.cloneSize();
  }

  private void setPageSize(Size2 value) {
    this.pageSize = value;
  }

  protected List<LayoutLine> getLines() {
    return this.lines;
  }

  private void setLines(List<LayoutLine> value) {
    this.lines = value;
  }

  public final void placeItem(LayoutItem item) {
    getLayoutState().add(item);
  }

  // Returns the first line whose vertical range contains the top of the item, or null.
  private LayoutLine findInsertionLine(LayoutItem item) {
    for (int i = 0; i < getLines().size(); i++) {
      boolean isInInterval, isNotEmpty; LayoutLine line = getLines().get_Item(i);

      if (i == 0 || line.getTop() <= item.getTop()) {
        isNotEmpty = true;
      } else {
        isNotEmpty = false;
      }

      if (line.getBottom() > item.getTop() && isNotEmpty) {
        isInInterval = true;
      } else {
        isInInterval = false;
      }

      if (isNotEmpty && isInInterval) {
        return line;
      }
    }

    return null;
  }

  public abstract Iterable<LayoutLine> getItems();

  public void layoutFloat(LayoutItem item) {
    LayoutItem newItem;
    LayoutLine line = findInsertionLine(item);

    if (line == null) {
      // No line covers the item, so a new line starts at the bottom of the last one.
      newItem = addLine(item, getLines().get_Item(getLines().size() - 1).getBottom());
    } else {
      newItem = placeInLine(line, item);
    }

    // Keep opening new lines while a part of the item is left over.
    while (newItem != null) {
      // Each remainder is already in page coordinates, so its own top is passed as the new line's
      // minHeight. The loop ends once a piece fits or createFloat returns null.
      newItem = addLine(newItem, newItem.getTop());
    }
  }

  /**
   * A null result makes placeInLine attach the whole item, and a non-null one is taken as the
   * leftover in line coordinates.
   */
  protected abstract LayoutItem createFloat(float fittingHeight, LayoutLine line, LayoutItem item);

  protected void attachFloat(LayoutLine line, LayoutItem item) {
    item.translate(new Offset(line.getMargins().left, line.getMargins().top));
    item.setLine(line);
  }

  private LayoutItem addLine(LayoutItem item, float minHeight) {
    LayoutLine line = new LayoutLine(getPageSize(), minHeight, getMargins());
    getLines().addItem(line);
    return placeInLine(line, item);
  }

  // Places a copy of the item on the line; when it does not fit, the part that does not fit is returned.
  private LayoutItem placeInLine(LayoutLine line, LayoutItem item) {
    LayoutItem newItem = item.cloneItem();
    // The copy is moved into line-local coordinates, and the caller's item is left unchanged.
    newItem.translate(new Offset(0.0F, -1.0F * line.getTop()));
    // This is the room left below the item. For a page height of 800, margins of 50 and an item
    // bottom of 750, difference is -50. createFloat then gets the item's height minus 50, for
    // example 150 for a 200-high item.
    float difference = getPageSize().getHeight() -
      line.getMargins().bottom -
      line.getMargins().top - newItem.getBottom();
    if (difference < 0.0F) {
      LayoutItem newFloat; if ((newFloat =
        createFloat(newItem.getSize().getHeight() + difference, line, newItem)) != null) {
        // Shifts the remainder back to page coordinates for the next addLine.
        newFloat.translate(new Offset(0.0F, line.getTop()));
        return newFloat;
      }
    }

    attachFloat(line, newItem);
    return null;
  }

  private static List<LayoutLine> createInitialLines(Size2 pageSize, Padding margins, float offsetY) {
    List<LayoutLine> firstLine = new List<>();
    // offsetY takes the place of margins.top for this first line only, and lines added later use
    // the full margins.
    firstLine.add(new LayoutLine(pageSize.cloneSize(), 0.0F, new Padding(offsetY, margins.left, margins.right, margins.bottom)));
    return firstLine;
  }
}
