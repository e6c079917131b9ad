/*
 * Decodes LZW-compressed strips: each initDecoder call builds a fresh LzwCodec over the strip
 * reader with the configured predictor, and decodeStrip forwards buffer fills to that codec.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.imaging.settings.ImageSettings;
import com.belvovio.comparison.internal.imaging.tiff.reading.StripReader;
import com.belvovio.comparison.internal.imaging.LoadOptions;
import com.belvovio.comparison.internal.drawing.quantization.Options;
import com.belvovio.comparison.internal.imaging.codecs.LzwCodec;

public class LzwStripDecoder extends AbstractStripDecoder {
  /**
   * Read only when a codec is created, so it must be set before the first strip is initialised.
   */
  private int predictor;
  private LzwCodec lzwDecoder;
  
  public LzwStripDecoder(ImageSettings cloneImageSettings, int x, int y, LoadOptions tiffOptions) {
    super(cloneImageSettings, x, y, tiffOptions);
  }
  
  public void setPredictor(int value) {
    predictor = value;
  }
  
  @Override
  protected void initDecoder(StripReader stripReader){
    lzwDecoder = new LzwCodec(stripReader, predictor);
    lzwDecoder.initialize();
  }
  
  @Override
  protected Options decodeStrip(byte[] stripBuffer, int bytesPerRow)
  {
    return lzwDecoder.decode(stripBuffer, bytesPerRow);
  }
}
