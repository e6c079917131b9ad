/*
 * Contract for the object that supplies pages for an export; PageExporterBase obtains one per
 * drawing from RendererRegistry. As used there, setUseDefaults is called once after creation and
 * getLayouts2 lists the layouts. For each layout, selectPage must come before getCurrentDrawing,
 * which returns the page path or null, and finishLayouts is called after the loop. getPageSize
 * returns a page extent with X as width, Y as height and Z as depth, which the exporter subclasses
 * convert to inches.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.vendor.library.cad.ColorInfo;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.vendor.library.cad.engine.graphics.Matrix2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.paths.PathElement;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.stream.Stream;

public interface ExportLayoutSource<T extends PageSettings>
{
    Page2 getCurrentDrawing();
    void selectPage(ExportOptionsBase options, int pageIndex);

    ItemList<PageLayoutEntry> getLayouts2(CadSettings pageLayout);
    void finishLayouts(CadSettings pageLayout);

    Vector3D getPageSize(int pageIndex, ExportOptionsBase options);
    void setUseDefaults(boolean b);

    boolean hasPendingLayout();
    void fillPageArrays(ExportOptionsBase options, int pageNumber, Vector3D[] pageSizes, Vector3D[] offsetPoints, CompositePath[] paths, Matrix2[] pathTransforms, Matrix2[] pageTransforms);
    PathElement createDrawable(ExportOptionsBase options);

    Stream<PathElement> streamDrawables(int pageNumber);
    PathElement addDrawable(Page2 draw, CadSettingsObject enableVisibilityCompression, ColorInfo backColor, ColorInfo previousBackColor, String localization);
    void bindDrawable(CadSettingsObject drawable, ExportOptionsBase options);
}
