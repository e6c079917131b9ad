/*
 * Writes images as JPEG 2000 through the exporter pipeline and encodes raster pages with
 * Jpeg2000Encoder. Because supportsPageExport is false, exportImage never chooses exportPage.
 * Because shouldStop is true, a container with an explicit page list exports only its first listed
 * page, and any other container is exported as one image. beginPage checks the options before any
 * page is exported.
 */
package com.belvovio.comparison.internal.c.a.i.internal.pdf;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.core.api.imaging.errors.formats.UnsupportedFeatureException;
import com.belvovio.comparison.internal.core.api.imaging.fileformats.jpeg2000.Jpeg2000Encoder;
import com.belvovio.comparison.internal.c.a.i.holder.MetadataOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.api.imaging.internal.Exceptions.NotImplementedException;
import com.belvovio.comparison.internal.core.api.imaging.internal.jpeg2000.Jpeg2000EncoderOptions;
import com.belvovio.comparison.internal.core.api.imaging.internal.types.TypeCaster;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.Image;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;

public class Jpeg2000Exporter extends ImageExporter {
   @Override
   protected String getFormatName() {
      return "Jpeg2000";
   }

   @Override
   protected boolean supportsPageExport(Image image, ImageOptionsBase options) {
      return false;
   }

   @Override
   protected boolean shouldStop() {
      return true;
   }

   @Override
   protected void exportPage(Image image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds) {
      throw new NotImplementedException();
   }

   @Override
   protected void exportRasterPage(AbstractExporter.PageContext context, RasterImage image, DataStream stream, ImageOptionsBase options, Rectangle2 bounds) {
      // The cast relies on options being MetadataOptions, which beginPage checks when exportImage
      // starts.
      Jpeg2000Encoder.encode(image, stream, new Jpeg2000EncoderOptions((MetadataOptions)options), bounds.copy());
   }

   @Override
   protected void beginPage(Image image, DataStream stream, ImageOptionsBase options, AbstractExporter.PageContext context, Rectangle2 bounds, boolean singlePage) {
      // Both checks throw in beginPage, before any page is exported: options that are not
      // MetadataOptions give an ArgumentException, and a selected page of 2 gives
      // UnsupportedFeatureException.
      MetadataOptions jpeg2000Options = TypeCaster.as(options, MetadataOptions.class);
      if (jpeg2000Options == null) {
         throw new ArgumentException("Expected Jpeg2000Options.", "optionsBase");
      } else if (jpeg2000Options.getSelectedPage() == 2) {
         throw new UnsupportedFeatureException("Jpt stream codec not supported at the moment.");
      }
   }
}
