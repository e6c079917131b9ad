package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipBlockCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementSource;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfPlotWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/// <summary>
/// 	Handles <c>com.autodesk.dwf.ePlotGlobal</c> resources.
/// </summary>
public class DwfSecurePlotHandler extends DwfHandlerBase
{
	/// <summary>
	/// 	Specifies the element source delegate.
	/// </summary>
	private WhipElementSource delegate;

	/// <summary>
	/// 	Stores the linked whip context.
	/// </summary>
	private WhipContext context;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfSecurePlotHandler</c> class.
	/// </summary>
	/// <param name="context">An enclosing whip context to link with.</param>
	DwfSecurePlotHandler(WhipContext context)
	{
		this.context = context;
		// The context is stored first so that the Composite delegate and the plot writers share
		// this same context.
		this.delegate = new Composite(this.context);
	}

    /// <summary>
    /// 	Accesses the list of elements.
    /// </summary>
    @Override
    public WhipNodeCollection getNodeList()
    {
    	return this.delegate.getNodes();
    }

    /// <summary>
    /// 	Accesses the list of resources.
    /// </summary>
    @Override
    public WhipBlockCollection getBlocks()
    {
    	// The resource list here is the delegate's metadata list.
    	return this.delegate.getMeta();
    }

	/// <summary>
	/// 	Passes the given source to the delegate through a plot writer; a null source is ignored.
	/// </summary>
	@Override
	public void write(InputSource2 source)
	{
		// A null source returns at once and leaves the delegate as it was.
		if (source == null)
		{
			return;
		}

		// The visit result is dropped, and in this class it is always true anyway.
		this.visit(new DwfPlotWriter(this.context), source);
	}

	/// <summary>
	/// 	Lets a plot writer visit the delegate and returns the writer's stream.
	/// </summary>
	@Override
	public InputSource2 read()
	{
		// Each read builds a new plot writer, so separate reads share no writer state.
		return this.visit(new DwfPlotWriter(this.context));
	}

	/// <summary>
	/// 	Lets the delegate visit the source; always reports success.
	/// </summary>
	@Override
	protected boolean visit(WhipVisitor visitor, InputSource2 source)
	{
		this.delegate.visit(visitor, source);
		// Unlike the model and plot handlers, success does not depend on whether the delegate
		// holds content afterwards.
		return true;
	}

	/// <summary>
	/// 	Lets the delegate visit the node visitor and returns the visitor's stream.
	/// </summary>
	@Override
	protected InputSource2 visit(WhipNodeVisitor visitor)
	{
		this.delegate.visit(visitor);
		return visitor.toStream();
	}
}
