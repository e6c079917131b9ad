/*
 * Answers the steps of a LOGIN-style exchange. resolve decodes the server's Base64 challenge and
 * replies with either the Base64 user name or the Base64 password. The user name gets the domain
 * and a backslash in front of it when a domain is set. When no challenge text arrives, a per-key
 * cache makes two calls with the same key send the user name first and the password second. All
 * work after decoding runs under a lock on that cache.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.mail.runtime.util.EncodingSelector;
import com.belvovio.comparison.internal.enumsupport.NetworkCredentials;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;

class CredentialProvider extends AuthenticationHandler {
    /**
     * Maps the normalized challenge text to an index. The switch in resolve treats 0 to 3 as a
     * request for the user name, 4 and 5 as a request for the password, and any other result as an
     * error.
     */
    private static final EncodingSelector modeMatcher = new EncodingSelector(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
    private final Dictionary2<Object, NetworkCredentials> credentialCache = new Dictionary2<>();

    @Override
    public AuthResponse resolve(String encodedData, NetworkCredentials credentials, Object cacheKey) {
        String transferToken = null;
        if (!StringUtils.isNullOrEmpty(encodedData)) {
            // The leading '+' is removed and the remainder trimmed before Base64 decoding.
            if (encodedData.charAt(0) == '+') {
                encodedData = StringUtils.trim(StringUtils.remove(encodedData, 0, 1));
            }
            byte[] tokenBytes = BytesToString.fromBase64(encodedData);
            transferToken = getEncoding().getString(tokenBytes);
        }

        // The lock keeps the look-up and the add or remove that follows it together as one step
        // for callers that share a key.
        synchronized (credentialCache) {
            if (StringUtils.isNullOrEmpty(transferToken)) {
                // without a challenge: the first call sends the user name, the next call for the same key the password
                NetworkCredentials[] cachedEntry = new NetworkCredentials[1];
                cachedEntry[0] = null;
                // The one-element array acts as an out parameter and stays null when the key has
                // no entry.
                credentialCache.tryGetValue(cacheKey, cachedEntry);
                if (cachedEntry[0] != null) {
                    // Removing the entry before returning the password means the next call with
                    // this key starts again with the user name.
                    credentialCache.removeItemByKey(cacheKey);
                    return new AuthResponse(BytesToString.toBase64(getEncoding().getBytes(cachedEntry[0].getPassword())), true);
                }
                if (credentials != null) {
                    credentialCache.addItem(cacheKey, credentials);
                    String fullUsername = credentials.getUserName();
                    String credDomain = credentials.getDomain();
                    if (!StringUtils.isNullOrEmpty(credDomain)) {
                        // For domain "CORP" and user "alice" this gives CORP\alice before
                        // encoding.
                        fullUsername = StringUtils.concat(new String[]{credDomain, "\\", fullUsername});
                    }
                    String encodedUsername = BytesToString.toBase64(getEncoding().getBytes(fullUsername));
                    return new AuthResponse(encodedUsername, false, encodedUsername);
                }

                // Reached only when there is no challenge, nothing is cached for the key and no
                // credentials were given.
                return null;
            }

            switch (modeMatcher.select(StringUtils.toUpper(StringUtils.trim(StringUtils.replace(StringUtils.replace(transferToken, "\"", ""), "", ""))))) {
                case 0:
                case 1:
                case 2:
                case 3:
                    String userWithDomain = credentials.getUserName();
                    String userDomain = credentials.getDomain();

                    if (!StringUtils.isNullOrEmpty(userDomain)) {
                        userWithDomain = StringUtils.concat(new String[]{userDomain, "\\", userWithDomain});
                    }

                    String credUsername = BytesToString.toBase64(getEncoding().getBytes(userWithDomain));
                    return new AuthResponse(credUsername, false, credUsername);
                case 4:
                case 5:
                    String plainPassword = BytesToString.toBase64(getEncoding().getBytes(credentials.getPassword()));
                    String xoauthToken = BytesToString.toBase64(getEncoding().getBytes(DefaultProvider2.PASSWORD_MASK));
                    // The third response value holds the Base64 of the password mask, unless
                    // HostConnection.SHOW_PASSWORDS is set, in which case it holds the same
                    // encoded password.
                    if (HostConnection.SHOW_PASSWORDS) {
                        xoauthToken = plainPassword;
                    }
                    return new AuthResponse(plainPassword, true, xoauthToken);
                default:
                    throw new MimeException("Unknown value: {0}", transferToken);
            }
        }
    }

    @Override
    public AuthMechanism getMode() {
        return AuthMechanism.LOGIN;
    }
}
