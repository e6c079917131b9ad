/*
 * Replays a list of decoded metafile records against a render target. play walks the records in
 * order, switches on each record's numeric type, casts it to the matching record class and passes
 * its geometry, ids and flags to the renderer or to its graphics transform and clip. Object
 * records fill the render target's object table, and later records look paths, fonts, brushes,
 * images and pens up from it by id, so an Object record must come before any record that uses it.
 * Line-like records may also get custom pen caps, built from copies of the pen's cap paths moved
 * onto the line ends.
 */
package com.belvovio.comparison.internal.c.a.cd.f.playback;

import com.belvovio.comparison.internal.imaging.InsertMode;
import com.belvovio.comparison.internal.shaded.common.imaging.PointD;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.bits.ByteArrayConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.conversion.PointConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.converters.BrushConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.converters.FontConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.converters.MatrixConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.drawing.ColorFill;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.drawing.Font2;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.drawing.Matrix2;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.geometry.RectangleConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.glyphs.GlyphTable;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.DefaultFilter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.AccessorAnnotation;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ArcRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.AssociatedPerson;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.BaseRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ByteConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ByteStringConverter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ChordRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.CountRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.DocumentStyles;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.DrawContext;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.FileNameHelper;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.FlaggedPointRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.FontRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.HandleRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.IndexedRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.LayoutItem;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.MatrixRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ObjectRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ObjectRef;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.PageTransformRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.PaintRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.PieRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.PolyPolygonRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.PolygonRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.RectsRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ReleaseRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.RotatedArcRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.RotatedBoundsRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.RotatedPolyRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.ScaleRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.SelectClipRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.SetBrushRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.SetPenRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.SizedRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.StreamSource2;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.metafile.TextOutRecord;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.ClipRegion;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.ExtType;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.FillStyle;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.FontFolderOptions;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.PathPointType;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.PropertyWriter;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.SlotInfo;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.StrokeStyle;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.StyleNode;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.StyleRefs;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.objects.TextStyle;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CompositePath;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.rendering.ObjectTable;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.rendering.RenderTarget;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.runtime.TypeUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.render.commands.Vector2;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.system.StringFactory;
import com.belvovio.comparison.internal.shaded.common.imaging.engine.text.TextDecoder;

/**
 * Metafile playback class. Converts vector metafile into sequence of engine functions.
 */
public class MetafilePlayer {

    /**
     * Record storage.
     */
    private final ObjectRef[] records;
    /**
     * Receives every drawing, transform, clip and container call made during playback.
     */
    private final RenderTarget renderer;
    /**
     * Fetched once from the render target at construction; Object records write into it and
     * drawing records read objects back from it by id.
     */
    private final ObjectTable objectTable;
    private final int recordCount;
    /**
     * Set by a GetDC record and never cleared, so it stays true for the rest of this player's life
     * once one is played.
     */
    private boolean pageEnded = false;
    /**
     * Copied from the renderer's frame right after the Header record; it stays false until a
     * header is played.
     */
    private boolean clipped;
    /**
     * Set only when an EndOfFile record is met; it stays false if the array runs out without one.
     */
    private boolean finished;

    /**
     * The object table is read from the canvas here, so the canvas must already have its table
     * when the player is built.
     */
    public MetafilePlayer(ObjectRef[] records, int recordCount, RenderTarget canvas) {
        this.records = records;
        this.renderer = canvas;
        objectTable = canvas.getObjectTable();
        this.recordCount = recordCount;
        clipped = false;
    }

    /**
     * True once any GetDC record has been played.
     */
    public boolean isPageEnded() {
        return pageEnded;
    }

    /**
     * If metafile frame was clipped.
     */
    public boolean isClipped() {
        return clipped;
    }

    /**
     * If EOF was reached during page drawing.
     */
    public boolean isFinished() {
        return finished;
    }


