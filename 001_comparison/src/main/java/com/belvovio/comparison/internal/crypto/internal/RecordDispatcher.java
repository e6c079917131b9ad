/*
 * Routes each metafile record to a handler chosen by its numeric type, and the handler turns it
 * into output on a shared RenderContext. The constructor wraps the record stream in a
 * ColorProvider and builds the context over that same provider. Handlers read document state
 * through context.getState(), and processRecord passes every record back to the provider once its
 * handler has run. A caller feeds records one at a time through processRecord, calls finish to
 * close the render state, and reads the collected shapes from getRenderOutput. hasUnsupported
 * reports whether any record or raster operation could not be rendered.
 */
package com.belvovio.comparison.internal.crypto.internal;

import java.util.ArrayList;

final class RecordDispatcher
{
    /**
     * Reads from the wrapped stream and is shared with the context; processRecord updates it after
     * every record that does not throw, whether the record was handled or not.
     */
    private ColorProvider recordSource;
    private RenderContext context;
    /**
     * Sticky flag, only ever set to true and never cleared. Three things set it: the explicitly
     * unsupported record types, raster operations the capabilities reject, and unsupported content
     * reported by the context.
     */
    private boolean hasUnsupportedRecord;

    public RecordDispatcher(RecordStream rs, RenderOptions options) 
    {
        this.recordSource = new ColorProvider(rs);
        this.context = new RenderContext(this.recordSource, options);
    }

    public final ShapeCollection2 getRenderOutput()
    {
        return this.context.getOutput();
    }

    public final void finish()
    {
        this.context.getState().finish();
    }

    /**
     * Dispatches on record.getType() and casts getData() to the class each group of types carries,
     * so data of another class throws ClassCastException. Types in the long empty group are
     * accepted and ignored silently. Any type not listed falls to default, which only warns and
     * does not set the unsupported flag.
     */
    public final void processRecord(MetafileRecord record) throws Exception 
    {
        switch (record.getType())
        {
            case 3: case 7: case 8: case 42: case 43: case 44: case 46: case 47: case 86: case 90: case 91:
                this.process((GroupRecord) record.getData());
                break;
            case 2: case 4: case 5: case 6: case 41: case 54: case 85: case 87: case 88: case 89:
                this.process((ContentRecord) record.getData());
                break;
            case 15:
                this.process((ModeRecord) record.getData());
                break;
            case 56: case 92: 
                this.process((CellRecord) record.getData());
                break;
            case 45: case 55:
                {
                    RowHeightRecord rowHeight = (RowHeightRecord) record.getData();
                    // The row height is scaled by the document scale before it is processed, so
                    // the handler works with scaled values.
                    rowHeight.applyScale(this.getDocumentInfo().getScale());
                    this.process(rowHeight);
                }

                break;
            case 63:
                this.context.restoreState();
                break;
            case 62:
                this.context.saveState();
                break;
            case 64:
                this.context.resetState();
                break;
            case 76: case 77: case 81:
                this.process((RasterRecord) record.getData(), record.getPosition());
                break;
            case 96: case 97:
                this.process((TextOutListRecord) record.getData());
                break;
            case 108: case 83: case 84: 
                this.process((TextOutRecord) record.getData());
                break;
            case 118:
                this.process((OwnerRecord) record.getData());
                break;
            // These types are known but unsupported: each logs its record name and marks the
            // dispatcher, unlike unknown types in default, which only warn.
            case 53: case 78: case 79: case 80: case 116:
                this.reportUnsupportedRecord(record.getType());
                this.hasUnsupportedRecord = true;
                break;
            case 74:
                this.process((StrokePathRecord) record.getData());
                break;
            case 71:
                this.process((FillPathRecord) record.getData());
                break;
            case 72:
                this.process((HatchFillRecord) record.getData());
                break;
            case 73:
                this.process((DefaultFillRecord) record.getData());
                break;
            case 114:
                {
                    TransformRecord astm = (TransformRecord) record.getData();
                    // The record's offsets and scale factors are handed to the context as a single
                    // transform call.
                    this.context.setTransform(astm.getOffsetX(), astm.getOffsetY(), astm.getScaleX(), astm.getScaleY());
                }

                break;
            case 9: case 10: case 11: case 12: case 13:
            case 17: case 18: case 19: case 20: case 21: case 22: case 24: case 25: case 26: case 27: case 28: case 29: case 30: case 31: case 32: case 33: case 34: case 35: case 36: case 37: case 38: case 39: case 40:
            case 48: case 49: case 50: case 51: case 52:
            case 57: case 58: case 59: case 60: case 61:
            case 65: case 66: case 67: case 68: case 70: case 75: 
            case 82:
            case 93: case 94: case 95: case 98: case 99: case 100: case 104: case 109: case 115:
            case 120: case 121: case 122:
                break;
            default:
                this.reportUnsupportedType(record.getType());
                break;
        }

        // Checked after every record, so unsupported content found by the context while a handler
        // ran also marks the dispatcher.
        if (this.context.hasUnsupportedContent()) 
        {
            this.hasUnsupportedRecord = true;
        }

        // Runs after the handler and the flag check; an exception thrown by a handler skips this
        // update for that record.
        this.recordSource.update(record);
    }

