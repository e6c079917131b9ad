package com.belvovio.comparison.internal.binary.records;

class StyleSheetMerger {
    /// <summary>
    /// Merges styles of master.
    /// </summary>
    /// <param name="document" type="VisioDocument">
    /// <para>target document.</para>
    /// </param>
    /// <param name="master" type="Master">
    /// <para>Master to merge styles to target document.</para>
    /// </param>
    public static int mergeStyles(VisioDocument document, Master master) {
        // For the page sheet, -1 (no style) is stored as 0, while shapes below keep -1.
        int ix = remapStyleSheet(document, master.getPageSheet().getLineStyle());
        if (master.getPageSheet().getLineStyle() != null) {
            master.getPageSheet().getLineStyle().setID((ix == -1) ? 0 : ix);
        }
        ix = remapStyleSheet(document, master.getPageSheet().getFillStyle());
        if (master.getPageSheet().getFillStyle() != null) {
            master.getPageSheet().getFillStyle().setID((ix == -1) ? 0 : ix);
        }
        ix = remapStyleSheet(document, master.getPageSheet().getTextStyle());
        if (master.getPageSheet().getTextStyle() != null) {
            master.getPageSheet().getTextStyle().setID((ix == -1) ? 0 : ix);
        }

        // Remap other shapes
        remapShapes(document, master.getShapes());

        // The relationship id is one past the current maximum, so a maximum of 4 gives "rId5".
        master.setRelationshipId("rId" + (document.getMasters().getMaxRelationshipNumber() + 1));
        return document.getMasters().addMaster(master);
    }

    /// <summary>
    /// Remaps child shapes of <paramref name="shapes"/> collection.
    /// </summary>
    /// <param name="document" type="VisioDocument">
    /// <para>The document.</para>
    /// </param>
    /// <param name="shapes" type="ShapeCollection">
    /// <para>Shapes to remap.</para>
    /// </param>
    private static void remapShapes(VisioDocument document, ShapeCollection shapes) {
        for (Shape s : shapes) {
            // If has child shape then work recursively.
            if ((s.getShapes() != null) && (s.getShapes().getCount() > 0)) {
                remapShapes(document, s.getShapes());
            }

            // Remap shape styles
            if (s.getLineStyle() != null) {
                s.getLineStyle().setLineStyleId(remapStyleSheet(document, s.getLineStyle()));
            }
            if (s.getFillStyle() != null) {
                s.getFillStyle().setFillStyleId(remapStyleSheet(document, s.getFillStyle()));
            }
            if (s.getTextStyle() != null) {
                s.getTextStyle().setTextStyleId(remapStyleSheet(document, s.getTextStyle()));
            }
        }
    }

    private static int indexOfMatch(VisioDocument document, StyleSheet sheet) {
        int ix = document.getStyleSheets().indexOf(sheet);
        for (int ii = 0; (ix == -1) && (ii < document.getStyleSheets().getCount()); ii++) {
            StyleSheet other = document.getStyleSheets().get(ii);
            if (((sheet.getNameU() != null) && (sheet.getNameU().length() > 0) && sheet.getNameU().equals(other.getNameU()))
                    || ((sheet.getName() != null) && (sheet.getName().length() > 0) && sheet.getName().equals(other.getName()))) {
                ix = ii;
            }
        }
        return ix;
    }

    /// <summary>
    /// Remaps style sheet dependencies.
    /// </summary>
    /// <param name="document" type="VisioDocument">
    /// <para>Merge document.</para>
    /// </param>
    /// <param name="sheet" type="StyleSheet">
    /// <para>StyleSheet to remap recurively.</para>
    /// </param>
    /// <returns>new style sheet ID or -1 if non found.</returns>
    private static int remapStyleSheet(VisioDocument document, StyleSheet sheet) {
        if (sheet != null) {
            int ix = -1;

            // Check style exists.
            if (document.getStyleSheets().contains(sheet) || document.getStyleSheets().containsNameU(sheet.getNameU()) || document.getStyleSheets().containsName(sheet.getName())) {
                ix = indexOfMatch(document, sheet);
            } else {
                // A clashing ID is renumbered to the first free ID from count+1 before adding, so
                // with 5 sheets the new ID is 6 unless 6 is taken.
                if (document.getStyleSheets().containsId(sheet.getID())) {
                    int id = document.getStyleSheets().getCount() + 1;
                    while (document.getStyleSheets().containsId(id)) {
                        id++;
                    }
                    sheet.setID(id);
                }

                ix = document.getStyleSheets().add(sheet);
            }

            // Remap styles
            sheet.setLineStyleId(remapStyleSheet(document, sheet.getLineStyle()));
            if (sheet.getLineStyle() != null) {
                sheet.getLineStyle().setLineStyleId(remapStyleSheet(document, sheet.getLineStyle().getLineStyle()));
            }
            sheet.setFillStyleId(remapStyleSheet(document, sheet.getFillStyle()));
            if (sheet.getFillStyle() != null) {
                sheet.getFillStyle().setFillStyleId(remapStyleSheet(document, sheet.getFillStyle().getFillStyle()));
            }
            sheet.setTextStyleId(remapStyleSheet(document, sheet.getTextStyle()));
            if (sheet.getTextStyle() != null) {
                sheet.getTextStyle().setTextStyleId(remapStyleSheet(document, sheet.getTextStyle().getTextStyle()));
            }

            return ix;
        }

        // Return invalid pointer.
        return -1;
    }

    /// <summary>
    /// Copies style sheets missing in the target document from the document owning
    /// <paramref name="master"/>.
    /// </summary>
    /// <param name="document" type="VisioDocument">
    /// <para>Target document.</para>
    /// </param>
    /// <param name="master" type="Master">
    /// <para>Source document.</para>
    /// </param>
    static void copyMissingStyles(VisioDocument document, Master master) {
        // A master with no parent context has no source document, so nothing is copied.
        if (master.getContext().getParent() == null) {
            return;
        }

        VisioDocument srcDocument = ((VisioDocument.DocumentNode) master.getContext().getParent().getParent()).getOwner();
        VisioDocument dstDocument = document;

        // Not self.
        if ((dstDocument != srcDocument)) {
            if (srcDocument.getStyleSheets().getCount() > dstDocument.getStyleSheets().getCount()) {
                // copy the source styles beyond the destination count
                for (int ii = dstDocument.getStyleSheets().getCount(); ii < srcDocument.getStyleSheets().getCount();
                     ii++) {
                    StyleSheet sheet = srcDocument.getStyleSheets().get(ii);

                    // Conflict by ID, skip.
                    if (dstDocument.getStyleSheets().containsId(sheet.getID())) {
                    } else if (dstDocument.getStyleSheets().containsNameU(sheet.getNameU())) {
                        // Conflict by NameU, skip.
                    } else {
                        // Insert style, no conflict.
                        dstDocument.getStyleSheets().add(sheet);
                    }
                }
            }
        }
    }
}
