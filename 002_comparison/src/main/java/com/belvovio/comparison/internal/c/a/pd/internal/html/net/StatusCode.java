/*
 * Gathers HTTP status codes as named int constants in a final class that has no instance members,
 * so callers can compare status values against names instead of bare numbers. The codes run
 * through the 1xx, 2xx, 3xx, 4xx and 5xx ranges. Several 3xx names are aliases that share a value
 * with another name. Because each field is a compile-time constant, code that uses it is compiled
 * with the number inlined, so changing a value here needs callers to be recompiled.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.net;

import com.belvovio.comparison.internal.c.a.pd.internal.annotations.PublicApi;

@PublicApi
public final class StatusCode {
    @PublicApi
    public static final int Continue = 100;

    @PublicApi
    public static final int SwitchingProtocols = 101;

    @PublicApi
    public static final int OK = 200;

    @PublicApi
    public static final int Created = 201;

    @PublicApi
    public static final int Accepted = 202;

    @PublicApi
    public static final int NonAuthoritativeInformation = 203;

    @PublicApi
    public static final int NoContent = 204;

    @PublicApi
    public static final int ResetContent = 205;

    @PublicApi
    public static final int PartialContent = 206;

    @PublicApi
    public static final int MultipleChoices = 300;

    /**
     * Ambiguous is an alias of MultipleChoices, since both are 300; a switch over these constants
     * cannot list both names as separate cases, because duplicate case labels do not compile.
     */
    @PublicApi
    public static final int Ambiguous = 300;

    @PublicApi
    public static final int MovedPermanently = 301;

    /**
     * Moved is an alias of MovedPermanently, since both are 301.
     */
    @PublicApi
    public static final int Moved = 301;

    @PublicApi
    public static final int Found = 302;

    /**
     * Redirect is an alias of Found, since both are 302.
     */
    @PublicApi
    public static final int Redirect = 302;

    @PublicApi
    public static final int SeeOther = 303;

    /**
     * RedirectMethod is an alias of SeeOther, since both are 303.
     */
    @PublicApi
    public static final int RedirectMethod = 303;

    @PublicApi
    public static final int NotModified = 304;

    @PublicApi
    public static final int UseProxy = 305;

    @PublicApi
    public static final int Unused = 306;

    @PublicApi
    public static final int TemporaryRedirect = 307;

    /**
     * RedirectKeepVerb is an alias of TemporaryRedirect, since both are 307.
     */
    @PublicApi
    public static final int RedirectKeepVerb = 307;

    /**
     * The client-error constants run from 400 to 417 with no gaps and no aliases.
     */
    @PublicApi
    public static final int BadRequest = 400;

    @PublicApi
    public static final int Unauthorized = 401;

    @PublicApi
    public static final int PaymentRequired = 402;

    @PublicApi
    public static final int Forbidden = 403;

    @PublicApi
    public static final int NotFound = 404;

    @PublicApi
    public static final int MethodNotAllowed = 405;

    @PublicApi
    public static final int NotAcceptable = 406;

    @PublicApi
    public static final int ProxyAuthenticationRequired = 407;

    @PublicApi
    public static final int RequestTimeout = 408;

    @PublicApi
    public static final int Conflict = 409;

    @PublicApi
    public static final int Gone = 410;

    @PublicApi
    public static final int LengthRequired = 411;

    @PublicApi
    public static final int PreconditionFailed = 412;

    @PublicApi
    public static final int RequestEntityTooLarge = 413;

    @PublicApi
    public static final int RequestUriTooLong = 414;

    @PublicApi
    public static final int UnsupportedMediaType = 415;

    @PublicApi
    public static final int RequestedRangeNotSatisfiable = 416;

    @PublicApi
    public static final int ExpectationFailed = 417;

    @PublicApi
    public static final int InternalServerError = 500;

    @PublicApi
    public static final int NotImplemented = 501;

    @PublicApi
    public static final int BadGateway = 502;

    @PublicApi
    public static final int ServiceUnavailable = 503;

    @PublicApi
    public static final int GatewayTimeout = 504;

    @PublicApi
    public static final int HttpVersionNotSupported = 505;
}
