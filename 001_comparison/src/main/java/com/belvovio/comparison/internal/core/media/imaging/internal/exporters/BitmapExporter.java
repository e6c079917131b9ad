package com.belvovio.comparison.internal.core.media.imaging.internal.exporters;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.core.media.imaging.CellRange;
import com.belvovio.comparison.internal.imaging2.ExportFormat;
import com.belvovio.comparison.internal.imaging2.ImageExporterRegistry;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.core.media.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.comparison.internal.core.media.imaging.internal.exportutils.PixelExportHelper;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;

/// <summary>
/// Abstract base class that extends <see cref="ImageExporterBase"/> and exports image as bitmap to specified format.
/// </summary>
public abstract class BitmapExporter extends com.belvovio.comparison.internal.core.media.imaging.internal.exportbase.ImageExporterBase {
  /// <summary>
  /// Initializes a new instance of the <see cref="BitmapExporter"/> class.
  /// </summary>
  /// <param name="dataStream">A data stream that will receive the specified format bitmap.</param>
  /// <param name="sourceImage">Source raster image.</param>
  /// <param name="options">Specified image options.</param>
  protected BitmapExporter(DataStream dataStream, RasterImage sourceImage, PngColorOptions options) {
    super(dataStream, sourceImage, options);
  }

  /// <summary>
  /// Exports the image by the specified rectangle area.
  /// </summary>
  /// <param name="rectangleToSave">The rectangle on the image to save.</param>
  @Override
  public void exportArea(Rectangle2 rectangleToSave) {
    // Options are rebuilt on every export, so a subclass's createOptions checks and throws run
    // each time before the registry is consulted.
    ImageOptionsBase options = this.createOptions();
    // A null result means no registered exporter matches this image and these options. That is
    // reported as ArgumentException instead of being dereferenced.
    CellRange cellRange = ImageExporterRegistry.findExporter(this.getSourceImage(), options);
    if (cellRange == null) {
      throw new ArgumentException("Cannot save to the specified format as it is not supported at the moment", "optionsBase");
    }

    ExportFormat exporter = cellRange.createInstance();
    // The exporter receives a copy of the rectangle, not the caller's instance. The whole area is
    // encoded into memory before any write.
    byte[] bytes = PixelExportHelper.exportToBytes(this.getSourceImage(), exporter, options, rectangleToSave.copy());
    // The full encoded length is known at this point, so prepareWrite gets the exact byte count
    // before anything reaches the stream.
    prepareWrite(bytes.length);
    getDataStream().write(bytes, 0, bytes.length);
  }

  /// <summary>
  /// Creates the options.
  /// </summary>
  /// <returns>Options instance.</returns>
  protected abstract ImageOptionsBase createOptions();

  /**
   * Does the same lookup and encoding as exportArea, but returns the bytes instead of writing
   * them.
   */
  private byte[] exportBytes(Rectangle2 rectangle) {
    ImageOptionsBase imageOptions = createOptions();
    CellRange exportEntry = ImageExporterRegistry.findExporter(getSourceImage(), imageOptions);
    if (exportEntry == null) {
      throw new ArgumentException("Cannot save to the specified format as it is not supported at the moment", "optionsBase");
    }
    ExportFormat exporter = exportEntry.createInstance();
    return PixelExportHelper.exportToBytes(getSourceImage(), exporter, imageOptions, rectangle.copy());
  }

  /**
   * Does the registry lookup only, and throws ArgumentException when no exporter matches the
   * options.
   */
  private ExportFormat createExporter(ImageOptionsBase imageOptions) {
    CellRange exportEntry = ImageExporterRegistry.findExporter(getSourceImage(), imageOptions);
    if (exportEntry == null) {
      throw new ArgumentException("Cannot save to the specified format as it is not supported at the moment", "optionsBase");
    }
    return exportEntry.createInstance();
  }
}
