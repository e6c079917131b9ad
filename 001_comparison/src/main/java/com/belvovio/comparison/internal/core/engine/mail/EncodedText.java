package com.belvovio.comparison.internal.core.engine.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.ArrayCopier;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.core.engine.mail.common.text.ByteEncodings;
import com.belvovio.comparison.internal.enumsupport.ArrayUtils;

class EncodedText {
    
    // CHECKSTYLE:OFF
    /**
    * Initializes a new instance of the {@link EncodedText} class.
    */
    public EncodedText() { }
    
    /**
    * Initializes a new instance of the {@link EncodedText} class with the
    * given text, converted to bytes with the default encoding.
    *
    * @param data The text.
    */
    EncodedText(String data) {
        setBytes(Encodings2.DEFAULT.getBytes(data));
    }
    
    /**
    * Initializes a new instance of the {@link EncodedText} class with byte[]
    * representation of the text and the {@link ByteEncodings}
    * applied to that text.
    *
    * @param data A byte[] representation of the text.
    * @param dataEncoding An {@link ByteEncodings} indicating what encoding was
    * applied to the text represented as byte[].
    */
    EncodedText(final byte[] data, ByteEncodings dataEncoding) {
        this.encoding = dataEncoding;
        setBytes(data);
    }
    
    /**
    * Gets or sets the byte[] representation of the encoded text.
    */
    public final byte[] getBytes() {
        return this.bytes;
    }
    
    public final void setBytes(byte[] value) {
        this.bytes = value;
        if (this.bytes == null || this.bytes.length == 0 || this.encoding == null) {
            this.text = StringUtils.EMPTY;
        } else {
            this.text = TextCodec.decode(this.bytes, this.encoding);
        }
    }
    
    /**
    * Gets the text representation of this value. Setting the value
    * will cause this string to be encoded and the byte[] reflect that
    * encoding.
    */
    public final String getText() {
        if (StringUtils.isNullOrEmpty(this.text)) {
            if (this.bytes != null && this.bytes.length > 0) {
                ByteEncodings encoding = (this.encoding != null) ? this.encoding : Encodings2.DEFAULT;
                return TextCodec.decode(this.bytes, encoding);
            }
        }
        return this.text;
    }
    
    public final void setText(String value) {
        this.text = value;
        if (StringUtils.isNullOrEmpty(this.text)) {
            this.bytes = null;
        } else {
            this.bytes = Encodings2.DEFAULT.getBytes(TextCodec.encode(this.text, this.getEncoding(), TextCodec.getMode(this.getEncoding())));
        }
    }
    
    /**
    * Gets the {@link ByteEncodings} that was applied to the data in the
    * byte[] representation.
    */
    public final ByteEncodings getEncoding() {
        return this.encoding;
    }
    
    public final void setEncoding(ByteEncodings value) {
        if (this.encoding == value) {
            return;
        }
        this.encoding = value;
        if (!StringUtils.isNullOrEmpty(this.text)) {
            this.bytes = Encodings2.DEFAULT.getBytes(TextCodec.encode(this.text, this.getEncoding(), TextCodec.getMode(this.getEncoding())));
        }
    }
    
    /**
    * Resets the encoding. Clears the text, applies the given encoding and
    * recalculates the text from the current byte[] representation.
    *
    * @param newEncoding The encoding to apply.
    */
    final void resetEncoding(ByteEncodings newEncoding) {
        this.text = null;
        this.encoding = newEncoding;
        setBytes(this.bytes);
    }
    
    /**
    * Gets the string form of this text.
    *
    * @return The string form of this text.
    */
    @Override
    public String toString() { 
        if (this.bytes == null || this.text == null) {
            return StringUtils.EMPTY;
        }
        if (this.encoding == null || !StringUtils.equals(this.encoding.getString(this.bytes), this.text)) {
            return Encodings2.DEFAULT.getString(this.bytes);
        }
        return TextCodec.encode(this.text, this.getEncoding(), TextCodec.getMode(this.getEncoding()));
    }
    
    /**
    * Makes a copy of the object.
    *
    * @return A copy of the object.
    */
    final EncodedText copy() {
        EncodedText t = new EncodedText();
        t.text = this.text;
        t.encoding = this.encoding;
        if (this.bytes == null) {
            return t;
        }
        t.bytes = new byte[this.bytes.length];
        ArrayCopier.copy(ArrayUtils.wrap(this.bytes), 0, ArrayUtils.wrap(t.bytes), 0, t.bytes.length);
        return t;
    }
    // CHECKSTYLE:ON

    /**
     * The text represented by the object. Setting the text will cause the
     * corresponding bytes array to be updated as well.
     */
    private String text;

    /**
     * Contains the actual bytes that make up the encoded value. Setting the
     * bytes will cause the text to be updated.
     */
    private byte[] bytes;

    /**
     * The encoding that has been used to encode the contents that this
     * instance represents.
     */
    private ByteEncodings encoding;
}
