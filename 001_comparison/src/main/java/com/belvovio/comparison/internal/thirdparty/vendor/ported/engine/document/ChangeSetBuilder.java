/*
 * Turns an object declaration and its property set into a PropertySetSource. Every compact id is
 * resolved to an ObjectId through the RenderingSettings, and the context is passed through
 * unchanged.
 */
package com.belvovio.comparison.internal.thirdparty.vendor.ported.engine.document;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.HeaderData;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectDeclaration2;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectPropSet;
import com.belvovio.comparison.internal.thirdparty.vendor.ported.system.collections.Generic.List;

/**
 * property set builder
 */
class ChangeSetBuilder implements SetBuilder
{
	@Override
	public PropertySetSource build(ObjectDeclaration2 node, ObjectPropSet changes, ObjectId context, RenderingSettings resolver)
	{
		ObjectId identifier = resolver.resolve(node.getObjectId().getCompactId());

		// read object reference identifiers
		List oids = new List();
		// The oid list stays empty unless the declaration's flag is set, even when changes carries
		// oids.
		if (node.getHasOidReferences())
			for (HeaderData oid : changes.getOids().getItems())
				oids.addItem(resolver.resolve(oid.getCompactId()));

		List osids = new List();
		if (node.getHasOsidReferences())
			for (HeaderData osid : changes.getOsids().getItems())
				osids.addItem(resolver.resolve(osid.getCompactId()));

		// Only the context id list is null-checked: changes may omit it, and the result then gets
		// an empty list.
		List contextIds = new List();
		if (changes.getContextIds() != null)
			for (HeaderData ctx : changes.getContextIds().getItems())
				contextIds.addItem(resolver.resolve(ctx.getCompactId()));

		// Each list keeps the item order of its source in changes.
		return new PropertySetSource(identifier, changes.getBody(), node.getClassId().getValue(), context, oids, osids, contextIds);
	}
}
