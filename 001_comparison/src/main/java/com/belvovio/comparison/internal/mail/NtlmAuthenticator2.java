/*
 * Answers every challenge the same way: the optional domain and the user name are joined with a
 * backslash, then combined with the password into one string that is encoded and turned into text
 * with BytesToString. A second text is built the same way with the password replaced by a
 * placeholder, and both go into the returned token. The challenge and state are never read, and
 * the cache map serves here only as a lock.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;

/**
 * Builds the authentication response from the user name and password.
 */
class NtlmAuthenticator2 extends AuthenticatorBase
{
    private final Dictionary2<Object, NetworkCredentials> cache = new Dictionary2();

    @Override
    public AuthToken authenticate(String challenge, NetworkCredentials credentials,
                                               Object state)
    {
        String login, password;

        synchronized (this.cache)
        {
            // Null credentials throw here.
            login = credentials.getUserName();
            String domain = credentials.getDomain();
            if (!StringUtils.isNullOrEmpty(domain))
            {
                login = StringUtils.join(new String[]{ domain, "\\", login });
            }

            byte[] bytes = getEncoder().encode(StringUtils.join(new String[]{ "", login, "", credentials.getPassword() }));
            // Both texts use the same encoder and conversion, so they differ only where the
            // password sits.
            password = BytesToString.encodeToString(bytes);

            // Text for the log, with the password replaced by a placeholder.
            bytes = getEncoder().encode(StringUtils.join(new String[]{ "", login, "", DefaultProvider2.DEFAULT_VALUE }));
            String s2 = BytesToString.encodeToString(bytes);

            return new AuthToken(password, true, s2);
        }
    }

    @Override
    public FlagBase getMechanism()
    {
        return FlagBase.DEFAULT;
    }

    @Override
    public boolean supportsInitialResponse()
    {
        // True: the response can be sent without waiting for a server challenge.
        return true;
    }
}
