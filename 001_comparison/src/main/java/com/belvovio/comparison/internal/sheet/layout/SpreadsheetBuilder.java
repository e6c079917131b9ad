/*
 * Loads a workbook from an archive whose components hold typed messages addressed by id. load
 * reads the metadata, object container, calculation engine and document component in that order,
 * storing what it finds on a shared ImportContext. It then builds styles, theme, sheets, headers,
 * tables, drawables and shapes from the document's references. Missing components or messages
 * mostly warn or are skipped, but the object container or calculation engine without its root
 * message throws FormatException2. The context is disposed however loading ends.
 */
package com.belvovio.comparison.internal.sheet.layout;

import com.belvovio.comparison.internal.sheet.engine.layout.loading.LoadContext;
import com.belvovio.comparison.internal.sheet.engine.layout.runtime.core.StringComparer;
import com.belvovio.comparison.internal.sheet.engine.layout.runtime.util.lookup.LayoutRenderer;

import java.util.ArrayList;
import java.util.Iterator;

class SpreadsheetBuilder {
  private Workbook workbook;
  private ImportContext context;
  /**
   * Each readSheets call resets this list, and checkDrawables reads it later. Being static, it is
   * shared by every builder and holds only the latest load's sheets.
   */
  static ArrayList sheets;
  /**
   * A name's position in this list is the index that toPaperSize switches on.
   */
  private static final LayoutRenderer paperSizeNames = new LayoutRenderer("iso-a3", "iso-a5", "iso-b5", "na-letter", "na-legal", "na-number-10", "iso-dl", "iso-c5", "na-monarch");

  SpreadsheetBuilder(Workbook workbook, LoadContext loadContext, DocumentOptions options) throws Exception {
    this.workbook = workbook;
    this.context = new ImportContext(this.workbook, loadContext, options);
  }

  void load() throws Exception {
    try {
      this.readMetadata();
      this.readObjectContainer();
      this.readCalculationEngine();
      ArchiveComponent document = this.readDocument();
      // Without a document component or root message no sheets are built, yet the finally block
      // still disposes the context.
      if (document == null) {
        return;
      }

      // documentInfo is filled by readDocument, which is why the document must be read before
      // styles, theme and sheets.
      if (this.context.documentInfo.stylesheetReference != null) {
        StylesheetImporter importer = new StylesheetImporter(this.context);
        importer.importPart(document, this.context.documentInfo.stylesheetReference);
      }

      this.importTheme(document);
      this.readSheets(document);
      this.checkDrawables(document);
    } finally {
      this.context.dispose();
    }

  }

  private void importTheme(ArchiveComponent component) throws Exception {
    if (this.context.documentInfo.themeReference == null) {
      return;
    }

    ThemeImporter importer = new ThemeImporter(this.context);
    importer.importPart(this.context.documentInfo.themeReference, component);
  }

  private void readMetadata() {
    MessageReader reader = this.context.findRootMessage(11006, true);
    // A missing metadata root message only warns, and loading continues.
    if (reader == null) {
      WarningInfo warning = new WarningInfo(18, "File is corrupted");
      this.context.workbook.getStore().getWarningHandler().warn(warning);
    } else {
      DocumentMetadataReader.read(reader, this.context);
    }
  }

