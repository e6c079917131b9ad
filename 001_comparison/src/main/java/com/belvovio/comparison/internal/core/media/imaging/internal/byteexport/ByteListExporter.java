package com.belvovio.comparison.internal.core.media.imaging.internal.byteexport;

import com.belvovio.comparison.internal.core.media.imaging.runtime.collections.generic.ObjectList;
import com.belvovio.comparison.internal.c.a.i.A.writer.DataStream;
import com.belvovio.comparison.internal.imaging2.PixelFormat;
import com.belvovio.comparison.internal.imaging2.RasterImage;
import com.belvovio.comparison.internal.imaging2.Rectangle2;
import com.belvovio.comparison.internal.c.a.i.holder.PngColorOptions;

/// <summary>
/// Implements exporting of image into byte list.
/// </summary>
public class ByteListExporter extends BytesExporterBase {
  /// <summary>
  /// Initializes a new instance of the <see cref="ByteListExporter"/> class.
  /// </summary>
  /// <param name="dataStream">The data stream.</param>
  /// <param name="sourceImage">The source image.</param>
  /// <param name="options">The image options.</param>
  public ByteListExporter(DataStream dataStream, RasterImage sourceImage,
                          PngColorOptions options) {
    super(dataStream, sourceImage, options);
  }

  /// <summary>
  /// Exports the bytes.
  /// </summary>
  /// <param name="area">The area.</param>
  /// <returns>List of bytes arrays.</returns>
  @Override
  protected ObjectList<byte[]> exportBytes(Rectangle2 area) {
    // The list always holds exactly one array: the whole area rendered in a single call in
    // RAW_EXPORT_FORMAT. Its size is 1 whatever the area.
    ObjectList<byte[]> bytesResult = new ObjectList<byte[]>();
    bytesResult.addItem(renderArea(area, PixelFormat.RAW_EXPORT_FORMAT));
    return bytesResult;
  }
}
