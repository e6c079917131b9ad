/*
 * Concrete ApiClient that carries a settings reader, a name and a RequestHandler bound to itself.
 * Its public constructors chain down to the package-private one. That constructor passes the retry
 * count to ApiClient, which runs initialize there, before storing the settings and name and
 * creating the RequestHandler. The static constants are decoded or joined once when the class
 * loads.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.DelegateBase;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StreamReader;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.lib.core.mail.system.regex.RegexBuilder;

public final class SettingsClient extends ApiClient {
    private static final String BASE_PATH = StringDecoder.decode(new byte[]{});
    private static final String SETTINGS_HEADER = StringUtils.join(new String[]{});
    private static final String SETTINGS_NAME = StringUtils.join(new String[]{});
    private static final String SETTINGS_FORMAT = StringDecoder.decode(new byte[]{});
    private static final String CONTENT_TYPE = StringDecoder.decode(new byte[]{});
    private static final RegexBuilder DEFAULT_TIMEOUT = new RegexBuilder(StringDecoder.decode(new byte[]{}),
        66);
    private static final String ACCEPT_HEADER = StringDecoder.decode(new byte[]{});
    private static final String AUTH_HEADER = StringDecoder.decode(new byte[]{});
    private static final String USER_AGENT_HEADER = StringDecoder.decode(new byte[]{});
    private static final String API_VERSION = StringDecoder.decode(new byte[]{});
    private static final String CLIENT_ID_HEADER = StringDecoder.decode(new byte[]{});
    private String name;
    private Boolean verbose = true;
    private StreamReader settings;
    private final RequestHandler requestHandler;
    private boolean compact = true;

    public SettingsClient() {
        // Example: new SettingsClient() passes 2, so the retry count becomes 2 rather than
        // ApiClient's default of 5.
        this(2);
    }

    /**
     * A null retry count leaves the base default of 5, and settings and name stay null.
     */
    public SettingsClient(Integer retryCount) {
        this(null, null, retryCount);
    }

    SettingsClient(StreamReader settings, String name, Integer retryCount) {
        super(retryCount);
        this.settings = settings;
        this.name = name;
        // The handler is created last, after the base constructor has run initialize and both
        // fields are assigned, so it receives a fully set-up client.
        requestHandler = new RequestHandler(this);
    }

    abstract static class SettingsQuery<TGetSettingsResponseCollection, TSettingName> extends DelegateBase {
        SettingsQuery() {
        }
    }

    abstract static class SettingsPair<T1, T2> extends DelegateBase {
    }

    abstract static class SettingsResult<T> extends DelegateBase {
    }
}
