/*
 * Renders a paragraph node as its box rectangle, styled with the context brush and placed by the
 * context transform, and adds it straight to the DocumentStyles output rather than through
 * ElementWriter.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.ParagraphNodeRenderer;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.model.ParagraphNode;
import com.belvovio.comparison.internal.render.paths.PathFactory;

public class ParagraphNodeHandler extends ParagraphNodeRenderer {

  private final RenderBinder binder;

  public ParagraphNodeHandler() {

    // The binder wraps this handler and is created once, so getBinder always returns the same
    // object.
    this.binder = new TextRecordData(this);
  }

  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }

  @Override
  protected void render(final ParagraphNode _box, final RenderContext _context) {
    ByteStringConverter _stroke =
        PathFactory.createRectangle(_box.getBox().getRectangle()
            .copy());
    _stroke.setTransform(RenderConverter.convertTransform(_context.getTransform()));
    // The brush, not the pen, supplies the style here, so the rectangle's look follows whatever
    // brush the context holds.
    _stroke.applyStyle(RenderConverter.convertBrush(_context.getBrush()));
    ((DocumentStyles) _context.getOutput())
        .add(_stroke);
  }
}
