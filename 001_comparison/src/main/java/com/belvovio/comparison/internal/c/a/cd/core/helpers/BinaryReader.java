/*
 * Reads primitive values from an InputSource2 through a ByteStreamReader that it creates once and
 * keeps. The 16-, 32- and 64-bit integer reads pass the stream's value through a ByteSwap helper
 * before returning it. Float and char are read as raw byte arrays and converted by ByteConverter.
 * The other methods forward to the stream reader. All reads share one stream position, so the
 * order of calls must follow the layout of the data.
 */
package com.belvovio.comparison.internal.c.a.cd.core.helpers;

import com.belvovio.comparison.internal.shaded.engine.core.framework.bits.ByteConverter;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.shaded.engine.core.framework.system.NotClsCompliant;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class BinaryReader {
  private ByteStreamReader source;

  private BinaryReader() {
  }

  public BinaryReader(InputSource2 source) {
    this.source = new ByteStreamReader(source);
  }

  public InputSource2 getSource() {
    return this.source.getBaseStream();
  }

  public int readInt() {
    return ByteSwap.swapInt(this.source.readInt32());
  }

  @NotClsCompliant
  public long readLong() {
    return ByteSwap.swapLong(this.source.readInt64());
  }

  public short readShort() {
    return ByteSwap.swapShort(this.source.readInt16());
  }

  @NotClsCompliant
  public int readUnsignedInt() {
    return ByteSwap.swapLowWord(this.source.readUInt16());
  }

  public float readFloat() {
    byte[] floatBytes = this.readBytes(4);
    return ByteConverter.INSTANCE.toSingle(floatBytes, 0);
  }

  public boolean readBoolean() {
    return this.source.readBoolean();
  }

  public char readChar() {
    byte[] bytes = this.readBytes(2);
    return ByteConverter.INSTANCE.toChar(bytes, 0);
  }

  public char[] readChars(int size) {
    return this.source.readChars(size);
  }


  public byte readByte() {
    return this.source.readByte();
  }

  public byte[] readBytes(int size) {
    return this.source.readBytes(size);
  }

  @NotClsCompliant
  public byte readSignedByte() {
    return this.source.readSByte();
  }

  public int readInto(byte[] bytes, int offset, int size) {
    return this.source.read(bytes, offset, size);
  }

  public char[] readCharBytes(int length) {
    char[] tmp = new char[length];
    for (int i = 0; i < tmp.length; i++) {
      // Each byte is masked with 255 so it maps to a char from 0 to 255 without sign extension; a
      // byte of -23 becomes char 233.
      tmp[i] = (char) (this.source.readByte() & (char) 255);
    }
    return tmp;
  }
}
