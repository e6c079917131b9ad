/*
 * Turns an attribute's text into a BinaryData. Base64 data URIs are decoded in memory; other text
 * is read as a file path only when it is relative and does not climb out through "..". Empty text
 * and rejected paths give a BinaryData wrapping null.
 */
package com.belvovio.comparison.internal.c.a.cd.f.svgmarkers;

import com.belvovio.comparison.internal.c.a.cd.core.helpers.Base64Codec;
import com.belvovio.comparison.internal.core.common.imaging.engine.net.Asn1Options;
import com.belvovio.comparison.internal.core.common.imaging.engine.net.Asn1Sequence;
import com.belvovio.comparison.internal.core.common.imaging.engine.net.Asn1Stream;
import com.belvovio.comparison.internal.core.common.imaging.engine.net.Deflater;
import com.belvovio.comparison.internal.core.common.imaging.engine.regex.Match;
import com.belvovio.comparison.internal.core.common.imaging.engine.regex.Regex;
import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.BinaryData;
import com.belvovio.comparison.internal.core.engine.imaging.framework.objects.StringValue;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.HandleParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;

import java.nio.file.Paths;

class DataUriResolver implements ResourceResolver
{
	private static byte[] decodeDataUri(String uri)
	{
		// Leading spaces and tabs are ignored only for this prefix test; the regex below runs on
		// the untrimmed text.
		if (StringUtils.startsWith(StringUtils.trimStart(uri, (char) 32, (char) 9), "data:"))
		{
			// Group 3 is the payload after "base64,". For
			// "data:image/svg+xml;charset=utf-8;base64,QUJD" the greedy first group takes
			// "image/svg+xml;charset=utf-8" and group 3 is "QUJD". A data URI with no base64
			// marker fails the match and falls through to the path checks.
			Regex parser = new Regex("data:(.*);\\s*(.*);*\\s*base64\\s*,\\s*(.*)", 66);
			Match match = parser.match(uri);
			if (match.isSuccess())
			{
				return HandleParser.fromBase64String(match.getGroups().get(3).getValue());
			}
		}

		// Other references are read only as relative paths kept inside the working folder;
		// absolute paths and addresses are neither read nor downloaded.
		ByteReader reader = new ByteReader(uri, 0);
		// Normalizing before the ".." test catches paths such as "a/../../b", which become "../b"
		// and are rejected.
		if (reader.isAbsoluteUri() || Paths.get(reader.getOriginalString()).isAbsolute() || Paths.get(reader.getOriginalString()).normalize().startsWith(".."))
		{
			return null;
		}
		else
		{
			return Base64Codec.readAllBytes(reader.isAbsoluteUri() ? reader.getLocalPath() : reader.getOriginalString());
		}
	}

	private static MemoryStream unwrapEnvelope(ByteReader stream)
	{
		Asn1Stream reader = Asn1Stream.create(stream);
		reader.setCredentials(Asn1Options.getDefaultCredentials());
		Asn1Sequence asn = (Asn1Sequence)reader.getResponse();
		try
		{
			Disposable hebReader = asn.getResponseStream();
			try
			{
				ByteReader data = asn.getResponseUri();
				Deflater inflater = new Deflater();
				try
				{
					inflater.setUseDefaultCredentials(true);
					return new MemoryStream(inflater.downloadData(data));
				}
				finally
				{
					if (inflater != null)
						inflater.dispose();
				}
			}
			finally
			{
				if (hebReader != null)
				{
					hebReader.dispose();
				}
			}
		}
		finally
		{
			if (asn != null)
			{
				asn.dispose();
			}
		}
	}

	@Override
	public final BinaryData create(Object element, StringValue attr)
	{
		// Null or empty text returns at once, so no path lookup is made for an empty string.
		if (attr.getText() == null || attr.getText().length() == 0)
			return new BinaryData(null);
		
		// decodeDataUri returns null for rejected paths, so the wrapped bytes can be null here as
		// well.
		return new BinaryData(decodeDataUri(attr.getText()));
	}
}
