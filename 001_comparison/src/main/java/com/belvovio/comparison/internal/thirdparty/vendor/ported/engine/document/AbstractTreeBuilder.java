/*
 * Builds, for each context identifier, a ReferenceEntry holding its target context and member
 * revision identifiers, read from the RevisionStore passed in at construction. buildEntry fills
 * the map that getEntriesByIdentifier exposes, keyed by the identifier it is given.
 * collectReferences walks the dependent chain of every primary context and gathers whatever a
 * caller-supplied selector returns for each node. Subclasses reach the store, the map and the root
 * only through the protected final getters.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.ArrayUtil;
import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.types.Predicate2;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.revision.Revision;
import com.belvovio.comparison.internal.c.a.n.b.revision.RevisionStore;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * abstract tree builder
 */
public abstract class AbstractTreeBuilder<T>
{
	private final RevisionStore dataSource;
	private final HashMap<ObjectId, ReferenceEntry> entriesByIdentifier;
	private final T rootObject;

	protected AbstractTreeBuilder(RevisionStore source, T root)
	{
		dataSource = source;
		entriesByIdentifier = new HashMap<ObjectId, ReferenceEntry>();
		rootObject = root;
	}

	/**
	 * revisions collector
	 */
	protected final RevisionStore getDataSource()
	{
		return dataSource;
	}

	/**
	 * direct references of fragments
	 */
	protected final HashMap<ObjectId, ReferenceEntry> getEntriesByIdentifier()
	{
		return entriesByIdentifier;
	}

	/**
	 * document root object
	 */
	protected final T getRootObject()
	{
		return rootObject;
	}

	/**
	 * constructs reference entry for context
	 */
	protected final void buildEntry(ObjectId identifier)
	{
		// walk down from root context object identifier collecting members
		final List members = new ArrayList();

		// When the store has no node for this identifier and constant, the member loop is skipped
		// and the entry lists only the target.
		PropertySetSource revision = getDataSource().findNodeByGosid(identifier, 393276L);

		if (revision != null)
		{
			for (ObjectId member : (Iterable<ObjectId>)revision.getObjectIds())
			{
				// Each member node is expected to carry a single dependency id, taken out through
				// ArrayUtil.single.
				final ObjectId dependencyId = ArrayUtil.single(getDataSource().findNodeById(member).getDependencyIds());

				// Scans every revision in the store for the first whose context equals the
				// dependency, so each member costs a pass over the whole store.
				Revision fragment = ArrayUtil.firstOrDefault(getDataSource(), new Predicate2<Revision>()
				{
					@Override
					public boolean matches(Revision item)
					{
						return ObjectId.areEqual(item.getContext(), dependencyId);
					}
				});

				// Members with no matching revision are dropped silently rather than failing the
				// entry.
				if (fragment != null)
					members.add(fragment.getRevisionId());
			}
		}

		ObjectId target = getDataSource().getContextIdForGosid(identifier);

		// The target goes last, so an entry with members A and B reads [A, B, target].
		members.add(target);

		// A second call for the same identifier replaces the earlier entry.
		getEntriesByIdentifier().put(identifier, new ReferenceEntry(identifier, target, members));
	}

	protected final Collection<ObjectId> collectReferences(ArrayUtil.Selector<ObjectId, Collection<ObjectId>> produce)
	{
		// all referenced context identifiers
		final Collection<ObjectId> references = new HashSet<ObjectId>();

		// The HashSet folds duplicates, so a context reached from two primary contexts is counted
		// once.
		for (ObjectId identifier : (Iterable<ObjectId>)getDataSource().getPrimaryContextIds())
		{
			ObjectId node = getDataSource().getContextIdForGosid(identifier);
			// The walk ends only when getDependentId yields ObjectId.EMPTY, and the selector runs
			// on every node along the way.
			while (ObjectId.notEqual(node, ObjectId.EMPTY))
			{
				references.addAll(produce.select(node));
				node = getDataSource().getDependentId(node);
			}
		}
		return references;
	}
}