  private void readObjectContainer() throws Exception {
    ArchiveComponent component = this.context.findComponent("ObjectContainer");
    // An archive without an ObjectContainer component is accepted silently, but one whose root
    // message 11008 is missing is rejected.
    if (component == null) {
      return;
    }

    this.context.loadComponent(component);
    MessageReader reader = this.context.getMessage(component.rootId, 11008, component, true);
    if (reader == null) {
      throw new FormatException2(18, "Corrupted file.");
    }

    ObjectContainer container = new ObjectContainer(this.context);
    container.read(reader);
    this.context.objectContainer = container;
    Iterator iterator = container.references.iterator();

    // The nested infinite loops run their body once: the innermost loop walks every reference, and
    // the method returns when the references run out. Each reference is tried as an item message
    // (5029), then a header (5023), then an options message (5027), and only the first type found
    // is read.
    while(true) {
      while(true) {
        while(true) {
          while(true) {
            while(true) {
              while(iterator.hasNext()) {
                ObjectReference reference = (ObjectReference)iterator.next();
                MessageReader itemReader = this.context.getMessageOfTypes(reference.id, new int[]{5029}, component, true);
                if (itemReader != null) {
                  boolean done = false;

                  // Tags are read until field number 0, and fields 1 and unknown ones are skipped
                  // by wire type. Only field 10000 carries a payload, and each such tag adds one
                  // more item bearing the reference's id.
                  while(!done) {
                    ContainerItem item = new ContainerItem();
                    item.id = reference.id;
                    FieldTag tag = itemReader.nextTag();
                    switch(tag.fieldNumber) {
                      case 0:
                        done = true;
                        break;
                      case 1:
                        itemReader.skip(tag.wireType);
                        break;
                      case 10000:
                        ByteMapFactory data = new ByteMapFactory();
                        data.read(itemReader);
                        item.data = data;
                        container.items.add(item);
                        break;
                      default:
                        itemReader.skip(tag.wireType);
                    }
                  }
                } else {
                  MessageReader headerReader = this.context.getMessageOfTypes(reference.id, new int[]{5023}, component, true);
                  if (headerReader != null) {
                    boolean headerDone = false;

                    while(!headerDone) {
                      ContainerHeader header = new ContainerHeader();
                      FieldTag headerTag = headerReader.nextTag();
                      switch(headerTag.fieldNumber) {
                        case 0:
                          headerDone = true;
                          break;
                        case 1:
                          headerReader.skip(headerTag.wireType);
                          break;
                        case 10000:
                          header.read(headerReader);
                          // If a header message holds several payload tags, the last one read
                          // replaces the earlier ones.
                          container.header = header;
                          break;
                        default:
                          headerReader.skip(headerTag.wireType);
                      }
                    }
                  } else {
                    MessageReader optionsReader = this.context.getMessageOfTypes(reference.id, new int[]{5027}, component, true);
                    if (optionsReader != null) {
                      boolean optionsDone = false;

                      while(!optionsDone) {
                        ParsedOptions options = new ParsedOptions();
                        FieldTag optionsTag = optionsReader.nextTag();
                        switch(optionsTag.fieldNumber) {
                          case 0:
                            optionsDone = true;
                            break;
                          case 1:
                            optionsReader.skip(optionsTag.wireType);
                            break;
                          case 10000:
                            options.read(optionsReader);
                            container.parsedOptions.add(options);
                            break;
                          default:
                            optionsReader.skip(optionsTag.wireType);
                        }
                      }
                    }
                  }
                }
              }

              return;
            }
          }
        }
      }
    }
  }

  private void readCalculationEngine() throws Exception {
    ArchiveComponent component = this.context.findComponent("CalculationEngine");
    // A missing CalculationEngine component only warns, but a component without its 4000 root
    // message throws.
    if (component == null) {
      WarningInfo warning = new WarningInfo(18, "File is corrupted");
      this.context.workbook.getStore().getWarningHandler().warn(warning);
    } else {
      this.context.loadComponent(component);
      MessageReader reader = this.context.getMessage(component.rootId, 4000, component, true);
      if (reader == null) {
        throw new FormatException2(18, "Corrupted file.");
      }

      CalculationEngine engine = new CalculationEngine(this.context);
      engine.read(reader);
      this.context.calculationEngine = engine;
      Iterator iterator = engine.dependencyTracker.ownerReferences.iterator();

      // Each owner reference is read as a 4008 message. A missing one warns and is skipped, and
      // owners whose formula map is null or empty are not kept.
      while(iterator.hasNext()) {
        ObjectReference reference = (ObjectReference)iterator.next();
        MessageReader ownerReader = this.context.getMessage(reference.id, 4008, component, false);
        if (ownerReader == null) {
          WarningInfo warning = new WarningInfo(18, "File is corrupted");
          this.context.workbook.getStore().getWarningHandler().warn(warning);
        } else {
          FormulaOwner owner = FormulaOwner.read(this.context, ownerReader);
          if (owner.formulaMap != null && owner.formulaMap.entries.size() != 0) {
            engine.formulaOwners.add(owner);
          }
        }
      }

    }
  }

  /**
   * Returns null after a warning when the Document component or its root message 1 is missing.
   * Otherwise it parses the root into documentInfo, which supplies the stylesheet, theme, sheet
   * references and paper size used afterwards.
   */
  private ArchiveComponent readDocument() throws Exception {
    ArchiveComponent component = this.context.findComponent("Document");
    if (component == null) {
      WarningInfo warning = new WarningInfo(18, "File is corrupted");
      this.context.workbook.getStore().getWarningHandler().warn(warning);
      return null;
    } else {
      this.context.loadComponent(component);
      MessageReader reader = this.context.getMessage(component.rootId, 1, component, true);
      if (reader == null) {
        WarningInfo warning = new WarningInfo(18, "File is corrupted");
        this.context.workbook.getStore().getWarningHandler().warn(warning);
        return null;
      } else {
        this.context.documentInfo = DocumentArchive.parse(reader);
        return component;
      }
    }
  }

