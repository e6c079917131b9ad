package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Drawing.Imaging;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Guid;

/**
 * Stores the file format of an image.
 */
public final class ImageFormat {

    /**
     * This Guid is the identity of the format. equals and hashCode use only the Guid, so two
     * formats with different names but the same Guid are equal.
     */
    private Guid guid = new Guid();
    private String name;

    // Object for synchronous access.
    private static Object lock = new Object();
    /**
     * Lazily created shared instances, all guarded by lock. Once set they are never replaced, so
     * repeated getter calls return the same object.
     */
    private static ImageFormat bmp, emf, gif, tiff, png, memoryBmp, icon, jpeg, wmf;

    /**
     * Initializes a new instance of the ImageFormat class with the specified Guid structure.
     *
     * @param name The string name of the image format
     * @param guid The Guid structure that represents this ImageFormat object.
     */
    private ImageFormat(String name, String guid) {
        this.name = name;
        this.guid = new Guid(guid);
    }

    /**
     * Indicates whether the specified object is an ImageFormat enumeration and
     * is of the same type as this ImageFormat enumeration.
     *
     * @param value The object to test.
     * @return boolean This method returns true if value is an ImageFormat enumeration
     * of the same type as this ImageFormat enumeration; otherwise, false.
     */
    @Override
    public boolean equals(Object value) {
        // A null argument or any object that is not an ImageFormat yields false.
        ImageFormat fmt = (value instanceof ImageFormat) ? (ImageFormat) value : null;
        return (fmt == null) ? false : fmt.getGuid().equals(guid);
    }

    /**
     * Computes the hash code for this ImageFormat object.
     *
     * @return The hash code for this ImageFormat object.
     */
    @Override
    public int hashCode() {
        return guid.hashCode();
    }

    /**
     * Converts this object to a human-readable string.
     *
     * @return A string that represents this object.
     */
    @Override
    public String toString() {
        // Instances from the getters always have a name; the Guid form is used only when name is
        // null.
        return (name != null) ? name : "[ImageFormat: " + guid.toString() + "]";
    }

    /**
     * Gets a Guid structure that represents this ImageFormat object.
     */
    public Guid getGuid() {
        return guid;
    }

    /**
     * Indicates the type of this image format.
     *
     * @return If this method is metafile, then true; otherwise false.
     */
    public boolean isMetafileType() {
        // Reads emf and wmf without calling the getters. The constructor is private, so a metafile
        // instance can only come from getEmf or getWmf, which set the field first. A field that is
        // still unset makes equals(null) return false.
        return equals(emf) || equals(wmf);
    }

    /**
     * Gets the image format of a bitmap (BMP).
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static ImageFormat getBmp() {
        // The check and the creation happen under one static lock, so concurrent first calls
        // create a single instance.
        synchronized (lock) {
            if (bmp == null) {
                bmp = new ImageFormat("Bmp", "b96b3cab-0728-11d3-9d7b-0000f81ef32e");
            }
            return bmp;
        }
    }

    /**
     * Gets the Windows enhanced metafile (EMF) image format.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static ImageFormat getEmf() {
        synchronized (lock) {
            if (emf == null) {
                emf = new ImageFormat("Emf", "b96b3cac-0728-11d3-9d7b-0000f81ef32e");
            }
            return emf;
        }
    }

    /**
     * Gets the Graphics Interchange Format (GIF) image format.
     */
    public static ImageFormat getGif() {
        synchronized (lock) {
            if (gif == null) {
                gif = new ImageFormat("Gif", "b96b3cb0-0728-11d3-9d7b-0000f81ef32e");
            }
            return gif;
        }
    }

    /**
     * Gets the Windows icon image format.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static ImageFormat getIcon() {
        synchronized (lock) {
            if (icon == null) {
                icon = new ImageFormat("Icon", "b96b3cb5-0728-11d3-9d7b-0000f81ef32e");
            }
            return icon;
        }
    }

    /**
     * Gets the Joint Photographic Experts Group (JPEG) image format.
     */
    public static ImageFormat getJpeg() {
        synchronized (lock) {
            if (jpeg == null) {
                jpeg = new ImageFormat("Jpeg", "b96b3cae-0728-11d3-9d7b-0000f81ef32e");
            }
            return jpeg;
        }
    }

    /**
     * Gets the memory bitmap (BMP) image format.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static ImageFormat getMemoryBmp() {
        synchronized (lock) {
            if (memoryBmp == null) {
                memoryBmp = new ImageFormat("MemoryBMP", "b96b3caa-0728-11d3-9d7b-0000f81ef32e");
            }
            return memoryBmp;
        }
    }

    /**
     * Gets the W3C Portable Network Graphics (PNG) image format.
     */
    public static ImageFormat getPng() {
        synchronized (lock) {
            if (png == null) {
                png = new ImageFormat("Png", "b96b3caf-0728-11d3-9d7b-0000f81ef32e");
            }
            return png;
        }
    }

    /**
     * Gets the tagged image file format (TIFF) image format.
     */
    @SuppressWarnings("SpellCheckingInspection")
    public static ImageFormat getTiff() {
        synchronized (lock) {
            if (tiff == null) {
                tiff = new ImageFormat("Tiff", "b96b3cb1-0728-11d3-9d7b-0000f81ef32e");
            }
            return tiff;
        }
    }

    /**
     * Gets the Windows metafile (WMF) image format.
     */
    public static ImageFormat getWmf() {
        synchronized (lock) {
            if (wmf == null) {
                wmf = new ImageFormat("Wmf", "b96b3cad-0728-11d3-9d7b-0000f81ef32e");
            }
            return wmf;
        }
    }
}
