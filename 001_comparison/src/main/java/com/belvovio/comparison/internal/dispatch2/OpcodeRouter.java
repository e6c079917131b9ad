/*
 * Routes each metafile record to the code for its type. dispatchRecord sends the clipping types
 * 28, 29, 30, 67 and 75 to OpcodeHandlers.dispatch. Every other type is looked up in a static map
 * from type number to handler, which the static initializer fills once when the class is
 * initialized. The handler found receives the record and the TopologyRasterizer, and the boolean
 * result tells the caller whether any code exists for that type. The handler instances, and the
 * DrawingContext and BitmapContext passed to many of them, are created once and reused by every
 * later call.
 */
package com.belvovio.comparison.internal.dispatch2;

import com.belvovio.comparison.internal.c.a.s.c.records.MetafileRecord;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.ExtTextOutAHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PieHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.LineToHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.ArcToHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.ChordHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolylineTo16Handler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.FillPathHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyPolygon16Handler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyPolylineHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.FrameRgnHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PaintRgnHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyBezierHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.StrokePathHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.Polyline16Handler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.RectangleHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.EllipseHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.RoundRectHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolylineHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.ArcHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyDraw16Handler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.AngleArcHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyBezierToHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyDrawHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.FillRgnHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.DrawingContext;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.StrokeAndFillPathHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolygonHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyBezier16Handler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolylineToHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.Polygon16Handler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.ExtTextOutWHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.StretchBltHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.BitBltHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.AlphaBlendHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.BitmapContext;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.TransparentBltHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.MaskBltHandler;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.SetDiBitsToDeviceHandler;
import com.belvovio.comparison.internal.core.engine.shapes.common.comments.CommentRecordDispatcher;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.handlers2.OdfParseException;
import com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.handlers2.TopologyRasterizer;
import com.belvovio.comparison.internal.codecs.graphics.shapes.collections.generic.Dictionary2;

public class OpcodeRouter {
    /**
     * Keys are record types as long, matching the (long) cast in dispatchRecord. The map holds 113
     * entries with each type registered once, and none of 28, 29, 30, 67 or 75 is among them. Only
     * the static initializer writes to it.
     */
    private static final Dictionary2<Long, OdfParseException> handlers = new Dictionary2<Long, OdfParseException>();

