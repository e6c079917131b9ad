/*
 * Carries the shape id map and either an export context or a logger, depending on which
 * constructor was used. Each method needs a particular field: lookupStyle throws without the
 * export context, resolveTarget returns null without it, and log throws without the logger.
 * idRemap is set only by the logger constructor.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.shapes.collections.generic.Dictionary;
import com.belvovio.comparison.internal.shapes.runtime.system.InvalidPathException;
import com.belvovio.comparison.internal.shapes.runtime.system.LicenseException;

import java.util.Iterator;

class WriterContext {
    private Dictionary<IShape, Long> idMap;
    private PresentationExportContext documentSource;
    private SlideDrawingContext logger;
    private Dictionary<Long, Long> idRemap;

    public WriterContext(PresentationExportContext documentSource, Dictionary<IShape, Long> idMap) {
        this.idMap = idMap;
        this.documentSource = documentSource;
    }

    public WriterContext(SlideDrawingContext logger, Dictionary<IShape, Long> idMap, Dictionary<Long, Long> idRemap) {
        this.idMap = idMap;
        this.logger = logger;
        this.idRemap = idRemap;
    }

    Dictionary<IShape, Long> getIdMap() {
        return idMap;
    }

    public Dictionary<Long, Long> getIdRemap() {
        return idRemap;
    }

    /**
     * Scans the keys linearly and matches by reference (==), not by equals, so an equal but
     * distinct shape is not found; an empty map gives false.
     */
    boolean containsNode(IShape node) {
        Iterator iterator = getIdMap().getKeys().iterator();

        boolean flag;
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            flag = ((IShape) iterator.next() == node);
        } while (!flag);

        return true;
    }

    public com.belvovio.comparison.internal.shapes.contenttypes.StyleEntry lookupStyle(com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 x1) {
        if (documentSource != null) {
            // Finds the style entry for a package part through the export context's style table.
            return documentSource.getStyleTable().lookup(x1);
        } else throw new InvalidPathException();
    }

    com.belvovio.comparison.internal.opc.contenttypes.PackagePart2 resolveTarget(BinaryDataSource c) {
        if (documentSource != null) {
            // Returns null rather than throwing when there is no export context, unlike
            // lookupStyle.
            return documentSource.findPart(c);
        } else return null;
    }

    void log(String s, int i) {
        // Throws LicenseException when the context was built without a logger.
        if (logger == null) throw new LicenseException();
       
        logger.logMessage(s, i);
    }
}
