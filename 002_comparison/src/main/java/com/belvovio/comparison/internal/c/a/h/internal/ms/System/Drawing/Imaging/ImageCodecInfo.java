package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Guid;
import com.belvovio.comparison.internal.c.a.h.internal.ms.core.System.Drawing.Imaging.ImageCodec;

import java.util.Collection;
import java.util.HashMap;

/**
 * Provides access to information about either the codecs that are built into Windows Graphics Device Interface Plus (GDI+) or the installed codecs.
 */
public final class ImageCodecInfo implements Cloneable {

    private Guid clsid = new Guid();
    private String codecName;
    private String dllName;
    private String filenameExtension;
    private int flags;
    private String formatDescription;
    private Guid formatID = new Guid();
    private String mimeType;
    private byte[][] signatureMasks;
    private byte[][] signaturePatterns;
    private int version;

    /**
     * Returns clones of the registered decoders, and the order follows HashMap iteration. clone
     * here is the inherited shallow Object.clone, so Guids and signature arrays stay shared with
     * the registry entries. An empty registry gives an empty array.
     */
    public static ImageCodecInfo[] getImageDecoders() {
        HashMap decoders = ImageCodec.getDecoders();
        ImageCodecInfo[] results = new ImageCodecInfo[decoders.size()];
        int index = 0;
        for (ImageCodecInfo decoder : (Collection<ImageCodecInfo>) decoders.values()) {
            try {
                results[index++] = (ImageCodecInfo) decoder.clone();
            } catch (CloneNotSupportedException e) {
                // This cannot occur while the class implements Cloneable. Wrapping it means the
                // method declares no checked exception.
                throw new RuntimeException(e);
            }
        }

        return results;
    }

    /**
     * Builds copies field by field instead of cloning. Guids and signature arrays are assigned,
     * not copied, so they are shared with the registry entries. The order follows HashMap
     * iteration.
     */
    public static ImageCodecInfo[] getImageEncoders() {
        HashMap encoders = ImageCodec.getEncoders();
        ImageCodecInfo[] results = new ImageCodecInfo[encoders.size()];
        int index = 0;
        for (ImageCodecInfo encoder : (Collection<ImageCodecInfo>) encoders.values()) {
            results[index] = new ImageCodecInfo();
            results[index].clsid = encoder.clsid;
            results[index].formatID = encoder.formatID;
            results[index].codecName = encoder.codecName;
            results[index].dllName = encoder.dllName;
            results[index].flags = encoder.flags;
            results[index].filenameExtension = encoder.filenameExtension;
            results[index].formatDescription = encoder.formatDescription;
            results[index].mimeType = encoder.mimeType;
            results[index].signatureMasks = encoder.signatureMasks;
            results[index].signaturePatterns = encoder.signaturePatterns;
            // index advances only here, after the last field of the current entry is set.
            results[index++].version = encoder.version;
        }

        return results;
    }

    /**
     * Gets a unique identifier for this codec.
     *
     * @return Guid
     */
    public Guid getClsid() {
        // Returns the held Guid object itself.
        return clsid;
    }

    /**
     * The existing field is passed to CloneTo as the target, so the field object stays the same
     * and the argument reference is not stored. A null value throws NullPointerException.
     */
    public void setClsid(Guid value) {
        value.CloneTo(clsid);
    }

    /**
     * Gets the codec name.
     *
     * @return String
     */
    public String getCodecName() {
        return codecName;
    }

    public void setCodecName(String value) {
        codecName = value;
    }

    /**
     * Gets the filename extension associated with the codec.
     *
     * @return String
     */
    public String getFilenameExtension() {
        return filenameExtension;
    }

    public void setFilenameExtension(String value) {
        filenameExtension = value;
    }

    /**
     * Gets flags specifying the attributes of the codec.
     *
     * @return int
     */
    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public void setFormatDescription(String value) {
        formatDescription = value;
    }

    /**
     * Gets the format in which the codec stores the image.
     *
     * @return Guid
     */
    public Guid getFormatID() {
        return formatID;
    }

    public void setFormatID(Guid value) {
        value.CloneTo(formatID);
    }

    /**
     * Gets the codec's Multipurpose Internet Mail Extension (MIME) type.
     *
     * @return String
     */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String value) {
        mimeType = value;
    }

    public void setSignatureMasks(byte[][] value) {
        signatureMasks = value;
    }

    public void setSignaturePatterns(byte[][] value) {
        signaturePatterns = value;
    }

    public void setVersion(int value) {
        version = value;
    }
}
