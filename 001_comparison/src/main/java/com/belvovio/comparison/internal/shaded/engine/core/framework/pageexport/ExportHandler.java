/*
 * Exports paged drawings. writeTo accepts only DrawingPages; it wraps the drawing in a
 * PageItemsExporter with a layer count of 1. It then passes that exporter, the destination, the
 * options and the bounds of the destination area to the inherited writePages. createLayout looks
 * up an ImageOptionsConverter in the ServiceRegistry and returns its conversion of the given
 * export options.
 */
package com.belvovio.comparison.internal.shaded.engine.core.framework.pageexport;

import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.shaded.engine.core.framework.lang.TypeUtils;
import com.belvovio.comparison.internal.shaded.engine.core.framework.services.ServiceRegistry;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.conversion.ImageOptionsConverter;
import com.belvovio.comparison.internal.shaded.engine.core.framework.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageLoaderBase;
import com.belvovio.comparison.internal.drawing.pages.DrawingPages;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ImageOptionsBase;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class ExportHandler extends CadImageLoaderBase {
  @Override
  public Class<?> getTargetType() {
    return null;
  }

  @Override
  public void writeTo(Drawing target, InputSource2 destination, ExportOptionsBase options, Rect destinationArea) {
    // Only DrawingPages can be exported; any other Drawing type ends in ArgumentException2.
    if (TypeUtils.isInstanceOf(target, DrawingPages.class)) {
      DrawingPages doc = (DrawingPages) target;
      PageItemsExporter layout = new PageItemsExporter(doc, 1);
      writePages(target, layout, destination, options, destinationArea.getBounds());
    } else {
      throw new ArgumentException2("Export of this type not supported");
    }
  }


  @Override
  public ImageOptionsBase createLayout(ExportOptionsBase options) {
    // The converter is looked up in the registry on every call and cast to ImageOptionsConverter.
    return ((ImageOptionsConverter) ServiceRegistry.getInstance().getService(TypeUtils.typeOf(ImageOptionsConverter.class))).convert(options);
  }
}
