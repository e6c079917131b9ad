/*
 * Signs outgoing API requests with a keyed MAC, using the client id and key given at construction.
 * URLs starting with a given prefix get the client id and signature appended to the URL itself.
 * Any other URL is signed as is, and the two values go into the post parameters instead.
 * Signatures are Base64 text passed through normalizeSignature, and signing failures yield null.
 */
package com.belvovio.comparison.internal.http3;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class UrlSigner implements Signer {
    /**
     * Encoding and MAC algorithm names, decoded once when the class loads and shared by both
     * signing methods.
     */
    private static final String encoding = StringDecoder.decode(new byte[]{});
    private static final String macAlgorithm = StringDecoder.decode(new byte[]{});

    private String clientId;
    private String secretKey;

    public UrlSigner(String clientId, String secretKey) {
        this.clientId = clientId;
        this.secretKey = secretKey;
    }

    @Override
    public void appendSignature(StringBuilder apiUrl, Map<String, String> postParams) {
        String url = apiUrl.toString();
        if (url.startsWith(StringDecoder.decode(new byte[]{}))) {
            // new URL runs before the first append, so a malformed URL leaves the builder
            // unchanged and the exception is dropped. The separator depends on whether a query
            // already exists.
            try {
                // directly sign URL
                apiUrl
                    .append(new URL(url).getQuery() == null
                        ? StringDecoder.decode(new byte[]{})
                        : StringDecoder.decode(new byte[]{}))
                    .append(StringDecoder.decode(new byte[]{}))
                    .append(clientId);

                // The signed text includes the client id just appended, and the signature is
                // appended last, so it covers everything before it.
                String signature = signString(apiUrl.toString());
                apiUrl.append(StringDecoder.decode(new byte[]{})).append(signature);
            } catch (MalformedURLException e) {
            }
        } else {
            // add signed params
            addSignedParams(url, postParams);
        }
    }

    private void addSignedParams(String apiUrl, Map<String, String> postParams) {
        // Here only the URL is signed; the client id travels only as a parameter. postParams must
        // be mutable.
        String signature = signString(apiUrl);
        postParams.put(StringDecoder.decode(new byte[]{}), clientId);
        postParams.put(StringDecoder.decode(new byte[]{}), signature);
    }

    @Override
    public String sign(byte[] data) {
        try {
            // A new Mac is created and keyed on each call, so calls share no Mac state.
            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(encoding), macAlgorithm));
            return normalizeSignature(new String(Base64Encoder.encode(mac.doFinal(data)), encoding));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            return null;
        }
    }

    private String signString(String apiUrl) {
        try {
            Mac mac = Mac.getInstance(macAlgorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(encoding), macAlgorithm));
            // Unlike sign, the text is lowercased before hashing, so URLs differing only in letter
            // case get the same signature.
            return normalizeSignature(new String(Base64Encoder.encode(mac.doFinal(apiUrl.toLowerCase().getBytes(encoding))), encoding));
        } catch (UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            return null;
        }
    }

    private static String normalizeSignature(String signature) {
        String result = signature
            .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}))
            .replaceAll(StringDecoder.decode(new byte[]{}), StringDecoder.decode(new byte[]{}));

        // Removes one trailing character per pass for as long as the decoded suffix is still at
        // the end.
        while (result.endsWith(StringDecoder.decode(new byte[]{}))) {
            result = result.substring(0, result.length() - 1);
        }

        return result;
    }
}
