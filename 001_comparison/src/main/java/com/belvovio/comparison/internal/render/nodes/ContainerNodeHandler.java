/*
 * Turns a container node into an arc outline: the node box's rectangle, start angle and sweep
 * angle go to PathFactory.createArc, and ElementWriter writes the resulting path with the context,
 * whose output must be a DocumentStyles.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.elements.ByteStringConverter;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.handlers.ContainerNodeRenderer;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.model.ContainerNode;
import com.belvovio.comparison.internal.render.paths.PathFactory;
import com.belvovio.comparison.internal.render.writer.ElementWriter;

public class ContainerNodeHandler extends ContainerNodeRenderer {

  private final RenderBinder binder;


  /**
   * The binder is made once per handler around the handler itself, and getBinder returns that same
   * instance each time.
   */
  public ContainerNodeHandler() {
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  public void render(final ContainerNode _box, final RenderContext _context) {
    ByteStringConverter _stroke =
        PathFactory.createArc(_box.getBox()
            .getRectangle().copy(), _box.getStartAngle(), _box.getSweepAngle());
    ElementWriter.write((DocumentStyles) _context.getOutput(), _stroke, _context);
  }
}
