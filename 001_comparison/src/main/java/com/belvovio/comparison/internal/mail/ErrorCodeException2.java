/*
 * FormattedException that also stores an integer error code, with either a supplied message or one
 * built by StringUtils.concat.
 */
package com.belvovio.comparison.internal.mail;

class ErrorCodeException2 extends FormattedException {

    public ErrorCodeException2(int errorCode) {
        super(com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils.concat(new String[] {}));
        this.errorCode = errorCode;
    }

    public ErrorCodeException2(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    private int errorCode;
}
