/*
 * Static helpers that load classpath resources into memory streams, fetch URLs with a time limit,
 * post data over HTTP, list likely font folders, and read or set the current locale through
 * CultureHolder. fetchWithTimeout opens the connection on a one-thread executor, so the wait on
 * its Future caps the whole connect-and-redirect step. Any failure there yields an empty stream
 * instead of an exception. Redirects are followed through followRedirects up to MAX_REDIRECTS
 * hops, and only to http or https. resetLocale restores the JVM default locale captured when the
 * class loaded.
 */
package com.belvovio.comparison.internal.datetime;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class ResourceUtils
{
	private static final java.util.Locale defaultLocale = java.util.Locale.getDefault();

	private static final int MAX_REDIRECTS = 20;

	static
	{
		new java.util.Locale("en", "NZ");
	}

	private ResourceUtils()
	{
	}

	public static StreamBase loadResource(String resourceName) throws Exception
	{
		int i = 0;
		// Using > 0 means a name that starts with ".Resources." is left whole. For example
		// "App.Resources.logo.png" becomes "logo.png" and then "/resources/logo.png".
		if ((i = resourceName.indexOf(".Resources.")) > 0)
		{
			// 11 is the length of ".Resources."
			resourceName = resourceName.substring(i + 11);
		}

		resourceName = "/resources/" + resourceName;
		InputStream inputStream = ResourceUtils.class.getResourceAsStream(resourceName);

		if (inputStream == null)
		{
			String cleanName = resourceName;
			String clsName = null;
			// The fallback needs at least two dots. It turns every dot except the last into a
			// slash, so "/resources/a.b.png" becomes "/resources/a/b.png".
			int lastDot = cleanName.lastIndexOf('.');
			int prevDot = cleanName.lastIndexOf('.', lastDot -1);
			if (lastDot >= 0 && prevDot >= 0)
			{
				clsName = cleanName.substring(0, lastDot).replace('.', '/') + cleanName.substring(lastDot);
			}

			final String clsNameCopy = clsName;
			if (clsName != null)
			{
				inputStream = ResourceUtils.class.getResourceAsStream(clsNameCopy);
			}

			if (inputStream == null)
			{
				throw new IllegalStateException("Cannot find resource " + resourceName + ".");
			}
		}

		StreamBase memStream = new MemoryStream();
		try
		{
			// The stream is read fully into memory, and the finally closes the classpath stream
			// even when copying fails.
			LongUtil.copyStream(inputStream, memStream);
		}
		finally
		{
			inputStream.close();
		}

		// Rewound so the caller reads from the first byte.
		memStream.setPosition(0);
		return memStream;
	}

	public static StreamBase fetch(String urlString) throws Exception
	{
		return fetchWithTimeout(urlString, 100 * 1000); //100 seconds
	}

	public static StreamBase fetchWithTimeout(String urlString, final int timeoutMs) throws Exception
	{
		if (AddressConverter.isUrl(urlString))
		{
			// Newlines are stripped before the URL is resolved, so a URL split across lines still
			// parses.
			urlString = urlString.replace("\n", "");
			String iriString = AddressConverter.toFullUrl(urlString);
			UriBuilder uriBuilder = new UriBuilder(iriString);

			URL url = uriBuilder.toUrl();
			InputStream iStream = null;
			StreamBase outStream = new MemoryStream();
			try
			{
				// Each call makes its own pool. shutdownNow below interrupts the worker if it is
				// still running once the wait ends.
				ExecutorService service = Executors.newFixedThreadPool(1);
				Future<InputStream> task = service.submit(new Callable<InputStream>()
				{
					public InputStream call() throws Exception
					{
						// Skip hosts that cannot be resolved
						if (url.getPort() >= 0 || url.getDefaultPort() >= 0)
						{
							// getPort returns -1 when the URL gives no port, so the scheme's
							// default port is used then.
							int port = url.getPort() > 0 ? url.getPort() : url.getDefaultPort();
							boolean isUnresolved = new InetSocketAddress(url.getHost(), port).isUnresolved();
							if (isUnresolved)
							{
								return null;
							}
						}

						URLConnection connection = openConnection2(url, timeoutMs);
						if (connection instanceof HttpURLConnection)
						{
							return followRedirects((HttpURLConnection) connection);
                        }
						return connection.getInputStream();
					}
				});
				try
				{
					// A timeout, an interruption or any exception thrown inside the task all leave
					// iStream null.
					iStream = task.get(timeoutMs, TimeUnit.MILLISECONDS);
				}
				catch (Exception ignored)
				{
				}
				service.shutdownNow();

				if (iStream != null)
				{
					LongUtil.copyStream(iStream, outStream);
				}
			}
			catch (Exception ignored)
			{
				// If copying fails partway, the partial data is dropped and an empty stream is
				// returned.
				outStream = new MemoryStream();
			}
			finally
			{
				if (iStream != null)
				{
					iStream.close();
				}
			}

			outStream.setPosition(0);
			return outStream;
		}
		else
		{
			// A string that is not a URL is opened as a local file.
			return CharUtil.openFile(urlString);
		}
	}

	public static InputStream postData(byte[] data, String urlString, String contentType, String username, String password, TimeOffset timeout) throws Exception
	{
		urlString = AddressConverter.toFullUrl(urlString);
		UriBuilder uriBuilder = new UriBuilder(urlString);

		URL url = uriBuilder.toUrl();
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", contentType);
		connection.setFixedLengthStreamingMode(data.length);
		// Only the connect timeout comes from timeout; reads keep the connection's default.
		connection.setConnectTimeout((int)timeout.getTotalMilliseconds());

		if (StringUtil.hasText(username))
		{
			String credentials = username + ":" + password;
			// credentials.getBytes() uses the platform default charset.
			String auth = "Basic "  + Base64Util.encode(credentials.getBytes(), false);
			connection.setRequestProperty("Authorization", auth);
		}

		// With fixed-length streaming, exactly data.length bytes must be written before the
		// response is read.
		OutputStream outputStream = connection.getOutputStream();
		try
		{
			outputStream.write(data);
		}
		finally
		{
			if (outputStream != null)
			{
				outputStream.close();
			}
		}

		// The caller owns the returned stream. HttpURLConnection throws an IOException here for
		// error status codes.
		return connection.getInputStream();
	}

	static URLConnection openConnection2(URL url, int timeoutMs) throws IOException
	{
		URLConnection conn = url.openConnection();
		conn.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; Example Reader for Java; MSIE 9.0)");
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		// Connecting here makes connection failures surface inside the fetch task, where they are
		// caught.
		conn.connect();
		return conn;
	}

	static InputStream followRedirects(HttpURLConnection conn) throws IOException
	{
		// normally, 3xx is redirect
		int status = conn.getResponseCode();
		//check if need to redirect
		boolean redirect = (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER);
		URL url;
		int redirectCount = 0;
		while (redirect)
		{
			// The check runs before each hop, so the 21st redirect throws after 20 have been
			// followed. Statuses 307 and 308 are not treated as redirects.
			if (++redirectCount > MAX_REDIRECTS)
			{
				conn.disconnect();
				throw new IOException("Too many redirects");
			}
			// get redirect url from "location" header field
			String newUrl = conn.getHeaderField("Location");
			// open the new connection again
			url = new URL(newUrl);
			String protocol = url.getProtocol();
			if (!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol))
			{
				conn.disconnect();
				throw new IOException("Unsupported redirect protocol: " + protocol);
			}
			conn.disconnect();
			// Redirect hops use a fixed 100-second connect and read timeout, not the caller's
			// value. The outer wait in fetchWithTimeout still bounds the total time.
			conn = (HttpURLConnection) openConnection2(url, 100 * 1000);
			status = conn.getResponseCode();
			//check if need to redirect
			redirect = (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER);
      	}
		return conn.getInputStream();
    }

	public static void addSystemFonts(StringDictionary fonts)
	{
		//Windows
		try
		{
			// -2147483646 is HKEY_LOCAL_MACHINE
			Map<String, String> systemFonts = WindowsRegistry.readValues(-2147483646, "SOFTWARE\\Microsoft\\Windows NT\\CurrentVersion\\Fonts");
			// Only absolute paths are added, keyed by the path itself, and a path already present
			// is kept.
			for (Map.Entry<String, String> entry : systemFonts.entrySet())
			{
				Map.Entry<String, String> entryCopy = entry;
				final String path = entryCopy.getValue();
				File file = new File(path);
				if (file.isAbsolute())
				{
					if (!fonts.containsKey(path))
					{
						fonts.add(path, path);
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}
	}

	public static String getWindowsFontDir()
	{
		try
		{
			String windir = System.getenv("WINDIR");
			if (StringUtil.hasText(windir))
			{
				return PathUtil.combine(windir, "Fonts");
			}
			else
			{
				// An empty string, not null, means the folder is unknown.
				return "";
			}
		}
		catch (Exception ignored)
		{
		}
		return "";
	}

	public static String[] getUnixFontDirs()
	{
		String appLocalPath1 = System.getProperty("user.home");
		if (!StringUtil.hasText(appLocalPath1))
		{
			// An empty string keeps the slot, so the array always has five entries.
			appLocalPath1 = "";
		}
		else
		{
			appLocalPath1 = PathUtil.combine(appLocalPath1, ".fonts");
		}

		String appLocalPath2 = System.getProperty("user.home");
		if (!StringUtil.hasText(appLocalPath2))
		{
			appLocalPath2 = "";
		}
		else
		{
			appLocalPath2 = PathUtil.combine(appLocalPath2, ".local/share/fonts");
		}

		String linuxPath1 = "/usr/share/fonts";
		String linuxPath2 = "/usr/local/share/fonts";
		String macXPath = "/usr/X11R6/lib/X11/fonts";

		return new String[]{appLocalPath1, appLocalPath2, linuxPath1, linuxPath2, macXPath};
	}

	public static void setLocale(String localeString)
	{
		// "en-NZ" gives Locale("en","NZ") and "en" gives Locale("en"). "zh-Hant-TW" has three
		// parts, so the whole string is used as the language.
		String[] parts = localeString.split("-");
		if (parts.length == 2)
		{
			final java.util.Locale loc = new java.util.Locale(parts[0], parts[1]);
			CultureHolder.setDefault(loc);
		}
		else if (parts.length == 1)
		{
			final java.util.Locale loc = new java.util.Locale(parts[0]);
			CultureHolder.setDefault(loc);
		}
		else
		{
			final java.util.Locale loc = new java.util.Locale(localeString);
			CultureHolder.setDefault(loc);
        }
	}

	public static String getLocaleName()
	{
		java.util.Locale loc = CultureHolder.getDefault();
		// A locale with no country gives a result such as "en-".
		return MessageFormat.format("{0}-{1}", loc.getLanguage(), loc.getCountry());
	}

	public static com.belvovio.comparison.internal.datetime.CultureData getLocaleInfo()
	{
		java.util.Locale loc = CultureHolder.getDefault();
		return CultureData.fromLocale(loc);
	}

	public static String getLanguage2()
	{
		java.util.Locale loc = CultureHolder.getDefault();
		String langCode = loc.getLanguage();
		return langCode;
	}

	public static void resetLocale()
	{
		CultureHolder.setDefault(defaultLocale);
	}

	public static String[] getAndroidFontDirs()
	{
		String linuxPath1 = "/system/fonts";
		String linuxPath2 = "/system/font";
		String macXPath = "/data/fonts";

		return new String[]{linuxPath1, linuxPath2, macXPath};
	}

}
