/*
 * Carries the locale, charset and code page settings for text, using -1 to mark unset values and
 * starting with code page 1252.
 */
package com.belvovio.comparison.internal.css;

final class TextEncodingInfo {
    int firstValue;
    int secondValue;
    int thirdValue;
    int fourthValue;

    private boolean charsetSet;
    private int localeId;
    private int charset;
    private int codePage;

    TextEncodingInfo() {
        this.firstValue = -1;
        this.secondValue = -1;
        this.thirdValue = -1;
        this.fourthValue = -1;
        this.localeId = -1;
        this.charset = -1;
        this.codePage = 1252;
    }

    final int getLocaleId() {
        // An unset locale reads as 0.
        return this.localeId != -1 ? this.localeId : 0;
    }

    final void setLocaleId(int localeId) {
        this.localeId = localeId;
    }

    /**
     * setCharset and setCharsetIfValid keep the old value when the charset is not supported, while
     * forceCharset stores any value.
     */
    final void setCharset(int charset) {
        if (LocaleUtil.isSupported(charset)) {
            this.charset = charset;
        }

    }

    final int getCharset() {
        return this.charset;
    }

    final void forceCharset(int charset) {
        this.charset = charset;
    }

    /**
     * Falls back to 1025 when the stored charset is neither supported nor known to LocaleUtil; the
     * unset value -1 gets the same fallback if LocaleUtil rejects it.
     */
    final int getCharsetOrDefault() {
        return !LocaleUtil.isSupported(this.charset) && !LocaleUtil.isKnown(this.charset) ? 1025 : this.charset;
    }

    final void setCharsetIfValid(int charset) {
        if (LocaleUtil.isSupported(charset)) {
            this.charset = charset;
        }

    }

    final int getCodePage() {
        return this.codePage;
    }

    final void setCodePage(int codePage) {
        this.codePage = codePage;
    }

    final boolean isCharsetSet() {
        return this.charsetSet;
    }

    final void markCharsetSet(boolean value) {
        this.charsetSet = true;
    }
}
