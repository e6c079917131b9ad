/*
 * Exports a CAD image to a PDF document. It asks a draw context for the list of pages, renders
 * each page into one shared PdfContext, then writes document metadata and saves. exportDocument
 * drives the loop: for each page it sets the page size, lets adjustPageSize convert and cap it,
 * and derives a scale factor. It then hands layout pages to renderPageContent and plain pages to
 * PageSegmentHolder, both supplied by subclasses. The caller's PageSetup width and height are
 * saved at the start and restored after every page and in the finally block. convertPage and
 * convertPageScaled let subclasses serialize a page to bytes and wrap it as a 3D model segment
 * whose camera is fitted to the bounds of the exported image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.pdfexport;

import com.belvovio.comparison.internal.imaging.cad.CadExportCallback;
import com.belvovio.comparison.internal.imaging.cad.SizeF;
import com.belvovio.comparison.internal.imaging.cad.Image;
import com.belvovio.comparison.internal.imaging.cad.CadPoint;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.MeasureUnit;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.PdfOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.RenderMode;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.PageSetup;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.ExportOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.PageSettingsSource;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.options.RenderOptions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.styles.CadStyleFilter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.typing.TypeUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.export.DrawContextFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.export.BoundsCalculator;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.export.CadExporter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.export.BoundingBox;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ExportException;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.text.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.CadDrawContext;
import com.belvovio.comparison.internal.c.a.cd.f.cadmatch.PageItem;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.versions.CadVersions;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.Model3DSegment;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.CadEntity;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.SegmentContainer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.PathSegment;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.CadPage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.MoveSegment;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.elements.PageOffset;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.common.TypeNames;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.common.HandleUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.common.MathUtils;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.common.Logger;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.common.Clock;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.runtime.ExportState;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.runtime.ProductInfo;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.pdf.PdfContext;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.pdf.PdfSettings;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.math3d.Matrix4;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.math3d.Vector3;
import com.belvovio.comparison.internal.c.a.cd.f.graphics.Bounds;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.serialization.GraphicsSerializer;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.units.UnitConverter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.fonts.FontCollection;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.diagnostics.ExceptionFactory;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.imaging.core.cad.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.imaging.cad.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.fileformats.u3d.U3dImage;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.io.MemoryStream;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.io.DataSource;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.system.collections.generic.GenericList;

import java.util.List;

/**
 * Base class for exporting CAD images into pdf
 */
public abstract class AbstractPdfExporter implements CadExporter {

    /**
     * Image of the running export, assigned in exportDocument before any page is rendered.
     * convertPageScaled reads it to fit the 3D camera, so calls made before an export see null and
     * get an identity camera with distance 0.
     */
    protected Image sourceImage = null;
    /**
     * Height and width of the caller's PageSetup, captured when export begins and written back by
     * restorePageSize so that resizing for each page does not leak to the caller.
     */
    private float savedPageHeight;
    private float savedPageWidth;
    /**
     * True when 3D export is requested and the image is not already a U3dImage. It is set once per
     * export and left for subclasses to read.
     */
    protected boolean u3dMode = false;

    @Override
    public final Class<?> getImageType() {
        return null;
    }

    protected abstract boolean renderPageContent(PdfContext pdfContext, CadPage page, CadPoint pageSizeUnscaled,
                                                 CadPoint pageSize, CadDrawContext drawContext,
                                                 int pageNumber, ExportOptions options,
                                                 CadEntity cadEntity, CadStyleFilter globalStyle);

