/*
 * Supplies PDF underlay rendering to the CAD embedded-image export pipeline. The constructor tries
 * to register a PDF license from a fixed list of candidate file names and keeps any failure text
 * in loadError. createRasterSource and buildUnderlayGeometry both size the underlay from the first
 * page of the referenced PDF through measurePdfPage, which opens and disposes the document on
 * every call. decodeBitmap opens the temporary copy, turns page 1 into bytes and decodes them as
 * an image. When that throws, it reports a PdfRendererFailed error that carries loadError as well.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cadentities;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.ConversionError;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadEntityTypeName;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadEntityBase;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadPdfUnderlay;
import com.belvovio.comparison.internal.c.a.cd.f.cadconvert.CadEmbeddedImageExporter;
import com.belvovio.comparison.internal.c.a.cd.f.files.FileOperations;
import com.belvovio.comparison.internal.c.a.cd.impl.fileio.FilePaths;
import com.belvovio.comparison.internal.c.a.cd.impl.geometry.Transform2;
import com.belvovio.comparison.internal.c.a.cd.impl.imaging.Border;
import com.belvovio.comparison.internal.c.a.cd.impl.imaging.ImageReader;
import com.belvovio.comparison.internal.c.a.cd.impl.imaging.RenderedImage;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.CadImageRenderer;
import com.belvovio.comparison.internal.c.a.cd.impl.util.Separators;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.system.collections.generic.GenericList;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.MemoryStream;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.pdf.Document;
import com.belvovio.comparison.internal.pdf.License;
import com.belvovio.comparison.internal.pdf.Page;
import com.belvovio.comparison.internal.pdf.Rectangle;

/**
 * Renders PDF underlays by rasterizing the first page with Aspose.PDF.
 */
public class PdfUnderlayRenderer extends CadEmbeddedImageExporter {
    /**
     * Directory searched for license files in addition to the bare names; a null or empty value
     * adds no extra candidates.
     */
    private final String documentPath;
    /**
     * Empty when licensing succeeded, otherwise the failure text, which is later placed before any
     * render error that decodeBitmap reports.
     */
    private String loadError;

    @Override
    protected String getFileExtension() {
        return ".pdf";
    }

    @Override
    public CadEntityTypeName getEntityTypeName() {
        return CadEntityTypeName.PDFUNDERLAY;
    }

    /**
     * Builds at most six candidate paths: the three bare names, then the same three combined with
     * documentPath. Any exception from loadLicenses replaces loadError with its message instead of
     * escaping the constructor.
     */
    public PdfUnderlayRenderer(String documentPath) {
        this.documentPath = documentPath;
        GenericList<String> licenseFiles = new GenericList<>();
        licenseFiles.addItem("Aspose.Pdf.Java.lic");
        licenseFiles.addItem("Aspose.Total.Java.lic");
        licenseFiles.addItem("Conholdate.Total.Java.lic");

        if (!StringUtils.isNullOrEmpty(this.documentPath)) {
            licenseFiles.addItem(FilePaths.combine(this.documentPath, "Aspose.Pdf.Java.lic"));
            licenseFiles.addItem(FilePaths.combine(this.documentPath, "Aspose.Total.Java.lic"));
            licenseFiles.addItem(FilePaths.combine(this.documentPath, "Conholdate.Total.Java.lic"));
        }

        loadError = "";
        try {
            loadLicenses(licenseFiles);
        } catch (Exception licenseException) {
            loadError = licenseException.getMessage();
        }
    }

    private void loadLicenses(GenericList<String> licenseFiles) throws Exception {
        License license =
                new License();
        // Walks the list backwards, so the documentPath-based candidates are tried before the bare
        // names. It stops at the first file after which Document.isLicensed() is true, and it
        // skips files that do not exist.
        for (int i = licenseFiles.size() - 1; i >= 0; i--) {
        if (FileOperations.fileExists(licenseFiles.get_Item(i))) {
        try {
        license.setLicense(licenseFiles.get_Item(i));
        } catch (Exception ignored) {}
        if (Document.isLicensed()) {
        return;
        }
        }
        }
        // When no candidate licensed the library, loadError lists every candidate, joined with
        // Separators.listSeparator(), whether or not that file existed.
        if (!Document.isLicensed()) {
        loadError =
        StringUtils.concat(new String[]{
        "Any of following files were not found or license is invalid: ",
        StringUtils.join(Separators.listSeparator(), (String[]) licenseFiles.toArray(new String[0]))});
        }
    }

