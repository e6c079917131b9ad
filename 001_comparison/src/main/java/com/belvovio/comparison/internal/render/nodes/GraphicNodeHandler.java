/*
 * Draws a graphic node as an arc taken from its box rectangle and its start and sweep angles, then
 * passes the path and context to ElementWriter, which receives the context output cast to
 * DocumentStyles.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.handlers.TopologyRasterizer;
import com.belvovio.comparison.internal.render.model.GraphicNode;
import com.belvovio.comparison.internal.render.paths.PathFactory;
import com.belvovio.comparison.internal.render.writer.ElementWriter;

public class GraphicNodeHandler extends TopologyRasterizer {

  private final RenderBinder binder;


  /**
   * One binder per handler, created around this handler and returned unchanged by getBinder.
   */
  public GraphicNodeHandler() {
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  protected void render(final GraphicNode _box, final RenderContext _context) {
    // The rectangle is copied before it is given to createArc.
    ByteStringConverter _stroke =
        PathFactory.createArc(_box.getBox()
            .getRectangle().copy(), _box.getStartAngle(), _box.getSweepAngle());
    ElementWriter.write((DocumentStyles) _context.getOutput(), _stroke, _context);
  }
}
