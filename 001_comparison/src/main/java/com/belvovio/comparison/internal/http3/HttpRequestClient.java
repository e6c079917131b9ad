/*
 * Sends HTTPS requests to a configured base URL and returns the response body as text, reporting
 * failures as LicenseException. create builds a client, trims one trailing separator from the base
 * URL and stores the client in a static field. execute appends query parameters, sets the common
 * headers, then branches on the method identifier. methodPost and methodPut sign the body through
 * applyParams and write it. methodGet sends a timestamp-plus-UUID header and accepts the reply
 * only if the server echoes that header and supplies a signature equal to hasher.sign over body,
 * date and id.
 */
package com.belvovio.comparison.internal.http3;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

class HttpRequestClient {

    // Configuration
    private String baseUrl = null;
    /**
     * Signer for outgoing data and for recomputing the expected response signature; when null, the
     * request-signing steps are skipped.
     */
    private Signer hasher = null;
    /**
     * Static, so setDebug on any client changes it for every client.
     */
    private static boolean debug = false;

    // Singleton pattern

    private static HttpRequestClient instance = null;

    /**
     * Request method identifiers
     */
    protected static String methodPost = StringDecoder.decode(new byte[]{});
    /**
     * execute matches its method argument against these four with equals; any other value gets
     * only the common headers and the connection's default request method.
     */
    protected static String methodGet = StringDecoder.decode(new byte[]{});
    protected static String methodPut = StringDecoder.decode(new byte[]{});
    protected static String methodDelete = StringDecoder.decode(new byte[]{});

    /**
     * Initialize the service
     **/
    public static HttpRequestClient create(Signer hasher, String baseUrl, boolean debug) {

        HttpRequestClient instance = new HttpRequestClient();

        // Set objects
        instance.setHasher(hasher);

        // Initialize configuration
        if (baseUrl != null && baseUrl.length() > 0) {
            // Cut off the trailing separator if present
            if (StringDecoder.decode(new byte[]{}).equals(baseUrl.substring(baseUrl.length() - 1))) {
                // Only one trailing character is removed, and execute appends path directly after
                // the base URL, so the separator between them has to come from path.
                baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
            }

            // Set base url
            instance.setBaseUrl(baseUrl);
        }

        // Set debug
        instance.setDebug(debug);

        // Each call replaces the static instance, so it holds the most recently created client.
        HttpRequestClient.instance = instance;
        return instance;
    }

    private void setHasher(Signer hasher) {
        this.hasher = hasher;
    }

