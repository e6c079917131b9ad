/*
 * Obtains an OAuth access token by POSTing form-encoded scope, client id, client secret and any
 * extra parameters to a token URL, then reading a flat JSON reply. getToken returns a cached token
 * while holding the lock and calls requestToken only when a refresh is forced, when no token
 * exists yet, or when the token expires within five seconds. requestToken performs the HTTP
 * exchange, uses readStream to collect the body, picks out the token fields, logs a summary and
 * builds the OAuthToken. Checked I/O failures and error replies reach the caller as
 * RuntimeException.
 */
package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.common.net.mail.runtime.diagnostics.ErrorLogger;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.BytesToString;
import com.belvovio.comparison.internal.ported.runtime.core.impl.numeric.StringUtils;
import com.belvovio.comparison.internal.common.net.mail.runtime.text.ByteEncodings;
import com.belvovio.comparison.internal.common.net.mail.runtime.text.ParamBuilder;
import com.belvovio.comparison.internal.common.net.mail.runtime.util.IntegerConverter;
import com.belvovio.comparison.internal.common.net.mail.runtime.util.StringSwitchMap;
import com.belvovio.comparison.internal.common.net.mail.system.DateTime;
import com.belvovio.comparison.internal.collections.dictionary.Dictionary2;
import com.belvovio.comparison.internal.common.net.mail.system.collections.generic.DictionaryEntry;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TokenFetcher implements TokenProvider {

    public static class ParamConstants {
        static final String VALUE = StringDecoder.decode(new byte[] {});
    }
    public static class UrlConstants {
        static final String PATH = StringDecoder.decode(new byte[] {});
    }

    private static final Dictionary2<String, TokenFetcher> cache = new Dictionary2<>();
    private OAuthToken token;
    private String tokenUrl;
    private String clientId;
    private String clientSecret;
    private String scope;
    private DictionaryEntry<String, String>[] extraParams;
    private boolean useCredentials;
    private String username;
    private String password;
    /**
     * getToken synchronizes on this object, so concurrent callers on one instance run the expiry
     * check and any refresh one at a time.
     */
    private Object lock;
    /**
     * Maps reply keys to the indexes 0, 1 and 2 that the switch in requestToken uses to fill the
     * access token, the token type and the expiry.
     */
    private static final StringSwitchMap selector = new StringSwitchMap(
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}),
            StringDecoder.decode(new byte[] {}));

    /**
     * Does nothing, because requestToken disconnects its connection in a finally block and no
     * resource is held between calls.
     */
    @Override
    public void dispose() {
    }

    public boolean isUseCredentials() {
        return useCredentials;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getScope() {
        return scope;
    }

    @Override
    public OAuthToken getToken() {
        return this.getToken(false);
    }

    @Override
    public OAuthToken getToken(boolean forceRefresh) {
        synchronized (this.lock) {
            // The five-second margin means a token expiring at now+3s is renewed, while one
            // expiring at now+10s is returned from the cache.
            if (forceRefresh || this.token == null || DateTime.isBefore(this.token.getExpiresAt(), DateTime.getNow().addSeconds(5.0D))) {
                try {
                    this.token = this.requestToken();

                } catch (IOException e) {
                    // The IOException is wrapped in an unchecked exception, so callers of the
                    // provider interface handle no checked exception.
                    throw new RuntimeException(e);
                }
            }

            return this.token;
        }
    }

    /**
     * Each call opens a new connection, writes the form body, reads the reply and parses it; the
     * only state it reads is the configured fields, and getToken stores the result.
     */
    OAuthToken requestToken() throws IOException {
        String accessToken = null;
        String tokenType = null;
        int expiresIn = 0;
        // If the reply has no expiry field, expiresAt stays at DateTime.MIN_VALUE. The returned
        // token then always looks expired to getToken, so every getToken call requests a new one.
        DateTime expiresAt = DateTime.MIN_VALUE.copy();


        ParamBuilder parameters = new ParamBuilder(
                StringDecoder.decode(new byte[] {}));
        // Scope, client id and client secret are each encoded with StringEncoder.encode before
        // they are added.
        parameters.addParam(
                StringDecoder.decode(new byte[] {}),
                StringEncoder.encode(this.getScope()));
        parameters.addParam(
                StringDecoder.decode(new byte[] {}),
                StringEncoder.encode(this.getClientId()));
        parameters.addParam(
                StringDecoder.decode(new byte[] {}),
                StringEncoder.encode(this.getClientSecret()));
        // Extra parameters are optional; each is added with its key as given and its value
        // encoded.
        if (this.extraParams != null) {
            for (DictionaryEntry entry : this.extraParams) {
                parameters.addParam(
                        StringDecoder.decode(new byte[] {}),
                        entry.getKey(),
                        StringEncoder.encode((String)entry.getValue()));
            }
        }

        String post = parameters.toString();
        // The body is turned into bytes once, and the same array supplies both the written body
        // and the Content-Length figure, so the length counts bytes, not characters.
        byte[] postBytes = ByteEncodings.getDefault().getBytes(post);
        HttpURLConnection conn = (HttpURLConnection)(new URL(this.getTokenUrl())).openConnection();
        StringEncoder.configureConnection(conn);
        conn.setRequestMethod(
                StringDecoder.decode(new byte[] {}));
        conn.setRequestProperty(
                StringDecoder.decode(new byte[] {}),
                StringDecoder.decode(new byte[] {}));
        if (this.isUseCredentials()) {
            String key = StringUtils.format(
                    StringDecoder.decode(new byte[] {}),
                    new Object[]{this.getUsername(), this.getPassword()});
            String encoded = BytesToString.toText(ByteEncodings.getDefault().getBytes(key));
            conn.setRequestProperty(
                    StringDecoder.decode(new byte[] {}),
                    StringUtils.concat(new String[]{}));
        }

        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setRequestProperty(
                StringDecoder.decode(new byte[] {}),
                postBytes.length + "");
        // An empty body is not written at all, although the length header is still sent as 0.
        if (postBytes.length > 0) {
            conn.getOutputStream().write(postBytes);
        }

        String data = null;

        // HttpURLConnection throws IOException from getInputStream for error status codes. In that
        // case the error stream's text becomes the RuntimeException message, and the finally block
        // disconnects on both paths.
        try {
            data = this.readStream(conn.getInputStream());
        } catch (IOException e) {
            data = this.readStream(conn.getErrorStream());
            throw new RuntimeException(data);
        } finally {
            conn.disconnect();
        }

        // Flat JSON reply: strip braces, quotes and line breaks, then split into key:value pairs.
        String[] stringCollection = StringUtils.split(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(StringUtils.replace(data, "{", ""), "}", ""), "\"", ""), "\n", ""), "\r", ""), new String[]{","}, 0);

        // Each item is split at ':'. The key is trimmed and normalized with toLowerKey before
        // lookup, and the value is trimmed and passed through StringEncoder.decode.
        for (String item : stringCollection) {
            String[] parts = StringUtils.splitByChar(item, ':');
            String key = StringUtils.toLowerKey(StringUtils.trim(parts[0]));
            String value = StringEncoder.decode(StringUtils.trim(parts[1]));

            // Keys the selector does not know fall to default and are ignored. For index 2, a
            // value of 3600 sets expiresAt to one hour after the reply is parsed.
            switch (selector.getIndex(key)) {
                case 0:
                    accessToken = value;
                    break;
                case 1:
                    tokenType = value;
                    break;
                case 2:
                    expiresIn = BytesToString.fromText(value);
                    DateTime.getNow().addSeconds(expiresIn).copyTo(expiresAt);
                    break;
                default:
                    break;
            }
        }

        // The access token is logged only as "***", or as null when absent, while the token type
        // and the expiry seconds are logged as they are.
        ErrorLogger.log("");
        ErrorLogger.log(
                StringDecoder.decode(new byte[] {}));
        ErrorLogger.log(
                StringDecoder.decode(new byte[] {}));
        ErrorLogger.log(
                StringDecoder.decode(new byte[] {}));
        ErrorLogger.log(StringUtils.format(
                StringDecoder.decode(new byte[] {}), new Object[]{accessToken == null ? null : "***"}));
        ErrorLogger.log(StringUtils.format(
                StringDecoder.decode(new byte[] {}), new Object[]{tokenType}));
        ErrorLogger.log(StringUtils.format(
                StringDecoder.decode(new byte[] {}), new Object[]{IntegerConverter.format(expiresIn)}));
        ErrorLogger.log(
                StringDecoder.decode(new byte[] {}));
        ErrorLogger.log("");
        // Only the access token and a copy of the expiry go into the token; tokenType and
        // expiresIn are used only for logging.
        return new OAuthToken(accessToken, expiresAt.copy());
    }

    /**
     * Lines are joined with no separator, because readLine drops line terminators. The reader is
     * closed on success and the stream is closed in all cases.
     */
    private String readStream(InputStream is) throws IOException {
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            StringBuilder result = new StringBuilder();
            String line;

            while ((line = rd.readLine()) != null) {
                result.append(line);
            }

            rd.close();
            return result.toString();
        } finally {
            is.close();
        }
    }

}
