/*
 * Exports a drawing to the CAD format selected by CadR2018Options in one of two ways: it writes a
 * CadImage straight through a CadWriter, or it lets the base page exporter drive a page-by-page
 * path. writeTo chooses the route. A CadImage in Convert mode whose header version is in
 * acadVersions skips page rendering, and everything else goes to the base class, whose page
 * handling includes applyPageSize and renderPage. renderPage tessellates a page into faces, turns
 * them into path data, imports those into a new CadImage and writes it with convertCadImage, the
 * same writer call the direct route uses.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadrender;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.CodePage;
import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.FloatSize;
import com.belvovio.comparison.internal.imaging.Rect;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadAcadVersion;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriter;
import com.belvovio.comparison.internal.components.imaging.cad.impl.writers.CadWriterFactory;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.faces.CadFaceArray;
import com.belvovio.comparison.internal.external.drawing.cad.core.conversion.CadImporter;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.pathdata.CadPathData;
import com.belvovio.comparison.internal.paths.PathConverter;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.tessellation.CadTessellator;
import com.belvovio.comparison.internal.thirdparty.graphics.cad.impl.types.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.units.UnitConverter;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.codec.options.CadR2018Options;
import com.belvovio.comparison.internal.codec.options.ExportOptionsBase;
import com.belvovio.comparison.internal.codec.options.PageSettings;
import com.belvovio.comparison.internal.codec.options.RenderMode;
import com.belvovio.comparison.internal.codec.options.UnitType;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

public class CadPageSizeHandler extends PageExporterBase<CadR2018Options> {
    /// <summary>
    /// Versions written directly, without rendering pages
    /// </summary>
    private final ItemList<CadAcadVersion> acadVersions = new ItemList<>();
    
    /// <summary>
    /// Gets the type of the supported object.
    /// </summary>
    /// <value>
    /// The type of the supported object.
    /// </value>
    @Override
    public Class<?> getSupportedClass() {
        return CadR2018Options.class;
    }
    
    
    /// <summary>
    /// Renders the page object.
    /// To override in descendant classes
    /// </summary>
    /// <param name="image">object with document data</param>
    /// <param name="options">Export options</param>
    /// <param name="stream">Object write to</param>
    /// <param name="page">Object to render</param>
    /// <returns>
    /// True, if page was written successful
    /// </returns>
    @Override
    protected boolean renderPage(Drawing image, ExportOptionsBase options, InputSource2 stream, Page2 page) {
        CadR2018Options cadOptions = (CadR2018Options) options;
        // The renderable flag comes from the generic options, while the other tessellator
        // arguments are the same for every page.
        CadTessellator tessellator = new CadTessellator(true, false, (byte) 8, true, options.isRenderable());
        CadFaceArray[] cadFaces = tessellator.tessellate(page);
        CadPathData[] cadPaths = new PathConverter()
                .convert(cadFaces, cadOptions.getOrigin());
        CadImporter cadImporter = new CadImporter();
        
        CadImage cadImage = cadImporter.convert(cadPaths, image, page, cadOptions);
        
        // Each rendered page gets its own CadImage and its own write to the same stream.
        convertCadImage(cadImage, stream, cadOptions);
        return false;
    }
    
    
    @Override
    public void writeTo(Drawing image, InputSource2 stream, ExportOptionsBase options, Rect exportElement) {
        // TypeUtils.isInstance guards the casts that follow, so other drawing or option types
        // never reach them and go to the base class instead.
        if (TypeUtils.isInstance(image, CadImage.class) &&
                TypeUtils.isInstance(options, CadR2018Options.class) &&
                ((CadR2018Options) options).getRenderMode() == RenderMode.Convert) {
            // Only the versions added in the constructor (AC1027 and AC1032) take the direct
            // route; any other version is rendered page by page, even in Convert mode.
            if (acadVersions.containsItem(((CadImage) image).getHeader().getAcadVersion())) {
                CadR2018Options cadOptions = (CadR2018Options) options;
                convertCadImage((CadImage) image, stream, cadOptions);
                return;
            }
        }
        // The export rectangle is copied before it is handed on, and exportElement must be
        // non-null because copy() is called on it.
        super.writeTo(image, stream, options, exportElement.copy());
        
    }
    
    @Override
    protected void applyPageSize(Drawing cadImage, ExportOptionsBase exportOptions, ExportLayoutSource layoutSource,
                                 int pageNumber, FloatSize pageSize) {
        // All three stay zero unless a branch below assigns them, so the layout can end up with a
        // 0 x 0 x 0 page.
        double height = 0.0;
        double width = 0.0;
        double depth = 0.0;
        
        PageSettings pageLayout = exportOptions.getPageLayout();
        UnitType imageUnit = cadImage.getUnitType();
        // A unitless drawing takes its unit from getUnitlessDefaultUnitType before any conversion.
        if (imageUnit == UnitType.Unitless) {
            imageUnit = cadImage.getUnitlessDefaultUnitType();
        }
        
        UnitType pageUnit = pageLayout.getUnitType();
        // If the layout already has both dimensions non-zero or lists any page sizes, the size
        // given for this page replaces them; a layout with no size data skips this.
        if ((pageLayout.getPageHeight() != 0 && pageLayout.getPageWidth() != 0) ||
                pageLayout.getPageSizes().size() != 0) {
            pageLayout.setPageSize(pageSize.getSize());
        }
        
        // Both dimensions must be positive. A layout with width 210 and height 0, for example, is
        // ignored here, and the size comes from the layout source instead.
        if (pageLayout.getPageWidth() > 0 && pageLayout.getPageHeight() > 0) {
            height = pageLayout.getPageHeight();
            width = pageLayout.getPageWidth();
            depth = pageLayout.getPageDepth();
            if (pageUnit != UnitType.Unitless) {
                // The multiplier converts one page unit into inches, so with multiplier m a 200 x
                // 100 layout becomes 200m x 100m. A unitless layout keeps its values unconverted.
                double multiplier = UnitConverter.convert(pageUnit, UnitType.Inch);
                height = height * multiplier * 1;
                width = width * multiplier * 1;
                depth = depth * multiplier * 1;
            }
        } else {
            // The layout source reports the page extent as a vector with X as width, Y as height
            // and Z as depth.
            Vector3D size = layoutSource.getPageSize(pageNumber, exportOptions);
            double sizeHeight = size.getY();
            double sizeWidth = size.getX();
            double sizeDepth = size.getZ();
            
            // Without any unit the page size stays zero
            if (imageUnit != UnitType.Unitless || pageUnit != UnitType.Unitless) {
                // A unit set on the layout takes precedence over the drawing's unit.
                if (pageUnit != UnitType.Unitless) {
                    imageUnit = pageUnit;
                }
                
                double multiplier = UnitConverter.convert(imageUnit, UnitType.Inch);
                height = sizeHeight * multiplier * 1;
                width = sizeWidth * multiplier * 1;
                depth = sizeDepth * multiplier * 1;
            }
        }
        
        // The results are narrowed to float and stored back into the options' page layout,
        // overwriting its earlier values.
        pageLayout.setPageHeight((float) height);
        pageLayout.setPageWidth((float) width);
        pageLayout.setPageDepth((float) depth);
    }
    
    
    /// <summary>
    /// Converts CAD image to document object of concrete format and saves it to stream
    /// </summary>
    /// <param name="doc">The document.</param>
    /// <param name="stream">The stream.</param>
    /// <param name="options">The options.</param>
    private void convertCadImage(CadImage doc, InputSource2 stream, CadR2018Options options) {
        // The writer is created over the output stream plus a BinaryStream on it, with the default
        // code page and an empty string; a null writer means nothing is written and no error is
        // raised.
        CadWriter cadWriter = CadWriterFactory.createWriter(stream, new BinaryStream(stream.toInputStream()), doc, CodePage.Default, StringUtils.EMPTY);
        if (cadWriter != null) {
            cadWriter.write();
        }
    }
    
    /**
     * The direct-write version list is filled once per handler instance, and adding a version here
     * makes writeTo bypass page rendering for it.
     */
    public CadPageSizeHandler() {
        this.acadVersions.addItem(CadAcadVersion.AC1027);
        this.acadVersions.addItem(CadAcadVersion.AC1032);
    }
}
