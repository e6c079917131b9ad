/*
 * Decodes PackBits-compressed strips. initDecoder wraps the strip reader as the decode context;
 * decodeStrip takes the compressed bytes from the context's decoder state, expands them into the
 * buffer, and reports either the bytes written or the state's error text.
 */
package com.belvovio.comparison.internal.imaging.tiff.strip;

import com.belvovio.comparison.internal.imaging.settings.ImageSettings;
import com.belvovio.comparison.internal.imaging.handlers.IDecodeContext;
import com.belvovio.comparison.internal.imaging.tiff.reading.StripReader;
import com.belvovio.comparison.internal.imaging.LoadOptions;
import com.belvovio.comparison.internal.drawing.quantization.Options;
import com.belvovio.comparison.internal.drawing.quantization.DecodeResult;

public class PackBitsStripDecoder extends AbstractStripDecoder {
  private PackBitsCodec packBitsCodec;

  public PackBitsStripDecoder(ImageSettings cloneImageSettings, int x, int y, LoadOptions tiffOptions) {
    super(cloneImageSettings, x, y, tiffOptions);
  }

  @Override
  protected void initDecoder(StripReader stripReader) {
    packBitsCodec = new PackBitsCodec(stripReader);
  }

  @Override
  protected Options decodeStrip(byte[] stripBuffer, int bytesPerRow)
  {
    // The requested length is ignored; unpacking stops when the buffer is full or the input ends.
    return packBitsCodec.decodeStrip(stripBuffer);
  }
  
  
  private static class PackBitsCodec {
    private IDecodeContext context;

    public PackBitsCodec(IDecodeContext context) {
      this.context = context;
    }

    public Options decodeStrip(byte[] buffer) {
       Options result;
       result = new Options();

      DecodeResult decoderState = context.getDecoderState().decodeResult();

      // A nonzero error code in the state yields a failed result without unpacking anything.
      if (decoderState.errorCode != 0)
      {
        result = new Options();
        result.flag = false;
        result.text = decoderState.errorText;

        return result;
      }

      //
      // Unpack the strip data into the buffer.
      //
      int row = unpackBits(decoderState.data, 0, buffer, 0);

      result = new Options();
      result.flag = true;
      result.count = row;

      return result;
    }

    /**
     * Header bytes 0 to 127 copy header + 1 literal bytes, and -1 to -127 repeat the next byte 1 -
     * header times. For example, {2, a, b, c, -3, d} yields a b c d d d d, which is 7 bytes.
     * Returns the number of bytes written.
     */
    private static int unpackBits(byte[] data, int offset, byte[] buffer, int offset1) {
      int w = offset1;
      int size = buffer.length;
      int length = data.length;
      int i = offset;
      byte header;

      while (w < size && i < length) {
        header = data[i];
        i++;

        if (header >= 0 && header <= 127) {
          // Next 'header + 1' bytes are literal
          for (int j = 0; j < header + 1 && w < size && i < length; j++) {
            buffer[w] = data[i];
            w++;
            i++;
          }
        } else if (header <= -1 && header >= -127) {
          // Next byte is repeated '-header + 1' times
          if (i >= length) {
            break;
          }
          byte repeatedValue = data[i];
          i++;

          for (int j = 0; j < -header + 1 && w < size; j++) {
            buffer[w] = repeatedValue;
            w++;
          }
        } else {
          // Header -128: no-op, the next byte is the next header
        }
      }

      return w - offset1;
    }
  }
}
