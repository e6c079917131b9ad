package com.belvovio.comparison.internal.lib.html.engine.core.actions;

import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.SetFontFamilyOp;
import com.belvovio.comparison.internal.lib.html.engine.core.system.lang.StringUtils;
import com.belvovio.comparison.internal.lib.html.engine.core.casting.CssUtils;

/**
 * Represents an action that uses a URI.
 */
public class UriAction extends Action {
    /**
     * Target URI compared by matches; separate from the inherited uri, which the registry uses as
     * the storage key.
     */
    private String uri2;
    private boolean secure;

    /**
     * Initializes a new instance of the {@link UriAction} class.
     *
     * @param uri    The URI.
     * @param secure The secure flag.
     * @throws SetFontFamilyOp if <code>uri</code> is <code>null</code>.
     */
    public UriAction(String uri, boolean secure) {
        if (uri == null) {
            throw new SetFontFamilyOp("uri must not be null");
        }

        this.uri2 = uri;
        this.secure = secure;
    }

    /**
     * Gets the URI.
     *
     * @return The URI.
     */
    public String getUri2() {
        return uri2;
    }

    /**
     * Gets the secure flag.
     *
     * @return The secure flag.
     */
    public boolean isSecure() {
        return secure;
    }

    /**
     * Determines whether the specified action equals to this action.
     *
     * @param other The other action.
     * @return <code>true</code> if the specified action equals to this action; otherwise, <code>false</code>.
     * @throws SetFontFamilyOp if <code>other</code> is <code>null</code>.
     */
    @Override
    public boolean matches(Action other) {
        if (other == null) {
            throw new SetFontFamilyOp("other must not be null");
        }

        // Only another UriAction can match; any other action type is never equal.
        if (!CssUtils.isInstance(other, UriAction.class)) {
            return false;
        }

        UriAction action = (UriAction) other;

        // Actions with the same target and secure flag match even when their registry keys differ,
        // so the registry hands back the earlier one.
        if (!StringUtils.areEqual(this.getUri2(), action.getUri2())) {
            return false;
        }

        if (this.isSecure() != action.isSecure()) {
            return false;
        }

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getPrefix() {
        // Generated keys for these actions start with "aps-" and the current id; ActionRegistry
        // appends its counter.
        return StringUtils.concat(new String[]{"aps-", StartOp.CURRENT.getId()});
    }
}