    private String getBaseUrl() {
        return this.baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Executes server request to API
     **/
    public String execute(String path, String method, Map<String, String> requestparams, String unsignedPostBody, Map<String, String> headerParams) throws LicenseException {

        // extract base url
        String baseUrl = getBaseUrl();
        // When create received a null or empty URL, setBaseUrl never ran, so execute fails here
        // with code 1005 before opening any connection.
        if (baseUrl == null || baseUrl.length() == 0) {
            throw new LicenseException(1005, baseUrl);
        }

        StringBuilder urlBuilder = new StringBuilder(baseUrl).append(path);

        // set query params
        if (requestparams.keySet().size() > 0) {
            // The first key gets the first delimiter and every later key the second; keys and
            // values are appended as given, in keySet order, e.g. {a=1, b=2} gives path, delimiter
            // one, a, separator, 1, delimiter two, b, separator, 2.
            boolean isFirstParam = true;
            String paramDelimiter = StringDecoder.decode(new byte[]{});
            for (String param : requestparams.keySet()) {

                if (isFirstParam) {
                    isFirstParam = false;
                } else
                    paramDelimiter = StringDecoder.decode(new byte[]{});

                urlBuilder.append(paramDelimiter).append(param)
                        .append(StringDecoder.decode(new byte[]{}))
                        .append(requestparams.get(param));
            }
        }

        // set signed query params
        Map<String, String> signedParams = new HashMap<String, String>();
        // The builder goes to hasher.sign before the URL string is taken from it below.
        if (method.equals(methodGet) && hasher != null)
            hasher.sign(urlBuilder, signedParams);

        // Create object connection
        HttpsURLConnection connection = null;
        URL url = null;

        // create connection
        try {
            url = new URL(urlBuilder.toString());
        } catch (Exception ex) {
            // Any URL the constructor rejects becomes LicenseException code 0 carrying the
            // original message.
            throw new LicenseException(0, ex.getMessage());
        }

        // connect
        BufferedWriter writer = null;
        OutputStream out = null;
        InputStream in = null;

        // attach hash code for GET request
        String customerId = UUID.randomUUID().toString();
        // The date string and UUID are kept because the methodGet response check compares the
        // echoed header with authString and rebuilds the signed bytes from the same two values.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}));
        String dateString = simpleDateFormat.format(Calendar.getInstance().getTime());
        String authString = dateString + StringDecoder.decode(new byte[]{}) + customerId;

        // A non-HTTPS base URL makes the cast below throw ClassCastException, which the final
        // catch turns into code 999.
        try {

            // open connection
            connection = (HttpsURLConnection) url.openConnection();
            // A connect timeout of zero means connecting waits with no limit.
            connection.setConnectTimeout(0);

            // add header params
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));
            connection.setRequestProperty(StringDecoder.decode(new byte[]{}), RuntimeFlags.userAgent());

            // Define method and send request
            if (method.equals(methodGet)) {
                //Add custom header
                connection.setRequestProperty(StringDecoder.decode(new byte[]{}), authString);

                connection.setRequestMethod(StringDecoder.decode(new byte[]{}));

            } else if (method.equals(methodPost)) {
                // A null body throws NullPointerException, in applyParams or at the write, and is
                // reported as code 999.
                String unsignedBody = unsignedPostBody;

                // Headers must be set before getOutputStream is called, since the connection
                // rejects new request properties once it is connected.
                applyParams(signedParams, connection, unsignedBody);

                connection.setRequestMethod(StringDecoder.decode(new byte[]{}));

                // Write the request body
                connection.setDoOutput(true);
                out = connection.getOutputStream();
                writer = new BufferedWriter(
                        new OutputStreamWriter(out, StringDecoder.decode(new byte[]{})));
                writer.write((String) unsignedBody);
                writer.flush();

                writer.close();
                out.close();
            } else if (method.equals(methodPut)) {
                // Same steps as the methodPost branch; only the request method set below differs.
                String unsignedBody = unsignedPostBody;

                applyParams(signedParams, connection, unsignedBody);

                connection.setRequestMethod(StringDecoder.decode(new byte[]{}));

                // Write the request body
                connection.setDoOutput(true);
                out = connection.getOutputStream();
                writer = new BufferedWriter(
                        new OutputStreamWriter(out, StringDecoder.decode(new byte[]{})));
                writer.write((String) unsignedBody);
                writer.flush();

                writer.close();
                out.close();
            } else if (method.equals(methodDelete)) {
                // No body and no signed headers are sent for this method.
                connection.setRequestMethod(StringDecoder.decode(new byte[]{}));
            }

            in = connection.getInputStream();

            // Reads the whole body into memory in 1024-byte chunks until read returns -1.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, len);
            }
            bos.flush();
            byte[] bytes = bos.toByteArray();
            in.close();
            bos.close();

            // getInputStream throws IOException for statuses of 400 and above, so those reach the
            // IOException catch; this check only catches other codes such as 204, using the body
            // as the message.
            int rc = connection.getResponseCode();
            if (rc != HttpURLConnection.HTTP_OK && rc != HttpURLConnection.HTTP_ACCEPTED && rc != HttpURLConnection.HTTP_CREATED) {
                throw new LicenseException(rc, new String(bytes, StringDecoder.decode(new byte[]{})));
            }

            String stringResult = new String(bytes, StringDecoder.decode(new byte[]{}));

