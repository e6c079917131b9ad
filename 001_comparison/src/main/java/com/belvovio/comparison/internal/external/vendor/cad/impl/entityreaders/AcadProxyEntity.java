/*
 * Adds nothing to ProxyEntity: the constructor hands the CadAcadProxyEntity, format and context to
 * it, so reading and writing follow ProxyEntity unchanged.
 */
package com.belvovio.comparison.internal.external.vendor.cad.impl.entityreaders;

import com.belvovio.comparison.internal.imaging.core.context.ObjectContext;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;

public class AcadProxyEntity extends ProxyEntity {

    public AcadProxyEntity(CadAcadProxyEntity acadProxyEntity, int format, ObjectContext context) {
        super(acadProxyEntity, format, context);
    }
}