    private void reportUnsupportedRecord(int type)
    {
        String name = RecordUtils.getRecordName(type);
        this.context.getEnvironment().getWarningCallback().warn(2, 3, "'{0}' record is not supported.", name);
    }

    private void reportUnsupportedType(int type)
    {
        this.context.getEnvironment().getWarningCallback().warn(2, 3, "Record with '{0}' type is not supported.", Integer.valueOf(type));
    }

    /**
     * Takes one of three paths. Operations RecordUtils treats as simple are drawn directly from
     * the bitmap. Operations the current capabilities accept for these source flags become a
     * RasterDrawing at the record's start position. Any other operation is warned about, flagged
     * and drawn through the fallback.
     */
    private void process(RasterRecord record, int startPosition) throws Exception 
    {
        if (RecordUtils.isSimpleOperation(record.getRasterOperation())) 
        {
            RecordUtils.drawSimple(record, this.context, record.getBitmap());
        } 
        else if (this.context.getState().getCapabilities().supportsRasterOperation(record.getRasterOperation(), record.getSourceFlags())) 
        {
            this.context.drawRaster(new RasterDrawing(record), startPosition);
        } 
        else
        {
            this.reportUnsupportedRasterOp(record.getRasterOperation());
            RecordUtils.drawFallback(record, this.context, record.getBitmap());
        }
    }

    private void reportUnsupportedRasterOp(int rasterOp) 
    {
        this.context.getEnvironment().getWarningCallback().warn(2, 3, "{0} raster operation is not supported.", RecordUtils.getRasterOperationName(rasterOp));
        this.hasUnsupportedRecord = true;
    }

    private void process(FillPathRecord record) throws Exception 
    {
        // Fill passes a solid brush of the colour and no pen, like the hatch and default fills below.
        this.context.drawPath(record.getPath(), new Brush(this.getDocumentInfo().getColor(record.getColorIndex())), null);
    }

    private void process(HatchFillRecord record) throws Exception 
    {
        // Like the plain fill, but the brush also carries the record's hatch style.
        Brush brush = new Brush(this.getDocumentInfo().getColor(record.getColorIndex()), record.getStyle());
        this.context.drawPath(record.getPath(), brush, null);
    }

    private void process(DefaultFillRecord record) throws Exception 
    {
        this.context.drawPath(record.getPath(), new Brush(ColorValue.DEFAULT), null);
    }

    private void process(StrokePathRecord record) throws Exception 
    {
        // Stroking is the reverse of the fills: no brush, and the document's stroke colour is
        // passed as the third argument.
        this.context.drawPath(record.getPath(), null, this.getDocumentInfo().getStrokeColor());
    }