  private void readSheets(ArchiveComponent component) throws Exception {
    int counter = 0;
    sheets = new ArrayList();
    Iterator iterator = this.context.documentInfo.sheetReferences.iterator();

    // This first loop creates a worksheet for each type 2 sheet message, in reference order. It
    // registers a sheet reference for the worksheet and maps each of the sheet's drawable ids to
    // that reference index. A reference without a message only warns and creates no sheet.
    while(iterator.hasNext()) {
      ObjectReference reference = (ObjectReference)iterator.next();
      MessageReader reader = this.context.getMessage(reference.id, 2, component, true);
      if (reader == null) {
        WarningInfo warning = new WarningInfo(18, "File is corrupted");
        this.context.workbook.getStore().getWarningHandler().warn(warning);
      } else {
        ArchiveComponent current = this.context.currentComponent;
        int sheetIndex = this.workbook.getSheets().add();
        Worksheet worksheet = this.workbook.getSheets().get(sheetIndex);
        SheetArchive sheet = new SheetArchive(worksheet, current);
        sheet.read(reader);
        sheet.id = reference.id;
        sheets.add(sheet);
        int referenceIndex = this.workbook.getSheets().getSheetReferences().addReference(this.workbook.getSheets().getBookIndex(), sheetIndex, sheetIndex);
        Iterator drawableIterator = sheet.drawableReferences.iterator();

        while(drawableIterator.hasNext()) {
          ObjectReference drawable = (ObjectReference)drawableIterator.next();
          this.context.referenceIndexes.put(drawable.id, referenceIndex);
        }
      }
    }

    // Headers and tables are imported only after every sheet has been created, one sheet at a time
    // in the order read.
    iterator = sheets.iterator();

    while(iterator.hasNext()) {
      SheetArchive sheet = (SheetArchive)iterator.next();
      ++counter;

      this.importHeaders(sheet, sheet.worksheet, sheet.component);
      this.importTables(sheet, sheet.component);
    }

  }

  private void checkDrawables(ArchiveComponent component) throws Exception {
    new ArrayList();
    Iterator sheetIterator = sheets.iterator();

    while(sheetIterator.hasNext()) {
      SheetArchive sheet = (SheetArchive)sheetIterator.next();
      Iterator iterator = sheet.drawableReferences.iterator();

      while(iterator.hasNext()) {
        ObjectReference reference = (ObjectReference)iterator.next();
        MessageReader reader = this.context.getMessage(reference.id, 2011, component, false);
        if (reader != null) {
        }
      }
    }

  }

