package com.belvovio.comparison.internal.mail;

/** 
 Specifies the format options.
*/
public abstract class FormatOptions {
    private final int version;

    /** 
     Initializes a new instance of the «FormatOptions» class.
     
     @param version The version.
    */
    protected FormatOptions(int version) {
        this.version = version;
    }

    /** 
     Gets the version.
    */
    public final int getVersion() {
        return this.version;
    }
}
