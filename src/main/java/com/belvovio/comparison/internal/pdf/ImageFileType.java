package com.belvovio.comparison.internal.pdf;

public enum ImageFileType
{
    /// <summary>
    /// Unknown image file format
    /// </summary>
    Unknown(0),
    /// <summary>
    /// .SVG
    /// </summary>
    Svg(1),
    /// <summary>
    /// .DCM
    /// </summary>
    Dicom(2),

    /// <summary>
    /// base64 string
    /// </summary>
    Base64(3);

    private final int value;

    ImageFileType(int value) { this.value = value; }

    public int getValue() { return value; }

    /**
     * Linear search over the constants. An unknown code throws instead of returning Unknown, so
     * fromValue(7) throws.
     */
    public static ImageFileType fromValue(int value) {
        for (ImageFileType type : ImageFileType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        throw new IllegalArgumentException("No ImageFileType with value " + value);
    }
}
