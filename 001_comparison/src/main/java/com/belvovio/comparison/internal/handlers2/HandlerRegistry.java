/*
 * Builds and serves, per thread, a lookup table from numeric record type ids to handler objects.
 * The first `findHandler` call on a thread runs `ensureInitialized`, which finds no map in the
 * `ThreadLocal` and calls `populateHandlers`. That method creates a fresh handler for each id and
 * stores the finished map in the thread's slot. Later calls on the same thread reuse that map and
 * return the same handler instances. Within one thread, handlers built from the shared
 * `RasterState` or `PipelineState` see one common state object. Separate threads get separate
 * handlers and separate state objects. Ids with no entry make `findHandler` return null.
 */
package com.belvovio.comparison.internal.handlers2;

import com.belvovio.comparison.internal.vendor.toolkit.shared.collections.generic.Dictionary2;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.rasterops.ImageBlendHandler;
import com.belvovio.comparison.internal.c.a.s.c.rasterops.ImageCopyHandler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.rasterops.ImageMaskHandler;
import com.belvovio.comparison.internal.c.a.s.c.rasterops.ImageResampleHandler;
import com.belvovio.comparison.internal.c.a.s.c.rasterops.PatternFillHandler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.rasterops.RasterState;
import com.belvovio.comparison.internal.c.a.s.c.rasterops.ResampleBlendHandler;
import com.belvovio.comparison.internal.c.a.s.c.rasterops.ShapeFillHandler;
import com.belvovio.comparison.internal.c.a.s.c.rasterops.SolidFillHandler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.PipelineState;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record2Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record3Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record4Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record5Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record6Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record7Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record8Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record15Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record41Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record42Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record43Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record44Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record45Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record46Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record47Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record53Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record54Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record55Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record56Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record62Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record63Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record64Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record71Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record72Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record74Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record83Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record84Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record85Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record86Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record87Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record88Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record89Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record90Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record91Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record92Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record96Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record97Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record108Handler;
import com.belvovio.comparison.internal.vendor.toolkit.shared.core.pipeline.Record118Handler;
import com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.BrushHandler;

/**
 * Maps record type ids to handler instances.
 * 
 * Each thread builds its own map on first use.
 * 
 */
public class HandlerRegistry {
    
    /**
     * Per-thread map from record type id to handler.
     */
    private static ThreadLocal<Dictionary2<Long, ElementHandler>> threadHandlers = 
        new ThreadLocal<Dictionary2<Long, ElementHandler>>();

