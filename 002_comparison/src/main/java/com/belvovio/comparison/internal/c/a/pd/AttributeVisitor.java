/*
 * Parses an MHT message into one main html text, a map of resource bytes and a list of nested
 * documents, and can write them to disk. The constructor splits the message at its part boundary
 * and sorts the parts into html candidates, resources and nested documents. processParts then
 * picks the longest html-looking part, stores the other parts under generated file names and
 * rewrites their original locations in the html to those names. save writes the resources, the
 * html and each nested document into its own subfolder. readResource serves resource bytes to the
 * base page loader, through resourceResolver when one is set.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.engine.resolving.EmptyRecord;
import com.belvovio.comparison.internal.c.a.pd.engine.resolving.ClearStateOp;
import com.belvovio.comparison.internal.c.a.pd.engine.results.StartOp;
import com.belvovio.comparison.internal.c.a.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.engine.bytes.ByteArrays;
import com.belvovio.comparison.internal.c.a.pd.engine.io.DirectoryHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.io.FileHelper;
import com.belvovio.comparison.internal.c.a.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.c.a.pd.engine.io.FileUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.maps.StringKeyMap;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.DocumentException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.HexFormatException;
import com.belvovio.comparison.internal.formatting.IntegerFormatter;
import com.belvovio.comparison.internal.c.a.pd.engine.system.lang.StringExtensions;
import com.belvovio.comparison.internal.c.a.pd.engine.text.PointPosition;

/// <summary>
/// Page loader over an MHT document: its main html text, its resources and its inner MHT documents.
/// </summary>
class AttributeVisitor extends com.belvovio.comparison.internal.c.a.pd.e.rendering.BasePageLoader
{
	/**
	 * Keyed by the lower-cased file name built in processParts; readResource looks bytes up by a
	 * source's absolute path, so a hit needs that exact key.
	 */
	private StringKeyMap<String, byte[]> resources;
	/**
	 * Text of the chosen html part; rewriteLinks changes it in place, and a parent document may
	 * rewrite it again with its own links.
	 */
	String htmlContent;
	// Inner mht documents.
	ArrayList2<AttributeVisitor> subDocuments;
	/**
	 * When non-null, readResource resolves through it and does not look in resources.
	 */
	ClearStateOp resourceResolver;

	/**
	 * Builds the empty collections only, with no parsing.
	 */
	private AttributeVisitor()
	{
		this.resources = new StringKeyMap<String, byte[]>();
		this.subDocuments = new ArrayList2<AttributeVisitor>();
	}

	/// <summary>
	/// Create instance from message
	/// </summary>
	/// <param name="message"></param>
	/// <param name="boundary">part boundary; read from the message when null</param>
	AttributeVisitor(FileSpec message, byte[] boundary)
	{
		super();
		this.resources = new StringKeyMap<String, byte[]>();
		this.subDocuments = new ArrayList2<AttributeVisitor>();

		byte[] messageBytes = ByteArrays.readAll(message);
		// A nested document gets its boundary from the caller; a top-level one reads it from the
		// message text.
		byte[] boundaryBytes = boundary != null ? boundary : getBoundary(messageBytes);
		ArrayList2<byte[]> parts = ByteArrays.split(messageBytes, boundaryBytes, true);

		// detect html part to find resources links
		// collect non-html parts to resources
		ArrayList2<Integer> partsFollowMain = new ArrayList2<Integer>();
		ArrayList2<CharsetStringDecoder> htmlParts = new ArrayList2<CharsetStringDecoder>();
		ArrayList2<Integer> inner = new ArrayList2<Integer>();
		// Starting at 1 and stopping before the last chunk skips the text before the first
		// boundary and the text after the last one.
		for (int i = 1; i < parts.size() - 1; i++)
		{
			CharsetStringDecoder sd = new CharsetStringDecoder(parts.get_Item(i));
			if (sd.subDocument != null)
			{
				inner.addItem(i);
			}
			else
			{
				// Recorded so processParts can skip the chosen html part by its position.
				sd.index = i;
				// Only a type equal to text/html, case ignored, is an html candidate; candidates
				// are also kept in partsFollowMain, and any other type containing text/plain is
				// dropped entirely.
				if (StringExtensions.equalsIgnoreCase(sd.contentType, "text/html"))
				{
					htmlParts.addItem(sd);
					partsFollowMain.addItem(i);
				}
				else if (!StringExtensions.contains(sd.contentType, "text/plain"))
				{
					partsFollowMain.addItem(i);
				}
			}
		}
		processParts(parts, partsFollowMain, inner, findHtmlPart(htmlParts));
	}

	/// <summary>
	/// Select one html part whose text length is max
	/// </summary>
	/// <param name="htmlParts"></param>
	/// <returns></returns>
	private static CharsetStringDecoder findHtmlPart(ArrayList2<CharsetStringDecoder> htmlParts)
	{
		CharsetStringDecoder html = null;
		int len = 0;
		for (int i = 0; i < htmlParts.size(); i++)
		{
			String s = htmlParts.get_Item(i).getText();
			if (!isHtmlContent(s))
			{
				continue;
			}
			// The strict comparison keeps the earlier part when two texts have the same length.
			if (s.length() > len)
			{
				len = htmlParts.get_Item(i).getText().length();
				html = htmlParts.get_Item(i);
			}
		}
		// An empty list, or one where no text passes isHtmlContent, ends here.
		if (html == null)
		{
			throw new DocumentException("No html part found!");
		}
		return html;
	}

	/// <summary>
	/// Get &quot;boundary&quot; of messages part where its itself stored
	/// </summary>
	/// <param name="messageBytes"> </param>
	/// <returns> </returns>
	private static byte[] getBoundary(byte[] messageBytes)
	{
		// The whole message is decoded with windows-1252 only to locate the boundary parameter,
		// and the result is encoded back with the same charset so it can be used on the raw bytes.
		PointPosition iso_8859_1 = PointPosition.forName("windows-1252");
		String ss = iso_8859_1.decode(messageBytes);
		// Example: boundary="abc" yields "\r\n--abc" once cut at the closing quote, so each split
		// point includes the line break before the delimiter.
		String sm = StringExtensions.concat(new String[]{"\r\n--", StringExtensions.substringFrom(ss, StringExtensions.indexOf(ss, "boundary=\"") + "boundary=\"".length())});
		return iso_8859_1.encode(StringExtensions.substring(sm, 0, StringExtensions.indexOf(sm, "\"")));
	}

	/// <summary>
	/// Checks whether the text looks like an html document
	/// </summary>
	/// <param name="s"> </param>
	/// <returns> </returns>
	private static boolean isHtmlContent(String s)
	{
		if (StringExtensions.isNullOrEmpty(s))
		{
			return false;
		}
		// A doctype marker found by this search accepts the text without the position check below.
		if (StringExtensions.indexOfFrom(s, "<!DOCTYPE HTML ", (short)5) >= 0)
		{
			return true;
		}
		if (StringExtensions.indexOfFrom(s, "<html", (short)5) < 0)
		{
			return false;
		}
		// Text whose first "<html" lies beyond position 100, such as one after a long preamble, is
		// rejected.
		if (StringExtensions.indexOf(s, "<html") > 100)
		{
			return false;
		}
		return true;
	}

	private void processParts (ArrayList2<byte[]> parts,
		ArrayList2<Integer> partsFollowMain,
		ArrayList2<Integer> innerIndex,
		CharsetStringDecoder html)
	{
		this.htmlContent = html.getText();
		// Nested parts are parsed again with MimePart, and only those that produce a subDocument
		// are kept.
		for (int i : innerIndex)
		{
			MimePart sd = new MimePart(parts.get_Item(i));
			if (sd.subDocument != null)
			{
				subDocuments.addItem(sd.subDocument);
			}
		}
		/// get links & content except main
		ArrayList2<ResourceLink> links = new ArrayList2<ResourceLink>();
		for (int i : partsFollowMain)
		{
			// The chosen html part becomes htmlContent, not a resource.
			if (i == html.index)
			{
				continue;
			}
			MimePart sd = new MimePart(parts.get_Item(i));
			if (sd.location == null && "text/plain".equals(sd.contentType))
			{
				continue;
			}
			else
			{
				String oldName = sd.location;
				// The file name is built from the part index, while the old location is the form
				// the html refers to.
				String newName = StringExtensions.toLowerCase(sd.buildFileName(IntegerFormatter.format(i)));
				addResource(newName, sd.content);
				/// replace reference in root html
				links.addItem(new ResourceLink(oldName, newName));
			}
		}
		// Links are pushed into nested documents only when the html contains this exact META text
		// with its CRLF; otherwise only this document's html is rewritten.
		rewriteLinks(links, StringExtensions.contains(this.htmlContent, "<META \r\n" + "content=\"IE=11.0000\""));
	}

	private void rewriteLinks(ArrayList2<ResourceLink> links, boolean recursive)
	{
		for (ResourceLink link : links)
		{
			// A one-element array serves as an in-out parameter for replaceReference.
			String[] htmlRef = {this.htmlContent};
			replaceReference(htmlRef, link.name, link.value);
			this.htmlContent = htmlRef[0];
		}
		/// fix inner mht links
		if (recursive)
		{
			// The parent's links are applied to every nested document and, through the recursion,
			// to their nested documents too, on top of the links each one rewrote in its own
			// constructor.
			for (AttributeVisitor sub : subDocuments)
			{
				sub.rewriteLinks(links, recursive);
			}
		}
	}

	/**
	 * Tries ever shorter forms of oldValue and rewrites only the first that occurs in the html.
	 * Example: for "C:/x/img.png" it tries the whole value, then "/x/img.png", "x/img.png",
	 * "/img.png" and "img.png", each also with '&' removed.
	 */
	private static void replaceReference(String[] html, String oldValue, String newValue)
	{
		/// Try with oldValue
		if (StringExtensions.indexOf(html[0], oldValue) > -1)
		{
			html[0] = StringExtensions.replace(html[0], oldValue, newValue);
			return;
		}
		/// Try with oldValue without '&'
		String oldValue4 = StringExtensions.replace(oldValue, "&", "");
		if (StringExtensions.indexOf(html[0], oldValue4) > -1)
		{
			html[0] = StringExtensions.replace(html[0], oldValue4, newValue);
			return;
		}
		/// For resource with name (href="filename.ext") or (src="filename.ext")
		/// search backward
		int index = StringExtensions.indexOfAny(oldValue, new char[] {'\\', '/'}, 0);
		// Separators are visited left to right, so longer suffixes are tried before bare file
		// names.
		while (index > -1)
		{
			String oldValue2 = StringExtensions.substringFrom(oldValue, index);
			if (StringExtensions.indexOf(html[0], oldValue2) > -1)
			{
				html[0] = StringExtensions.replace(html[0], oldValue2, newValue);
				return;
			}
			/// Try with oldValue without '&'
			oldValue2 = StringExtensions.replace(oldValue2, "&", "");
			if (StringExtensions.indexOf(html[0], oldValue2) > -1)
			{
				html[0] = StringExtensions.replace(html[0], oldValue2, newValue);
				return;
			}
			else
			{
				String oldValue3 = StringExtensions.substringFrom(oldValue, index + 1);
				if (StringExtensions.indexOf(html[0], oldValue3) > -1)
				{
					html[0] = StringExtensions.replace(html[0], oldValue3, newValue);
					return;
				}
				/// Try filename with oldValue without '&'
				oldValue3 = StringExtensions.replace(oldValue3, "&", "");
				if (StringExtensions.indexOf(html[0], oldValue3) > -1)
				{
					html[0] = StringExtensions.replace(html[0], oldValue3, newValue);
					return;
				}
			}

			// Stops once the separator is the last character, since no suffix remains after it.
			if (index < oldValue.length() - 1)
			{
				index = StringExtensions.indexOfAny(oldValue, new char[] {'\\', '/'}, index + 1);
			}
			else
			{
				index = -1;
			}
		}
	}

	void addResource(String addr, byte[] data)
	{
		resources.addItem(addr, data);
	}

	/**
	 * Each existing file is deleted before writing, so a save replaces earlier output; the html is
	 * encoded with the default charset.
	 */
	void save(String path)
	{
		for (String key : resources.keys())
		{
			byte[] bytes = resources.get(key);
			String file_path = FileUtils.combinePath(path, key);
			deleteIfExists(file_path);
			FileHelper.writeBytes(file_path, bytes);
		}
		String root_path = FileUtils.combinePath(path, "");
		deleteIfExists(root_path);
		FileHelper.writeBytes(root_path, PointPosition.getDefault().encode(this.htmlContent));
		for (int i = 0; i < subDocuments.size(); i++)
		{
			// Nested documents go to subpackage_0, subpackage_1 and so on in list order, and save
			// recurses into each.
			String sub_path = FileUtils.combinePath(path, StringExtensions.concat(new String[]{"subpackage_", IntegerFormatter.format(i)}));
			if (!DirectoryHelper.exists(sub_path))
			{
				DirectoryHelper.createDirectory(sub_path);
			}
			subDocuments.get_Item(i).save(sub_path);
		}
	}

	/// <summary>
	/// Deletes the file when it exists
	/// </summary>
	/// <param name="fileName"> </param>
	private static void deleteIfExists(String fileName)
	{
		if (FileHelper.fileExists(fileName))
		{
			FileHelper.delete(fileName);
		}
	}

	@Override
	protected byte[] readResource(com.belvovio.comparison.internal.c.a.pd.engine.system.lang.SourceFile source, String[] fileNameOfResult)
	{
		if (this.resourceResolver != null)
		{
			// An error reported by the resolver becomes a HexFormatException; the finally block
			// disposes the result on both the success path and the error path.
			StartOp result = resourceResolver.resolve(source, null, new EmptyRecord());
			try
			{
				if (result.getError() != null)
				{
					throw new HexFormatException(result.getError());
				}
				fileNameOfResult[0] = result.getFileName();
				return result.getBytes();
			}
			finally
			{
				if (result != null)
				{
					result.dispose();
				}
			}
		}
		else
		{
			// The out file name is left untouched in this branch.
			return this.resources.get(source.getAbsolutePath());
		}
	}

	/**
	 * Pairs a part's original location (name) with its generated file name (value) for
	 * rewriteLinks.
	 */
	static class ResourceLink
	{
		public String name;
		public String value;

		private ResourceLink()
		{
		}

		public ResourceLink(String name, String value)
		{
			this.name = name;
			this.value = value;
		}
	}
}
