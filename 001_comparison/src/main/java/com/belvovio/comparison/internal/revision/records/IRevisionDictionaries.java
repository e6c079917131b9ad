/*
 * Per-object lookups keyed by ObjectId, giving each object's property-set source, id holder, flag
 * byte and size. The flag map has the same types the record builders read flags from, where a
 * missing id means flag 0.
 */
package com.belvovio.comparison.internal.revision.records;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.PropertySetSource;
import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.c.a.n.b.model.ObjectIdHolder;
import com.belvovio.comparison.internal.lib.ported.notes.system.collections.Generic.IGenericDictionary;

public interface IRevisionDictionaries {
   IGenericDictionary<ObjectId, PropertySetSource> getSourceMap();

   IGenericDictionary<ObjectId, ObjectIdHolder> getAliasMap();

   IGenericDictionary<ObjectId, Byte> getFlagMap();

   IGenericDictionary<ObjectId, Long> getSizeMap();
}