  /**
   * Reads every drawable that is a table message (6000) and places the tables according to
   * loadOptions.tableMode. Each table is imported with its own WorkbookContext, followed by a
   * drawable pass for that table.
   */
  private void importTables(SheetArchive sheet, ArchiveComponent component) throws Exception {
    int startRow = 0;
    boolean first = true;
    ArrayList tables = new ArrayList();
    int sheetIndex = sheet.worksheet.getIndex();
    int tableIndex = -1;
    Iterator iterator = sheet.drawableReferences.iterator();

    while(true) {
      while(iterator.hasNext()) {
        ObjectReference reference = (ObjectReference)iterator.next();
        MessageReader reader = this.context.getMessage(reference.id, 6000, component, true);
        if (reader != null) {
          ++tableIndex;
          ArchiveComponent current = this.context.currentComponent;
          TableInfo table = TableInfo.read(reader);
          table.component = current;
          tables.add(table);
          if (tableIndex != 0 && this.context.loadOptions.tableMode == 1) {
            // every further table goes to a sheet of its own, inserted after the source sheet
            int targetIndex = sheetIndex + tableIndex;
            table.worksheet = this.workbook.getSheets().insert(targetIndex, 1);
            int referenceIndex = this.workbook.getSheets().getSheetReferences().addReference(this.workbook.getSheets().getBookIndex(), targetIndex, targetIndex);
            // The table's id now maps to the new sheet's reference index, replacing the one set in
            // readSheets. With the source sheet at index 2 and three tables, the second and third
            // tables land at 3 and 4.
            this.context.referenceIndexes.put(reference.id, referenceIndex);
          }
        }
      }

      // Mode 4 first pushes overlapping tables down, and then tables in every mode are ordered by
      // top so that imports run from top to bottom.
      if (this.context.loadOptions.tableMode == 4) {
        this.resolveOverlaps(tables);
      }

      this.sortByTop(tables);
      Iterator tableIterator = tables.iterator();

      while(true) {
        while(tableIterator.hasNext()) {
          TableInfo table = (TableInfo)tableIterator.next();
          Worksheet worksheet;
          if (table.worksheet != null) {
            worksheet = table.worksheet;
          } else {
            worksheet = sheet.worksheet;
          }

          WorkbookContext tableContext = new WorkbookContext(this.context, worksheet);
          this.context.tableContexts.add(tableContext);
          // In mode 2 each table starts at the sheet row under its top edge, converted to pixels
          // at the default DPI.
          if (this.context.loadOptions.tableMode == 2) {
            double top = UnitConverter.toPixels(table.geometry.getPosition().y, UnitConverter.getDefaultDpi());
            startRow = PositionMath.locate(worksheet, 0, 0, top, false)[0];
          }

          // startRow stays 0 in modes other than 2 and 4. In mode 4 it takes the row that
          // importTable returns, so each table starts where the previous one ended. first is true
          // only for the first table imported.
          int nextRow = tableContext.importTable(table, table.component, startRow, first, tables.size(), sheet.drawableReferences.size());
          if (this.context.loadOptions.tableMode == 4) {
            startRow = nextRow;
          }

          boolean firstTable = first;
          first = false;
          int drawableCount = 0;
          Iterator drawableIterator = sheet.drawableReferences.iterator();

          // This pass over all drawables runs once for each table, with that table's context;
          // plain drawables and text shapes are imported only on the first table's pass.
          // Drawables, text shapes and the first-cell style go to the source sheet even when the
          // table was moved to a sheet of its own.
          while(drawableIterator.hasNext()) {
            ObjectReference drawable = (ObjectReference)drawableIterator.next();
            ++drawableCount;
            MessageReader drawableMessage = this.context.getMessage(drawable.id, 3005, component, true);
            if (drawableMessage != null) {
              if (firstTable) {
                DrawableReader drawableReader = new DrawableReader(this.context, sheet.worksheet);
                drawableReader.read(drawableMessage);
              }
            } else {
              MessageReader tableDrawableMessage = this.context.getMessage(drawable.id, 5021, component, true);
              if (tableDrawableMessage != null) {
                TableDrawableReader tableDrawableReader = new TableDrawableReader(this.context, tableContext, sheet.worksheet);
                tableDrawableReader.read(tableDrawableMessage);
              } else {
                MessageReader shapeMessage = this.context.getMessage(drawable.id, 2011, component, false);
                if (shapeMessage != null && firstTable) {
                  ShapeReader shapeReader = new ShapeReader(this.context, sheet.worksheet);
                  shapeReader.read(shapeMessage);
                  ShapeGeometry geometry = shapeReader.shapeInfo.placement.geometry;
                  if (shapeReader.textReference != null) {
                    ObjectPart textPart = ObjectPart.read(this.context, component, shapeReader.textReference.id);
                    if (textPart != null) {
                      // The text shape is added to the sheet that ShapeReader chose as its target.
                      BasePart shape = shapeReader.targetSheet.getShapes().addShape(0, 0, 0, 0, 0, 0);
                      if (shapeReader.shapeInfo.maskInfo.mask != null) {
                        // A shape with a mask takes its size from the mask bounds, and any other
                        // shape takes it from its geometry. The position always comes from the
                        // geometry, and all values are converted to pixels at the display DPI.
                        shape.setBounds(0, false, UnitConverter.toPixels(geometry.position.x, DisplaySettings.getDpi()), UnitConverter.toPixels(geometry.position.y, DisplaySettings.getDpi()), UnitConverter.toPixels(shapeReader.shapeInfo.maskInfo.mask.bounds.width, DisplaySettings.getDpi()), UnitConverter.toPixels(shapeReader.shapeInfo.maskInfo.mask.bounds.height, DisplaySettings.getDpi()));
                      } else {
                        shape.setBounds(0, false, UnitConverter.toPixels(geometry.position.x, DisplaySettings.getDpi()), UnitConverter.toPixels(geometry.position.y, DisplaySettings.getDpi()), UnitConverter.toPixels(geometry.size.width, DisplaySettings.getDpi()), UnitConverter.toPixels(geometry.size.height, DisplaySettings.getDpi()));
                      }

                      shape.setText(textPart.text);
                      MessageReader styleMessage = this.context.getMessage(shapeReader.shapeInfo.styleReference.id, 2025, component, false);
                      if (styleMessage != null) {
                        ShapeStyleReader styleReader = new ShapeStyleReader(this.context);
                        styleReader.read(styleMessage);
                        // A fill with no colour, or with a colour of type 2, makes the shape
                        // unfilled. Text autofit sets auto size 3.
                        if (styleReader.shapeStyle.fill != null && (styleReader.shapeStyle.fill.color == null || styleReader.shapeStyle.fill.color.type == 2)) {
                          shape.setFilled(false);
                        }

                        if (styleReader.textStyle.autoFit) {
                          shape.setAutoSize(3);
                        }
                      }
                    }
                  }
                }
              }
            }
          }

          // This check runs after each table but changes cell (0,0) of the source sheet only while
          // that cell is blank.
          if (sheet.styleFirstCell && sheet.worksheet.getCells().getCell(0, 0).isBlank()) {
            Style style = new Style();
            style.setType(3);
            sheet.worksheet.applyStyle(0, 0, style);
          }
        }

        return;
      }
    }
  }

