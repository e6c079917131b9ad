package com.belvovio.comparison.internal.layout5;

class ByteSlice extends com.belvovio.comparison.internal.c.a.t.b.as.ValueStruct {
    public static final ByteSlice EMPTY = new ByteSlice();
    private byte[] array;
    private int length;
    private int offset;

    public ByteSlice() {
        this.array = null;
        this.offset = 0;
        this.length = 0;
    }

    public ByteSlice(byte[] array) {
        if (array == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        this.array = array;
        this.offset = 0;
        this.length = array.length;
    }

    public ByteSlice(byte[] array, int offset, int length) {
        if (array == null) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentNullException2(StringDecoder.decode(new byte[]{}));
        }

        if (offset < 0 || offset >= array.length) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        if (length < 0 || offset + length > array.length) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }

        this.array = array;
        this.offset = offset;
        this.length = length;
    }

    public ByteSlice copy() {
        ByteSlice result = new ByteSlice();
        copyInto(result);
        return result;
    }

    public void copyInto(ByteSlice target) {
        target.array = this.array;
        target.offset = this.offset;
        target.length = this.length;
    }

    private boolean sameContent(ByteSlice other) {
        return com.belvovio.comparison.internal.c.a.t.b.fA.ObjectHelper.areEqual(other.array, this.array) && other.offset == this.offset && other.length == this.length;
    }

    @Override
    public Object clone() {
        return copy();
    }

    public final byte[] copyBytes(int start, int count) {
        byte[] bytes = new byte[count];
        com.belvovio.comparison.internal.c.a.t.b.fA.Buffer.blockCopy(this.array, this.offset + start, bytes, 0, count);
        return bytes;
    }

    @Override
    public boolean equals(Object obj) {
        if (com.belvovio.comparison.internal.c.a.t.b.fA.ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (com.belvovio.comparison.internal.c.a.t.b.fA.ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        if (!(obj instanceof ByteSlice)) {
            return false;
        }

        return sameContent((ByteSlice) obj);
    }

    public final byte[] toBytes() {
        if (this.length == 0) {
            return ArrayHelper.newByteArray();
        }
        return copyBytes(0, this.length);
    }

    public final int size() {
        return this.length;
    }

    public final ByteSlice slice(int start, int length) {
        return new ByteSlice(this.array, this.offset + start, length);
    }

    public final String decodeString(int start, int length) {
        return com.belvovio.comparison.internal.c.a.t.b.cu.a.a.Encoding.getByteEncoding().getString(this.array, this.offset + start, length);
    }

    public final String decodePrefix(int length) {
        return com.belvovio.comparison.internal.c.a.t.b.cu.a.a.Encoding.getByteEncoding().getString(this.array, this.offset, length);
    }

    public final byte byteAt(int index) {
        if (index >= this.length) {
            throw new com.belvovio.comparison.internal.parser.errors.ArgumentOutOfRangeException2(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
        }
        return this.array[this.offset + index];
    }

    public final boolean isNonEmpty() {
        return this.length > 0;
    }

    public final double doubleAt(int index) {
        return com.belvovio.comparison.internal.c.a.t.b.fA.ByteConverter.toDouble(this.array, this.offset + index);
    }

    public final String toText() {
        if (this.array == null) {
            return null;
        }

        return com.belvovio.comparison.internal.c.a.t.b.fA.StringHelper.trimChars(
                com.belvovio.comparison.internal.c.a.t.b.cu.a.a.Encoding.getTextEncoding().getString(this.array, this.offset, this.length), new
                        char
                        []{'\u0000'});
    }

    @Override
    public Object Clone() {
        return copy();
    }
}
