/*
 * Resource that keeps its payload as given and writes it unchanged after a 4-byte kind tag, a
 * 4-byte signature and a 64-bit length. The length field carries the unpadded data length, and
 * ResourceUtil.writePadding then pads from the position just after the header.
 */
package com.belvovio.comparison.internal.c.a.cd.f.colorRecord;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.external.imaging.psd.core.conversion.ByteConverter;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;

public class RawBlock extends ResourceBase {
  private byte[] data;

  public RawBlock(byte[] data) {
    this.data = data;
  }

  @Override
  public int getSignature() {
    return 1668115571;
  }

  @Override
  public int getKind() {
    return 943868237;
  }

  @Override
  public int getLength() {
    return data.length;
  }

  @Override
  public void writeTo(BinaryStream stream, int offset) {
    byte[] tagBuffer = ByteConverter.fromInt32(943868237);
    byte[] sigBuffer = ByteConverter.fromInt32(1668115571);
    byte[] lenBuffer = ByteConverter.fromInt64((long) getLength());

    stream.write(tagBuffer);
    stream.write(sigBuffer);
    stream.write(lenBuffer);

    long start = stream.getPosition();
    stream.write(data);
    ResourceUtil.writePadding(stream, start);
  }
}
