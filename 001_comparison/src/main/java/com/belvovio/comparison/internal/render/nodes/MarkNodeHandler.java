/*
 * Renders a mark node as a curve: its converted points and tension go to PathFactory.createCurve
 * with the flag argument true, the curve is wrapped in a path by createPath, and ElementWriter
 * writes it to the DocumentStyles output.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.MarkNodeRenderer;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.model.MarkNode;
import com.belvovio.comparison.internal.render.paths.PathFactory;
import com.belvovio.comparison.internal.render.writer.ElementWriter;

public class MarkNodeHandler extends MarkNodeRenderer {

  private final RenderBinder binder;


  /**
   * Single binder per instance, wrapping this handler and returned by getBinder.
   */
  public MarkNodeHandler() {
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  protected void render(final MarkNode _box, final RenderContext _context) {
    // Two steps: createCurve builds the curve from the points and tension, and createPath turns it
    // into the path that is written.
    ByteStringConverter _stroke =
        PathFactory.createPath(
            PathFactory
                .createCurve(
                    RenderConverter.convertPoints(_box.getPoints()),
                    true, _box.getTension()));
    ElementWriter.write((DocumentStyles) _context.getOutput(), _stroke, _context);
  }
}
