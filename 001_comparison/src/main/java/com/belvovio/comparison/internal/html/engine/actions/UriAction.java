/*
 * An action that targets a URI and records whether the target is external; it matches another
 * UriAction only when both the URI strings and the external flags are equal.
 */
package com.belvovio.comparison.internal.html.engine.actions;

import com.belvovio.comparison.internal.html.engine.runtime.interop.TypeUtils;
import com.belvovio.comparison.internal.html.engine.runtime.system.NullArgumentException;
import com.belvovio.comparison.internal.html.engine.runtime.system.StringUtils;

/**
 * Represents a Uri Action
 */
public class UriAction extends Action {
    private String uri;
    private boolean external;

    public UriAction(String uri, boolean external) {
        // The uri is required, so getUri never returns null and matches always compares two
        // non-null strings.
        if (uri == null) {
            throw new NullArgumentException("uri must not be null");
        }
        this.uri = uri;
        this.external = external;
    }

    public String getUri() {
        return uri;
    }

    public boolean isExternal() {
        return external;
    }

    @Override
    public boolean matches(Action other) {
        if (other == null) {
            throw new NullArgumentException("other must not be null");
        }
        if (!TypeUtils.isInstance(other, UriAction.class)) {
            return false;
        }

        UriAction that = (UriAction) other;
        if (!StringUtils.equals(this.getUri(), that.getUri())) {
            return false;
        }

        if (this.isExternal() != that.isExternal()) {
            return false;
        }
        return true;
    }

    @Override
    public String getKeyPrefix() {
        // Each call asks TokenSource.generator for a token, so the prefix can differ from one call
        // to the next; ActionManager.buildId appends its counter to the result.
        return StringUtils.concat("aps-", TokenSource.generator.getToken());
    }
}