    static {
        // Created once inside the static initializer, so it lasts as long as the class and is not
        // recreated between records or between calls to dispatchRecord.
        DrawingContext sharedState = new DrawingContext();
        // One BitmapContext is shared by the eight handlers registered just below, which are the
        // only ones given it.
        BitmapContext sharedOutput = new BitmapContext();
        
        // Each addItem builds a single handler instance that then serves every record of that
        // type. Keys here are out of numeric order and grouped by the context or package of their
        // handler.
        handlers.addItem(114L, new AlphaBlendHandler(sharedOutput));
        handlers.addItem(76L, new BitBltHandler(sharedOutput));
        handlers.addItem(78L, new MaskBltHandler(sharedOutput));
        handlers.addItem(79L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.PlgBltHandler(sharedOutput));
        handlers.addItem(80L, new SetDiBitsToDeviceHandler(sharedOutput));
        handlers.addItem(77L, new StretchBltHandler(sharedOutput));
        handlers.addItem(81L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.bitmaps.StretchDiBitsHandler(sharedOutput));
        handlers.addItem(116L, new TransparentBltHandler(sharedOutput));

        // Type 70 gets a GdiCommentHandler built on a CommentRecordDispatcher, which receives an
        // anonymous CommentRecordCreator. It gets neither shared context.
        handlers.addItem(70L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.gdi.GdiCommentHandler(
            new CommentRecordDispatcher(new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.callbacks.comments.CommentRecordCreator() {
                @Override
                public com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.commentrecords.CommentRecord create(final short recordType) {
                    // The creator keeps no state of its own. It passes the short it is given
                    // unchanged to the static CommentRecordFactory.createRecord and returns that
                    // result.
                    return com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.commentfactory.CommentRecordFactory.createRecord(recordType);
                }
            })));

        // These structure handlers, like every handler here built with no arguments, get no
        // context at construction. Per call they receive only the record and the
        // TopologyRasterizer that dispatchRecord passes to handle.
        handlers.addItem(14L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.structure.EofHandler());
        handlers.addItem(1L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.structure.HeaderHandler());

        // From here down to StrokePathHandler, every handler receives the same sharedState object.
        // Whatever one drawing handler leaves in that DrawingContext is visible to all the others.
        handlers.addItem(41L, new AngleArcHandler(sharedState));
        handlers.addItem(45L, new ArcHandler(sharedState));
        handlers.addItem(55L, new ArcToHandler(sharedState));

        handlers.addItem(46L, new ChordHandler(sharedState));
        handlers.addItem(42L, new EllipseHandler(sharedState));
        handlers.addItem(53L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.ExtFloodFillHandler(sharedState));

        // The text-output handlers for 83 and 84, and later 96, 97 and 108, use the same
        // DrawingContext as the shape handlers.
        handlers.addItem(83L, new ExtTextOutAHandler(sharedState));
        handlers.addItem(84L, new ExtTextOutWHandler(sharedState));
        handlers.addItem(62L, new FillPathHandler(sharedState));
        handlers.addItem(71L, new FillRgnHandler(sharedState));
        handlers.addItem(72L, new FrameRgnHandler(sharedState));

        handlers.addItem(118L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.GradientFillHandler(sharedState));
        handlers.addItem(54L, new LineToHandler(sharedState));
        handlers.addItem(74L, new PaintRgnHandler(sharedState));
        handlers.addItem(47L, new PieHandler(sharedState));

        // Paired types such as 2 and 85 map to separate classes and separate instances, here
        // PolyBezierHandler and PolyBezier16Handler, though both share sharedState. Re-pointing
        // one key of a pair leaves the other's routing untouched.
        handlers.addItem(2L, new PolyBezierHandler(sharedState));
        handlers.addItem(85L, new PolyBezier16Handler(sharedState));
        handlers.addItem(5L, new PolyBezierToHandler(sharedState));

        // PolyBezierTo16Handler comes from the polybezier package rather than drawing. It is still
        // registered and given the shared context the same way as its neighbours.
        handlers.addItem(88L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.polybezier.PolyBezierTo16Handler(sharedState));
        handlers.addItem(56L, new PolyDrawHandler(sharedState));
        handlers.addItem(92L, new PolyDraw16Handler(sharedState));

        handlers.addItem(3L, new PolygonHandler(sharedState));
        handlers.addItem(86L, new Polygon16Handler(sharedState));
        handlers.addItem(4L, new PolylineHandler(sharedState));

        handlers.addItem(87L, new Polyline16Handler(sharedState));
        handlers.addItem(6L, new PolylineToHandler(sharedState));
        handlers.addItem(89L, new PolylineTo16Handler(sharedState));

        handlers.addItem(8L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyPolygonHandler(sharedState));
        handlers.addItem(91L, new PolyPolygon16Handler(sharedState));
        handlers.addItem(7L, new PolyPolylineHandler(sharedState));
        handlers.addItem(90L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyPolyline16Handler(sharedState));

        handlers.addItem(96L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyTextOutAHandler(sharedState));
        handlers.addItem(97L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.PolyTextOutWHandler(sharedState));

        handlers.addItem(43L, new RectangleHandler(sharedState));
        handlers.addItem(44L, new RoundRectHandler(sharedState));
        handlers.addItem(15L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.SetPixelVHandler(sharedState));

        handlers.addItem(108L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.drawing.SmallTextOutHandler(sharedState));
        handlers.addItem(63L, new StrokeAndFillPathHandler(sharedState));
        handlers.addItem(64L, new StrokePathHandler(sharedState));

        // From the escape handlers to the end of the table, no handler receives sharedState or
        // sharedOutput. Any state they share has to reach them through handle's arguments or
        // through their own classes.
        handlers.addItem(105L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.escapes.DrawEscapeHandler());
        handlers.addItem(106L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.escapes.ExtEscapeHandler());
        handlers.addItem(110L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.escapes.NamedEscapeHandler());

        // Nine object-creation types, 38, 39, 49, 82, 93, 94, 95, 99 and 122, are grouped here by
        // package rather than by number.
        handlers.addItem(39L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreateBrushIndirectHandler());
        handlers.addItem(99L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreateColorSpaceHandler());
        handlers.addItem(122L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreateColorSpaceWHandler());
        handlers.addItem(94L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreateDibPatternBrushPtHandler());
        handlers.addItem(93L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreateMonoBrushHandler());
        handlers.addItem(49L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreatePaletteHandler());
        handlers.addItem(38L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.CreatePenHandler());
        handlers.addItem(82L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.ExtCreateFontIndirectWHandler());
        handlers.addItem(95L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objectcreation.ExtCreatePenHandler());

        handlers.addItem(111L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.ColorCorrectPaletteHandler());
        handlers.addItem(101L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.DeleteColorSpaceHandler());
        handlers.addItem(40L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.DeleteObjectHandler());
        handlers.addItem(51L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.ResizePaletteHandler());
        handlers.addItem(37L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.SelectObjectHandler());
        handlers.addItem(48L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.SelectPaletteHandler());
        handlers.addItem(100L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.SetColorSpaceHandler());
        handlers.addItem(50L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.objects.SetPaletteEntriesHandler());

        handlers.addItem(103L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.opengl.GlsBoundedRecordHandler());
        handlers.addItem(102L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.opengl.GlsRecordHandler());

        // The six path-bracket types 59, 60, 61, 65, 66 and 68 each get their own handler. Type
        // 67, which falls between them numerically, is not here because dispatchRecord sends it to
        // OpcodeHandlers.
        handlers.addItem(68L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.pathbrackets.AbortPathHandler());
        handlers.addItem(59L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.pathbrackets.BeginPathHandler());
        handlers.addItem(61L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.pathbrackets.CloseFigureHandler());
        handlers.addItem(60L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.pathbrackets.EndPathHandler());
        handlers.addItem(65L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.pathbrackets.FlattenPathHandler());
        handlers.addItem(66L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.pathbrackets.WidenPathHandler());

        // From here on, entries mix classes from engine.graphics.core.formats.handlers with
        // classes from the metafile state, dcstack and transforms packages. Only the key affects
        // dispatch, not which package a handler comes from.
        handlers.addItem(121L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ExtensionHandler());
        handlers.addItem(109L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.TransformHandler());
        handlers.addItem(73L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.UnreachableHandler());
        handlers.addItem(27L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.FillHandler());
        handlers.addItem(104L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.state.PixelFormatHandler());
        handlers.addItem(52L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.NoOpHandler());

        // SaveDcHandler and RestoreDcHandler are two separate instances, and neither is given a
        // context object at construction. State saved by one and read by the other must travel
        // through handle's arguments or through their classes.
        handlers.addItem(34L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.dcstack.RestoreDcHandler());
        handlers.addItem(33L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.dcstack.SaveDcHandler());
        handlers.addItem(31L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.GradientPathHandler());
        handlers.addItem(32L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ScaledPointHandler());
        handlers.addItem(57L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ResourceHandler());

        handlers.addItem(25L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.BrushHandler());
        handlers.addItem(18L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.StrokeHandler());
        handlers.addItem(13L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.PaintHandler());
        handlers.addItem(23L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.LineHandler());
        handlers.addItem(98L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.SpacingHandler());

        handlers.addItem(112L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ProcessHandler());
        handlers.addItem(113L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.UnsupportedHandler());
        handlers.addItem(115L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.SoftMaskHandler());
        handlers.addItem(119L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.BlockHandler());

        // SetMapModeHandler at 17 and SetRop2Handler at 20 sit among handlers from the other
        // package. Every key from 16 through 24 is registered.
        handlers.addItem(17L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.state.SetMapModeHandler());
        handlers.addItem(16L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.LinkHandler());
        handlers.addItem(58L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.TextHandler());

        handlers.addItem(19L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.GradientHandler());
        handlers.addItem(20L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.state.SetRop2Handler());
        handlers.addItem(21L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.TextStyleHandler());
        handlers.addItem(22L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.OpacityHandler());
        handlers.addItem(24L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ColorHandler());

        // These add keys 9 through 12. Together with the entries above, every type from 1 to 25 is
        // now registered.
        handlers.addItem(120L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.DimensionHandler());
        handlers.addItem(11L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ShapeHandler());
        handlers.addItem(12L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.PathHandler());
        handlers.addItem(9L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.MatrixHandler());
        handlers.addItem(10L, new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ImageFillHandler());

        // These are the last two entries. Types absent from both the table and the clipping
        // switch, such as 26, 69, 107, 117 or anything above 122, make dispatchRecord return
        // false.
        handlers.addItem(36L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.transforms.ModifyWorldTransformHandler());
        handlers.addItem(35L, new com.belvovio.comparison.internal.codecs.graphics.shapes.metafile.transforms.SetWorldTransformHandler());
    }

