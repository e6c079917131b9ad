/*
 * Base for element readers that share one PropertySetSource and ReaderContext and keep three id
 * queues: object, object-space and context references. Each queue is filled from the document
 * context on the first call to its getter and is then consumed by dequeueForOperation. Because the
 * queues persist for the reader's lifetime, each reference-bearing property must be handled once,
 * in stored order.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.Property;
import com.belvovio.comparison.internal.thirdparty.vendor.notes.system.collections.Generic.Queue;

abstract class ObjectReferenceTracker<T extends Element2> implements ElementReader
{
	private PropertySetSource documentContext;

	protected PropertySetSource getDocumentContext()
	{
		return documentContext;
	}

	private void setDocumentContext(PropertySetSource value)
	{
		documentContext = value;
	}

	private ReaderContext reader;

	protected ReaderContext getReader()
	{
		return reader;
	}

	private void setReader(ReaderContext value)
	{
		reader = value;
	}

	private Queue<ObjectId> objectReferences;

	
	public final Queue<ObjectId> getObjectReferences()
	{
		// Built on first access from the context's object ids and reused afterwards, so ids
		// removed for earlier properties stay removed for later ones.
		if (this.objectReferences == null)
		{
			this.objectReferences = new Queue<ObjectId>(getDocumentContext().getObjectIds());
		}

		return this.objectReferences;
	}

	private Queue<ObjectId> objectSpaceReferences;

	
	public final Queue<ObjectId> getObjectSpaceReferences()
	{
		if (this.objectSpaceReferences == null)
		{
			this.objectSpaceReferences = new Queue<ObjectId>(getDocumentContext().getObjectSpaceIds());
		}

		return this.objectSpaceReferences;
	}

	private Queue<ObjectId> contextReferences;

	
	public final Queue<ObjectId> getContextReferences()
	{
		if (this.contextReferences == null)
		{
			this.contextReferences = new Queue<ObjectId>(getDocumentContext().getContextIds());
		}

		return this.contextReferences;
	}

	private ObjectId revisionId;

	protected final ObjectId getRevisionId()
	{
		return revisionId;
	}

	private void setRevisionId(ObjectId value)
	{
		revisionId = value;
	}

	protected ObjectReferenceTracker(PropertySetSource documentContext, ReaderContext reader)
	{
		this(documentContext, reader, ObjectId.EMPTY);
	}

	protected ObjectReferenceTracker(PropertySetSource documentContext, ReaderContext reader, ObjectId revisionId)
	{
		// Only the revision id is null-checked; the two-argument constructor supplies
		// ObjectId.EMPTY.
		if (revisionId == null)
		{
			throw new NullPointerException("revisionId");
		}

		setDocumentContext(documentContext);
		setReader(reader);
		setRevisionId(revisionId);
	}

	// Counts are unsigned 32-bit values.
	protected final void dequeueObjectReferences(long count)
	{
		// The mask reads the count as unsigned 32-bit: -1 becomes 4294967295, larger than any
		// queue, so it raises invalid data; the size check runs before the loop, so nothing is
		// removed on failure.
		if (getObjectReferences().size() < (count & 0xffffffffL))
		{
			throw ExceptionFactory.invalidData("Object has no enough object references");
		}

		for (long counter = 0; counter < (count & 0xffffffffL); counter++)
		{
			getObjectReferences().dequeue();
		}
	}

	protected final void dequeueObjectSpaceReferences(long count)
	{
		if (getObjectSpaceReferences().size() < (count & 0xffffffffL))
		{
			throw ExceptionFactory.invalidData("Object has no enough object space references");
		}

		for (long counter = 0; counter < (count & 0xffffffffL); counter++)
		{
			getObjectSpaceReferences().dequeue();
		}
	}

	protected final void dequeueContextReferences(long count)
	{
		if (getContextReferences().size() < (count & 0xffffffffL))
		{
			throw ExceptionFactory.invalidData("Object has no enough context references");
		}

		for (long counter = 0; counter < (count & 0xffffffffL); counter++)
		{
			getContextReferences().dequeue();
		}
	}

	public final void dequeueForOperation(Property property)
	{
		// Types 8, 10 and 12 remove one id from the object, object-space or context queue; 9, 11
		// and 13 remove as many as the property's integer value; other types leave the queues
		// untouched.
		switch (property.getPropertyId().getType())
		{
			case 8:
				dequeueObjectReferences(1);
				break;
			case 9:
				dequeueObjectReferences(property.getIntegerValue());
				break;
			case 10:
				dequeueObjectSpaceReferences(1);
				break;
			case 11:
				dequeueObjectSpaceReferences(property.getIntegerValue());
				break;
			case 12:
				dequeueContextReferences(1);
				break;
			case 13:
				dequeueContextReferences(property.getIntegerValue());
				break;
		}
	}

	/**
	 * The node argument is not read; the call only advances the queues for this property.
	 */
	protected final <TId> void handleOperation(NodeBase<TId> node, Property property)
	{
		dequeueForOperation(property);
	}
}