    /**
     * Builds a Model3DSegment from serialized page bytes and stores it in result[0]; the
     * one-element array acts as an out-parameter. The camera matrix stays identity with distance 0
     * unless the image has a bounding box with non-zero depth.
     */
    public static void renderPage(byte[] content, float width, float height, Image sourceImage,
                                  PathSegment[] result) {
        // camera transformation for the 3D view
        Matrix4 wtor = Matrix4.identity().copy();
        // Camera distance passed to the segment; it stays 0 when no fit is computed.
        float c = 0.0F;
        if (sourceImage != null) {
            BoundingBox z = BoundsCalculator.calculate(sourceImage, 0);
            if (z != null) {
                // depth of the model
                float dif = (float) MathUtils.abs(z.getFirstCorner().getZ() - z.getSecondCorner().getZ());
                // A flat model, whose two Z corners are equal, keeps the identity camera.
                if (!TypeNames.areEqual(dif, 0)) {

                    final float viewAngle = 36;
                    // rotate by 180 degrees
                    Matrix4 o = Matrix4.rotation(3.1415927F).copy();
                    // center of the model
                    CadPoint septr = CadPoint.multiply(CadPoint.add(z.getFirstCorner(), z.getSecondCorner()), 0.5);
                    double distance = septr.getZ();
                    // move to the center
                    Matrix4 t = Matrix4.translation(new Vector3((float) septr.getX(), (float) septr.getY(),
                            (float) distance)).copy();
                    // The largest extent of the box across X, Y and Z decides how far back the
                    // camera must move.
                    float modelcase = (float) MathUtils.max(MathUtils.max(
                            (float) MathUtils.abs((z.getFirstCorner().getX() - z.getSecondCorner().getX())),
                            (float) MathUtils.abs((z.getFirstCorner().getY() - z.getSecondCorner().getY()))), dif);
                    // Twice the tangent of half the 36-degree view angle, about 0.6498. With a
                    // largest extent of 100 this gives c = 200 / 0.6498, roughly 307.8.
                    float d = (float) (2.0 * MathUtils.tan(3.141592653589793 * (viewAngle / 2) / 180.0));
                    c = 2 * modelcase / d;
                    // move the camera back so the whole model fits into the view angle
                    Matrix4 m = Matrix4.translation(new Vector3(0, 0, -c)).copy();
                    // combine transformations
                    Matrix4.multiply(Matrix4.multiply(t, o), m).copyTo(wtor);
                    // The combined translate, rotate and retreat matrix is inverted in place
                    // before it is handed to the segment.
                    wtor.invert();
                }
            }
        }
        // The Bounds arguments are 1% of the width and height followed by 98% of each, so a 600 by
        // 800 page yields 6, 8, 588 and 784.
        result[0] = new Model3DSegment(content, new Bounds(width * .01f, height * .01f, width * .98f, height * .98f),
                wtor.copy(), c);
    }

    private void restorePageSize(PageSetup pageSetup) {
        pageSetup.setPageHeight(savedPageHeight);
        pageSetup.setPageWidth(savedPageWidth);
    }

    private void savePageSize(float width, float height) {
        savedPageHeight = height;
        savedPageWidth = width;
    }

    /**
     * Initializes PDF page
     *
     * @param developerCallback Export callback.
     * @param pageSetup Page setup.
     */
    protected abstract void initPage(CadExportCallback developerCallback, PageSetup pageSetup);

    /**
     * Builds the draw context from the subclass's format kind and the draw type of the page setup;
     * the setup must also be a PageSettingsSource or the cast throws.
     */
    private CadDrawContext createRenderer(Image image, PageSetup pageSetup) {
        PageSettingsSource pageSettingsSource = (PageSettingsSource) pageSetup;
        return DrawContextFactory.create(image, getFormatKind(), pageSettingsSource.getDrawType());
    }

