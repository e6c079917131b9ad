package com.belvovio.comparison.internal.ews.enums;

/**
 * Specifies the status of an autodiscover response.
 */
public enum ResponseStatus {

    /**
     * Autodiscover encountered an error.
     */
    Error,

    /**
     * A URL to continue autodiscover.
     */
    RedirectUrl,

    /**
     * An email address to continue autodiscover.
     */
    RedirectAddress,

    /**
     * Autodiscover succeeded.
     */
    Success
}
