/*
 * Wraps a ParsedUrl and exposes its parts as readable and writable properties. Construction parses
 * href, optionally against a base parsed from settingsUrl, and throws through ErrorFactory if
 * either parse fails. Most setters re-run UrlParser on the existing url from a given ParseState,
 * so the value is read as that one component. The searchParams object is created once and kept in
 * step with the query by setSearch and setHref, and equality and hashing defer to the url.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.dom.EventDispatcher;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.engine.html.dom.annotations.Internal;
import com.belvovio.comparison.internal.core.engine.html.support.errors.ErrorFactory;
import com.belvovio.comparison.internal.core.engine.html.support.host.HostSerializer;
import com.belvovio.comparison.internal.core.engine.html.support.origin.OriginSerializer;
import com.belvovio.comparison.internal.core.engine.html.support.platform.runtime.TypeUtils;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.Disposable;
import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.DomUtils;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.html.support.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.core.engine.html.support.query.QueryParser;
import com.belvovio.comparison.internal.core.engine.html.support.url.ParsedUrl;
import com.belvovio.comparison.internal.core.engine.html.support.url.SearchParamsImpl;
import com.belvovio.comparison.internal.core.engine.html.support.url.StateList;
import com.belvovio.comparison.internal.core.engine.html.support.url.StringEncoder;
import com.belvovio.comparison.internal.core.engine.html.support.url.UrlSerializer;
import com.belvovio.comparison.internal.engine.web.core.common.url.ParseState;
import com.belvovio.comparison.internal.engine.web.core.common.url.UrlParser;

import java.util.Iterator;

@Internal
@Exposed
public class ResourceKey extends EventDispatcher {
    /**
     * Replaced as a whole by setHref; every other setter mutates the current instance.
     */
    public ParsedUrl url;
    /**
     * Final, so a caller holding it from getSearchParams keeps seeing the same object even after
     * setHref replaces the url; only its params are refreshed.
     */
    private final SearchParamsImpl searchParams;

    public ResourceKey(String href) {
        this(href, null);
    }

    public ResourceKey(String href, String settingsUrl) {
        ParsedUrl base = null;
        UrlParser parser = new UrlParser();
        // With a settings URL, the base is parsed first so that href can be relative to it;
        // without one, href must parse on its own.
        if (settingsUrl != null) {
            StateList baseResult = parser.parse(settingsUrl);
            if (baseResult.hasFailed()) {
                throw ErrorFactory.createException("Failed to parse base URL.");
            }

            base = (ParsedUrl) baseResult.getResult();
        }

        StateList result = parser.parse(href, base);
        if (result.hasFailed()) {
            throw ErrorFactory.createException("Failed to parse URL.");
        }

        url = (ParsedUrl) result.getResult();
        // A missing query is passed as an empty string, so SearchParamsImpl always receives a
        // non-null input.
        String query = url.query == null ? StringUtils.EMPTY : url.query;
        searchParams = new SearchParamsImpl(query);
        searchParams.owner = this;
    }

    @Exposed
    public String getOrigin() {
        return new OriginSerializer().serialize(url.getOriginTuple());
    }

    @Exposed
    public String getUsername() {
        return url.getUsername();
    }

    @Exposed
    public void setUsername(String value) {
        // URLs that cannot carry credentials make this setter a silent no-op; setPassword and
        // setPort use the same guard.
        if (url.cannotHaveCredentials()) {
            return;
        }

        url.setUsername(value);
    }

    @Exposed
    public String getPassword() {
        return url.getPassword();
    }

    @Exposed
    public void setPassword(String value) {
        if (url.cannotHaveCredentials()) {
            return;
        }

        url.setPassword(value);
    }

    @Exposed
    public String getUsernameWithColon() {
        return StringUtils.concat(StringEncoder.encode(url.username), ':');
    }

    @Exposed
    public void setUsernameWithColon(String value) {
        UrlParser parser = new UrlParser();
        // Appends ':' to the value and parses it from the scheme-start state into the existing
        // url, so the value is read as a scheme.
        parser.parse(StringUtils.concat(value, Character.valueOf(':')), null, null, url, ParseState.SchemeStart);
    }

    @Exposed
    public String getHost() {
        // No host gives an empty string, and a host without a port gives only the serialized host.
        // Otherwise host and port are joined: a host serializing to h with port 8080 gives h:8080.
        if (url.host == null)
            return StringUtils.EMPTY;

        if (url.port == null)
            return new HostSerializer().serialize(url.host);

        CssStringBuilder builder = new CssStringBuilder();
        builder.appendString(new HostSerializer().serialize(url.host));
        builder.appendChar(':');
        builder.appendValue(url.port);
        return builder.toString();
    }

    @Exposed
    public void setHost(String value) {
        // The host is left unchanged for URLs with an opaque path.
        if (url.opaquePath) {
            return;
        }

        UrlParser parser = new UrlParser();
        parser.parse(value, null, null, url, ParseState.Host);
    }

    @Exposed
    public String getHostname() {
        if (url.host == null)
            return StringUtils.EMPTY;

        return new HostSerializer().serialize(url.host);
    }

    @Exposed
    public void setHostname(String value) {
        if (url.opaquePath) {
            return;
        }

        UrlParser parser = new UrlParser();
        parser.parse(value, null, null, url, ParseState.Hostname);
    }

    @Exposed
    public String getPort() {
        if (url.port == null)
            return StringUtils.EMPTY;

        return url.port.toString();
    }

    @Exposed
    public void setPort(String value) {
        if (url.cannotHaveCredentials()) {
            return;
        }

        // An empty or null value clears the port before the parser runs from the Port state.
        if (StringUtils.isNullOrEmpty(value)) {
            url.port = null;
        }

        UrlParser parser = new UrlParser();
        parser.parse(value, null, null, url, ParseState.Port);
    }

    @Exposed
    public String getPathname() {
        // An opaque path is a single item, returned as-is without a leading slash.
        if (url.opaquePath) {
            return url.path.get_Item(0).toString();
        }

        if (url.path.size() == 0) {
            return StringUtils.EMPTY;
        }

        // Each segment is prefixed with '/', so segments a and b produce /a/b.
        CssStringBuilder pathBuilder = new CssStringBuilder();
        Iterator iterator = url.path.getIterator();
        try {
            while (iterator.hasNext()) {
                CssStringBuilder segment = (CssStringBuilder) iterator.next();
                pathBuilder.appendChar('/');
                pathBuilder.appendString(segment.toString());
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return pathBuilder.toString();
    }

    @Exposed
    public void setPathname(String value) {
        if (url.opaquePath) {
            return;
        }

        // The old segments are cleared first so the parsed path replaces them instead of adding to
        // them.
        url.path.clear();
        UrlParser parser = new UrlParser();
        parser.parse(value, null, null, url, ParseState.PathStart);
    }

    @Exposed
    public String getSearch() {
        if (StringUtils.isNullOrEmpty(url.query))
            return StringUtils.EMPTY;

        return StringUtils.concat('?', url.query);
    }

    @Exposed
    public void setSearch(String value) {
        ParsedUrl u = this.url;
        // An empty value removes the query entirely (null, not empty) and empties the params.
        if (StringUtils.isNullOrEmpty(value)) {
            u.query = null;
            searchParams.params.clear();
            return;
        }

        // One leading '?' is dropped, so ?a=1 and a=1 set the same query, which then starts from
        // an empty string before the parser fills it.
        String header = value.charAt(0) == '?' ? value.substring(1) : value;
        u.query = StringUtils.EMPTY;
        UrlParser parser = new UrlParser();
        parser.parse(header, null, null, u, ParseState.Query);
        QueryParser queryParser = new QueryParser();
        // The params are rebuilt from the stripped input text, not from the query the parser
        // stored.
        searchParams.params = queryParser.parse(header);

    }

    @Exposed
    public String getSerializedUrl() {
        UrlSerializer serializer = new UrlSerializer();
        return serializer.serialize(url);
    }

    @Exposed
    public String getHash() {
        if (StringUtils.isNullOrEmpty(url.fragment)) {
            return StringUtils.EMPTY;
        }

        return StringUtils.concat('#', url.fragment);
    }

    @Exposed
    public void setHash(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
            url.fragment = null;
            return;
        }

        // Works like setSearch: one leading '#' is dropped and the fragment is reset to empty
        // before parsing from the Fragment state.
        String header = value.charAt(0) == '#' ? value.substring(1) : value;
        url.fragment = StringUtils.EMPTY;
        UrlParser parser = new UrlParser();
        parser.parse(header, null, null, url, ParseState.Fragment);
    }

    @Exposed
    public SearchParams getSearchParams() {
        return searchParams;
    }

    @Exposed
    public String getHref() {
        UrlSerializer serializer = new UrlSerializer();
        return serializer.serialize(url);
    }

    @Exposed
    public void setHref(String value) {
        UrlParser parser = new UrlParser();
        // Parsed without a base, so a relative value fails and throws; on success the url object
        // is replaced outright.
        StateList result = parser.parse(value);
        if (result.hasFailed()) {
            throw ErrorFactory.createException("Failed to parse URL.");
        }

        url = (ParsedUrl) result.getResult();
        // The params are cleared, then reparsed only when the new url has a query, so a query-less
        // href leaves them empty.
        searchParams.params.clear();
        if (url.query != null) {
            QueryParser queryParser = new QueryParser();
            searchParams.params = queryParser.parse(url.query);
        }
    }

    @Override
    public String toString() {
        return getHref();
    }

    @Override
    public boolean equals(Object other) {
        return isEquivalentTo(TypeUtils.cast(other, ResourceKey.class));
    }

    public boolean isEquivalentTo(ResourceKey other) {
        return isEquivalentTo(other, false);
    }

    public boolean isEquivalentTo(ResourceKey other, boolean allowFragment) {
        // A null other is never equivalent and the same instance always is; otherwise the
        // comparison is left to ParsedUrl.equivalentTo.
        if (DomUtils.referenceEquals(null, other)) {
            return false;
        }

        if (DomUtils.referenceEquals(this, other)) {
            return true;
        }

        return url.equivalentTo(other.url, allowFragment);
    }

    @Override
    public int hashCode() {
        // Derived from the current url, which the setters mutate or replace, so a key kept in a
        // hash-based collection should not be changed while it is stored.
        return url.hashCode();
    }
}