    @Override
    public final void exportDocument(Image image, final DataSource stream, ExportOptions exportOptions,
                                     final CadExportCallback developerCallback) {

        // initPage runs first, before any size is saved or the PDF context is created.
        initPage(developerCallback.getCallback(), exportOptions.getPageSetup());
        PdfOptions pdfOptions = (PdfOptions) exportOptions;

        //save original dimensions
        PageSetup pageSetup = exportOptions.getPageSetup();
        // Saved before the try so that the finally block can always restore it.
        savePageSize(pageSetup.getPageWidth(), pageSetup.getPageHeight());
        try {
            final PdfSettings info = new PdfSettings();
            // Compliance is copied only when core PDF options exist; otherwise PdfSettings keeps
            // its own default.
            if (pdfOptions.getCorePdfOptions() != null) {
                info.setCompliance(pdfOptions.getCorePdfOptions().getCompliance());
            }
            // A null font source leaves the context without a custom font collection.
            FontCollection customFontCollection =
                    null != exportOptions.getFontSource() ? exportOptions.getFontSource().getFontCollection() : null;
            final PdfContext pdfContext = new PdfContext(stream, info, customFontCollection);
            this.sourceImage = image;
            this.u3dMode = (pdfOptions.isExport3D() && !TypeUtils.isInstanceOf(image, U3dImage.class));

            final PageSettingsSource pageSettingsSource = (PageSettingsSource) pageSetup;
            CadDrawContext renderer = createRenderer(image, pageSetup);
            // Pages come from the draw context. An empty list skips the loop and leads to the
            // single blank page added after it.
            GenericList<PageItem> pageItems = renderer.getPages(pageSettingsSource);
            // dataPresent records whether any page produced drawn content. pageOffset is carried
            // through successive PageSegmentHolder calls, so each plain page receives the offset
            // the previous call left.
            boolean dataPresent = false;
            PageOffset pageOffset = null;
            for (int pageNumber = 0; pageNumber < pageItems.size(); ++pageNumber) {
                int pageId = pageItems.get_Item(pageNumber).getId();
                SizeF pageSizeInPoints = new SizeF(pageItems.get_Item(pageNumber).getWidth(),
                        pageItems.get_Item(pageNumber).getHeight());

                // The page size starts as the item's size in points; adjustPageSize may then
                // convert it to the setup's units and cap it.
                pageSetup.setPageSize(pageSizeInPoints.copy());
                adjustPageSize(image, pageSetup, pageSizeInPoints.copy());
                // The scale factor is the adjusted page width over the item width, so an item 800
                // wide adjusted to 600 gives 0.75.
                pageSetup.setScaleFactor(pageSetup.getPageWidth() / pageItems.get_Item(pageNumber).getWidth());
                // Contexts with layouts fill the page size, the scaled page size, the move
                // segment, the global style and the layer style through one-element arrays acting
                // as out-parameters.
                if (renderer.hasLayouts()) {
                    CadPoint pageSize = null;
                    CadPoint newPageSize = null;
                    MoveSegment moveSegment = null;
                    CadStyleFilter globalStyle = null;
                    CadStyleFilter layersStyle = null;
                    CadPoint[] pointRef = { pageSize };
                    CadPoint[] pointRef2 = { newPageSize };
                    MoveSegment[] moveRef = { moveSegment };
                    CadStyleFilter[] styleRef = { globalStyle };
                    CadStyleFilter[] layersStyleRef = { layersStyle };
                    renderer.drawLayoutPage(exportOptions, pageId, pointRef, pointRef2, moveRef, styleRef,
                            layersStyleRef);
                    pageSize = pointRef[0];
                    newPageSize = pointRef2[0];
                    moveSegment = moveRef[0];
                    globalStyle = styleRef[0];
                    layersStyle = layersStyleRef[0];
                    CadPage pageSegment = renderer.getPage();

                    // Wraps the move and global style into an entity that the subclass receives
                    // along with the layer style.
                    final CadEntity cadEntity = new CadEntity();
                    cadEntity.setMove(moveSegment);
                    cadEntity.setStyle(globalStyle);

                    boolean pageRendered = false;
                    if (pageSegment != null) {
                        pageRendered = renderPageContent(pdfContext, pageSegment, pageSize, newPageSize, renderer,
                                pageId, exportOptions, cadEntity, layersStyle);
                        if (pageRendered) {
                            dataPresent = true;
                        }
                    }
                    // When nothing was rendered and the setup lists at least one layout, a blank
                    // page of the current setup size is added. A null or empty layout array adds
                    // nothing.
                    if (!pageRendered && pageSettingsSource.getLayouts() != null &&
                            (pageSettingsSource.getLayouts() == null || pageSettingsSource.getLayouts().length != 0)) {
                        CadPage currentPageSegment = new CadPage(pageSetup.getPageWidth(), pageSetup.getPageHeight());
                        pdfContext.addPage(currentPageSegment);
                    }
                } else {
                    // Without layouts, a non-null page counts as data and goes to the subclass
                    // together with the running offset.
                    renderer.drawPage(exportOptions, pageId);
                    CadPage pageSegment = renderer.getPage();
                    if (pageSegment != null) {
                        dataPresent = true;
                        PageOffset[] offsetRef = { pageOffset };
                        PageSegmentHolder(pdfContext, pageSegment, exportOptions, offsetRef);
                        pageOffset = offsetRef[0];
                    } else if (pageSettingsSource.getLayouts() != null
                            && (pageSettingsSource.getLayouts() == null || pageSettingsSource.getLayouts().length != 0)) {
                        CadPage currentPageSegment = new CadPage(pageSetup.getPageWidth(), pageSetup.getPageHeight());
                        pdfContext.addPage(currentPageSegment);
                    }
                }
                // Puts the caller's width and height back after each page, so the final blank
                // page, if any, and the caller see the original sizes.
                restorePageSize(pageSetup);
            }

            // finishPages is called once after all pages, before the blank-page fallback.
            renderer.finishPages(pageSettingsSource);
            // A document with no rendered content still gets one blank page of the original size.
            if (!dataPresent) {
                CadPage currentPageSegment = new CadPage(pageSetup.getPageWidth(), pageSetup.getPageHeight());
                pdfContext.addPage(currentPageSegment);
            }
            // Metadata is written and the context saved only after all pages have been added.
            writeDocumentInfo(pdfContext, pdfOptions);
        } catch (RuntimeException exp) {
            // For a CadImage, the file version stored under the ACADVER header is checked. A
            // non-empty value that CadVersions does not support turns the failure into the
            // factory's exception with code 3 instead of the generic wrapper.
            if (TypeUtils.isInstanceOf(image, CadImage.class)) {
                CadStringParameter paramVal = null;
                try {
                    // Any failure while reading the header entry is only logged. paramVal then
                    // stays null and the code falls through to the generic wrapper.
                    paramVal = (CadStringParameter) ((List) ((CadImage) image).getHeader().getHeaderProperties()
                            .get(CadHeaderAttribute.ACADVER)).get(0);
                } catch (RuntimeException e) {
                    Logger.write(e.toString());
                }
                if (paramVal != null && !(StringUtils.isNullOrEmpty((paramVal).getValue())
                        || CadVersions.isSupported((paramVal).getValue()))) {
                    throw new ExceptionFactory().create(3);
                }
            }
            // Every other runtime failure is rethrown as ExportException carrying the original
            // message and cause.
            throw new ExportException(HandleUtils.format("Error during PDF export: {0}",
                    new Object[] { exp.getMessage() }), exp);
        } finally {
            // Runs on both success and failure: it releases the export state and restores the
            // caller's page size.
            ExportState.release(true);
            restorePageSize(pageSetup);
        }
    }

