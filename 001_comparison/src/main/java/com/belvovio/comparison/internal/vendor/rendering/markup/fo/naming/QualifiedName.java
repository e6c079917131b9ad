package com.belvovio.comparison.internal.vendor.rendering.markup.fo.naming;

import com.belvovio.comparison.internal.lib.vendor.html.compat.dotnet.system.StringUtils;

public class QualifiedName extends com.belvovio.comparison.internal.vendor.rendering.markup.dom.QualifiedName
{
	private final String prefix;
	private final String localName;
	private final String namespaceUri;
	private String name;

	/**
	 * Initializes a new instance of the QualifiedName class.
	 *  
	 * @param namespaceUri
	 * @param prefix
	 * @param localName
	 */
	public QualifiedName(String namespaceUri, String prefix, String localName)
	{
        super(prefix, localName, namespaceUri, null);

		this.prefix = prefix;
		this.localName = localName;
		this.namespaceUri = namespaceUri;

		// With no prefix the name is localName; with a null localName it is the prefix alone;
		// otherwise it is prefix:localName, so "fo" and "block" give "fo:block".
		if (prefix == null)
		{
			this.name = localName;
		}
		else if (localName == null)
		{
			this.name = prefix;
		}
		else
		{
			this.name = StringUtils.concat(prefix, ":", localName);
		}
	}

	/**
	 * Creates a qualified name from combined name
	 * 
	 * @param namespaceUri
	 * 			The namespace URI.
	 * @param qName
	 *          The name.
	 */
	public static QualifiedName parse(String namespaceUri, String qName)
	{
		String prefix = null;
		String localName = null;

		localName = qName;

		// Split only when a colon is present. Only the first two parts are used, and nothing after
		// the colon gives an empty local part.
		if (StringUtils.indexOf(localName, ":") != -1)
		{
			String[] parts = StringUtils.split(localName, ':');
			prefix = parts[0];
			localName = parts.length > 1 ? parts[1] : "";
		}

		return new QualifiedName(namespaceUri, prefix, localName);
	}

   /**
    * Gets local name.
    */
	public String getLocalPart()
	{
		return localName;
	}

   /**
    * Gets qualified name.
    */
	public String getQualifiedName()
	{
		return name;
	}
}
