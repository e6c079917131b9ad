/*
 * Autodiscover service built on AutodiscoverServiceBase. Every public constructor chains to the
 * three-argument one, which passes the requested protocol version to the base, stores the service
 * URL and domain, and creates a SettingsRequester bound to this instance. The static strings and
 * text pattern are built once from fixed data when the class is initialized. The nested abstract
 * delegate classes are generic bases that small named subclasses fix to concrete type arguments.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.patterns.TextPattern;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.MimeEntity;
import com.belvovio.comparison.internal.thirdparty.messaging.email.internal.runtime.StringHelper;
import com.belvovio.comparison.internal.thirdparty.messaging.email.system.MulticastDelegate;

/// <summary>
/// Represents the Autodiscover service.
/// </summary>

public final class AutodiscoverService extends AutodiscoverServiceBase
{
    private static final String autodiscoverPath = StringDecoder.decode(new byte[]{});

    private static final String soapNamespace = StringHelper.concat(new String[]{});

    private static final String schemaName = StringHelper.concat(new String[]{});

    private static final String legacyPath = StringDecoder.decode(new byte[]{});

    private static final String soapActionPrefix = StringDecoder.decode(new byte[]{});

    /**
     * The second argument, 66, is an option value passed unchanged to TextPattern.
     */
    private static final TextPattern matchPattern = new TextPattern(StringDecoder.decode(new byte[]{}), 66);

    private static final String soapActionUri = StringDecoder.decode(new byte[]{});

    private static final String wsdlPath = StringDecoder.decode(new byte[]{});

    private static final String responseElement = StringDecoder.decode(new byte[]{});

    private static final String requestElement = StringDecoder.decode(new byte[]{});

    private static final String serviceEndpoint = StringDecoder.decode(new byte[]{});

    private String domainName;

    /**
     * Boxed Boolean that starts as true.
     */
    private Boolean enabled = true;

    private MimeEntity serviceUrl;

    private final SettingsRequester settingsHelper;

    /**
     * Initializes a new instance of the Autodiscover service.
     */
    public AutodiscoverService()
    {
        // The default constructor requests protocol version 2.
        this(Integer.valueOf(2));
    }

    /**
     * Initializes a new instance requesting the specified version of the Autodiscover protocol.
     *
     * @param requestedServerVersion The requested version of the Autodiscover protocol to use.
     */
    public AutodiscoverService(Integer requestedServerVersion)
    {
        // No URL or domain is known here, so both stay null.
        this(null, null, requestedServerVersion);
    }

    AutodiscoverService(MimeEntity url, String domainName, Integer requestedServerVersion)
    {
        super(requestedServerVersion);
        this.serviceUrl = url;
        this.domainName = domainName;
        // Created last, so the URL and domain are already assigned when the requester receives
        // this reference.
        this.settingsHelper = new SettingsRequester(this);
    }

    private boolean redirectAllowed = true;

    abstract static class GetSettingsDelegate<TGetSettingsResponseCollection, TSettingName> extends MulticastDelegate
    {
        /**
         * The private constructor limits direct subclasses to classes nested in
         * AutodiscoverService, such as AutodiscoverServiceGetSettingsDelegate.
         */
        private GetSettingsDelegate() {}
    }
    abstract static class BinaryDelegate<T1, T2> extends MulticastDelegate {}
    /**
     * Package-private, so the subclasses that fix its type argument can sit outside this class in
     * the same package.
     */
    abstract static class GenericDelegate<T> extends MulticastDelegate {}

    static class AutodiscoverServiceGetSettingsDelegate extends GetSettingsDelegate<GetUserSettingsResponseCollection, Integer>
    {
    }
}