    /**
     * Exports page segment into pdf context
     *
     * @param pdfContext The PDF context.
     * @param pageSegment Page segment.
     * @param exportOptions Options used to render the image.
     * @param finalOffset Offset holder, read and updated by the call.
     */
    protected abstract void PageSegmentHolder(PdfContext pdfContext, CadPage pageSegment, ExportOptions exportOptions,
                                              PageOffset[] finalOffset);

    /**
     * Fills the document information: producer and creator come from fixed values, the creation
     * time from the clock, and author, keywords, subject and title from the options. save is
     * called last so that this metadata is included in the output.
     */
    private static void writeDocumentInfo(PdfContext pdfContext, PdfOptions options) {
        pdfContext.getDocument().getInfo().setProducer("Example Software Inc.");
        pdfContext.getDocument().getInfo().setCreationDate(Clock.now());
        pdfContext.getDocument().getInfo().setCreator("Aspose.CAD for Java " + ProductInfo.version);
        pdfContext.getDocument().getInfo().setAuthor(options.getDocumentInfo().getAuthor());
        pdfContext.getDocument().getInfo().setKeywords(options.getDocumentInfo().getKeywords());
        pdfContext.getDocument().getInfo().setSubject(options.getDocumentInfo().getSubject());
        pdfContext.getDocument().getInfo().setTitle(options.getDocumentInfo().getTitle());

        pdfContext.save();
    }

