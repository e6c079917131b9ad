/*
 * Reads and writes a spreadsheet workbook part. readWorkbook scans the reader for the top-level
 * workbook element and copies its defined names into the workbook. It then reads each listed sheet
 * from its related package part and copies the workbook-level settings into the workbook options.
 * writeWorkbook does the reverse, creating a package part and a relationship for each sheet before
 * writing the workbook element. Each method wraps its work in the base class's begin and end
 * calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PackagePart2;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartNameFactory;
import com.belvovio.comparison.internal.c.a.s.c.packaging.PartRegistry;
import com.belvovio.comparison.internal.c.a.s.c.packaging.WorksheetPart;
import com.belvovio.comparison.internal.system.array.Disposable;

import java.util.Iterator;

class WorkbookSerializer extends RecordReaderBase {
    final void readWorkbook(ChartOptions workbook) {
        this.beginRead();

        // Only a workbook element at depth 1 is handled and any other node is skipped, so a
        // missing workbook element leaves the workbook unchanged.
        while (this.getReader().moveNext()) {
            if (this.getReader().getDepth() == 1) {
                if ("workbook".equals(this.getReader().getLocalName())) {
                    com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookElement workbookElement = new com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookElement(this.getReader());
                    // Defined names are added to the workbook one by one and are also kept as a
                    // whole in the options below.
                    if (workbookElement.getDefinedNames() != null) {
                        for (com.belvovio.comparison.internal.c.a.s.c.elements.DefinedName definedName : workbookElement.getDefinedNames().getItems()) {
                            workbook.addDefinedName(definedName.getName(), definedName.getValue());
                        }
                    }

                    PartRegistry partRegistry = this.getContext().getPartRegistry();

                    for (com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookSheet sheetElement : workbookElement.getSheets().getItems()) {
                        // Each sheet's part is found through its relationship id and renamed by
                        // the context's name factory before the sheet serializer reads it.
                        PackagePart2 part = partRegistry.getPart(sheetElement.getRelId()).getPackagePart();
                        part.setPartName(this.getContext().getPartNameFactory().createName(part.getPartName()));
                        SheetSerializer sheetSerializer = new SheetSerializer(part, this.getContext());
                        try {
                            // The sheet keeps the id and name stored in the file, and after
                            // reading it is recorded in the context's sheet map under its part
                            // key.
                            SheetEntry sheet = ((SheetCollection) workbook.getSheetCollection()).createSheet();
                            sheet.setSheetId(sheetElement.getSheetId());
                            sheet.setName(sheetElement.getName());
                            sheetSerializer.readSheet(sheet);
                            this.getContext().getSheetMap().addItem(part.getPartKey(), sheet);
                        } finally {
                            // Disposed in finally, so the serializer is released even when reading
                            // the sheet throws.
                            if (sheetSerializer != null) {
                                sheetSerializer.dispose();
                            }
                        }
                    }

                    // The workbook-level settings are stored as read, so writeWorkbook can emit
                    // the same settings again.
                    WorkbookOptions options = workbook.getWorkbookOptions();
                    options.setBookViews(workbookElement.getBookViews());
                    options.setCalcPr(workbookElement.getCalcPr());
                    options.setCustomWorkbookViews(workbookElement.getCustomWorkbookViews());
                    options.setDefinedNames(workbookElement.getDefinedNames());
                    options.setExternalReferences(workbookElement.getExternalReferences());
                    options.setFileRecoveryPr(workbookElement.getFileRecoveryPrs());
                    options.setFileSharing(workbookElement.getFileSharing());
                    options.setFileVersion(workbookElement.getFileVersion());
                    options.setFunctionGroups(workbookElement.getFunctionGroups());
                    options.setOleSize(workbookElement.getOleSize());
                    options.setPivotCaches(workbookElement.getPivotCaches());
                    options.setSmartTagPr(workbookElement.getSmartTagPr());
                    options.setSmartTagTypes(workbookElement.getSmartTagTypes());
                    options.setWebPublishObjects(workbookElement.getWebPublishObjects());
                    options.setWebPublishing(workbookElement.getWebPublishing());
                    options.setWorkbookPr(workbookElement.getWorkbookPr());
                    options.setWorkbookProtection(workbookElement.getWorkbookProtection());
                    options.setExtLst(workbookElement.getExtLst());
                }
            }
        }

        this.endRead();
    }

    final void writeWorkbook(ChartOptions workbook) {
        this.beginWrite();
        com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookElement workbookElement = new com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookElement();
        // Sheet ids are renumbered from 1 in enumeration order, so sheets read with ids 3, 7 and 9
        // are written as 1, 2 and 3.
        long nextSheetId = 1;

        Iterator iterator = workbook.getSheetCollection().getEnumerator();
        try {
            while (iterator.hasNext()) {
                SheetEntry sheet = (SheetEntry) iterator.next();
                // The part name comes from the sheet pattern plus a provider that reports the
                // write context's sheet count. The provider's id includes the context's identity
                // hash, which ties it to this context instance.
                PackagePart2 part = this.getWriteContext().getPartFactory().createPart("/xl/worksheets/sheet{0}.xml", new PartNameFactory.PartNameProvider() {
                                                                                         @Override
                                                                                         public String getDelegateId() {
                                                                                             return System.identityHashCode(WorkbookSerializer.this.getWriteContext()) + "Aspose.Slides.XlsxSerialization.XlsxSerializationContext.GetNextSheetFileNumber()";
                                                                                         }

                                                                                         @Override
                                                                                         public int getCount() {
                                                                                             return WorkbookSerializer.this.getWriteContext().getSheetCount();
                                                                                         }
                                                                                     }
                    , new WorksheetPart());
                // The sheet is written into its part before the workbook part gains a relationship
                // to it; that relationship's id then links the sheet entry to the part.
                new SheetSerializer(part, this.getWriteContext(), sheet).writeSheet(sheet);
                com.belvovio.comparison.internal.c.a.s.c.packaging.PartRelation relation = this.getWorkbookPart().getRelationships().addRelationship(part);
                com.belvovio.comparison.internal.c.a.s.c.elements.WorkbookSheet workbookSheet = workbookElement.getSheets().addSheet();
                workbookSheet.setRelId(relation.getRelationId());
                workbookSheet.setSheetId(nextSheetId++);
                workbookSheet.setName(sheet.getName());
            }
        } finally {
            if (TypeChecks.implementsType(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        WorkbookOptions options = workbook.getWorkbookOptions();
        workbookElement.setBookViews(options.getBookViews());
        workbookElement.setCalcPr(options.getCalcPr());
        workbookElement.setCustomWorkbookViews(options.getCustomWorkbookViews());
        workbookElement.setDefinedNames(options.getDefinedNames());
        workbookElement.setExternalReferences(options.getExternalReferences());
        // Recovery settings are added one at a time and are skipped entirely when the options hold
        // none.
        if (options.getFileRecoveryPrs() != null) {
            for (com.belvovio.comparison.internal.c.a.s.c.elements.RecoverySettings settings : options.getFileRecoveryPrs())
                workbookElement.addFileRecoveryPr(settings);
        }

        workbookElement.setPivotCaches(options.getPivotCaches());
        workbookElement.setSmartTagPr(options.getSmartTagPr());
        workbookElement.setWebPublishObjects(options.getWebPublishObjects());
        workbookElement.setOleSize(options.getOleSize());
        workbookElement.setFileVersion(options.getFileVersion());
        workbookElement.setFileSharing(options.getFileSharing());
        workbookElement.setSmartTagTypes(options.getSmartTagTypes());
        workbookElement.setWorkbookProtection(options.getWorkbookProtection());
        workbookElement.setWorkbookPr(options.getWorkbookPr());
        workbookElement.setFunctionGroups(options.getFunctionGroups());
        workbookElement.setWebPublishing(options.getWebPublishing());
        workbookElement.setExtLst(options.getExtLst());
        // The workbook element is written last, once every sheet part and relationship exists.
        workbookElement.writeElement(null, this.getWriterPart(), "workbook");
        this.endWrite();
    }

    /**
     * Builds a serializer over a package part from a package source; the other constructor takes a
     * package stream instead.
     */
    public WorkbookSerializer(PackagePart2 part, PackageSource source) {
        super(part, source);
    }

    public WorkbookSerializer(PackagePart2 part, PackageStream stream) {
        super(part, stream);
    }
}
