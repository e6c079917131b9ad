package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.agileencryption.ObjectData;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionStore;

import java.util.Map;

/**
 * document file tree to process encoded files
 */
public class DocumentFileTree implements FileDataSource
{

	/**
	 * Collaborators are held as passed, and getReferenceMap returns the same map instance.
	 */
	private final RevisionStore dataSource;
	private final Map<ObjectId, ReferenceEntry> referenceMap;
	private final FileDataObjectCache loadState;
	private Context rootId;
	private Iterable<ObjectId> identifiers;

	/**
	 * constructs document file tree details
	 */
	public DocumentFileTree(Context rootContext, Iterable<ObjectId> contextIdentifiers, RevisionStore collector, final Map<ObjectId, ReferenceEntry> refs, FileDataObjectCache objectCache)
	{
		// The setters are private, so root and identifiers are fixed once construction ends.
		setRootId(rootContext);
		setIdentifiers(contextIdentifiers);

		referenceMap = refs;
		dataSource = collector;
		loadState = objectCache;
	}

	/**
	 * identifier of root context
	 */
	@Override public Context getRootId()
	{
		return this.rootId;
	}

	private void setRootId(Context value)
	{
		this.rootId = value;
	}

	/**
	 * identifiers of all contexts
	 */
	@Override public Iterable<ObjectId> getIdentifiers()
	{
		return this.identifiers;
	}

	private void setIdentifiers(Iterable<ObjectId> value)
	{
		this.identifiers = value;
	}
	/**
	 * map of direct references between fragments
	 */

	@Override public final Map<ObjectId, ReferenceEntry> getReferenceMap()
	{
		return referenceMap;
	}

	/**
	 * builds one-to-one mapping between table and referenced table
	 */
	@Override public final PropertySetSource buildMapping(ObjectId tableId, ObjectId mappedTableId)
	{
		return dataSource.findNodeInDependencies(tableId, mappedTableId);
	}

	/**
	 * builds selection with specified property set identifiers in the table
	 */
	@Override public final PropertySetSource buildSelection(Iterable<Long> ids, ObjectId context)
	{
		return dataSource.findNodeByFormats(ids, context);
	}

	/**
	 * flag indicating that encrypted content has been decoded
	 */
	@Override public final boolean isLoading()
	{
		// Reflects the shared cache. It is true once any load through that cache has met an
		// encrypted reference, and it never resets.
		return loadState.getLoading();
	}

	/**
	 * loads object data by specified identifier
	 */
	@Override public final boolean tryLoadObject(ObjectId objectId, ObjectData[] data)
	{
		// Same out-parameter contract as the cache: data[0] is null whenever this returns false.
		return loadState.tryLoadObject(objectId, data);
	}
}
