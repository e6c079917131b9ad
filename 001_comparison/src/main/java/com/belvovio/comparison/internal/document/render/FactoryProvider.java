/*
 * Supplies new factories through the generic InstanceFactory entry points. The no-argument form
 * gives a plain CacheBackedFactory, and the template form gives a ContentFactory built around the
 * given EvaluationPageTemplate.
 */
package com.belvovio.comparison.internal.document.render;

import com.belvovio.comparison.internal.c.a.n.b.agileencryption.EvaluationPageTemplate;
import com.belvovio.comparison.internal.core.document.render.platform.agileencryption.InstanceFactory;

class FactoryProvider implements InstanceFactory {
    public CacheBackedFactory createDocumentFactory(EvaluationPageTemplate header) {
        // ContentFactory is returned as a CacheBackedFactory, so it must extend that class.
        return new ContentFactory(header);
    }
    
    public CacheBackedFactory createFactory() {
        return new CacheBackedFactory();
    }
    
    @Override
    public Object createInstance() {
        return createFactory();
    }
    
    @Override
    public Object createInstance(EvaluationPageTemplate o) {
        return createDocumentFactory(o);
    }
}
