/*
 * Renders a cell as an embedded image: the context's image source is turned into encoded bytes,
 * wrapped in an ImageElement at the box's location and size, grouped in a WriteContext2 with the
 * context transform, and added to the DocumentStyles output. Raster sources are saved straight
 * from their bitmap; any other source is painted onto a new bitmap sized from the box and then
 * saved. Each stream, graphics and bitmap is disposed in a finally block, so an exception while
 * encoding or painting does not leave them open.
 */
package com.belvovio.comparison.internal.render.nodes;

import com.belvovio.comparison.internal.render.context.RenderContext;
import com.belvovio.comparison.internal.render.convert.RenderConverter;
import com.belvovio.comparison.internal.render.drawing.Bitmap;
import com.belvovio.comparison.internal.render.drawing.Graphics2;
import com.belvovio.comparison.internal.render.drawing.RectangleF;
import com.belvovio.comparison.internal.render.elements.DocumentStyles;
import com.belvovio.comparison.internal.render.elements.ImageElement;
import com.belvovio.comparison.internal.render.elements.WriteContext2;
import com.belvovio.comparison.internal.render.graphics.Drawable;
import com.belvovio.comparison.internal.render.handlers.RenderBinder;
import com.belvovio.comparison.internal.render.handlers.StyleNode;
import com.belvovio.comparison.internal.render.images.ImageSource;
import com.belvovio.comparison.internal.render.images.RasterImageSource;
import com.belvovio.comparison.internal.render.imaging.ExportOptions;
import com.belvovio.comparison.internal.render.io.ByteStream;
import com.belvovio.comparison.internal.render.model.Cell;
import com.belvovio.comparison.internal.render.painter.DrawablePainter;
import com.belvovio.comparison.internal.holder.TypeChecks;

public class ImageNodeHandler extends StyleNode {

  private final RenderBinder binder;


  public ImageNodeHandler() {
    this.binder = new TextRecordData(this);
  }


  @Override
  public RenderBinder getBinder() {
    return this.binder;
  }


  @Override
  protected void render(final Cell _box, final RenderContext _context) {
    byte[] data;
    ImageSource _image = _context.getImage();
    RectangleF _rect = _box.getBox().getRectangle().copy();
    WriteContext2 _stroke = new WriteContext2();
    // Raster sources already hold a bitmap, so it is encoded as it is with the default export
    // options and nothing is repainted.
    if (TypeChecks.isInstance(_image, RasterImageSource.class)) {
      ByteStream _temp = new ByteStream();
      try {
        ((RasterImageSource) _image).getBitmap()
            .save(_temp, ExportOptions.getDefault());
        data = _temp.toArray();
      } finally {
        if (_temp != null) {
          _temp.dispose();
        }
      }
    } else {
      // The new bitmap takes its size from the box rectangle's width and height.
      Bitmap _bmp = new Bitmap(
          TypeChecks.convert(_rect.getWidth(), 13), TypeChecks.convert(_rect.getHeight(), 13));
      try {
        Graphics2 _g = Graphics2.fromImage(_bmp);
        try {
          // Any source that is not a RasterImageSource is cast to Drawable, so it must be one or
          // this cast throws ClassCastException.
          Drawable _shape = (Drawable) _image;
          DrawablePainter _renderer =
              DrawablePainter.create(_shape);
          _renderer.configure(_context.getRenderSettings());
          _renderer.draw(_g);

        } finally {
          // The graphics is disposed before the bitmap is saved, so drawing has ended before
          // encoding starts.
          if (_g != null) {
            _g.dispose();
          }
        }

        ByteStream _ms = new ByteStream();
        try {
          _bmp.save(_ms, ExportOptions.getDefault());

          data = _ms.toArray();
        } finally {
          if (_ms != null) {
            _ms.dispose();
          }
        }
      } finally {
        if (_bmp != null) {
          _bmp.dispose();
        }
      }
    }

    _stroke.add(new ImageElement(_rect.getLocation().copy(), _rect.getSize().copy(), data));
    _stroke.setTransform(RenderConverter.convertTransform(_context.getTransform()));
    ((DocumentStyles) _context.getOutput()).add(_stroke);
  }
}
