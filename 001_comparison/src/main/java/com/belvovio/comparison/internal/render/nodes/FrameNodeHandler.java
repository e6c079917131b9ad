/*
 * Renders a frame node as a polyline: RenderConverter converts its points, PathFactory joins them
 * in the node's mode, and the path is written to the context output, which must be a
 * DocumentStyles.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.FrameNodeRenderer;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.model.Palette;
import com.belvovio.comparison.internal.render.paths.PathFactory;
import com.belvovio.comparison.internal.render.writer.ElementWriter;

public class FrameNodeHandler extends FrameNodeRenderer {

  private final RenderBinder binder;


  /**
   * Builds the single binder for this handler, wrapping the handler; getBinder hands back this
   * same object.
   */
  public FrameNodeHandler() {
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  protected void render(final Palette _box, final RenderContext _context) {
    // No box rectangle is read here; the shape comes only from the point list and the mode.
    ByteStringConverter _stroke =
        PathFactory
            .createPolyline(
                RenderConverter.convertPoints(_box.getPoints()),
                _box.getMode());
    ElementWriter.write((DocumentStyles) _context.getOutput(), _stroke, _context);
  }
}
