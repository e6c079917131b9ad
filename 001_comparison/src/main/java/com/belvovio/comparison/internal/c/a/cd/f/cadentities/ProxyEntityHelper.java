/*
 * Handles proxy entities for the shared proxy rendering base. The colour is taken from the
 * dimension parameters, and the drawable data is read from the entity's stored proxy records using
 * the CAD image's reader context.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadProxyBase;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.graphics.Color2;
import com.belvovio.comparison.internal.cad.objects.BinaryObjectReader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadAcadProxyEntity;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.collections3.ItemList;

public class ProxyEntityHelper extends CadProxyBase {

    /// <summary>
    ///     Returns supporting entity type
    /// </summary>
    /// <value>The name of the entity type.</value>
    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.ACAD_PROXY_ENTITY;
    }

    @Override
    protected Color2 getColor(CadImageRenderer renderer, DimensionParams parameters) {
        // The renderer is ignored. The colour is whatever the parameters carry as their dimension
        // style.
        return parameters.getDimStyle();
    }

    @Override
    protected ItemList<BinaryObjectReader> getProxyData(CadEntityBase cadEntity, CadImageRenderer image) {
        // The entity must be a CadAcadProxyEntity, or the cast throws. Reading relies on the
        // reader context of the renderer's current CAD image.
        return ((CadAcadProxyEntity) cadEntity).readProxyData(image.getCadImage().getReaderContext());
    }
}
