/*
 * Lists the services a reader needs from its caller: iterating run ids, building and applying
 * format lists, looking up list formats and numbering definitions by ObjectId, and applying
 * paragraph styles. StyleReader uses getNumbering to resolve object references it takes from its
 * queue.
 */
package com.belvovio.comparison.internal.c.a.n.b.agileencryption;

import com.belvovio.comparison.internal.c.a.n.b.context.ObjectId;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.IGenericList;
import com.belvovio.comparison.internal.document.render.engine.system.collections.Generic.Queue;

interface ReaderContext
{

	Iterable<ObjectId> getRuns();

	IGenericList<Element2> createFormats(Queue<ObjectId> elements, ObjectId styleId, long level, long... references);

	boolean applyFormats(ObjectId annotationStyleId, Element2[] formats, ObjectId cellContentPropsId, long... instances);

	IGenericList<ShapeNode2> getListFormats(ObjectId listFormat);

	ListDefinition getNumbering(ObjectId number);

	boolean applyParagraphs(ObjectId layoutTextStyleId, ObjectId textPropsId, ShapeStyle[] paragraphstyle);
}
