package com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.drawing.core.impl.raster.image.exif.makernotes;

import com.belvovio.comparison.internal.shaded.imaging.engine.port.lang.system.collections.generic.ElementList;

/** 
 This class registers the makernote handlers. A makernote handler may define
 a signature, which is used to detect makernote 

*/
public class ImageHandlerRegistry
{
        /**
         * Filled once when the class loads, in the order listed below.
         */
        private static ElementList<ContextFactory> handlers = new ElementList<ContextFactory>();

        // register all makernote handlers
        static
        {
            // Registration order is fixed here; anything walking the list sees the handlers in
            // this order.
            ImageHandlerRegistry.handlers.addItem(new ContentSource());
            ImageHandlerRegistry.handlers.addItem(new LayoutRenderer());
            ImageHandlerRegistry.handlers.addItem(new GenericMakerNoteHandler());
            ImageHandlerRegistry.handlers.addItem(new MakerNoteHandlerOlymp());
            ImageHandlerRegistry.handlers.addItem(new OdfParseException());
            ImageHandlerRegistry.handlers.addItem(new MakerNoteHandlerAoc());
            ImageHandlerRegistry.handlers.addItem(new HeaderOnlyRecordData());
        }
}
