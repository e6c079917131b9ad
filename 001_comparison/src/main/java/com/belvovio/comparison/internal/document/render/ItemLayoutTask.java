/*
 * Fills a layout document with one row for each frame listed from the context, within the task's
 * page range. For each frame the shape factory gives a group id and four converters: a border, an
 * element, a line and page text. The first three results are tagged with that group id, and all
 * four are wrapped in one node that becomes the group's single row.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertyEntry;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.Shape2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeItem;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ShapeNode2;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextFormat;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.system.collections.Generic.List;

class ItemLayoutTask extends LayoutTask {

  public ItemLayoutTask(Context document, ShapeFactory factory, OptionsPageRange range) {
    super(document, factory, range);
  }

  @Override
  protected void layoutItems(final LayoutDocument layoutDocument) {
    List<Frame> items = new List<Frame>(getDocument());
    // The loop starts at the range start and stops at the end of the list or after count frames,
    // whichever comes first. For example, start 2 and count 3 over 10 frames visits indices 2, 3
    // and 4. A count of Integer.MAX_VALUE therefore takes every remaining frame.
    for (int rowIndex = getRange().getStart(); rowIndex < items.size() && rowIndex - getRange().getStart() < getRange().getCount(); rowIndex++) {
      Frame item = items.get_Item(rowIndex);
      // The factory calls flush, adjust and close run in this order before any converter is
      // created. The id returned by adjust ties this frame's parts together.
      getFactory().flush();
      ObjectId drawingGroup = getFactory().adjust(item.getContext());
      ObjectId cell = ObjectId.newId();
      ObjectId formatChild = ObjectId.newId();
      ObjectId formatCell = ObjectId.newId();
      getFactory().close();
      ElementConverter shapeBorderFactoryCreated = getFactory().createBorder(item, cell);
      final ShapeItem shapeBorder = (ShapeItem) shapeBorderFactoryCreated.convert();
      shapeBorder.setGroupId(drawingGroup);
      ElementConverter cellFactoryCreated = getFactory().createElement(item, formatChild);
      final PropertyEntry shapeCell = (PropertyEntry) cellFactoryCreated.convert();
      shapeCell.setGroupId(drawingGroup);
      ElementConverter formatFactoryCreated = getFactory().createLine(item, formatCell);
      TextFormat cellFormat = (TextFormat) formatFactoryCreated.convert();
      cellFormat.setGroupId(drawingGroup);
      ElementConverter runFactoryCreator = getFactory().createPageText(item, false);
      Shape2 run = (Shape2) runFactoryCreator.convert();
      List<ShapeNode2> list = new List<ShapeNode2>(1);
      ShapeNode2 node = new ShapeNode2(drawingGroup, ObjectId.newId(), cellFormat, shapeBorder, shapeCell, run, true);
      list.addItem(node);
      layoutDocument.addRows(drawingGroup, list);
    }
  }
}
