/*
 * Creates item sets: the page-template overload wraps the template's items with a content factory
 * built from that same template, and the no-argument overload returns an empty set backed by a new
 * cache-backed factory. Both create methods only delegate to these.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;
import com.belvovio.comparison.internal.document.render.core.agileencryption.ItemFactoryBase;

class ItemFactory implements ItemFactoryBase {
    public ItemSetWrapper createCollection(EvaluationPageTemplate template) {
        return new IndexedItem2(template.getItems(), new ContentFactory(template));
    }

    public ItemSetWrapper createEmpty() {
        return new ItemSetWrapper(new CacheBackedFactory());
    }

    @Override
    public Object create() {
        return createEmpty();
    }

    @Override
    public Object create(EvaluationPageTemplate page) {
        return createCollection(page);
    }

}