    /**
     * Gets used format
     *
     * @return Returns the target format.
     */
    protected abstract int getFormatKind();

    /**
     * Converts the page size from image units to the setup's units and caps it, but only in
     * wireframe render mode or for images without multiple pages; otherwise the size set by the
     * caller stays as it is.
     */
    protected void adjustPageSize(final Image image, PageSetup pageSetup, SizeF pageSizeInPoints) {
        if (((((PageSettingsSource) pageSetup).getRenderMode() == RenderMode.Wireframe)
                || !image.supportsMultiplePages())) {
            final int max = 14_390;
            MeasureUnit imageUnit = image.getUnitType();
            MeasureUnit settingsUnit = pageSetup.getUnitType();
            double conversionFactor = UnitConverter.getConversionFactor(imageUnit, settingsUnit);

            // Uses the scale of the setup unit, or of the image unit when the setup is unitless.
            double unitMultiplier = (settingsUnit == MeasureUnit.Unitless)
                    ? UnitConverter.getUnitScale(imageUnit)
                    : UnitConverter.getUnitScale(settingsUnit);

            double pageHeight = pageSizeInPoints.getHeight() * conversionFactor / unitMultiplier;
            double pageWidth = pageSizeInPoints.getWidth() * conversionFactor / unitMultiplier;

            // When both units are unitless, each side is divided by 1.333333, so 800 becomes about
            // 600.
            if (settingsUnit == MeasureUnit.Unitless && imageUnit == MeasureUnit.Unitless) {
                pageHeight /= 1.333333;
                pageWidth /= 1.333333;
            }
            // If either side reaches 14390, both sides are scaled by 14390 over the larger side,
            // which keeps the aspect ratio; 30000 by 10000 becomes 14390 by about 4796.7.
            if (pageHeight >= max || pageWidth >= max) {
                double imageRatio = MathUtils.maxOf(pageWidth, pageHeight);
                double maxRatio = (double) max / imageRatio;

                pageHeight *= maxRatio;
                pageWidth *= maxRatio;
            }

            pageSetup.setPageHeight((float) pageHeight);
            pageSetup.setPageWidth((float) pageWidth);
        }
    }

    /**
     * Same as convertPageScaled, but returns the bare model segment without wrapping it in a page.
     */
    protected final PathSegment convertPage(PathSegment page, float width, float height) {
        return convertPageScaled(page, width, height, false);
    }

    /**
     * The page is cast to SegmentContainer. If its first child is a CadEntity, that entity's style
     * is replaced by a fresh CadStyleFilter before serialization.
     */
    protected final PathSegment convertPageScaled(PathSegment page, float width, float height,
                                                  boolean togglePageScale) {
        CadEntity segment;

        if (TypeUtils.isInstanceOf(((SegmentContainer) page).getSegment(0), CadEntity.class)) {
            segment = (CadEntity) (TypeUtils.castTo(((SegmentContainer) page).getSegment(0), CadEntity.class));
            segment.setStyle(new
                    CadStyleFilter());
        }
        // Serializes the page with default render options into memory; the stream is disposed in
        // finally even if the write throws.
        byte[] contents = null;
        MemoryStream ms = null;
        try {
            ms = new MemoryStream();
            GraphicsSerializer renderer = new GraphicsSerializer(ms, new RenderOptions(), null);
            renderer.write(page);
            contents = ms.toArray();
        } finally {
            if (ms != null)
                ms.dispose();
        }
        PathSegment[] segArray = { null };
        // The bytes become a Model3DSegment sized to the given width and height, with its camera
        // fitted to the bounds of the current sourceImage.
        renderPage(contents, width, height, sourceImage, segArray);
        PathSegment flatten = segArray[0];
        // Without togglePageScale the bare segment is returned; otherwise it is wrapped in an
        // entity inside a new CadPage of the given width and height.
        if (!togglePageScale) {
            return flatten;
        }
        CadEntity cadEntity = new CadEntity();
        cadEntity.add(flatten);
        CadPage cadPage = new CadPage(width, height);
        cadPage.add(cadEntity);
        return cadPage;
    }
}
