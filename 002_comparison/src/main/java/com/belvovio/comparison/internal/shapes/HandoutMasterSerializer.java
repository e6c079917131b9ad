/*
 * Reads and writes a presentation's handout master. On read, each depth-1 "handoutMaster" element
 * becomes a MasterProperties; its fill and line go through the shared binders, and its format and
 * fill are copied into the context's fill styles. On write, the same steps run the other way: the
 * master is registered with the presentation, fill and line are written from the context, the
 * styles are copied out, and a "handoutMaster" relationship is added. Each direction is bracketed
 * by its begin/end call on the base reader, so any reader or writer state is only valid between
 * those calls.
 */
package com.belvovio.comparison.internal.shapes;

import com.belvovio.comparison.internal.core.office.shapes.model.MasterProperties;
import com.belvovio.comparison.internal.opc.contenttypes.PackagePart2;

class HandoutMasterSerializer extends PresentationReaderBase
{
    /**
     * Scans the whole element stream and acts only on matching elements, so a document with
     * several handout masters is processed once per match.
     */
    void readHandoutMasters(final PresentationContext presentationContext) {
        this.beginRead();
        while (this.getReader().hasNext()) {
            // Nested elements or other names are skipped, so only top-level handout masters are
            // bound.
            if (this.getReader().getDepth() != 1 || !"handoutMaster".equals(this.getReader().getName())) {
                continue;
            }
            final MasterProperties masterProperties = new MasterProperties(this.getReader());
            ShapeFillBinder.readFill(presentationContext, masterProperties.getFillSource(), this.readOptions());
            ShapeLineBinder.readLine(presentationContext.getSharedContext(), masterProperties.getLineSource());
            // Runs after the fill and line binders so the style copy sees the element's format and
            // fill as parsed.
            this.readMasterProperties(presentationContext, masterProperties);
            this.readHandoutMasters(presentationContext.getSharedContext());
        }
        this.endRead();
    }
    
    private void readMasterProperties(final PresentationContext presentationContext, final MasterProperties masterProperties) {
        // The context must also be a DocumentNode, or this cast throws ClassCastException; the
        // same holds in writeMasterProperties.
        final SeriesLabelStyle fillStyles = ((DocumentNode)presentationContext).getFillStyles();
        fillStyles.setFormat(masterProperties.getFormat());
        fillStyles.setFill(masterProperties.getFill());
    }
    
    void writeHandoutMasters(final PresentationContext presentationContext) {
        this.beginWrite();
        final MasterProperties masterProperties = new MasterProperties();
        // The master is registered with the presentation before any properties are written into
        // it, using this serializer's master part.
        this.getPresentation().getHandoutMasters().addItem(presentationContext, this.getMasterPart());
        ShapeFillBinder.writeFill(presentationContext, masterProperties.getFillSource(), this.writeOptions());
        ShapeLineBinder.writeLine(presentationContext.getSharedContext(), masterProperties.getLineSource());
        this.writeMasterProperties(presentationContext, masterProperties);
        masterProperties.addRelationship(null, this.getPartUri(), "handoutMaster");
        this.endWrite();
    }
    
    /**
     * Mirrors readMasterProperties: format and fill flow from the context's fill styles into the
     * new master's targets.
     */
    private void writeMasterProperties(final PresentationContext presentationContext, final MasterProperties masterProperties) {
        final SeriesLabelStyle fillStyles = ((DocumentNode)presentationContext).getFillStyles();
        masterProperties.getFormatTarget().setFormat(fillStyles.getFormat());
        masterProperties.getFillTarget().setFill(fillStyles.getFill());
    }
    
    public HandoutMasterSerializer(final PackagePart2 packagePart2, final ChartFormatSettings chartFormatSettings) {
        super(packagePart2, chartFormatSettings);
    }
    
    public HandoutMasterSerializer(final PackagePart2 packagePart2, final PresentationExportContext presentationExportContext, final IStyleSheet styleSheet) {
        super(packagePart2, presentationExportContext, styleSheet);
    }
}
