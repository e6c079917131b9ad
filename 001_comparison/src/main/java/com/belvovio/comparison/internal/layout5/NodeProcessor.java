/*
 * Base for processors that handle one node of a comparison session. run first lets the subclass
 * process the data. It then dispatches a copy of the source bytes through a lazily built
 * HandlerRegistry. Finally it checks that every marker in the session's bounds has a target and
 * throws LicenseException otherwise. Subclasses call resolve to map an element index to a
 * CellTarget, which a lazily created RecordDecoder fills.
 */
package com.belvovio.comparison.internal.layout5;

import com.belvovio.comparison.internal.parser.errors.LicenseException;

abstract class NodeProcessor
{
	protected final DocumentContext context;
	private HandlerRegistry nodeCache;
	private RecordDecoder resolvePool;

	protected NodeProcessor(final DocumentContext context) 
	{
		this.context = context;
	}

	private void validate(final ComparisonSession session) 
	{
		for (int i = 0; i < session.getMarkerCount(); i++)
		{
			if (session.getBounds().getMarker(i).getTarget() == null)
			{
				throw new LicenseException(StringDecoder.decode(new byte[] {}));
			}
		}
	}

	/**
	 * The default returns null. getResolvePool calls this only once, when it first builds the
	 * RecordDecoder, and that decoder is then reused.
	 */
	protected IntMapper<Integer, Integer> createKeyMapper() 
	{
		return null;
	}

	private HandlerRegistry getNodeCache() 
	{
		if (this.nodeCache == null)
		{
			this.nodeCache = new HandlerRegistry(this.context.getSettings());
		}
		return this.nodeCache;
	}

	private RecordDecoder getResolvePool() 
	{
		RecordDecoder local = this.resolvePool;
		if (local == null)
		{
			this.resolvePool =
				(local = new RecordDecoder(4, this.createKeyMapper()));
		}
		return local;
	}

	public final void run(
		final ComparisonSession session, final ByteSlice source, 
		AnimationParam<ByteSlice> data){
				this.process(session, data);
				this.writeNode(session, source.copy());
				this.validate(session);
		}

	protected abstract void process(final ComparisonSession session, 
			AnimationParam<ByteSlice> data);

	/**
	 * An index with no element gets a new attached element added to the context, so later calls
	 * for the same index reuse it. Group decoding is tried only for elements that have content.
	 */
	protected final CellTarget resolve(
		final int index, final ByteSlice source, 
		AnimationParam<ByteSlice> item) 
	{
		Element2 element = this.context.getElements().findByIndex(index);
		if (element == null)
		{
			element = Element2.createAttached(this.context, index);
			this.context.getElements().add(element);
		}
		final CellTarget result = element.createRef();
		// fall back to decoding by type when the group lookup does not apply or fails
		if (element.hasContent() &&
			this.getResolvePool().tryDecodeFromGroup(this.context.getGroup(), result, source.copy(), item))
		{
		}
		else
		{
			this.getResolvePool().decodeByType(result, source.copy(), item);
		}
		return result;
	}

	private void writeNode(final ComparisonSession session, final ByteSlice source) 
	{
		this.getNodeCache().dispatch(session, source.copy());
	}
}
