package com.belvovio.comparison.internal.core.media.imaging.internal.exporters;

import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.core.media.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;

/// <summary>
/// Implements exporting of image into JPEG 2000 file stream.
/// </summary>
public class Jpeg2000Exporter extends BitmapExporter {
  /// <summary>
  /// Initializes a new instance of the <see cref="Jpeg2000Exporter"/> class.
  /// </summary>
  /// <param name="dataStream">The data stream that will receive the Jpeg2000 bitmap.</param>
  /// <param name="sourceImage">The source raster image for export.</param>
  /// <param name="options">The image options.</param>
  public Jpeg2000Exporter(DataStream dataStream, RasterImage sourceImage, PngColorOptions options) {
    super(dataStream, sourceImage, options);
  }

  /// <summary>
  /// Creates the options.
  /// </summary>
  /// <returns>
  /// Options instance.
  /// </returns>
  @Override
  protected ImageOptionsBase createOptions() {
    // Only color type 2 is accepted. Any other value, including 0, which PngExporter maps, throws
    // NotSupportedException before any exporter lookup.
    if (getOptions().getColorType() != 2)
      throw new NotSupportedException("Jpeg 2000 format supports only RGB color type.");

    // Returns the filter's metadata options as they stand. applyDefaults fills them in only for
    // filter kind 2.
    return getOptions().getFilter().getMetadataOptions();
  }
}
