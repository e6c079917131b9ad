/*
 * Base for tasks that turn a context into a layout document. createLayoutContext builds the header
 * info, converts the factory's settings and document converters into the table and text
 * properties, and then passes the document to the subclass's layoutItems to add rows. convert
 * delegates to it, so a task can be used wherever an element converter is expected.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.LayoutDocument;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ParagraphStyle;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.TextRun;
import com.belvovio.comparison.internal.document.render.core.context.ContextInfo;
import com.belvovio.comparison.internal.c.a.n.b.context.DefaultGuids;
import com.belvovio.comparison.internal.document.render.core.util.ExtendedGuid;

abstract class LayoutTask implements ElementConverter {
  private final Context document;
  private final ShapeFactory factory;
  private final PageRange2 range;

  public LayoutTask(Context document, ShapeFactory factory, PageRange2 range) {
    this.document = document;
    this.factory = factory;
    this.range = range;
  }
  
  protected final Context getDocument() {
    return document;
  }

  protected final ShapeFactory getFactory() {
    return factory;
  }

  public PageRange2 getRange() {
      return range;
  }

  public final LayoutDocument createLayoutContext() {
    ContextInfo ctx = new ContextInfo(DefaultGuids.STORAGE_ID.copy(), DefaultGuids.FORMAT_ID.copy(), getDocument().getCreationTime(), ExtendedGuid.DEFAULT.copy());
    // The sequence number is a fixed value, not derived from the document.
    ctx.setSequenceNumber(42L);
    LayoutDocument layoutContext = new LayoutDocument();
    layoutContext.setContextInfo(ctx);
    ElementConverter converterTable = getFactory().createSettings(getDocument(), getRange());
    ElementConverter converterTextRun = getFactory().createDocument(getDocument());
    // Both converters are created before either is converted. layoutItems runs last, after the
    // table and text properties are already set.
    ParagraphStyle style = (ParagraphStyle) converterTable.convert();
    layoutContext.setTableProps(style);
    TextRun textRun = (TextRun) converterTextRun.convert();
    layoutContext.setTextProps(textRun);
    layoutItems(layoutContext);
    return layoutContext;
  }

  abstract protected void layoutItems(final LayoutDocument layoutContext);

  @Override
  public Object convert() {
    return this.createLayoutContext();
  }
}
