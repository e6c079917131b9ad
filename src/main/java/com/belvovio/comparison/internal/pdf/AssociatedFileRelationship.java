package com.belvovio.comparison.internal.pdf;

/** 
 Represents a relationship between associated files and a pdf-document
*/
public enum AssociatedFileRelationship {
    /** 
     The file is the original source material for the pdf-document
    */
    Source(0),
    /** 
     The file contains data used to create a graphical representation for the pdf-document
    */
    Data(1),
    /** 
     The file is an alternative representation for pdf-document content.
    */
    Alternative(2),
    /** 
     The file is a supplement to a pdf-document
    */
    Supplement(3),
    /** 
     Not defined or other 
    */
    Unspecified(4),
    /** 
     The file represents an encrypted payload for the pdf-document
    */
    EncryptedPayload(5),
    /** 
     The file is not related to the pdf-document
    */
    None(6);

    /**
     * Each constant carries its own numeric code. The codes match the ordinals now, but they are
     * stored separately, so reordering the constants would not change them.
     */
    AssociatedFileRelationship(int value) {
        this.value = value;
    }

    private final int value;
}
