/*
 * Builds an OOXML spreadsheet package from a ChartOptions target and saves it to a stream in one
 * pass. writeWorkbook creates the package and a serialization context that every helper uses, then
 * prepares the workbook content. Next it creates the workbook part, whose kind follows the
 * target's output type, and writes the sheet bindings and workbook XML. Document properties,
 * styles and shared strings parts are added before the save. Each part is created at a fixed path,
 * filled by its own serializer and linked through a relationship. The helpers read the context
 * field, so they rely on writeWorkbook having set it first.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.c.a.s.core.io.Stream;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CorePropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.CustomPropertiesPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.ExtendedPropertiesContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.MacroEnabledTemplateContentType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.MacroEnabledWorkbookPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.OfficeDocumentPart;
import com.belvovio.comparison.internal.c.a.s.core.packaging.OpcPackage;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SharedStringsPart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.SpreadsheetTemplatePart;
import com.belvovio.comparison.internal.c.a.s.c.packaging.StylesType;
import com.belvovio.comparison.internal.c.a.s.c.packaging.WorkbookContentType;
import com.belvovio.comparison.internal.core.net.system.lang.ArgumentOutOfRangeException2;
import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;

// / <summary>
// / Writes work sheet in requested format.
// / </summary>
class XlsxWriter
{
    /**
     * Set on the first call and never reset, so each instance writes at most one workbook.
     */
    private boolean written  = false;
    /**
     * Created on each writeWorkbook call from the new package and the target, and passed to every
     * part serializer.
     */
    private XlsxSerializationContext context;

    // / <summary>
// / Writes work sheet in OOXML format.
// / </summary>
// / <param name="target">Target instance to write.</param>
// / <param name="outputType">Not used; the type is taken from the target.</param>
// / <exception cref="ArgumentOutOfRangeException2">Output type of the target is invalid.</exception>
// / <exception cref="DuplicateElementException">Method call second time</exception>
    public void writeWorkbook(final ChartOptions target, final Stream stream, final int outputType) 
    {
        if (this.written)
        {
            throw new DuplicateElementException("XlsxSerializator instance can call WriteWorkbookToZipFile() method only once.");
        }

        // The flag is set before any work, so a call that fails midway also blocks later calls.
        this.written = true;

        final OpcPackage container = new OpcPackage();
        context = new XlsxSerializationContext(container, target);
        // Linked data is refreshed only when present, before the content is prepared and
        // serialized.
        if (target.getLinkedData() != null)
        {
            target.updateLinkedData();
        }

        // prepare runs before any part is filled, so the serializers see the prepared content.
        target.workbookContent.prepare();

        // An unknown output type throws here, before any part content is written or the stream is
        // touched.
        final PackagePart2 part = container.createPart("/xl/workbook.xml", null, createOutputPart(target.getOutputType()));

        // Sheet bindings go into the workbook part before WorkbookSerializer writes the workbook
        // itself.
        writeSheetBindings(target, part);

        final WorkbookSerializer s = new WorkbookSerializer(part, context);
        s.writeWorkbook(target);

        // The workbook part is linked from the package root, as are the core, app and custom
        // properties parts.
        container.getRelationships().add(part);

        this.writeCoreProperties(container, target);
        this.writeAppProperties(container, target);
        this.writeCustomProperties(container, target);
        // Styles and shared strings are linked from the package's main part rather than from the
        // root.
        this.writeStyles(container, target);

        this.writeSharedStrings(container, target);

        // Nothing reaches the stream until this save, after all parts have been filled.
        container.save(stream);
    }

    // / <summary>
// / Creates OfficeDocumentPart instance based on output type specified.
// / </summary>
// / <param name="outputType">Type of Xlsx stream.</param>
// / <returns>Instance of OfficeDocumentPart.</returns>
// / <exception cref="ArgumentOutOfRangeException2">Output type is invalid.</exception>
    private OfficeDocumentPart createOutputPart(final int outputType) 
    {
        OfficeDocumentPart part;
        // For example, 2 yields a template part, while 4 or -1 falls to default and throws
        // ArgumentOutOfRangeException2.
        switch (outputType)
        {
            case 0:
                // Create workbook component
                part = new WorkbookContentType();
                break;

            case 1:
                // Create macro enabled workbook component
                part = new MacroEnabledWorkbookPart();
                break;

            case 2:
                // Create template component
                part = new SpreadsheetTemplatePart();
                break;

            case 3:
                // Create macro enabled template component
                part = new MacroEnabledTemplateContentType();
                break;

            default:
                throw new ArgumentOutOfRangeException2("outputType");
        }
        return part;
    }

    // / <summary>
