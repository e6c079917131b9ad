package com.belvovio.comparison.internal.imaging;

import com.belvovio.comparison.internal.core.engine.imaging.runtime.styles.StyleNode;

public class ContainerWrapper
{
	/**
	 * The constructor always replaces this initial node with its argument, so wrap(null) makes
	 * getWrapped return null.
	 */
	private StyleNode wrapped = new StyleNode();

	/** 
	 Initializes a new instance of <see cref="T:ContainerWrapper" /> class.
	 
	 @param instance Instance of the <see cref="T:StyleNode" /> class.
	*/
	private ContainerWrapper(StyleNode instance)
	{
		wrapped = instance;
	}

	/** 
	 Wraps the StyleNode in an instance of <see cref="T:ContainerWrapper" /> class.
	 
	 @param node Instance of the <see cref="T:StyleNode" /> class.
	 @return An instance of the <see cref="T:ContainerWrapper" /> class.
	*/
	public static ContainerWrapper wrap(StyleNode node)
	{
		// The private constructor makes this the only way to create an instance.
		return new ContainerWrapper(node);
	}

	/** 
	 Gets wrapped instance of <see cref="T:StyleNode" /> class.
	*/
	public final StyleNode getWrapped()
	{
		return wrapped;
	}
}
