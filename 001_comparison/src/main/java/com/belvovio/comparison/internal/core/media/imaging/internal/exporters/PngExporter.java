package com.belvovio.comparison.internal.core.media.imaging.internal.exporters;

import com.belvovio.comparison.internal.core.media.imaging.runtime.EnumFormatter;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.ImageOptionsBase;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.core.media.imaging.formats.options.ColorType;
import com.belvovio.comparison.internal.core.media.imaging.internal.Exceptions.NotSupportedException;
import com.belvovio.comparison.internal.core.media.imaging.internal.text.StringFormatter;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;
import com.belvovio.comparison.internal.c.a.i.holder.JpegOptions;

/// <summary>
/// Implements exporting of image into PNG file stream.
/// </summary>
public class PngExporter extends BitmapExporter {
  /// <summary>
  /// Initializes a new instance of the <see cref="PngExporter"/> class.
  /// </summary>
  /// <param name="dataStream">The data stream that will receive the Png bitmap.</param>
  /// <param name="sourceImage">The source raster image for export.</param>
  /// <param name="options">The image options.</param>
  public PngExporter(DataStream dataStream, RasterImage sourceImage, PngColorOptions options) {
    super(dataStream, sourceImage, options);
  }

  /// <summary>
  /// Creates the options.
  /// </summary>
  /// <returns>
  /// Options instance.
  /// </returns>
  /// <exception cref="NotSupportedException">ColorType is not supported.</exception>
  @Override
  protected ImageOptionsBase createOptions() {
    // setColorType below acts on this new JpegOptions instance, not on the filter's own
    // JpegOptions object.
    JpegOptions jpegOptions = new JpegOptions(getOptions().getFilter().getJpegOptions());
    int colorType;
    // Maps the requested color type: 0 stays 0 and 2 becomes 4. Any other value throws
    // NotSupportedException, naming the value through the ColorType enum.
    switch (getOptions().getColorType()) {
      case 0:
        colorType = 0;
        break;
      case 2:
        colorType = 4;
        break;
      default:
        throw new NotSupportedException(StringFormatter.format("Color type '{0}' is not supported",
            new Object[]{EnumFormatter.toString(ColorType.class, getOptions().getColorType())}));
    }

    jpegOptions.setColorType(colorType);
    return jpegOptions;
  }
}
