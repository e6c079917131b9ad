package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.thirdparty.messaging.email.system.MulticastDelegate;

/**
 * Represents the callback that the {@link AutodiscoverService} will call to validate a redirection URL.
 */
public abstract class AutodiscoverRedirectionUrlValidationCallback extends MulticastDelegate
{
    /**
     * Callback method.
     *
     * @param redirectionUrl Redirection Url.
     * @return <c>true</c> if the redirection URL is valid; otherwise it should return <c>false</c>.
     */
    public abstract boolean invoke(String redirectionUrl);
}
