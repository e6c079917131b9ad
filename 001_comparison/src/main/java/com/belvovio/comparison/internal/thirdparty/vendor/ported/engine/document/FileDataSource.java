package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.agileencryption.ObjectData;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.context.Context;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;

import java.util.Map;

/**
 * Read-only view of a loaded document: its root and contexts, the references between fragments,
 * property set lookups and access to object data.
 */
public interface FileDataSource
{
	/**
	 * identifier of root context
	 */
	Context getRootId();
	/**
	 * identifiers of all contexts
	 */
	Iterable<ObjectId> getIdentifiers();
	/**
	 * map of direct references between fragments
	 */
	Map<ObjectId, ReferenceEntry> getReferenceMap();
	/**
	 * flag indicating that encrypted content has been decoded
	 */
	boolean isLoading();
	/**
	 * builds one-to-one mapping between table and referenced table
	 */
	PropertySetSource buildMapping(ObjectId table, ObjectId referencedTable);
	/**
	 * builds selection with specified property set identifiers in the table
	 */
	PropertySetSource buildSelection(Iterable<Long> identifiers, ObjectId table);
	/**
	 * loads object data by specified identifier
	 */
	boolean tryLoadObject(ObjectId identifier, ObjectData[] data);
}
