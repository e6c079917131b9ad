package com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.text.CssStringBuilder;

import java.net.URI;

/**
 * Provides a construction interface to create or modify
 * <see cref="Uri"/> instances.
 */
public class UriBuilder {
    private boolean dirty;
    private String scheme;
    private String host;
    private int port;
    private String path;
    private String query;
    private String fragment;
    private String userName;
    private String password;
    private Uri cachedUri;

    /**
     * Initializes a new instance of
     * <see cref="UriBuilder"/> with default values.
     */
    public UriBuilder() {
        // Defaults are the HTTP scheme constant, host localhost and port -1, so no port is
        // written. The empty path is turned into "/" by setPath.
        this.initialize(Uri.UriSchemeHttp, "localhost", -1, StringUtils.EMPTY,
                StringUtils.EMPTY);
    }

    private void initialize(String scheme, String host, int port, String path, String extraValue) {
        this.dirty = true;
        this.setScheme(scheme);
        this.setHost(host);
        this.setPort(port);
        this.setPath(path);
        this.query = StringUtils.EMPTY;
        this.fragment = StringUtils.EMPTY;
        this.setPath(path);
        this.userName = StringUtils.EMPTY;
        this.password = StringUtils.EMPTY;
        // extraValue must be null, empty, or start with '#' or '?'. The marker is stripped because
        // setFragment and setQuery add it back. Any other first character throws.
        if (StringUtils.stringIsNullOrEmpty(extraValue)) {
            return;
        }
        if (extraValue.charAt(0) == '#') {
            this.setFragment(StringUtils.remove(extraValue, 0, 1));
            return;
        }
        if (extraValue.charAt(0) == '?') {
            this.setQuery(StringUtils.remove(extraValue, 0, 1));
            return;
        }
        throw new UnsupportedTypeException("extraValue");
    }

    /**
     * Sets the fragment portion of the URI.
     * @return void
     */
    public void setFragment(String value) {
        this.fragment = value;
        if (this.fragment == null) {
            this.fragment = StringUtils.EMPTY;
        } else if (this.fragment.length() > 0) {
            // The stored fragment keeps its leading '#', and "%23" is turned back into '#'. For
            // example, "a%23b" is stored as "#a#b". An empty value stays empty.
            this.fragment = StringUtils.concat("#",
                    StringUtils.replace(value, "%23", "#"));
        }
        this.dirty = true;
    }

    /**
     * Sets the DNS host name or IP address of a server.
     */
    public void setHost(String value) {
        if (StringUtils.stringIsNullOrEmpty(value)) {
            this.host = StringUtils.EMPTY;
        } else if (StringUtils.indexOf(value, ':') != -1 && value
                .charAt(0) != '[') {
            this.host = StringUtils.concat("[", value, "]");
        } else {
            this.host = value;
        }
        this.dirty = true;
    }

    /**
     * Sets the path portion of the URI.
     * @return void
     */
    public void setPath(String value) {
        // A null or empty path becomes "/". Backslashes are turned into forward slashes before
        // escaping.
        if (value == null || value.length() == 0) {
            this.path = "/";
        } else {
            this.path = Uri
                    .escapeString(value.replace('\\', '/'),
                            Uri.PathEscapeChars);
        }
        this.dirty = true;
    }

    /**
     * Sets the TCP Port of the URI.
     * @return void
     */
    public void setPort(int value) {
        // -1 is allowed and means no explicit port. 0 is accepted too, but toString writes only
        // positive ports.
        if (value < -1) {
            throw new ArgumentOutOfRangeException2("value");
        }
        this.port = value;
        this.dirty = true;
    }

    /**
     * Sets any query information included in the URI.
     * @return void
     */
    public void setQuery(String value) {
        if (value == null || value.length() == 0) {
            this.query = StringUtils.EMPTY;
        } else {
            this.query = StringUtils.concat("?", value);
        }
        this.dirty = true;
    }

    /**
     * Sets the scheme portion of the URI.
     * @return void
     */
    public void setScheme(String value) {
        if (value == null) {
            value = StringUtils.EMPTY;
        }
        // Everything from the first ':' is dropped and the rest is lower-cased, so "HTTP:" becomes
        // "http".
        int index = StringUtils.indexOf(value, ':');
        if (index != -1) {
            value = StringUtils.substring(value, 0, index);
        }
        this.scheme = StringUtils.toLowerInvariant(value);
        this.dirty = true;
    }

    /**
     * Converts the URI made up of the URI's builder elements into a URI.
     */
    public URI toUri() {
        return Uri.toJavaUri(this.resolveUri());
    }

    // Rebuilds the cached Uri when a component has changed since the last call.
    Uri resolveUri() {
        // The cached Uri is reused until a setter marks the builder dirty.
        if (!this.dirty) {
            return this.cachedUri;
        }
        this.cachedUri = new Uri(this.toString());
        // Host and path are overwritten with the parsed Uri's values, so later toString calls use
        // the normalized forms.
        this.host = this.cachedUri.getHost();
        this.path = this.cachedUri.getAbsolutePath();
        this.dirty = false;
        return this.cachedUri;
    }

    /**
     * Compares two URI objects.
     */
    @Override
    public boolean equals(Object rparam) {
        if (rparam == null) {
            return false;
        }
        Uri rparamUri = this.resolveUri();
        // The argument is turned into a string before comparing; its type is not checked.
        return rparamUri.equals(rparam.toString());
    }

    /**
     * Gets a hash value generated from the URI.
     */
    @Override
    public int hashCode() {
        Uri uri = this.resolveUri();
        return uri.hashCode();
    }

    /**
     * Gets the display string of the URI.
     */
    @Override
    public String toString() {
        CssStringBuilder builder = new CssStringBuilder();
        builder.append(this.scheme);
        String str = Uri.getSchemeDelimiter(this.scheme);
        builder.append(str);
        if (!StringUtils.areEqual(this.userName, StringUtils.EMPTY)) {
            builder.append(this.userName);
            if (!StringUtils.areEqual(this.password, StringUtils.EMPTY)) {
                builder.append(StringUtils.concat(":", this.password));
            }
            builder.appendChar('@');
        }
        if (this.host.length() > 0) {
            builder.append(this.host);
            if (this.port > 0) {
                builder.append(
                        StringUtils.concat(":", IntUtil.toString(this.port)));
            }
        }
        // Adds a '/' between the authority and a path that does not start with one, unless the
        // text built so far already ends with '/'.
        if (!StringUtils.areEqual(this.path, StringUtils.EMPTY) && (
                builder.charAt(builder.getLength() - 1) != '/') && (this.path
                .length() > 0) && (this.path.charAt(0) != '/')) {
            builder.appendChar('/');
        }
        builder.append(this.path);
        builder.append(this.query);
        builder.append(this.fragment);
        return builder.toString();
    }
}
