package com.belvovio.comparison.internal.core.media.imaging.internal.exportutils;

import com.belvovio.comparison.internal.c.a.i.A.writer.MemoryStream;
import com.belvovio.comparison.internal.imaging2.ExportFormat;
import com.belvovio.comparison.internal.imaging2.ImageContainer;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.PageExportingAction;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.media.imaging.internal.delegates.actions.ExportAction;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverter;
import com.belvovio.comparison.internal.c.a.i.internal.pixelconvert.PixelConverters;
import com.belvovio.comparison.internal.core.media.imaging.internal.casting.Operators;

/// <summary>
/// Provides helper methods for exporting pixel data by selected rectangle.
/// </summary>
public final class PixelExportHelper {
  private PixelExportHelper() {
  }

  /// <summary>
  /// Renders to bytes the source raster image data by specified area in the specified pixel format.
  /// </summary>
  /// <param name="image">Source image to render.</param>
  /// <param name="area">Specified source image rectangle to render.</param>
  /// <param name="pixelFormat">Pixel format to render.</param>
  /// <returns>Raw bytes of rendered pixel data.</returns>
  public static byte[] renderToBytes(RasterImage image, Rectangle2 area, PixelFormat pixelFormat) {
    // The pixels always pass through RGB24 before reaching the target format, so the converter
    // never sees the source alpha.
    int[] argb32Pixels = image.loadArgb32Pixels(area);
    final byte[] rgb24Bytes = packRgbBytes(argb32Pixels);
    return convertPixels(image, area, pixelFormat, rgb24Bytes);
  }

  /// <summary>
  /// Exports image by selected area and using selected exporter.
  /// </summary>
  /// <param name="image">The image instance.</param>
  /// <param name="exporter">The exporter instance.</param>
  /// <param name="options">Image options instance.</param>
  /// <param name="area">The area to export.</param>
  /// <returns>Raw image bytes.</returns>
  public static byte[] exportToBytes(final RasterImage image, final ExportFormat exporter,
                                     final ImageOptionsBase options, final Rectangle2 area) {
    MemoryStream ms = new MemoryStream();
    // The stream is disposed even when the export throws. The array is taken before disposal.
    try {
      runWithContainerAction(image, new ExportAction() {
        public void invoke() {
          exporter.export(image, ms.toOutputStream(), options, area);
        }
      });

      return ms.toArray();
    } finally {
      ms.dispose();
    }
  }

  private static void runWithContainerAction(final RasterImage image, ExportAction externalAction) {
    // An image with no container, or with a container that is not an ImageContainer, is exported
    // directly.
    final ImageContainer container = Operators.as(image.getContainer(), ImageContainer.class);
    if (container == null) {
      externalAction.invoke();
    } else {
      runWithPageAction(container, externalAction);
    }
  }

  // The container's page exporting action is suspended while the export runs.
  private static void runWithPageAction(final ImageContainer container, ExportAction externalAction) {
    PageExportingAction action = container.getPageExportingAction();
    // Only a non-null action is cleared and later restored. A container without one is left
    // untouched.
    if (action != null) {
      container.setPageExportingAction(null);
    }

    externalAction.invoke();
    if (action != null) {
      container.setPageExportingAction(action);
    }
  }

  /**
   * Takes bits 16-23, 8-15 and 0-7 of each int, in that order, and drops the top byte. For
   * example, 0x80FF4020 becomes FF 40 20. Three bytes are written per pixel, so 100 pixels take
   * 300 bytes.
   */
  private static byte[] packRgbBytes(int[] pixels) {
    final int bytesPerPixel = getBytesPerPixel(PixelFormat.getRgb24());
    final byte[] rgb24Bytes = new byte[pixels.length * bytesPerPixel];

    for (int pixelIndex = 0; pixelIndex < pixels.length; pixelIndex++) {
      int byteIndex = pixelIndex * bytesPerPixel;
      int bgra = pixels[pixelIndex];
      rgb24Bytes[byteIndex] = (byte) ((bgra >> 16) & 0xFF);
      rgb24Bytes[byteIndex + 1] = (byte) ((bgra >> 8) & 0xFF);
      rgb24Bytes[byteIndex + 2] = (byte) ((bgra) & 0xFF);
    }
    return rgb24Bytes;
  }

  private static byte[] convertPixels(RasterImage image, Rectangle2 area, PixelFormat pixelFormat, byte[] rgb24Bytes) {
    // The output is tightly packed: a 10x5 area at 32 bits per pixel takes 10*5*4 = 200 bytes.
    final byte[] outBytes = new byte[area.getWidth() * area.getHeight() * getBytesPerPixel(pixelFormat)];
    PixelConverter pixelConverter = createPixelConverter(image, area, pixelFormat);
    pixelConverter.convert(area, rgb24Bytes, 0, outBytes, 0);
    return outBytes;
  }

  private static PixelConverter createPixelConverter(RasterImage image, Rectangle2 area, PixelFormat pixelFormat) {
    // Rows carry no padding; a width of 10 gives an input stride of 30 bytes for 24-bit RGB.
    int inStride = area.getWidth() * getBytesPerPixel(PixelFormat.getRgb24());
    int outStride = area.getWidth() * getBytesPerPixel(pixelFormat);
    return PixelConverters.convert(area.getWidth(), area.getHeight(), inStride, null,
        PixelFormat.getRgb24(), area, null, pixelFormat, outStride, 0, null, null, 0,
        image.getConversionSource(), image.getConversionOptions());
  }

  private static int getBytesPerPixel(PixelFormat pixelFormat) {
    // Uses integer division: 24 bits gives 3 and 32 gives 4. Formats under 8 bits give 0, and 12
    // bits gives 1.
    return pixelFormat.getBitsPerPixel() / 8;
  }
}
