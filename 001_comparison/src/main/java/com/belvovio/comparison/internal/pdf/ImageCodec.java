package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.codecs.CodecDefinition;

/**
* Represents a codec to use when saving an image.
*/
public final class ImageCodec {
    /**
     * Every ImageCodec wraps exactly one definition; toString reports that definition.
     */
    private CodecDefinition codec;

    /**
     * Package-private, so outside callers obtain codecs through the factory methods. Each factory
     * call returns a new instance.
     */
    ImageCodec(CodecDefinition codec) {
        this.codec = codec;
    }
    
    /**
    * Creates a new instance of the default codec.
    */
    public static ImageCodec createDefault() {
        return new ImageCodec(CodecDefinition.standard());
    }
    
    /**
    * Creates a new instance of the alternate codec.
    */
    public static ImageCodec createAlternate() {
        return new ImageCodec(CodecDefinition.alternate());
    }
    
    /**
    * Creates a new instance of the compact codec.
    */
    public static ImageCodec createCompact() {
        return new ImageCodec(CodecDefinition.compact());
    }
    
    /**
    * Creates a new instance of the lossless codec.
    */
    public static ImageCodec createLossless() {
        return new ImageCodec(CodecDefinition.lossless());
    }
    
    CodecDefinition getCodec() {        
        return codec;
    }
    
    @Override
    public String toString() {
        return getCodec().toString();
    }
}