    /**
     * Records are handled strictly in array order, because later records rely on state that
     * earlier ones set up: object slots, world and page transforms, clip and saved states. Types
     * not listed fall to the default branch and are skipped without error. An EndOfFile record
     * returns at once, so records after it are never played.
     */
    public void play() {
        // Starts at -1 and is raised before the switch, so the first record has index 0.
        int recordIndex = -1;
        for (ObjectRef record : records) {
            recordIndex++;
            switch (record.getRecordType()) {
                // The header goes to the renderer first, and only then is the clip state read from
                // the frame the renderer built from it.
                case 16385: // Header
                    renderer.processHeader((FontRecord) record);
                    clipped = renderer.getFrame().isClipped();
                    break;

                // Returns instead of breaking, which ends playback with finished set.
                case 16386: // EndOfFile
                    finished = true;
                    return;

                // Only marks the page as ended; playback continues with the next record.
                case 16388: // GetDC
                    pageEnded = true;
                    break;

                // The object id is masked to its low 8 bits before storing, so ids that differ
                // only above bit 7 target the same slot; for example, 0x105 & 0xff stores into
                // slot 5.
                case 16392: { // Object
                    ObjectRecord setEntry = (ObjectRecord) record;
                    objectTable.setObject(setEntry.getObjectId() & 0xff, setEntry.getObject());
                    break;
                }

                // Brush id and flags go to the renderer unchanged, unlike pen and object ids
                // elsewhere, which are masked to 8 bits.
                case 16394: { // FillRects
                    RectsRecord fillRects = (RectsRecord) record;
                    renderer.fillRects(RectangleConverter.toRects(fillRects.getFillRects()), fillRects.getBrushId(), fillRects.getFlags());
                    break;
                }

                // Each rectangle is drawn with its own call, all using the same pen id masked to 8
                // bits.
                case 16395: { // DrawRects
                    IndexedRecord bounds = (IndexedRecord) record;
                    for (Box rect : RectangleConverter.toRects(bounds.getDrawRects())) {
                        renderer.drawRect(rect.toRectangle(), bounds.getPenId() & 0xff);
                    }
                    break;
                }

                // Points are converted once and passed with the unmasked brush id and the record
                // flags.
                case 16396: { // FillPolygon
                    AccessorAnnotation polygon = (AccessorAnnotation) record;
                    renderer.fillPolygon(PointConverter.toPoints(polygon.getPoints()), polygon.getBrushId(), polygon.getFlags());
                    break;
                }

                // The line is drawn before its caps; the line uses getPenId while both cap calls
                // use the record's object id, each masked to 8 bits, as the pen index.
                case 16397: { // DrawLines
                    AssociatedPerson lines = (AssociatedPerson) record;
                    renderer.drawLines(PointConverter.toPoints(lines.getPoints()), lines.getPenId() & 0xff, lines.getFlags());
                    drawStartCap(lines.getObjectId() & 0xff, lines.getPoints());
                    drawCap(lines.getObjectId() & 0xff, lines.getPoints());
                    break;
                }

                // The bounding rectangle is converted to a box and filled with the unmasked brush
                // id and the record flags.
                case 16398: { // FillEllipse
                    FlaggedPointRecord ellipse = (FlaggedPointRecord) record;
                    renderer.fillEllipse(RectangleConverter.toRect(ellipse.getBounds()), ellipse.getBrushId(), ellipse.getFlags());
                    break;
                }

                // The ellipse is outlined with the pen id masked to 8 bits; no caps are added.
                case 16399: { // DrawEllipse
                    DrawContext ellipse = (DrawContext) record;
                    renderer.drawEllipse(RectangleConverter.toRect(ellipse.getEllipseRect()), ellipse.getPenId() & 0xff);
                    break;
                }

                // Start and sweep angles go through unchanged together with the bounding
                // rectangle, the brush id and the flags.
                case 16400: { // FillPie
                    RotatedArcRecord pie = (RotatedArcRecord) record;
                    renderer.fillPie(pie.getStartAngle(), pie.getSweepAngle(), RectangleConverter.toRect(pie.getRect()), pie.getBrushId(),
                            pie.getFlags());
                    break;
                }

                case 16401: { // DrawPie
                    RotatedBoundsRecord pie = (RotatedBoundsRecord) record;
                    renderer.drawPie(pie.getStartAngle(), pie.getSweepAngle(), RectangleConverter.toRect(pie.getRect()),
                            pie.getPenId() & 0xff);
                    break;
                }

                // The pen index comes from the record's object id masked to 8 bits, and no caps
                // are drawn for arcs.
                case 16402: { // DrawArc
                    ArcRecord arc = (ArcRecord) record;
                    renderer.drawArc(arc.getStartAngle(), arc.getSweepAngle(), RectangleConverter.toRect(arc.getRect()), arc.getObjectId() & 0xff);
                    break;
                }

                // The path comes from the object table by its masked id; if flag bit 0x1000 is set
                // the fill is skipped entirely.
                case 16404: { // FillPath
                    HandleRecord fillPath = (HandleRecord) record;
                    FontFolderOptions path = (FontFolderOptions) objectTable.getObject(fillPath.getPathId() & 0xff);
                    // For example, flags 0x1003 & 0x1000 gives 0x1000, which equals 4096, so
                    // nothing is filled; flags 0x0003 give 0 and the path is filled.
                    if ((path.getFlags() & 0x1000) == 4096) {
                        break;
                    }
                    renderer.fillPath(path, fillPath.getBrushId(), fillPath.getFlags());
                    break;
                }

                // Uses the same 0x1000 skip as FillPath; here the pen id reaches the renderer
                // without masking.
                case 16405: { // DrawPath
                    ScaleRecord drawPath = (ScaleRecord) record;
                    FontFolderOptions path = (FontFolderOptions) objectTable.getObject(drawPath.getPathId() & 0xff);
                    if ((path.getFlags() & 0x1000) == 4096) {
                        break;
                    }
                    renderer.drawPath(path, drawPath.getPenId());
                    // Caps are drawn only when the path has at least two point types and the last
                    // one is a PropertyWriter with a non-zero value; if it is another type, the
                    // null check treats it like a zero value and no caps are drawn.
                    PathPointType[] types = path.getPointTypes();
                    if (types != null && types.length > 1) {
                        PropertyWriter lastType = TypeUtils.safeCast(types[types.length - 1], PropertyWriter.class);
                        if (lastType != null && lastType.getValue() != 0) {
                            // The caps are placed along the path's own points, taken from the path
                            // object rather than from the record.
                            drawStartCap(drawPath.getPenId(), path.getPoints());
                            drawCap(drawPath.getPenId(), path.getPoints());
                            break;
                        }
                        break;
                    }
                    break;
                }

                // Tension, fill mode, brush id and flags pass through unchanged.
                case 16406: { // FillClosedCurve
                    RotatedPolyRecord curve = (RotatedPolyRecord) record;
                    renderer.fillClosedCurve(PointConverter.toPoints(curve.getCurvePoints()), curve.getTension(), curve.getBrushId(),
                            curve.getFillMode(), curve.getFlags());
                    break;
                }

                // Closed and open curves share drawCurve; the final true makes the curve closed,
                // and closed curves get no caps.
                case 16407: { // DrawClosedCurve
                    PolyPolygonRecord poly16 = (PolyPolygonRecord) record;
                    renderer.drawCurve(PointConverter.toPoints(poly16.getPoints()), poly16.getTension(), poly16.getPenId() & 0xff, true);
                    break;
                }

                // Drawn as an open curve, after which caps use the object id as the pen index, as
                // DrawLines does.
                case 16408: { // DrawCurve
                    BaseRecord poly = (BaseRecord) record;
                    renderer.drawCurve(PointConverter.toPoints(poly.getPoints()), poly.getTension(), poly.getPenId() & 0xff, false);
                    drawStartCap(poly.getObjectId() & 0xff, poly.getPoints());
                    drawCap(poly.getObjectId() & 0xff, poly.getPoints());
                    break;
                }

                // The Bezier control points also steer the caps, so the start cap follows the
                // first two control points and the end cap the last two.
                case 16409: { // DrawBeziers
                    PolygonRecord poly = (PolygonRecord) record;
                    renderer.drawBeziers(PointConverter.toPoints(poly.getBezierPoints()), poly.getPenId() & 0xff, false);
                    drawStartCap(poly.getObjectId() & 0xff, poly.getBezierPoints());
                    drawCap(poly.getObjectId() & 0xff, poly.getBezierPoints());
                    break;
                }

                // The image comes from the masked image id and its attributes from an unmasked id;
                // the destination is a rectangle here, so the points argument is null.
                case 16410: { // DrawImage
                    ChordRecord chord = (ChordRecord) record;
                    FillStyle fill = (FillStyle) objectTable.getObject(chord.getImageId() & 0xff);
                    StyleNode outline = objectTable.getAttributes(chord.getAttributesId());
                    Box sourceRect = RectangleConverter.toRect(chord.getRect());
                    Box destRect = RectangleConverter.toRect(chord.getBounds());
                    int unit = chord.getUnit();
                    renderer.drawImage(fill, outline, sourceRect, destRect, null, unit);
                    break;
                }

                // Same lookups as DrawImage, but the destination is a list of points, so the
                // rectangle argument is null instead.
                case 16411: { // DrawImagePoints
                    PieRecord pie = (PieRecord) record;
                    FillStyle fill = (FillStyle) objectTable.getObject(pie.getImageId() & 0xff);
                    StyleNode outline = objectTable.getAttributes(pie.getAttributesId());
                    Box sourceRect = RectangleConverter.toRect(pie.getSrcRect());
                    Vector2[] destPoints = PointConverter.toPoints(pie.getDestPoints());
                    int unit = pie.getUnit();
                    renderer.drawImage(fill, outline, sourceRect, null, destPoints, unit);
                    break;
                }

                // The font comes from the object table by the masked font id and is converted to
                // an engine font before drawing.
                case 16412: { // DrawString
                    SizedRecord drawString = (SizedRecord) record;
                    Font2 font = FontConverter.toFont(objectTable.getFont(drawString.getFontId() & 0xff));
                    // Bit 0x8000 set: the brush value is a color, otherwise a brush object id
                    int color = (drawString.getRecordFlags() & 0x8000) > 0 ? drawString.getBrush()
                            : BrushConverter.toColor(objectTable.getBrush(drawString.getBrush()));
                    // A format id of -1 means no string format is used; any other id is looked up
                    // unmasked and cast to the format type.
                    StrokeStyle format = drawString.getFormatId() != -1 ? (StrokeStyle) objectTable.getObject(drawString.getFormatId()) : null;
                    renderer.drawString(font, color, format, drawString.getText(), drawString.getLayoutRect());
                    break;
                }

                // Save, Restore and the container records pass the record's stack index to the
                // renderer unchanged.
                case 16421: { // Save
                    SelectClipRecord save = (SelectClipRecord) record;
                    renderer.save(save.getStackIndex());
                    break;
                }

                case 16422: { // Restore
                    ReleaseRecord restore = (ReleaseRecord) record;
                    renderer.restore(restore.getStackIndex());
                    break;
                }

                // Carries the page unit plus destination and source rectangles, which the renderer
                // receives in that order with the stack index.
                case 16423: { // BeginContainer
                    FileNameHelper record2 = (FileNameHelper) record;
                    renderer.beginContainer(record2.getPageUnit(), RectangleConverter.toRect(record2.getDestRect()),
                            RectangleConverter.toRect(record2.getSourceRect()), record2.getStackIndex());
                    break;
                }

                // Opens a container with only the stack index, without any unit or rectangles.
                case 16424: { // BeginContainerNoParams
                    PaintRecord rec = (PaintRecord) record;
                    renderer.beginContainerNoParams(rec.getStackIndex());
                    break;
                }

                // Closes the container that has the record's stack index.
                case 16425: { // EndContainer
                    CountRecord rec = (CountRecord) record;
                    renderer.endContainer(rec.getStackIndex());
                    break;
                }

                // Replaces the whole world transform with the record's matrix.
                case 16426: { // SetWorldTransform
                    LayoutItem rec = (LayoutItem) record;
                    renderer.getGraphics().setTransform(MatrixConverter.toMatrix(rec.getTransform()));
                    break;
                }

                // Sets the world transform back to identity.
                case 16427: // ResetWorldTransform
                    renderer.getGraphics().resetTransform();
                    break;

                // The record matrix is always multiplied in Prepend order, while the translate,
                // scale and rotate records take their order from the record.
                case 16428: { // MultiplyWorldTransform
                    Matrix2 matrix = MatrixConverter.toMatrix(((MatrixRecord) record).getMatrix());
                    renderer.getGraphics().multiplyTransform(matrix, InsertMode.Prepend);
                    break;
                }

                // Offsets and order pass through unchanged to the graphics translate call.
                case 16429: { // TranslateWorldTransform
                    StreamSource2 record2 = (StreamSource2) record;
                    renderer.getGraphics().translateTransform(record2.getDx(), record2.getDy(), record2.getOrder());
                    break;
                }

                case 16430: { // ScaleWorldTransform
                    DocumentStyles record2 = (DocumentStyles) record;
                    renderer.getGraphics().scaleTransform(record2.getScaleX(), record2.getScaleY(), record2.getOrder());
                    break;
                }

                case 16431: { // RotateWorldTransform
                    ByteConverter record2 = (ByteConverter) record;
                    renderer.getGraphics().rotateTransform(record2.getAngle(), record2.getOrder());
                    break;
                }

                // The one scale value is used for both axes, and the two offsets passed alongside
                // it are fixed at 0.
                case 16432: { // SetPageTransform
                    PageTransformRecord record2 = (PageTransformRecord) record;
                    renderer.getGraphics().setPageTransform(record2.getUnit(), 0.0F, 0.0F, record2.getScale(), record2.getScale());
                    break;
                }

                // Clears the clip by passing null bounds.
                case 16433: // ResetClip
                    renderer.getGraphics().setClipBounds(null);
                    break;

                // The combine mode tells the renderer how the new rectangle merges with the
                // current clip.
                case 16434: { // SetClipRect
                    ByteStringConverter cExtra = (ByteStringConverter) record;
                    renderer.setClipRect(cExtra.getCombineMode(), RectangleConverter.toRect(cExtra.getClipRect()));
                    break;
                }

                // The clip path comes from the object table by its masked id and is combined with
                // the current clip using the record's mode.
                case 16435: { // SetClipPath
                    SetPenRecord rec = (SetPenRecord) record;
                    FontFolderOptions path = (FontFolderOptions) renderer.getObjectTable().getObject(rec.getPathId() & 0xff);
                    renderer.setClipPath(rec.getCombineMode(), path);
                    break;
                }

                // Like SetClipPath, but the object looked up is a clip region.
                case 16436: { // SetClipRegion
                    SetBrushRecord rec = (SetBrushRecord) record;
                    ClipRegion region = (ClipRegion) renderer.getObjectTable().getObject(rec.getRegionId() & 0xff);
                    renderer.setClipRegion(rec.getCombineMode(), region);
                    break;
                }

                // Takes the current clip path, translates its transform matrix in place by the
                // record's dx and dy, then sets the path as the clip again.
                case 16437: { // OffsetClip
                    HeaderOnlyRecordData offset = (HeaderOnlyRecordData) record;
                    CompositePath path = renderer.getGraphics().getClip();
                    Matrix2 matrix = path.getTransform();
                    if (matrix == null) {
                        matrix = new Matrix2();
                    }
                    matrix.translate(offset.getDx(), offset.getDy());
                    renderer.getGraphics().setClip(path);
                    break;
                }

                // The font uses the record's object id masked to 8 bits, and the points give one
                // drawing position per glyph value.
                case 16438: { // DrawDriverString
                    TextOutRecord driverString = (TextOutRecord) record;
                    int options = driverString.getOptions();
                    Font2 font = FontConverter.toFont(objectTable.getFont(driverString.getObjectId() & 0xff));
                    Vector2[] positions = PointConverter.toPoints(driverString.getPoints());
                    // A transform is built only when the matrix flag is positive; otherwise null
                    // is passed.
                    Matrix2 matrix = driverString.getMatrixFlag() > 0
                            ? MatrixConverter.toMatrix(driverString.getTransformMatrix()) : null;
                    // When isColor is true the brush value is the color itself; otherwise it is an
                    // object id whose brush is read as a solid color fill and turned into an ARGB
                    // int.
                    int color;
                    if (driverString.isColor()) {
                        color = driverString.getBrush();
                    } else {
                        color = ((ColorFill) BrushConverter.toBrush(objectTable.getBrush(driverString.getBrush()))).getColor().toArgb();
                    }
                    // Each 16-bit value becomes either a character or a glyph index, chosen by
                    // options bit 0.
                    short[] glyphs = driverString.getGlyphs();
                    String text;
                    // Bit 0: the values are character codes, otherwise glyph indices of the font
                    if ((options & 1) == 1) {
                        // Two bytes per value are produced and decoded as Unicode text; for
                        // example, 3 values give a 6-byte buffer.
                        byte[] bytes = new byte[glyphs.length * 2];
                        ByteArrayConverter.INSTANCE.toBytes(glyphs, bytes);
                        text = TextDecoder.getUnicode().getString(bytes);
                    } else {
                        // Glyph indices are mapped back to characters through the font face's
                        // glyph table, one character per glyph.
                        GlyphTable glyphTable = font.getFace().getGlyphTable();
                        char[] chars = new char[glyphs.length];
                        for (int i = 0; i < glyphs.length; i++) {
                            chars[i] = glyphTable.getGlyph(glyphs[i]).getCharacter();
                        }
                        text = StringFactory.fromChars(chars);
                    }
                    // Options bit 1 goes to the renderer as a boolean flag; for example, options 3
                    // sets both this flag and bit 0, the character-code mode.
                    renderer.drawDriverString(text, positions, font, (options & 2) == 2, color, matrix);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Adds custom end caps for the pen at objectIndex, placed on the last segment of points. It
     * returns without drawing when points is null, the pen slot is empty, the end cap style is not
     * 255, no custom end cap is set, or its cap is not a TextStyle. Both the fill and the line cap
     * paths are copied into new paths before transformPoints changes their points, and each copy
     * is drawn with the same pen index.
     */
    private void drawCap(int objectIndex, PointD[] points) {
        if (points == null) {
            return;
        }
        SlotInfo item = renderer.getObjectTable().getPen(objectIndex);
        if (item == null) {
            return;
        }

        // The pen's optional data holds the cap styles and custom caps that every later check
        // reads.
        ExtType extType = item.getPenData().getOptionalData();
        if (extType.getEndCapStyle() != 255) {
            return;
        }
        if (extType.getCustomEndCap() == null) {
            return;
        }
        TextStyle markerEx = TypeUtils.safeCast(extType.getCustomEndCap().getCapData().getCap(), TextStyle.class);
        if (markerEx == null) {
            return;
        }
        StyleRefs refs = markerEx.getPathData();
        // Either cap path may be missing; clonePath returns null for it, and that path is then
        // skipped.
        FontFolderOptions startCap = clonePath(refs.getFillData() != null ? refs.getFillData().getPath() : null);
        FontFolderOptions endCap = clonePath(refs.getLineData() != null ? refs.getLineData().getPath() : null);

        // drawEndArrow moves the copied path onto the line end in place; it returns false for
        // fewer than two points, and then nothing is drawn.
        if (startCap != null && drawEndArrow(points, startCap, item)) {
            renderer.drawPath(startCap, objectIndex);
        }
        if (endCap != null && drawEndArrow(points, endCap, item)) {
            renderer.drawPath(endCap, objectIndex);
        }
    }

    /**
     * Mirrors drawCap for the line start: it checks the start cap style and the custom start cap,
     * then places the paths with drawStartArrow on the first segment.
     */
    private void drawStartCap(int objectIndex, PointD[] points) {
        if (points == null) {
            return;
        }
        SlotInfo item = renderer.getObjectTable().getPen(objectIndex);
        if (item == null) {
            return;
        }

        ExtType extType = item.getPenData().getOptionalData();
        if (extType.getStartCapStyle() != 255) {
            return;
        }
        if (extType.getCustomStartCap() == null) {
            return;
        }
        TextStyle markerEx = TypeUtils.safeCast(extType.getCustomStartCap().getCapData().getCap(), TextStyle.class);
        if (markerEx == null) {
            return;
        }
        StyleRefs refs = markerEx.getPathData();
        FontFolderOptions startCap = clonePath(refs.getFillData() != null ? refs.getFillData().getPath() : null);
        FontFolderOptions endCap = clonePath(refs.getLineData() != null ? refs.getLineData().getPath() : null);

        if (startCap != null && drawStartArrow(points, startCap, item)) {
            renderer.drawPath(startCap, objectIndex);
        }
        if (endCap != null && drawStartArrow(points, endCap, item)) {
            renderer.drawPath(endCap, objectIndex);
        }
    }

    /**
     * Transforms the cap path's points so they sit at the line end: the last segment's angle in
     * degrees minus 90, a translate to the end point moved down by the pen width, a scale by the
     * pen width, and a rotation about the end point appended after those. The path's point array
     * is overwritten with the results.
     */
    private static boolean drawEndArrow(PointD[] points, FontFolderOptions startCapPath, SlotInfo item) {
        if (points == null || points.length <= 1) return false;
        DefaultFilter matrix = new DefaultFilter();

        int lastPointNumber = points.length - 1;
        PointD prev = points[lastPointNumber - 1];
        PointD end = points[lastPointNumber];

        // For example, prev (0,0) and end (10,0) give atan2(0,10) = 0 degrees, so the angle is
        // -90; with pen width 2 the translate is (10,2) and the scale is 2.
        float angle = (float) (MathUtils.atan2(end.getY() - prev.getY(), end.getX() - prev.getX()) * 180.0 / Math.PI) - 90.0F;
        // The y offset by the pen width is applied before the rotation, so after rotating it
        // points along the segment rather than straight down.
        matrix.translate(end.getX(), end.getY() + item.getPenData().getWidth());
        matrix.scale(item.getPenData().getWidth(), item.getPenData().getWidth());
        matrix.rotateAt(angle, end, InsertMode.Append);
        matrix.transformPoints((startCapPath.getPoints()));
        return true;
    }

    /**
     * Same placement as drawEndArrow but anchored at points[0], with the first segment's angle
     * plus 90 degrees.
     */
    private static boolean drawStartArrow(PointD[] points, FontFolderOptions startCapPath, SlotInfo item) {
        if (points == null || points.length <= 1) return false;
        DefaultFilter matrix = new DefaultFilter();

        PointD prev = points[0];
        PointD first = points[1];

        // For example, points (0,0) then (0,5) give atan2(5,0) = 90 degrees, plus 90 makes 180.
        float angle = (float) (MathUtils.atan2(first.getY() - prev.getY(), first.getX() - prev.getX()) * 180.0 / Math.PI) + 90.0F;
        matrix.translate(prev.getX(), prev.getY() + item.getPenData().getWidth());
        matrix.scale(item.getPenData().getWidth(), item.getPenData().getWidth());
        matrix.rotateAt(angle, prev, InsertMode.Append);

        matrix.transformPoints((startCapPath.getPoints()));
        return true;
    }

    /**
     * Returns null for a null input, otherwise a new path with the points copied one by one, plus
     * the flags, point types and fill mode of the source.
     */
    private static FontFolderOptions clonePath(FontFolderOptions colorPath) {
        if (colorPath == null) return null;

        FontFolderOptions path = new FontFolderOptions();
        // A new array of the same length is made, and copyTo then writes each source point into
        // the slot at the same index.
        PointD[] points = ((PointD[]) ArrayUtils.unwrap(ArrayUtils.newArray(TypeUtils.typeOf(PointD.class), colorPath.getPoints().length)));
        path.setPoints(points);
        int i = 0;
        for (final PointD point : colorPath.getPoints()) {
            point.copyTo((points[i++]));
        }
        path.setFlags(colorPath.getFlags());
        path.setPointTypes(colorPath.getPointTypes());
        path.setFillMode(colorPath.getFillMode());
        return path;
    }
}