  // Moves each table whose top lies within an earlier table down to that table's bottom.
  private void resolveOverlaps(ArrayList tables) {
    // Tables are compared in list order, and each move updates the geometry used by later
    // comparisons, so shifts cascade. For example, A at 0 with height 100 pushes B from 50 to 100,
    // and B with height 40 then pushes C from 120 to 140. A missing size counts as height 0, and a
    // table whose top lies above an earlier table's top is left in place.
    for(int index = 0; index < tables.size(); ++index) {
      TableInfo table = (TableInfo)tables.get(index);
      double top = table.geometry.getPosition().y;
      double bottom = table.geometry.getPosition().y + (table.geometry.getSize() != null ? table.geometry.getSize().height : 0.0D);

      for(int nextIndex = index + 1; nextIndex < tables.size(); ++nextIndex) {
        TableInfo next = (TableInfo)tables.get(nextIndex);
        double nextTop = next.geometry.getPosition().y;
        double nextBottom = next.geometry.getPosition().y + (next.geometry.getSize() != null ? next.geometry.getSize().height : 0.0D);
        if (nextTop >= top && nextTop <= bottom) {
          next.geometry.getPosition().y = bottom;
        }
      }
    }

  }

  /**
   * Bubble sort on ascending top; swapping only when one top is strictly greater keeps tables with
   * equal tops in their current order.
   */
  private void sortByTop(ArrayList tables) {
    if (tables.size() > 1) {
      for(int pass = 0; pass < tables.size() - 1; ++pass) {
        for(int index = 1; index < tables.size() - pass; ++index) {
          TableInfo previous = (TableInfo)tables.get(index - 1);
          TableInfo current = (TableInfo)tables.get(index);
          if (previous.geometry.getPosition().y > current.geometry.getPosition().y) {
            tables.set(index - 1, current);
            tables.set(index, previous);
          }
        }
      }

    }
  }

  private void importHeaders(SheetArchive sheet, Worksheet worksheet, ArchiveComponent component) throws Exception {
    // Header and footer slots are filled by list position, and a part that is missing or has empty
    // text leaves its slot unset.
    for(int index = 0; index < sheet.headerReferences.size(); ++index) {
      int id = ((ObjectReference)sheet.headerReferences.get(index)).id;
      ObjectPart part = this.context.getObjectPart(id, 2001, component, true);
      if (part != null) {
        String text = part.text;
        if (!StringComparer.isNullOrEmpty(text)) {
          worksheet.getHeaderFooter().setHeader(index, text);
        }
      }
    }

    for(int index = 0; index < sheet.footerReferences.size(); ++index) {
      int id = ((ObjectReference)sheet.footerReferences.get(index)).id;
      ObjectPart part = this.context.getObjectPart(id, 2001, component, true);
      if (part != null) {
        String text = part.text;
        if (!StringComparer.isNullOrEmpty(text)) {
          worksheet.getHeaderFooter().setFooter(index, text);
        }
      }
    }

    // The paper size comes from the document-wide setting, so every sheet gets the same one.
    worksheet.getPageSetup().setPaperSize(this.toPaperSize(this.context.documentInfo.paperSize));
  }

  // Maps a paper size name to the workbook's paper size code; unknown names fall back to 9.
  private int toPaperSize(String name) {
    // For example, "na-letter" sits at index 3 in the list and yields 1.
    switch(paperSizeNames.indexOf(name)) {
      case 0:
        return 8;
      case 1:
        return 11;
      case 2:
        return 13;
      case 3:
        return 1;
      case 4:
        return 5;
      case 5:
        return 20;
      case 6:
        return 27;
      case 7:
        return 28;
      case 8:
        return 37;
      default:
        return 9;
    }
  }
}
