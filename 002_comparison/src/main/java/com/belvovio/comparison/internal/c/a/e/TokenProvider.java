/*
 * Obtains an OAuth access token by sending a refresh token, client id and client secret to the
 * configured request URL, and caches the result. getAccessToken checks the cached token under a
 * lock. It calls requestToken only when told to ignore the cache, when no token exists, or when
 * the token is within five seconds of expiry. requestToken builds a request body from
 * ValueEncoder-encoded values and sends it over HttpURLConnection. It reads the reply with
 * readStream, then takes the token value, type and lifetime out of it by plain text splitting. The
 * returned OAuthToken holds the token value and the computed expiration; the type and lifetime are
 * only logged.
 */
package com.belvovio.comparison.internal.c.a.e;

import com.belvovio.comparison.internal.vendor.mail.client.internal.diagnostics.ConsoleLogger;
import com.belvovio.comparison.internal.vendor.mail.client.internal.runtime.MediaTypeMap;
import com.belvovio.comparison.internal.vendor.mail.client.internal.runtime.ObjectCasts;
import com.belvovio.comparison.internal.vendor.mail.client.internal.text.LoadSettings;
import com.belvovio.comparison.internal.vendor.mail.client.internal.text.StringAccumulator;
import com.belvovio.comparison.internal.vendor.mail.client.internal.util.Converter;
import com.belvovio.comparison.internal.vendor.mail.client.internal.util.StringHelper;
import com.belvovio.comparison.internal.vendor.mail.client.system.DateTime;
import com.belvovio.comparison.internal.vendor.mail.client.system.collections.generic.Dictionary;
import com.belvovio.comparison.internal.vendor.mail.client.system.collections.generic.KeyValuePair;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class TokenProvider implements ITokenProvider {
   private static final Dictionary<String, TokenProvider> instances= new Dictionary();
   /**
    * Monitor for getAccessToken, so concurrent callers wait for one refresh rather than each
    * sending a request.
    */
   private Object lock;
   /**
    * Last token built by requestToken; replaced only inside the synchronized block of
    * getAccessToken.
    */
   private OAuthToken cachedToken;
   private String requestUrl;
   private String clientId;
   private String clientSecret;
   private String refreshToken;
   private boolean useBasicAuthorization;
   private String login;
   private String password;
   private KeyValuePair<String, String>[] extraParameters;
   /**
    * Three response keys matched by position: index 0 supplies the token value, 1 the token type
    * and 2 the lifetime in seconds, as the switch in requestToken reads them.
    */
   private static final MediaTypeMap parameterKeys =
           new MediaTypeMap(StringDecoder.decode(new byte[]{}),
           StringDecoder.decode(new byte[]{}),
           StringDecoder.decode(new byte[]{}));

   /**
    * Holds nothing to release, so disposing does nothing.
    */
   @Override
   public void dispose() {
   }

   public boolean getUseBasicAuthorization() {
      return this.useBasicAuthorization;
   }

   public String getLogin() {
      return this.login;
   }

   public String getPassword() {
      return this.password;
   }

   public String getRequestUrl() {
      return this.requestUrl;
   }

   public String getClientId() {
      return this.clientId;
   }

   public String getClientSecret() {
      return this.clientSecret;
   }

   public String getRefreshToken() {
      return this.refreshToken;
   }

   @Override
   public OAuthToken getAccessToken() {
      // Reuses the cache while it is valid; pass true to the overload to force a new request.
      return this.getAccessToken(false);
   }

   @Override
   public OAuthToken getAccessToken(boolean ignoreExistingToken) {
      synchronized(this.lock) {
         // Refreshes five seconds early. A token with 4 seconds left satisfies expiration <= now +
         // 5 and is replaced, while one with 10 seconds left is reused.
         if (ignoreExistingToken
                 || this.cachedToken == null
                 || DateTime.op_LessThanOrEqual(this.cachedToken.getExpirationDate(),
                      DateTime.getNow().addSeconds(5.0D))) {

            try {
               this.cachedToken = this.requestToken();
            } catch (IOException e) {
               // An I/O failure leaves cachedToken unchanged and is rethrown unchecked, so callers
               // of getAccessToken handle no checked exception.
               throw new RuntimeException(e);
            }
         }

         return this.cachedToken;
      }
   }

   OAuthToken requestToken() throws IOException {
      String tokenValue = null;
      String tokenType = null;
      int expiresIn = 0;
      // Starts at the maximum date, so a reply without a lifetime key yields a token the cache
      // never treats as expired.
      DateTime tokenExpirationDate = DateTime.MaxValue.Clone();
      StringAccumulator postDataBuilder =
              new StringAccumulator(StringDecoder.decode(new byte[]{}));
      // The refresh token, client id and client secret each pass through ValueEncoder.encode
      // before being formatted into the body.
      postDataBuilder.appendFormat(StringDecoder.decode(new byte[]{}),
              new Object[]{ValueEncoder.encode(this.getRefreshToken())});
      postDataBuilder.appendFormat(StringDecoder.decode(new byte[]{}),
              new Object[]{ValueEncoder.encode(this.getClientId())});
      postDataBuilder.appendFormat(StringDecoder.decode(new byte[]{}),
              new Object[]{ValueEncoder.encode(this.getClientSecret())});
      // Each extra parameter adds its key as given and its value encoded; a null array adds
      // nothing.
      if (extraParameters != null) for (KeyValuePair<String, String> param : extraParameters) {
         postDataBuilder.appendFormat(StringDecoder.decode(new byte[]{}),
                 new Object[]{param.getKey(), ValueEncoder.encode(param.getValue())});
      }

      String postData = postDataBuilder.toString();
      // The same bytes are both counted for the length header and written, so the header matches
      // the body in bytes rather than characters.
      byte[] postDataBytes = LoadSettings.getEncoding().getBytes(postData);
      URL url = new URL(this.getRequestUrl());
      HttpURLConnection connection = (HttpURLConnection)url.openConnection();
      connection.setRequestMethod(StringDecoder.decode(new byte[]{}));
      connection.setRequestProperty(StringDecoder.decode(new byte[]{}),
              StringDecoder.decode(new byte[]{}));
      if (this.getUseBasicAuthorization()) {
         String authString =
                 StringHelper.format(StringDecoder.decode(new byte[]{}),
                 new Object[]{this.getLogin(), this.getPassword()});
         String encoded = Converter.toBase64String(LoadSettings.getEncoding().getBytes(authString));
         connection.setRequestProperty(StringDecoder.decode(new byte[]{}),
                 StringHelper.concat(new String[]{}));
      }

      // Output must be enabled before getOutputStream is called, and input is needed to read the
      // reply.
      connection.setDoInput(true);
      connection.setDoOutput(true);
      connection.setRequestProperty(StringDecoder.decode(new byte[]{}),
              "" + postDataBytes.length);
      // An empty body never opens the output stream.
      if (postDataBytes.length > 0) {
         connection.getOutputStream().write(postDataBytes);
      }

      String json;
      try {
         InputStream stream = connection.getInputStream();
         json = this.readStream(stream);
      } catch (IOException e) {
         InputStream errorStream = connection.getErrorStream();
         // On an HTTP error the text of the error stream becomes the exception message, so the
         // server's reply is kept.
         throw new RuntimeException(this.readStream(errorStream));
      } finally {
         // Runs after either read, releasing the connection on success and on error.
         connection.disconnect();
      }

      // Flatten the response into comma-separated key:value pairs
      json = StringHelper.replace(json, "{", "");
      json = StringHelper.replace(json, "}", "");
      json = StringHelper.replace(json, "\"", "");
      json = StringHelper.replace(json, "\n", "");
      json = StringHelper.replace(json, "\r", "");
      // Assumes no value contains a comma, brace, quote or line break: {"a":"x","b":7} becomes
      // a:x,b:7 and splits into a:x and b:7.
      String[] parts = StringHelper.splitWithOptions(json, new String[]{","}, 0);

      for (String part : parts) {
         String[] pair = StringHelper.split(part, ':');
         // Keys are trimmed and lowercased, so matching ignores case and surrounding spaces;
         // values are trimmed, then decoded with ValueEncoder.decode.
         String key = StringHelper.toLower(StringHelper.trim(pair[0]));
         String value = ValueEncoder.decode(StringHelper.trim(pair[1]));
         // Any index other than 0, 1 or 2 changes nothing, so unknown keys are ignored.
         switch(parameterKeys.getIndex(key)) {
         case 0:
            tokenValue = value;
            break;
         case 1:
            tokenType = value;
            break;
         case 2:
            expiresIn = Converter.toInt32(value);
            // Overwrites tokenExpirationDate in place. A lifetime of 3600 gives now plus 3600
            // seconds, measured when the reply is parsed rather than when the request was sent.
            DateTime.getNow().addSeconds(expiresIn).CloneTo(tokenExpirationDate);
         }
      }

      ConsoleLogger.writeLine("");
      ConsoleLogger.writeLine(StringDecoder.decode(new byte[]{}));
      ConsoleLogger.writeLine(StringDecoder.decode(new byte[]{}));
      ConsoleLogger.writeLine(StringDecoder.decode(new byte[]{}));
      // the token itself is masked in the log
      ConsoleLogger.writeLine(StringHelper.format(StringDecoder.decode(new byte[]{}),
              new Object[]{tokenValue == null ? null : "***"}));
      ConsoleLogger.writeLine(StringHelper.format(StringDecoder.decode(new byte[]{}),
              new Object[]{tokenType}));
      ConsoleLogger.writeLine(StringHelper.format(StringDecoder.decode(new byte[]{}),
              new Object[]{ObjectCasts.box(expiresIn)}));
      ConsoleLogger.writeLine(StringDecoder.decode(new byte[]{}));
      ConsoleLogger.writeLine("");
      // Only the token value and a copy of the expiration go into the result; tokenType is used
      // solely in the log lines above.
      return new OAuthToken(tokenValue, tokenExpirationDate.Clone());
   }

   /**
    * Decodes with the platform default charset and joins lines with no separator, so line breaks
    * are dropped; the stream is closed in finally even when reading fails.
    */
   private String readStream(InputStream in) throws IOException {
      try {
         BufferedReader reader = new BufferedReader(new InputStreamReader(in));
         StringBuilder JSON = new StringBuilder();

         String line;
         while((line = reader.readLine()) != null) {
            JSON.append(line);
         }

         reader.close();
         return JSON.toString();
      } finally {
         in.close();
      }
   }

   public static class Google {
      static final String endpoint = StringDecoder.decode(new byte[]{});
   }

   public static class Outlook {
      static final String endpoint = StringDecoder.decode(new byte[]{});
   }
}
