package com.belvovio.comparison.internal.c.a.h.dom;

import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMNameAttribute;
import com.belvovio.comparison.internal.bundled.dotnet.html.dom.attributes.DOMObjectAttribute;

@DOMObjectAttribute
@DOMNameAttribute
public class ShadowRoot extends DocumentFragment
{
	/**
	 * Holds a ShadowRootMode value, 0 for Open and 1 for Closed, as registered in that enum.
	 */
	private int mode;

	private Element host;

	/** 
	 Initializes a new instance of the <b>ShadowRoot</b> class.
	 
	 @param ownerDocument The <b>Document</b> node the shadow root belongs to.
	 @param mode The <b>ShadowRootMode</b> of the shadow root.
	 @param host The <b>Element</b> node the shadow root is attached to.
	*/
	public ShadowRoot(Document ownerDocument,int mode,Element host)
	{
		// Mode and host are set only here. Their setters are private, so both stay fixed after
		// construction.
		super(ownerDocument);
		setMode(mode);
		setHost(host);
	}

	/** 
	 Gets the mode of the <b>ShadowRoot</b> node.
	 
	 @return The mode.
	*/
	@DOMNameAttribute
	public int getMode()
	{
		return mode;
	}
	
	/** 
	 Sets the mode.
	 
	 @param value The mode.
	*/
	@DOMNameAttribute
	private void setMode(int value)
	{
		mode = value;
	}

	/** 
	 Gets the host element of the <b>ShadowRoot</b> node.
	 
	 @return The host.
	*/
	@DOMNameAttribute
	public Element getHost()
	{
		return host;
	}
	
	/** 
	 Sets the host.
	 
	 @param value The host.
	*/
	@DOMNameAttribute
	private void setHost(Element value)
	{
		host = value;
	}

}
