/*
 * Extends the generic type d over IIfcEntity and adds accessors for an ay, a collection of av, a
 * String, and two structures keyed by Integer. It also declares methods that take entities by
 * index or by instance, and generic queries that take a Class together with an IfcPredicate.
 */
package com.belvovio.comparison.internal.ifc.entities;

import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IIfcEntity;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcCollection;
import com.belvovio.comparison.internal.cad.core.imaging.fileformats.ifc.IfcPredicate;

public interface z extends com.belvovio.comparison.internal.c.a.cd.l.b.a.d<IIfcEntity> {
    com.belvovio.comparison.internal.c.a.cd.l.b.a.c<Integer, IIfcEntity> cou();

    ay cov();

    IfcCollection<av> c();

    com.belvovio.comparison.internal.c.a.cd.l.b.a.g<String> cow();

    com.belvovio.comparison.internal.c.a.cd.l.b.a.c<Integer, String> cox();

    String f();

    void a(final String value);

    /**
     * Takes an index with an array of entities and reports a boolean outcome, unlike the
     * single-entity overload below, which returns nothing.
     */
    boolean a(final int index, final IIfcEntity[] entities);

    void a(final int index, final IIfcEntity entity);

    void b(final IIfcEntity entity);

    boolean c(final IIfcEntity entity);

    <TIfcEntity extends IIfcEntity> IfcCollection<TIfcEntity> a(final Class<TIfcEntity> type, final IfcPredicate<TIfcEntity> predicate);

    <TIfcEntity extends IIfcEntity> TIfcEntity b(final Class<TIfcEntity> type, final IfcPredicate<TIfcEntity> predicate);
}
