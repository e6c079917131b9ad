/*
 * Renders a group node as a path through its vertex positions, sets the context transform and,
 * when the context has one, its pen style, then appends the path directly to the DocumentStyles
 * output.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.drawing.PointF;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.GroupNodeRenderer;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.model.GroupNode;
import com.belvovio.comparison.internal.render.paths.PathFactory;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.system.array.ArrayBase;

public class GroupNodeHandler extends GroupNodeRenderer {

  private final RenderBinder binder;


  public GroupNodeHandler() {
    // Binder built once around this handler and shared by every getBinder call.
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  protected void render(final GroupNode _box, final RenderContext _context) {
    // The array is sized by getVertexCount(), while the loop below walks getVertices(); the count
    // must be at least the vertex array length or the indexing fails.
    PointF[] points = (PointF[]) ArrayBase.toJavaArray(
        ArrayBase.createInstance(TypeChecks.typeOf(PointF.class), _box.getVertexCount()));
    for (int i = 0; i < _box.getVertices().length; i++) {
      _box.getVertices()[i].getPosition().copyTo(points[i]);
    }
    ByteStringConverter _stroke =
        PathFactory.createPath(points);
    _stroke.setTransform(RenderConverter.convertTransform(_context.getTransform()));
    // With no pen the path is still added, only without a pen style applied.
    if (_context.getPen() != null) {
      _stroke.applyStyle(RenderConverter.convertPen(_context.getPen()));
    }
    ((DocumentStyles) _context.getOutput())
        .add(_stroke);
  }
}
