package com.belvovio.comparison.internal.c.a.cd.f.tree;

import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipBlockCollection;
import com.belvovio.comparison.internal.shaded.lib.cad.core.dwfwhip.WhipContext;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipElementGroup;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeCollection;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipNodeVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwhip.WhipVisitor;
import com.belvovio.comparison.internal.c.a.cd.f.dwfwriter.DwfPlotWriter;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/// <summary>
/// 	Handles <c>com.autodesk.dwf.ePlot</c> resources.
/// </summary>
public class DwfPlotHandler extends DwfHandlerBase
{
	/// <summary>
	/// 	Specifies the element source delegate.
	/// </summary>
	private WhipElementGroup delegate;

	/// <summary>
	/// 	Stores the linked whip context.
	/// </summary>
	private WhipContext context;

	/// <summary>
	/// 	Initializes a new instance of the <c>DwfPlotHandler</c> class.
	/// </summary>
	/// <param name="context">An enclosing whip context to link with.</param>
	public DwfPlotHandler(WhipContext context)
	{
		this.context = context;
		// The context is stored first so that the Section delegate and the plot writers made in
		// write and read all share this same context.
		this.delegate = new Section(this.context);
	}

    /// <summary>
    /// 	Accesses the list of elements.
    /// </summary>
    @Override
    public WhipNodeCollection getNodeList()
    {
    	// The element list comes from the delegate's getNodeList, not from a getNodes call as in
    	// the model handler.
    	return this.delegate.getNodeList();
    }

    /// <summary>
    /// 	Accesses the list of resources.
    /// </summary>
    @Override
    public WhipBlockCollection getBlocks()
    {
    	return this.delegate.getBlocks();
    }

	/// <summary>
	/// 	Accesses the element source delegate.
	/// </summary>
	public final WhipElementGroup getDelegate()
	{
		return this.delegate;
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

		// The content flag from visit is dropped, so write does not tell callers whether anything
		// was stored.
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
	/// 	Lets the delegate visit the node visitor and returns the visitor's stream.
	/// </summary>
	@Override
	protected InputSource2 visit(WhipNodeVisitor visitor)
	{
		this.delegate.visit(visitor);
		// The stream is taken only once the delegate has finished feeding the visitor.
		return visitor.toStream();
	}

	/// <summary>
	/// 	Lets the delegate visit the source and returns whether the delegate holds content afterwards.
	/// </summary>
	@Override
	protected boolean visit(WhipVisitor visitor, InputSource2 source)
	{
		this.delegate.visit(visitor, source);
		// Emptiness is checked after the visit, so the result covers everything the delegate
		// holds, not only what this source added.
		return !this.delegate.isEmpty();
	}
}
