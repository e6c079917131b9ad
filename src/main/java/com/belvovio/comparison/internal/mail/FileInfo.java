/*
 * Holds format recognition results in fields that are set through package-private setters. Only
 * the format name, MIME type and description have public getters, so the other values can be
 * written but never read back through this class. toString returns the format name, which is null
 * until a name has been set.
 */
package com.belvovio.comparison.internal.mail;

/**
 * Stores file format recognition information.
 */
public class FileInfo {
    private int version;

    final void setVersion(int value) {
        version = value;
    }

    private boolean encrypted;

    final void setEncrypted(boolean value) {
        encrypted = value;
    }

    private int flags;

    final void setFlags(int value) {
        flags = value;
    }

    /**
     * The password is stored as given, with no check for null or empty values.
     */
    private String password;

    final void setPassword(String value) {
        password = value;
    }


    private String formatName;

    public final String getFormatName() {
        return formatName;
    }

    final void setFormatName(String value) {
        formatName = value;
    }


    private int majorVersion;

    final void setMajorVersion(int value) {
        majorVersion = value;
    }

    private int minorVersion;

    final void setMinorVersion(int value) {
        minorVersion = value;
    }

    private int pageCount;

    final void setPageCount(int value) {
        pageCount = value;
    }


    private String mimeType;

    public final String getMimeType() {
        return mimeType;
    }

    final void setMimeType(String value) {
        mimeType = value;
    }


    private String description;

    public final String getDescription() {
        return description;
    }

    final void setDescription(String value) {
        description = value;
    }

    @Override
    public String toString() {
        return getFormatName();
    }

}
