/*
 * Resolves an absolute URI to a stream. A file URI is read from disk through
 * StreamUtil.copyStream, while a null URI or any other scheme yields an empty MemoryStream. Stream
 * is the only requested type accepted, and null is treated as Stream. Relative resolution is left
 * entirely to the base resolver.
 */
package com.belvovio.comparison.internal.c.a.h.internal.ms.System.Xml;

import com.belvovio.comparison.internal.c.a.h.internal.ms.System.ArgumentException;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.FileStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.MemoryStream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.StringExtensions;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Type;
import com.belvovio.comparison.internal.c.a.h.internal.ms.System.Uri;
import com.belvovio.comparison.internal.shared.dotnet.runtime.internal.ms.helpers.streams.StreamUtil;
import com.belvovio.comparison.internal.c.a.h.internal.ms.lang.Operators;

public class XmlUrlResolver extends XmlResolver
{
    @Override
	public Object getEntity(Uri absoluteUri, String role, Type ofObjectToReturn)
    {
        // A null URI gets an empty stream before the type and absoluteness checks ever run.
        if (absoluteUri == null)
        {
            return new MemoryStream();
        }
        if (ofObjectToReturn == null)
        {
            ofObjectToReturn = Operators.typeOf(Stream.class);
        }
        if (!ofObjectToReturn.equals(Operators.typeOf(Stream.class)))
        {
            throw new XmlException("This object type is not supported.");
        }
        if (!absoluteUri.isAbsoluteUri())
        {
            throw new ArgumentException("uri must be absolute.", "absoluteUri");
        }
        // The scheme is compared with String.equals, so only the exact string "file" opens a file;
        // every other scheme falls through to an empty stream.
        if (absoluteUri.getScheme().equals("file"))
        {
            if (StringExtensions.Empty.equals(absoluteUri.getAbsolutePath()))
            {
                throw new ArgumentException("uri must be absolute.", "absoluteUri");
            }
            // open for reading with shared read access and a 128 KB buffer
            FileStream stream = new FileStream(this.unescapeUriString(absoluteUri.getLocalPath()), 3, 1, 1, 128*1024);
            // dispose in the finally block closes the file whether or not copyStream throws.
            try
            {
                return StreamUtil.copyStream(stream);
            }
            finally
            {
                stream.dispose();
            }
        }
        return new MemoryStream();
    }

	@Override
	public Uri resolveUri(Uri baseUri, String relativeUri)
	{
		return super.resolveUri(baseUri, relativeUri);
	}

    private String unescapeUriString(String s)
    {
        /*
        * Decodes the percent-escapes of the characters " ", "<", ">", "#", "\"" and "%";
        * "%25" is decoded last so that a decoded '%' is not decoded again.
        */
        s = StringExtensions.replace(s, "%3C", "<");
        s = StringExtensions.replace(s, "%3E", ">");
        s = StringExtensions.replace(s, "%23", "#");
        s = StringExtensions.replace(s, "%22", "\"");
        s = StringExtensions.replace(s, "%20", " ");
        // For example, "a%2520b" ends as "a%20b", not "a b", because %20 has already been replaced
        // by the time %25 is decoded.
        s = StringExtensions.replace(s, "%25", "%");
        return s;

    }
}
