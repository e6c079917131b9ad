package com.belvovio.comparison.internal.c.a.pd.internal.html;

import com.belvovio.comparison.internal.c.a.pd.internal.l39y.l0n;
import com.belvovio.comparison.internal.c.a.pd.internal.l39y.l2if;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.l12t;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class License
{
	private static final Logger LOGGER = Logger.getLogger(License.class.getName());

	/**
	 * Static, so the setting is shared by every License instance in the JVM.
	 */
	private static boolean internalFIPSSecurity;

	static
	{
		// Records reach only handlers attached to this logger, never the parent's console handler.
		LOGGER.setUseParentHandlers(false);
	}

	public static boolean isInternalFIPSSecurity()
	{
		return internalFIPSSecurity;
	}

	public static void setInternalFIPSSecurity(boolean internalFIPSSecurity)
	{
		License.internalFIPSSecurity = internalFIPSSecurity;
	}

	/**
	 * Embedded license flag.
	 */
	@Deprecated
	private boolean mEmbedded = false;

	/**
	 * Gets the flag that indicates whether the license is embedded.
	 *
	 * @return The embedded license flag.
	 */
	public boolean isEmbedded()
	{
		return mEmbedded;
	}

	/**
	 * Sets the flag that indicates whether the license is embedded.
	 *
	 * @param value
	 *            The embedded license flag.
	 */
	public void setEmbedded(boolean value)
	{
		// Only stored here. Neither setLicense overload reads it.
		mEmbedded = value;
	}

	/**
	 * Sets the license.
	 * 
	 * @param licenseName
	 *            The license name.
	 * @throws Exception
	 *             If the license cannot be set.
	 */
	@l0n
	@l2if(lI = "M:Aspose.Html.License.SetLicense(string)")
	public void setLicense(String licenseName) throws Exception
	{
		String edition;
		switch (lu.Professional)
		{
			case Professional:
				edition = "Professional";
				break;
			case Enterprise:
				edition = "Enterprise";
				break;
			default:
				throw new IllegalStateException("Invalid edition type.");
		}

		switch (lu.Professional)
		{
			case Professional:
				edition = "Professional";
				break;
			case Enterprise:
				edition = "Enterprise";
				break;
			default:
				throw new IllegalStateException("Invalid edition type.");
		}

		if (licenseName == null)
		{
			throw new NullPointerException("licenseName");
		}

		String licenseXml = licenseName;
		try
		{
			// If conversion throws l12t or lk, the exception is logged at INFO and licenseName
			// itself is passed on unchanged.
			licenseXml = com.belvovio.comparison.internal.c.a.pd.internal.l40l.lt.lI(licenseName);
		}
		catch (l12t e1)
		{
			LOGGER.log(Level.INFO, "Exception occur", e1);
		}
		catch (com.belvovio.comparison.internal.c.a.pd.internal.ms.System.lk e2)
		{
			LOGGER.log(Level.INFO, "Exception occur", e2);
		}

		new l0t().lI(licenseXml);
	}

	/**
	 * Sets the license.
	 * 
	 * @param stream
	 *            The license data stream.
	 * @throws Exception
	 *             If the license cannot be set.
	 */
	public void setLicense(InputStream stream) throws Exception
	{
		String edition;
		switch (lu.Professional)
		{
			case Professional:
				edition = "Professional";
				break;
			case Enterprise:
				edition = "Enterprise";
				break;
			default:
				throw new IllegalStateException("Invalid edition type.");
		}

		switch (lu.Professional)
		{
			case Professional:
				edition = "Professional";
				break;
			case Enterprise:
				edition = "Enterprise";
				break;
			default:
				throw new IllegalStateException("Invalid edition type.");
		}

		if (stream == null)
		{
			throw new NullPointerException("stream");
		}

		// The buffer is sized from available(), so the stream must report its full length up
		// front. A single read fills it.
		byte[] buffer = new byte[stream.available()];
		int rc = stream.read(buffer);
		if (rc < buffer.length)
		{
			// A short read is reported as NullPointerException, not as an I/O error.
			throw new NullPointerException("Licence stream can't be read properly.");
		}

		ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
		new l0t().lI(inputStream);
	}
}