// / Writes shared strings part.
// / </summary>
// / <param name="container">Package used to store component(s).</param>
// / <param name="target">Target instance to write.</param>
    private void writeSharedStrings(final OpcPackage container, final ChartOptions target) 
    {
        final PackagePart2 sharedStringsPart = container.createPart("/xl/sharedStrings.xml", null, new SharedStringsPart());

        final SharedStringsSerializer sharedStringWriter = new SharedStringsSerializer(sharedStringsPart, context);
        sharedStringWriter.write(target);

        container.getMainPart().getRelationships().add(sharedStringsPart);
    }

    // / <summary>
// / Write stylesheet part.
// / </summary>
// / <param name="container">Package used to store component(s).</param>
// / <param name="target">Target instance to write.</param>
    private void writeStyles(final OpcPackage container, final ChartOptions target) 
    {
        final PackagePart2 stylesPart = container.createPart("/xl/styles.xml", null, new StylesType());

        final StyleSheetSerializer styleSheetWriter = new StyleSheetSerializer(stylesPart, context);
        styleSheetWriter.writeStyleSheet(target);

        container.getMainPart().getRelationships().add(stylesPart);
    }

    // / <summary>
// / Writes sheet bindings in workbook part.
// / </summary>
// / <param name="target">Target work sheet.</param>
// / <param name="containingPart">PackagePart for workbook component.</param>
    private void writeSheetBindings(final ChartOptions target, final PackagePart2 containingPart) 
    {
        final WorkbookData sheetData = target.getWorkbookData();

        // Shape changes are applied to the workbook part from all sheets and their options before
        // the per-sheet nodes are added.
        SlideShapeBuilder.applyShapeChanges(containingPart, sheetData.getSheets(), sheetData.getSheetOptions());

        // Adds one node per sheet, in the order getSheets returns them, to the context's sheet
        // context.
        for (final SheetEntry sheet : sheetData.getSheets())
        {
            SlideShapeBuilder.addSlideNode(
                this.context.getSheetContext(),
                sheet);
        }
    }

    private void writeCoreProperties(final OpcPackage container, final ChartOptions target) 
    {
        // An existing core properties part is kept and not rewritten, so this method adds at most
        // one.
        if (container.getPart("/docProps/core.xml") != null)
        {
            return;
        }

        final PackagePart2 propertiesPart = container.createPart("/docProps/core.xml", null, new CorePropertiesPart());
        final CorePropertiesSerializer coreWriter = new CorePropertiesSerializer(propertiesPart, this.context);
        coreWriter.write(target.getWorkbookData().getDocumentProperties());

        container.getRelationships().add(propertiesPart);
    }

    private void writeAppProperties(final OpcPackage container, final ChartOptions target) 
    {
        // App properties are always written, and the serializer's second argument is passed as
        // null.
        final PackagePart2 propertiesPart = container.createPart("/docProps/app.xml", null, new ExtendedPropertiesContentType());
        final AppPropertiesSerializer appWriter = new AppPropertiesSerializer(propertiesPart, this.context);
        appWriter.write(target.getWorkbookData().getDocumentProperties(), null);

        container.getRelationships().add(propertiesPart);
    }

    private void writeCustomProperties(final OpcPackage container, final ChartOptions target) 
    {
        // A custom properties part is created only when at least one custom property exists; with
        // zero, no custom.xml is made.
        if (target.getWorkbookData().getDocumentProperties().getCustomPropertyCount() > 0)
        {
            final PackagePart2 propertiesPart = container.createPart("/docProps/custom.xml", null, new CustomPropertiesPart());
            // Here the relationship is added before the content is serialized, unlike in the other
            // part writers.
            container.getRelationships().add(propertiesPart);

            final CustomPropertiesSerializer customPropertiesWriter = new CustomPropertiesSerializer(propertiesPart, this.context);
            customPropertiesWriter.write(target.getWorkbookData().getDocumentProperties());
        }
    }
}