    /**
     * Shared by single and list text records. It returns without drawing when the font name is
     * null or empty, text is disabled in settings, or the record is hidden. Otherwise it handles
     * any blip, builds properties from the document's text style, font and colour plus the
     * environment's font provider and default font, and hands the helper's shapes to the context.
     */
    private void process(int positionAfterRecord, float currTextRotation, float currTextOpacity, TextRecordInfo recInfo) throws Exception 
    {
        if (TextUtil.isNullOrEmpty(this.getDocumentInfo().getFont().getName()) || this.getDocumentInfo().getSettings().isTextDisabled() || recInfo.isHidden()) 
        {
            return;
        }

        DrawingData drawingData = this.process(recInfo.getFlags(), recInfo.getBlipStream());
        CommonProperties commonPr = recInfo.createProperties(this.getDocumentInfo().getTextStyle(), this.getDocumentInfo().getFont(), this.getDocumentInfo().getTextColor(), this.context.getEnvironment().getFontProvider(), this.context.getEnvironment().getOptions().getDefaultFont());
        // When the document uses its current position, that position overrides the one stored in
        // the record.
        long position = this.getDocumentInfo().usesCurrentPosition() ? this.getDocumentInfo().getCurrentPosition() : recInfo.getPosition();
        TextRenderHelper helper = new TextRenderHelper(this.getDocumentInfo(), commonPr, position, positionAfterRecord, currTextRotation, currTextOpacity, recInfo.getDrawing() != null, drawingData);
        ShapeCollection2 shapes = helper.getShapes();
        helper.complete();
        this.context.addShapes(shapes);
    }

    /**
     * Tests two flag bits independently: value 2 adds the blip stream to the context, and value 4
     * parses drawing data from it. With flags 6 both happen; with flags 0 nothing is added and
     * null is returned to TextRenderHelper.
     */
    private DrawingData process(int flags, BlipStream stmBlip) throws Exception 
    {
        if ((flags & 2) != 0) 
        {
            this.context.addBlip(stmBlip);
        }

        DrawingData drawingData = null;
        if ((flags & 4) != 0) 
        {
            drawingData = DrawingData.fromBlip(stmBlip);
        }

        return drawingData;
    }

    private void process(TextOutRecord record) throws Exception 
    {
        this.process(record.getPositionAfterRecord(), record.getTextRotation(), record.getTextOpacity(), record.getRecordInfo());
    }

    private void process(TextOutListRecord record) throws Exception 
    {
        // Every entry is drawn with the list's shared position-after, rotation and opacity values;
        // only the record info differs.
        for (TextRecordInfo recInfo : record.getRecordInfos()) 
        {
            this.process(record.getPositionAfterRecord(), record.getTextRotation(), record.getTextOpacity(), recInfo);
        }
    }

    private void process(ModeRecord record) throws Exception 
    {
        this.context.setMode(record.getMode(), record.getArgument());
    }

    private void process(CellRecord record) throws Exception 
    {
        ArrayList<CellContent> cells;
        // Skipped when text is disabled or the record is blank. Otherwise each cell is built at
        // the document's current position and added with the same two flags as a single content
        // record.
        if (!this.getDocumentInfo().getSettings().isTextDisabled() && !record.isBlank()) 
        {
            for (CellContent cell : cells = record.createCells(this.getDocumentInfo().getCurrentPosition())) 
            {
                this.context.addContent(cell, true, false);
            }
        }
    }

    private void process(ContentRecord record) throws Exception 
    {
        if (!this.getDocumentInfo().getSettings().isTextDisabled() && !record.isEmpty()) 
        {
            this.context.addContent(record.createContent(this.getDocumentInfo().getCurrentPosition()), true, false);
        }
    }

    private void process(GroupRecord record) throws Exception 
    {
        if (this.getDocumentInfo().getSettings().isTextDisabled()) 
        {
            return;
        }
        if (record.isEmpty()) 
        {
            return;
        }
        // Same guards as content records, but the third argument carries the record's continuation
        // state instead of a fixed false.
        this.context.addContent(record.getContent(), true, record.isContinued());
    }

    private void process(OwnerRecord owner) throws Exception 
    {
        this.context.setOwner(owner.getOwner());
    }

    public final boolean hasUnsupported() 
    {
        return this.hasUnsupportedRecord;
    }

    private DocumentInfo getDocumentInfo() 
    {
        // Fetched from the context state on each call rather than cached, so a handler sees
        // whatever state object the context holds at that moment.
        return this.context.getState().getDocumentInfo();
    }

}
