/*
 * Leaf node exposing a name, prefix and namespace through getters; it reports kind 12, so
 * getTextContent returns null for it, and cloning throws UnsupportedFeatureException.
 */
package com.belvovio.comparison.internal.c.a.pd.e.html;

public class NamedNode extends AbstractNode
	implements com.belvovio.comparison.internal.core.lib.pd.engine.dom.QualifiedNode
{
	private String name;
	private String prefix;
	private String namespaceUri;
	
	public String getPrefix() { return prefix; }
	public String getNamespace() { return namespaceUri; }
	@Override
	public String getName() { return name; }

	
	@Override
	public byte getKind() { return 12;}
		
	@Override
	public com.belvovio.comparison.internal.core.lib.pd.engine.dom.Node cloneNode(boolean deep)
	{
		throw new com.belvovio.comparison.internal.core.lib.pd.engine.platform.system.UnsupportedFeatureException();
	}

}
