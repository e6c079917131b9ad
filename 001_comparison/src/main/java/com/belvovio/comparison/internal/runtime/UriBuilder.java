/*
 * Assembles a URI string from parts that each setter normalizes on its own, and marks the cached
 * UriCore as stale on every change. getUri parses toString into a new UriCore only when something
 * changed. It then copies that object's host and absolute path back into the fields. equals and
 * hashCode both go through getUri, so calling them can rebuild the cache.
 */
package com.belvovio.comparison.internal.runtime;

import com.belvovio.comparison.internal.c.a.b.a.text.MutableString;

public class UriBuilder {
    private String scheme;
    private String host;
    private int port;
    private String path;
    private String query;
    private String fragment;
    private String userInfo;
    private String password;
    private boolean dirty;
    private UriCore cachedUri;

    public UriBuilder() {
        // Defaults are the http scheme, host localhost, port -1 (no port written) and an empty
        // path, which setPath turns into "/".
        initialize(UriCore.UriSchemeHttp, "localhost", -1, StringUtil.EMPTY, StringUtil.EMPTY);
    }

    private void initialize(String scheme, String host, int portNumber, String pathValue, String extraValue) {
        dirty = true;
        setScheme(scheme);
        setHost(host);
        setPort(portNumber);
        setPath(pathValue);
        query = StringUtil.EMPTY;
        fragment = StringUtil.EMPTY;
        setPath(pathValue);
        userInfo = StringUtil.EMPTY;
        password = StringUtil.EMPTY;
        // With no extra text, the query and fragment stay empty.
        if (StringUtil.isNullOrEmpty(extraValue)) {
            return;
        }
        // The first character picks fragment or query and is stripped, because those setters add
        // their own marker back. Any other first character throws ArgumentException2 with
        // "extraValue" as the message, not as a parameter name.
        if (extraValue.charAt(0) == '#') {
            setFragment(StringUtil.remove(extraValue, 0, 1));
        } else if (extraValue.charAt(0) == '?') {
            setQuery(StringUtil.remove(extraValue, 0, 1));
        } else {
            throw new ArgumentException2("extraValue");
        }
    }

    public void setFragment(String value) {
        fragment = value;
        // Null becomes empty, and an empty string stays empty. Other text is stored with a leading
        // '#' and each "%23" turned into '#', so "a%23b" becomes "#a#b".
        if (fragment == null) {
            fragment = StringUtil.EMPTY;
        } else if (fragment.length() > 0) {
            fragment = StringUtil.concat("#", StringUtil.replace(value, "%23", "#"));
        }
        dirty = true;
    }

    public void setHost(String value) {
        if (StringUtil.isNullOrEmpty(value)) {
            host = StringUtil.EMPTY;
        } else {
            // A host containing ':' that is not already bracketed is wrapped in brackets, so "::1"
            // becomes "[::1]".
            if (StringUtil.indexOf(value, ':') != -1 && value.charAt(0) != '[') {
                host = StringUtil.concat("[", value, "]");
            } else {
                host = value;
            }
        }
        dirty = true;
    }

    public void setPath(String value) {
        // Null or empty text becomes "/". Otherwise backslashes become slashes before
        // UriCore.normalizePath.
        if (value == null || value.length() == 0) {
            path = "/";
        } else {
            path = UriCore.normalizePath(value.replace('\\', '/'), UriCore.pathEscapeSet);
        }
        dirty = true;
    }

    public void setPort(int value) {
        // -1 is allowed and anything below it throws. toString writes the port only when it is
        // above zero, so 0 is omitted too.
        if (value < -1) {
            throw new ArgumentOutOfRangeException2("value");
        }
        port = value;
        dirty = true;
    }

    public void setQuery(String value) {
        if (value == null || value.length() == 0) {
            query = StringUtil.EMPTY;
        } else {
            // The query is stored with its '?' so toString can append it unchanged; empty input
            // leaves no '?'.
            query = StringUtil.concat("?", value);
        }
        dirty = true;
    }

    public void setScheme(String value) {
        int idx;
        if (value == null) {
            value = StringUtil.EMPTY;
        }
        if ((idx = StringUtil.indexOf(value, ':')) != -1) {
            value = StringUtil.substring(value, 0, idx);
        }
        scheme = StringUtil.escapeScheme(value);
        dirty = true;
    }

    UriCore getUri() {
        if (!dirty) {
            return cachedUri;
        }
        // host and path are overwritten with the parsed URI's values, so later toString output
        // reflects UriCore's normalization.
        cachedUri = new UriCore(toString());
        host = cachedUri.getHost();
        path = cachedUri.getAbsolutePath();
        dirty = false;
        return cachedUri;
    }

    public boolean equals(Object rparam) {
        if (rparam == null) {
            return false;
        }
        // Compares the built UriCore with rparam's string form rather than with its fields.
        return getUri().equals(rparam.toString());
    }

    @Override
    public int hashCode() {
        return getUri().hashCode();
    }

    @Override
    public String toString() {
        MutableString builder = new MutableString();
        builder.append(scheme);
        builder.append(UriCore.schemeSuffix(scheme));
        // userInfo and password are written only when userInfo is non-empty; the password goes
        // after a ':' and the pair ends with '@'.
        if (!StringUtil.areEqual(userInfo, StringUtil.EMPTY)) {
            builder.append(userInfo);
            if (!StringUtil.areEqual(password, StringUtil.EMPTY)) {
                builder.append(StringUtil.concat(":", password));
            }
            builder.appendChar('@');
        }
        // Port is written only with a non-empty host and a port above zero.
        if (host.length() > 0) {
            builder.append(host);
            if (port > 0) {
                builder.append(StringUtil.concat(":", Int32Utils.toString(port)));
            }
        }
        // A '/' is inserted only when the path is non-empty, does not start with '/', and the text
        // so far does not already end with '/'.
        if (!StringUtil.areEqual(path, StringUtil.EMPTY) && builder.charAt(builder.getLength() - 1) != '/' && path.length() > 0 && path.charAt(0) != '/') {
            builder.appendChar('/');
        }
        builder.append(path);
        // Query and fragment already carry their '?' and '#', so they are appended as stored.
        builder.append(query);
        builder.append(fragment);
        return builder.toString();
    }
}