    /**
     * Builds full handler set for current thread.
     */
    private static void populateHandlers() {
        // The map is filled in a local variable and only published through `threadHandlers.set` at
        // the end. If any handler constructor throws, nothing is stored, and the next call on this
        // thread retries the whole build.
        Dictionary2<Long, ElementHandler> handlers = new Dictionary2<Long, ElementHandler>();
        
        // Shared state passed to the pipeline handlers.
        PipelineState format = new PipelineState();
		// One `RasterState` and one `PipelineState` exist per thread's map. Every handler built
		// with `raster` shares the first, and every handler built with `format` shares the second.
		// State one handler writes there is visible to the others on the same thread, but never to
		// another thread's handlers.
		RasterState raster = new RasterState();

        // These handlers all receive the same `raster` instance, so they must run on the thread
        // that owns this map. Giving one of them its own `RasterState` would cut it off from the
        // state the rest share.
        handlers.addItem(Long.valueOf(114L), new ResampleBlendHandler(raster));
        handlers.addItem(Long.valueOf(76L), new ShapeFillHandler(raster));
        handlers.addItem(Long.valueOf(78L), new PatternFillHandler(raster));
        handlers.addItem(Long.valueOf(79L), new ImageMaskHandler(raster));
        handlers.addItem(Long.valueOf(80L), new ImageCopyHandler(raster));
        handlers.addItem(Long.valueOf(77L), new ImageBlendHandler(raster));
        handlers.addItem(Long.valueOf(81L), new SolidFillHandler(raster));
        handlers.addItem(Long.valueOf(116L), new ImageResampleHandler(raster));
        // These handlers, and most of those further down, get no constructor arguments from this
        // method. So nothing here ties their state to `raster`, `format` or each other.
        handlers.addItem(Long.valueOf(29L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.primary.Record29Handler());
        handlers.addItem(Long.valueOf(75L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.primary.Record75Handler());
        handlers.addItem(Long.valueOf(30L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.primary.Record30Handler());
        handlers.addItem(Long.valueOf(26L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.primary.Record26Handler());
        handlers.addItem(Long.valueOf(67L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.primary.Record67Handler());
        handlers.addItem(Long.valueOf(28L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.primary.Record28Handler());
        // Id 70 is the only entry whose handler is built through a chain of objects. A new
        // `EntryDecoder` is created per thread's map, wrapping a factory, and is handed to the
        // wrapped `Record70Handler`.
        handlers.addItem(Long.valueOf(70L), 
            new com.belvovio.comparison.internal.vendor.toolkit.shared.core.wrapped.Record70Handler(new com.belvovio.comparison.internal.vendor.toolkit.shared.core.decoding.EntryDecoder(new com.belvovio.comparison.internal.vendor.toolkit.shared.core.common.factories.EntryFactory() {
            // The anonymous factory turns a short value into an `Entry`.
            @Override
            public com.belvovio.comparison.internal.vendor.toolkit.shared.core.entries.Entry create(short value) {
                // Each request is passed straight to the static `EntryCatalog.create`, so this
                // factory adds no state or caching of its own.
                return com.belvovio.comparison.internal.vendor.toolkit.shared.core.entries.EntryCatalog.create(value);
            }
        })));
        handlers.addItem(Long.valueOf(14L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.control.Record14Handler());
        handlers.addItem(Long.valueOf(1L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.control.Record1Handler());
        // Each handler from here through id 64 takes the same `format` object, so they work on one
        // `PipelineState` per thread. Replacing `format` with a new instance for one of them would
        // split that shared state.
        handlers.addItem(Long.valueOf(41L), new Record41Handler(format));
        handlers.addItem(Long.valueOf(45L), new Record45Handler(format));
        handlers.addItem(Long.valueOf(55L), new Record55Handler(format));
        handlers.addItem(Long.valueOf(46L), new Record46Handler(format));
        handlers.addItem(Long.valueOf(42L), new Record42Handler(format));
        handlers.addItem(Long.valueOf(53L), new Record53Handler(format));
        handlers.addItem(Long.valueOf(83L), new Record83Handler(format));
        handlers.addItem(Long.valueOf(84L), new Record84Handler(format));
        handlers.addItem(Long.valueOf(62L), new Record62Handler(format));
        handlers.addItem(Long.valueOf(71L), new Record71Handler(format));
        handlers.addItem(Long.valueOf(72L), new Record72Handler(format));
        handlers.addItem(Long.valueOf(118L), new Record118Handler(format));
        handlers.addItem(Long.valueOf(54L), new Record54Handler(format));
        handlers.addItem(Long.valueOf(74L), new Record74Handler(format));
        handlers.addItem(Long.valueOf(47L), new Record47Handler(format));
        handlers.addItem(Long.valueOf(2L), new Record2Handler(format));
        handlers.addItem(Long.valueOf(85L), new Record85Handler(format));
        handlers.addItem(Long.valueOf(5L), new Record5Handler(format));
        handlers.addItem(Long.valueOf(88L), new Record88Handler(format));
        handlers.addItem(Long.valueOf(56L), new Record56Handler(format));
        handlers.addItem(Long.valueOf(92L), new Record92Handler(format));
        handlers.addItem(Long.valueOf(3L), new Record3Handler(format));
        handlers.addItem(Long.valueOf(86L), new Record86Handler(format));
        handlers.addItem(Long.valueOf(4L), new Record4Handler(format));
        handlers.addItem(Long.valueOf(87L), new Record87Handler(format));
        handlers.addItem(Long.valueOf(6L), new Record6Handler(format));
        handlers.addItem(Long.valueOf(89L), new Record89Handler(format));
        handlers.addItem(Long.valueOf(8L), new Record8Handler(format));
        handlers.addItem(Long.valueOf(91L), new Record91Handler(format));
        handlers.addItem(Long.valueOf(7L), new Record7Handler(format));
        handlers.addItem(Long.valueOf(90L), new Record90Handler(format));
        handlers.addItem(Long.valueOf(96L), new Record96Handler(format));
        handlers.addItem(Long.valueOf(97L), new Record97Handler(format));
        handlers.addItem(Long.valueOf(43L), new Record43Handler(format));
        handlers.addItem(Long.valueOf(44L), new Record44Handler(format));
        handlers.addItem(Long.valueOf(15L), new Record15Handler(format));
        handlers.addItem(Long.valueOf(108L), new Record108Handler(format));
        handlers.addItem(Long.valueOf(63L), new Record63Handler(format));
        handlers.addItem(Long.valueOf(64L), new Record64Handler(format));
        // The remaining entries take no arguments. Together with the ones above, the map covers
        // every id from 1 to 122 except 69, 107 and 117, and no id is added twice. A lookup for
        // one of the three gaps, or for anything outside that range, finds nothing.
        handlers.addItem(Long.valueOf(105L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.stream.Record105Handler());
        handlers.addItem(Long.valueOf(106L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.stream.Record106Handler());
        handlers.addItem(Long.valueOf(110L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.stream.Record110Handler());
        handlers.addItem(Long.valueOf(39L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record39Handler());
        handlers.addItem(Long.valueOf(99L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record99Handler());
        handlers.addItem(Long.valueOf(122L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record122Handler());
        handlers.addItem(Long.valueOf(94L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record94Handler());
        handlers.addItem(Long.valueOf(93L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record93Handler());
        handlers.addItem(Long.valueOf(49L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record49Handler());
        handlers.addItem(Long.valueOf(38L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record38Handler());
        handlers.addItem(Long.valueOf(82L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record82Handler());
        handlers.addItem(Long.valueOf(95L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.embedded.Record95Handler());
        handlers.addItem(Long.valueOf(111L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record111Handler());
        handlers.addItem(Long.valueOf(101L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record101Handler());
        handlers.addItem(Long.valueOf(40L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record40Handler());
        handlers.addItem(Long.valueOf(51L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record51Handler());
        handlers.addItem(Long.valueOf(37L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record37Handler());
        handlers.addItem(Long.valueOf(48L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record48Handler());
        handlers.addItem(Long.valueOf(100L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record100Handler());
        handlers.addItem(Long.valueOf(50L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.extended.Record50Handler());
        handlers.addItem(Long.valueOf(103L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.device.Record103Handler());
        handlers.addItem(Long.valueOf(102L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.device.Record102Handler());
        handlers.addItem(Long.valueOf(68L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.scan.Record68Handler());
        handlers.addItem(Long.valueOf(59L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.scan.Record59Handler());
        handlers.addItem(Long.valueOf(61L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.scan.Record61Handler());
        handlers.addItem(Long.valueOf(60L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.scan.Record60Handler());
        handlers.addItem(Long.valueOf(65L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.scan.Record65Handler());
        handlers.addItem(Long.valueOf(66L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.scan.Record66Handler());
        handlers.addItem(Long.valueOf(121L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ExtensionHandler());
        handlers.addItem(Long.valueOf(109L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.TransformHandler());
        handlers.addItem(Long.valueOf(73L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.UnreachableHandler());
        handlers.addItem(Long.valueOf(27L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.FillHandler());
        handlers.addItem(Long.valueOf(104L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.drawing.Record104Handler());
        handlers.addItem(Long.valueOf(52L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.NoOpHandler());
        handlers.addItem(Long.valueOf(34L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ClipHandler());
        handlers.addItem(Long.valueOf(33L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ResetHandler());
        handlers.addItem(Long.valueOf(31L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.GradientPathHandler());
        handlers.addItem(Long.valueOf(32L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ScaledPointHandler());
        handlers.addItem(Long.valueOf(57L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ResourceHandler());
        // `BrushHandler` is the only handler from its package named through an import rather than
        // a fully qualified name. The registration works the same way as the lines around it.
        handlers.addItem(Long.valueOf(25L), new BrushHandler());
        handlers.addItem(Long.valueOf(18L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.StrokeHandler());
        handlers.addItem(Long.valueOf(13L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.PaintHandler());
        handlers.addItem(Long.valueOf(23L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.LinkHandler());
        handlers.addItem(Long.valueOf(98L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.SpacingHandler());
        handlers.addItem(Long.valueOf(112L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ProcessHandler());
        handlers.addItem(Long.valueOf(113L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.UnsupportedHandler());
        handlers.addItem(Long.valueOf(115L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.SoftMaskHandler());
        handlers.addItem(Long.valueOf(119L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.BlockHandler());
        handlers.addItem(Long.valueOf(17L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.drawing.Record17Handler());
        handlers.addItem(Long.valueOf(16L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.drawing.Record16Handler());
        handlers.addItem(Long.valueOf(58L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.TextHandler());
        handlers.addItem(Long.valueOf(19L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.GradientHandler());
        handlers.addItem(Long.valueOf(20L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.drawing.Record20Handler());
        handlers.addItem(Long.valueOf(21L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.TextStyleHandler());
        handlers.addItem(Long.valueOf(22L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.OpacityHandler());
        handlers.addItem(Long.valueOf(24L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ColorHandler());
        handlers.addItem(Long.valueOf(120L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.DimensionHandler());
        handlers.addItem(Long.valueOf(11L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ShapeHandler());
        handlers.addItem(Long.valueOf(12L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.PathHandler());
        handlers.addItem(Long.valueOf(9L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.MatrixHandler());
        handlers.addItem(Long.valueOf(10L), new com.belvovio.comparison.internal.engine.graphics.core.formats.handlers.ImageFillHandler());
        handlers.addItem(Long.valueOf(36L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.annotation.Record36Handler());
        handlers.addItem(Long.valueOf(35L), new com.belvovio.comparison.internal.vendor.toolkit.shared.core.annotation.Record35Handler());
        
        // Storing the map makes it the value `threadHandlers.get()` returns from now on for this
        // thread only. No code shown here removes or replaces it, so it lives as long as the
        // thread's `ThreadLocal` slot does.
        threadHandlers.set(handlers);
    }

    /**
     * Guarantees the current thread's map exists before it is read. `findHandler` depends on
     * calling this first, because otherwise `threadHandlers.get()` would be null on a thread that
     * never built its map.
     */
    private static void ensureInitialized() {
        // The check needs no locking: each thread only reads and writes its own `ThreadLocal`
        // slot, so two threads never race on one map. Each thread does, however, pay for building
        // its own full set of handlers once.
        if (threadHandlers.get() == null) {
            populateHandlers();
        }
    }

    /**
     * Returns the handler registered for `recordId` on the current thread, or null when the id has
     * no entry. For example, `findHandler(41)` returns this thread's `Record41Handler` and
     * `findHandler(69)` returns null. Callers must check for null before using the result.
     */
    public static ElementHandler findHandler(long recordId) {
        ensureInitialized();
        // The one-element array acts as an output parameter: `tryGetValue` writes the found
        // handler into `slot[0]` and reports success in its boolean result.
        ElementHandler[] slot = new ElementHandler[1];
        // The long is boxed with `Long.valueOf` so it matches the `Long` keys the map was filled
        // with.
        boolean found = threadHandlers.get().tryGetValue(Long.valueOf(recordId), slot);
        ElementHandler handler = slot[0];
        // The handler is returned only when the lookup reports a match. Otherwise the method
        // ignores whatever `slot[0]` holds and returns null.
        if (found) {
            return handler;
        }
        return null;
    }
}
