/*
 * Namespace writer that makes up prefixes on demand. When the base class has no prefix for a URI,
 * getPrefix builds one from a base prefix and a counter, and registers it. Each generated prefix
 * is also recorded in prefixMap under its URI, so the map lists every prefix this writer has
 * created.
 */
package com.belvovio.comparison.internal.c.a.cd.f.dwfwriter;

import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.NamespaceSettings;
import com.belvovio.comparison.internal.bundled.drawing.cad.core.xml.NamespaceWriterBase;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.NumberParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

class NamespacePrefixWriter extends NamespaceWriterBase
{
	private String namespacePrefix;

	private String getNamespacePrefix()
	{
		return namespacePrefix;
	}

	private void setNamespacePrefix(String value)
    {
        namespacePrefix = value;
    }

	/**
	 * The counter for generated prefixes starts at 0 and only ever increases, so no number is
	 * tried twice.
	 */
	private int nextPrefixIndex;

	private int getNextPrefixIndex()
	{
		return nextPrefixIndex;
	}

	private void setNextPrefixIndex(int value)
	{
		nextPrefixIndex = value;
	}

	private Dictionary2<String, ItemList<String>> prefixMap;

	public final Dictionary2<String, ItemList<String>> getPrefixMap()
	{
		return prefixMap;
	}

	private void setPrefixMap(Dictionary2<String, ItemList<String>> value)
	{
		prefixMap = value;
	}

	public NamespacePrefixWriter( NamespaceSettings settings )
	{
		this( settings, null );
	}

	public NamespacePrefixWriter( NamespaceSettings settings, String namespacePrefix )
	{
		super( settings );
		// A null or empty base prefix falls back to "ns", so the generated prefixes are ns0, ns1
		// and so on.
		setNamespacePrefix( StringUtils.isNullOrEmpty( namespacePrefix ) ? "ns" : namespacePrefix );
		setPrefixMap( new Dictionary2<String, ItemList<String>>() );
	}

	private void addPrefix( String namespaceUri )
	{
		// A null or empty URI gets no generated prefix, so getPrefix returns whatever the base
		// class gives for it.
		if ( StringUtils.isNullOrEmpty( namespaceUri ) )
		{
			return;
		}

		// Take the first numbered prefix that is not bound yet
		while ( true )
		{
			// The counter advances even when a candidate is already bound. For example, with ns0
			// already taken, the first URI gets ns1 and the next search starts at ns2.
			int index = getNextPrefixIndex();
			setNextPrefixIndex( index + 1 );
			String prefix = StringUtils.concat( new String[] { getNamespacePrefix(), NumberParser.intToString( index ) } );
			if ( resolveNamespace( prefix ) == null )
			{
				registerNamespace( namespaceUri, prefix );
				DictionaryExtensions.addValue( getPrefixMap(), namespaceUri, prefix );
				break;
			}
		}
	}

	@Override
	public String getPrefix( String namespaceUri )
	{
		// A prefix is generated only when the base class has none for this URI, so a URI that is
		// already known keeps its prefix.
		if ( super.getPrefix( namespaceUri ) == null )
		{
			addPrefix( namespaceUri );
		}

		return super.getPrefix( namespaceUri );
	}
}
