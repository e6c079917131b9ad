/*
 * Renders a shape node as a curve through its converted points with the node's tension and the
 * flag argument false, wraps it in a path, applies the context transform and pen style, and
 * appends it to the DocumentStyles output.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.handlers.ShapeNodeRenderer;
import com.belvovio.comparison.internal.render.model.ShapeNode;
import com.belvovio.comparison.internal.render.paths.PathFactory;

public class ShapeNodeHandler extends ShapeNodeRenderer {

  private final RenderBinder binder;


  public ShapeNodeHandler() {
    // Created once per handler around itself; getBinder returns this instance.
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  protected void render(final ShapeNode _box, final RenderContext _context) {
    ByteStringConverter _stroke =
        PathFactory.createPath(
            PathFactory
                .createCurve(toPoints(_box.getPoints()),
                    false, _box.getTension()));

    _stroke.setTransform(RenderConverter.convertTransform(_context.getTransform()));
    // The pen is converted with no null check, so the context must carry a pen when this runs.
    _stroke.applyStyle(RenderConverter.convertPen(_context.getPen()));

    ((DocumentStyles) _context.getOutput())
        .add(_stroke);
  }
}