    /**
     * Returns the pixel size of the rasterized page: page inches times the underlay X scale times
     * pixels per texture unit. Example: a 612x792-point page is 8.5x11 inches, and with scale 1,
     * texturePixelWidth 1000 and textureWidth 500 the width is 8.5*1*1000/500 = 17. A page that
     * cannot be read measures zero, which gives a 0x0 border.
     */
    @Override
    protected Border createRasterSource(CadEntityBase entity, Transform2 entityTransformation,
            CadImageRenderer graphicsCadImage,
                                                 int texturePixelWidth, int texturePixelHeight, int textureWidth, int textureHeight) {
        CadPdfUnderlay underlay = (CadPdfUnderlay) entity;
        String pdfFilePath = resolveUnderlayPath(entity, graphicsCadImage.getCadImage());

        Border pageSize = measurePdfPage(pdfFilePath).copy();

        float width =
                (float)
                        (underlay.getScaleX()
                                * pageSize.getWidth()
                                * texturePixelWidth
                                / textureWidth);
        float height =
                (float)
                        (underlay.getScaleX()
                                * pageSize.getHeight()
                                * texturePixelHeight
                                / textureHeight);
        return new Border(width, height);
    }

    @Override
    protected GenericList<Vector3D> getScanlineSegments(CadEntityBase entity) {
        return null;
    }

    @Override
    protected RenderedImage decodeBitmap(String pathToTempFile, CadEntityBase entity,
                                         CadImageRenderer graphicsCadImage) {
        // Holds the rendering failure message and stays empty on success.
        String pdfernderFailException = "";

        // Constructed outside the try, so an exception while opening the file propagates with no
        // dispose and no error report.
        Document pdfDoc = new Document(pathToTempFile);
        try {
            // Only the first page is rendered; the page collection is indexed with 1 here, as in
            // measurePdfPage.
            Page page = pdfDoc.getPages().get_Item(1);
            if(page==null){
                pdfernderFailException = "No pages on document";
                return null;
            }

            // The bytes from luu() are wrapped in a MemoryStream, decoded by ImageReader and cast
            // to RenderedImage.
            byte[] data = page.luu();
            MemoryStream dataStream = new MemoryStream(data);
            return (RenderedImage) ImageReader.read(dataStream);
        } catch (RuntimeException e) {
            pdfernderFailException = e.getMessage();
        } finally {
            // Disposes the document on every exit from the try, including the successful return.
            pdfDoc.dispose();
        }

        // Reached only after a RuntimeException was caught, because both other paths return
        // earlier. The report joins loadError and the exception message with a space, and null is
        // returned in either case.
        if (!StringUtils.isNullOrEmpty(loadError)
                || !StringUtils.isNullOrEmpty(pdfernderFailException)) {
            graphicsCadImage.reportError(
                    StringUtils.concat(new String[]{
                            loadError,
                            " ",
                            pdfernderFailException}),
                    ConversionError.PdfRendererFailed);
        }
        return null;
    }

    /**
     * Converts the page size to drawing units by multiplying the inches by the underlay X scale.
     * It then passes the insertion point, width, height and model transform to
     * projectExtremePoint. Example: an 8.5x11-inch page at scale 2 gives 17 by 22.
     */
    @Override
    protected HomogeneousPoint buildUnderlayGeometry(CadEntityBase entity,
                                                     CadImageRenderer graphicsCadImage, Border scaleRate,
                                                     Border textureResolution, int texturePixelWidth, int texturePixelHeight,
                                                     Transform2 texEdgeTransformMatrix, Transform2 modelTransformMatrix, float textureWidth,
                                                     float textureHeight) {
        CadPdfUnderlay underlay = (CadPdfUnderlay) entity;
        String pdfFilePath = resolveUnderlayPath(entity, graphicsCadImage.getCadImage());

        Border pageSize = measurePdfPage(pdfFilePath).copy();
        double pdfWidth = pageSize.getWidth() * underlay.getScaleX();
        double pdfHeight = pageSize.getHeight() * underlay.getScaleX();

        return projectExtremePoint(underlay.getInsertionPoint(),
                pdfWidth,
                pdfHeight,
                modelTransformMatrix);
    }

  // Size of the first page in inches; zero when the page cannot be read.
  private Border measurePdfPage(String pdfFilePath) {
    final double pointsPerInch = 72.0;
    Document pdfDoc = new Document(pdfFilePath);
    try {
      Page page = pdfDoc.getPages().get_Item(1);
      if (page == null) {
        return new Border(0.0F, 0.0F);
      }
      Rectangle rect = page.DH(true);
      // At 72 points per inch, a 612-point width becomes 8.5 inches.
      double widthInches = rect.getWidth() / pointsPerInch;
      double heightInches = rect.getHeight() / pointsPerInch;
      return new Border((float) widthInches, (float) heightInches);
    } catch (RuntimeException ignored) {
      return new Border(0.0F, 0.0F);
    } finally {
      pdfDoc.dispose();
    }
  }
}
