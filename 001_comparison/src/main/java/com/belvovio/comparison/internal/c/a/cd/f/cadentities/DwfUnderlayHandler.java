/*
 * Renders a DWF underlay as a layout page with no background. getLayerList wraps the underlay
 * drawing in a DwfLayoutRenderer, turns the background off, selects page 0 with the given export
 * options and returns the renderer's current drawing. The ".dwf" extension and the DWFUNDERLAY
 * type name tie this converter to DWF underlays.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.AbstractUnderlayConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.cadrender.DwfLayoutRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.dwf.DwfImage;

public class DwfUnderlayHandler extends AbstractUnderlayConverter {
    @Override
    protected String getFileExtension() { return ".dwf"; }

    @Override
    public CadEntityTypeName getEntityTypeName() { return CadEntityTypeName.DWFUNDERLAY; }

    @Override
    protected Page2 getLayerList(Drawing underlayCadImage, ExportOptionsBase exportOption) {
        // The cast requires the underlay drawing to be a DwfImage; any other drawing fails here
        // with ClassCastException.
        DwfLayoutRenderer dwfLayoutRenderer = new DwfLayoutRenderer((DwfImage)underlayCadImage, 0);
        dwfLayoutRenderer.setNoBackground(true);
        dwfLayoutRenderer.selectPage(exportOption, 0);
        return dwfLayoutRenderer.getCurrentDrawing();
    }
}