    /**
     * Returns true when some code exists for the record's type, even if that code ends up doing
     * nothing. It returns false only when the type is neither a clipping type nor a key in
     * handlers. For example, 76 finds BitBltHandler and returns true, 29 goes to
     * OpcodeHandlers.processSection and returns true, and 69 finds no entry and returns false.
     */
    public static boolean dispatchRecord(final MetafileRecord record, final TopologyRasterizer topologyRasterizer) {
        // The type is cast to int for this switch, while the map lookup below casts it to long.
        switch ((int) record.getRecordType()) {
            // clipping records are processed by OpcodeHandlers
            case 29:
            case 30:
            case 67:
            case 75:
            // These five types are caught before the map lookup. Removing a case here would make
            // that type return false, because the map has no entry for it.
            case 28:
                OpcodeHandlers.dispatch(record, topologyRasterizer);
                // true is returned even when OpcodeHandlers skips the record because canHandle
                // rejected it.
                return true;
            default: {
                // tryGetValue reports the handler through this one-element array, whose only slot
                // starts as null.
                final OdfParseException[] result = { null };
                final boolean notFound = !handlers.tryGetValue((long) record.getRecordType(), result);
                // handler is read before notFound is tested but used only after the test, so a
                // failed lookup never reaches the call to handle.
                final OdfParseException handler = result[0];
                if (notFound) {
                    return false;
                }
                // Any exception from the handler propagates out of dispatchRecord. true is
                // returned only after handle completes normally.
                handler.handle(record, topologyRasterizer);
                return true;
            }
        }
    }
}
