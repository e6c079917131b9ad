/*
 * Determines a MIME type and file extension for a byte buffer by trying the signature table first
 * and, only if that fails, the MP4 ftyp box check. The two helpers return their results through
 * one-element arrays used as out parameters, and the constructor copies them into the fields. When
 * neither check matches, both strings stay null and isDetected returns false. All detection
 * happens in the constructor, so the getters only report stored results.
 */
package com.belvovio.comparison.internal.bidi2;

import com.belvovio.comparison.internal.shapes.platform.core.NullArgumentException;

public class FileTypeDetector {
    private final byte[] data;
    private String mimeType;
    private String extension;
    private boolean detected;

    public FileTypeDetector(final byte[] data) {
        if (data == null) {
            throw new NullArgumentException("data");
        }
        this.data = data;
        final String[] mimeTypeRef = { this.mimeType };
        final String[] extensionRef = { this.extension };
        final boolean bySignature = this.detectBySignature(mimeTypeRef, extensionRef);
        this.mimeType = mimeTypeRef[0];
        this.extension = extensionRef[0];
        if (bySignature) {
            this.detected = true;
        }
        else {
            mimeTypeRef[0] = this.mimeType;
            extensionRef[0] = this.extension;
            final boolean byContainer = this.detectByContainer(mimeTypeRef, extensionRef);
            this.mimeType = mimeTypeRef[0];
            this.extension = extensionRef[0];
            if (byContainer) {
                this.detected = true;
            }
        }
    }

    /**
     * Clears both outputs first, so a failed attempt leaves null rather than a stale value.
     */
    private boolean detectBySignature(final String[] mimeType, final String[] extension) {
        mimeType[0] = null;
        extension[0] = null;
        final FileSignatureDetector fileDetector = new FileSignatureDetector(this.data);
        if (fileDetector.hasMatch()) {
            mimeType[0] = fileDetector.getMimeType();
            extension[0] = fileDetector.getExtension();
            return true;
        }
        return false;
    }

    /**
     * This check is reached only when no table pattern matched, and Mp4Detector decides from the
     * box header alone.
     */
    private boolean detectByContainer(final String[] mimeType, final String[] extension) {
        mimeType[0] = null;
        extension[0] = null;
        final Mp4Detector mp4Detector = new Mp4Detector(this.data);
        if (mp4Detector.isMp4()) {
            mimeType[0] = mp4Detector.getMimeType();
            extension[0] = mp4Detector.getExtension();
            return true;
        }
        return false;
    }

    public final boolean isDetected() {
        return this.detected;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final String getExtension() {
        return this.extension;
    }
}
