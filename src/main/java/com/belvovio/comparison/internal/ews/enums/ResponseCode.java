package com.belvovio.comparison.internal.ews.enums;

/**
 * Result codes a response can carry, and ResponseBase defaults to NoError. Declaration order fixes
 * each constant's ordinal(), so inserting or reordering constants shifts the ordinals of every
 * later constant.
 */
public enum ResponseCode {
    /**
     * Exchange has not encountered any errors.
     */
    NoError,

    /**
     * The requested user is not in the current Active Directory (AD) site and
     * cannot be resolved.
     */
    RedirectAddress,

    /**
     * The website for the Autodiscover service needs to be redirected.
     */
    RedirectUrl,

    /**
     * Exchange cannot find the user specified in the request.
     */
    InvalidUser,

    /**
     * The request cannot be processed because the input is not valid or is not
     * allowed.
     */
    InvalidRequest,

    /**
     * The setting value is not valid or is not supported.
     */
    InvalidSetting,

    /**
     * The setting exists but has no value.
     */
    SettingIsNotAvailable,

    /**
     * A temporary problem has occurred on the AD DS server when the request was
     * processed.
     */
    ServerBusy,

    /**
     * The provided domain name in the email address is missing or invalid.
     */
    InvalidDomain,

    /**
     * The user's email domain is not federated.
     */
    NotFederated,

    /**
     * Exchange encountered an unexpected fatal server error.
     */
    InternalServerError
}
