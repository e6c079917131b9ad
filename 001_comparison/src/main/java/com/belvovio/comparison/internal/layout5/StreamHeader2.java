/*
 * Parses a media stream header from the attributes of a Stream2 node during construction and
 * exposes it as a StreamFormat, a codec and the raw payload bytes. readHeader fills the fields
 * once, and toParams and getCodec only read them, so nothing changes after construction.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.FormatArgumentException;
import com.belvovio.comparison.internal.layout5.system.diagnostics.Debug;
import com.belvovio.comparison.internal.layout5.system.lang.ByteConverter;
import com.belvovio.comparison.internal.layout5.system.lang.EmptyValues;
import com.belvovio.comparison.internal.layout5.system.lang.LongParser;
import com.belvovio.comparison.internal.layout5.system.media.StreamCodec;
import com.belvovio.comparison.internal.layout5.system.media.StreamFormat;
import com.belvovio.comparison.internal.layout5.system.media.StreamFormats;
import com.belvovio.comparison.internal.layout5.system.xml.Stream2;

final class StreamHeader2
{
  private long frameCount;
  private int formatType;
  private int channelCount;
  private int codecType;
  private long offset;
  private long sampleRate;
  private long dataLength;
  private byte[] payload;

  public StreamHeader2(Stream2 stream)
  {
    readHeader(stream);
  }

  private StreamHeader2() {
  }

  public final StreamFormat toParams() {
    StreamFormat p;
    switch (this.formatType) {
    case 0:
      p = StreamFormats.create();
      // Bit depth is frameCount times 8, so 2 gives 16; frameCount is cast to int before the
      // multiplication.
      p.setBitDepth((int)this.frameCount * 8);
      p.setRate((int)this.sampleRate);
      p.setChannelCount(this.channelCount);
      p.setMode(3);
      return p;
    }
    // Any format type other than 0 is rejected with ComparisonException2.
    throw new ComparisonException2(StringDecoder.decode(new byte[0]));
  }

  public final StreamCodec getCodec()
  {
    return KindMapper.createKind(this.codecType);
  }

  public final byte[] getPayload() {
    return this.payload;
  }

  private void readHeader(Stream2 stream) {
    // These numeric parses sit outside the try below, so their failures are not wrapped in
    // ComparisonException2.
    this.dataLength = LongParser.parse(stream.getAttribute(StringDecoder.decode(new byte[0])));
    this.frameCount = LongParser.parse(stream.getAttribute(StringDecoder.decode(new byte[0])));

    this.sampleRate = LongParser.parse(stream.getAttribute(StringDecoder.decode(new byte[0])));

    this.offset = LongParser.parse(stream.getAttribute(StringDecoder.decode(new byte[0])));
    try
    {
      String format = stream.getAttribute(StringDecoder.decode(new byte[0]));
      if (StringDecoder.decode(new byte[0]).equals(EmptyValues.normalize(format)))
        this.formatType = 0;
      // Channel count is 1 when the attribute matches the decoded value, otherwise 4.
      this.channelCount = (EmptyValues.matches(stream.getAttribute(StringDecoder.decode(new byte[0])), StringDecoder.decode(new byte[0])) ? 1 : 4);

      this.codecType = KindMapper.toKind(EmptyValues.normalize(stream.getAttribute(StringDecoder.decode(new byte[0]))));
    } catch (FormatArgumentException e) {
      throw new ComparisonException2(StringDecoder.decode(new byte[0]), e);
    }
    // Debug assertion that the codec kind is 0 or 3.
    Debug.assertCondition((this.codecType == 0) || (this.codecType == 3), StringDecoder.decode(new byte[0]));

    this.payload = ByteConverter.toBytes(stream.getAttribute(StringDecoder.decode(new byte[0])));
    // Compares the payload length with the low 32 bits of dataLength read as unsigned, so a
    // dataLength of -1 compares as 4294967295.
    Debug.assertCondition(this.payload.length == (this.dataLength & 0xFFFFFFFFL), StringDecoder.decode(new byte[0]));
  }
}