            if (method.equals(methodGet)) {
                // The server must return exactly the authString sent with the request, otherwise
                // the reply is rejected with 401.
                String xAuthString = connection.getHeaderField(StringDecoder.decode(new byte[]{}));
                if (xAuthString == null || !xAuthString.equals(authString)) {
                    throw new LicenseException(401, StringDecoder.decode(new byte[]{}));
                }

                String hmacString = connection.getHeaderField(StringDecoder.decode(new byte[]{}));
                if (hmacString == null) {
                    throw new LicenseException(401, StringDecoder.decode(new byte[]{}));
                }

                byte[] stringBody = stringResult.getBytes(StandardCharsets.UTF_8);

                if (stringBody == null) {
                    throw new LicenseException(401, StringDecoder.decode(new byte[]{}));
                }

                byte[] dateBody = dateString.getBytes(StandardCharsets.UTF_8);
                byte[] idBody = customerId.getBytes(StandardCharsets.UTF_8);

                // Signed bytes are UTF-8 body, then date, then id; with a 5-byte body, 4-byte date
                // and 3-byte id the array is 12 bytes, date at offset 5 and id at offset 9.
                byte[] allBody = new byte[stringBody.length + dateBody.length + idBody.length];
                System.arraycopy(stringBody, 0, allBody, 0, stringBody.length);
                System.arraycopy(dateBody, 0, allBody, stringBody.length, dateBody.length);
                System.arraycopy(idBody, 0, allBody, stringBody.length + dateBody.length, idBody.length);

                // The body bytes are the UTF-8 re-encoding of the decoded text, not the raw
                // received bytes, and the comparison with the header is exact and case-sensitive.
                String resultHash = hasher.sign(allBody);
                if (!resultHash.equals(hmacString)) {
                    throw new LicenseException(401, StringDecoder.decode(new byte[]{}));
                }
            }

            return stringResult;
        } catch (LicenseException ex) {
            // Rethrown as is so the generic catch below does not rewrap it as code 999.
            throw ex;
        } catch (IOException ioException) {
            // The HTTP status becomes the exception code; if even the status cannot be read, both
            // messages are joined into an IllegalStateException.
            if (connection != null) {
                try {
                    int msg = connection.getResponseCode();
                    throw new LicenseException(msg, ioException.getMessage());
                } catch (IOException ioException2) {
                    throw new IllegalStateException(ioException.getMessage()
                            + StringDecoder.decode(new byte[]{}) + ioException2.getMessage());
                }
            } else
                throw new IllegalStateException(ioException.getMessage());
        } catch (Exception ex) {
            // Any other failure, including a failed cast or null body, is reported with code 999.
            throw new LicenseException(999, ex.getMessage());
        }
    }

    /**
     * Clears the map, has the signer fill it from the body text, then sends each entry as a
     * request header; does nothing when hasher is null.
     */
    private void applyParams(Map<String, String> signedParams, HttpsURLConnection connection, Object unsignedBody) {
        if (hasher != null) {
            signedParams.clear();

            // Sign the request params
            StringBuilder urlParams = new StringBuilder((String) unsignedBody);
            hasher.sign(urlParams, signedParams);

            // Add signed params
            for (String key : signedParams.keySet()) {
                connection.setRequestProperty(key, signedParams.get(key));
            }
        }
    }

    /**
     * Prepares a URL value, substituting a default for null
     **/
    public static String encode(String url) {
        // A null URL is replaced by a decoded default; prepareValue returns its input, so no
        // percent-encoding happens.
        String urlToEncode = url;
        if (urlToEncode == null)
            urlToEncode = StringDecoder.decode(new byte[0]);
        return prepareValue(urlToEncode);
    }

    /**
     * Convert Long object to String
     **/
    public static String toText(Long v) {
        // A null argument throws NullPointerException here.
        return prepareValue(v.toString());
    }

    // Passes the value through unchanged
    private static String prepareValue(String value) {
        return value;
    }

    public void setDebug(boolean debug) {
        HttpRequestClient.debug = debug;
    }
}
