/*
 * Supplies a record writer for each drawing item, keyed by the item's one-byte type code. The
 * first item seen with a given code decides, through a chain of runtime type tests, which writer
 * class is created. That instance is cached and returned for every later item with the same code.
 * An item matching none of the tested types raises ArgumentException2, and a new factory is made
 * for each page in DwfEModelExporter.visitPage, so the cache lives for one page.
 */
package com.belvovio.comparison.internal.c.a.cd.f.imaging2;

import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.exceptions.ArgumentException2;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.PartPredicate;
import com.belvovio.comparison.internal.vendor.engine.cad.core.output.PredicateFactory;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ColorStop;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ConstantPaint;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Matrix3Shading;
import com.belvovio.comparison.internal.cad.geometry.solids.Record;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Shape2;
import com.belvovio.comparison.internal.c.a.cd.f.paint.ShapeStyle;
import com.belvovio.comparison.internal.c.a.cd.f.paint.StringItem;
import com.belvovio.comparison.internal.c.a.cd.f.paint.TextContent;
import com.belvovio.comparison.internal.c.a.cd.f.paint.Timestamp;
import com.belvovio.comparison.internal.cad.geometry.solids.BezierSurface;
import com.belvovio.comparison.internal.c.a.cd.f.paint.FloatSampledPaint;
import com.belvovio.comparison.internal.cad.geometry.solids.PixelShape;
import com.belvovio.comparison.internal.thirdparty.imaging.cad.core.types.TypeUtils;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.BitmapRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.EncodedImageRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.FontRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.GradientRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.HeaderRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.PolyPathRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.PolylineRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.StyleRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.TextLineRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.TextRecordWriter;
import com.belvovio.comparison.internal.vendor.engine.drawing.runtime.writers.ValueRecordWriter;
import com.belvovio.comparison.internal.collections3.Dictionary2;

class HsfWriterFactory implements PredicateFactory
{
    // One writer per HSF type code, created on first use
    private final Dictionary2<Byte, PartPredicate> writerCache =  new Dictionary2<Byte, PartPredicate>();

    /**
     * Lookup is by type code alone: once a code is cached, later items with that code get the
     * cached writer even if their class would have picked a different one.
     */
    @Override
    public final PartPredicate createPredicate(Shape2 item)
    {
        PartPredicate result = null;
        // The byte code is boxed to Byte for both the lookup and the insert, so keys compare by
        // value.
        if (this.writerCache.containsKey(item.getTypeCode()))
        {
            result = this.writerCache.get_Item(item.getTypeCode());
        }
        else
        {
            // Each branch below assigns one of these locals, caches it under the item's code and
            // makes it the result.
            GradientRecordWriter gradient;
            PolyPathRecordWriter polyPath;
            HeaderRecordWriter headerRecord;
            StyleRecordWriter style;
            TextLineRecordWriter line;
            ValueRecordWriter number;
            BitmapRecordWriter image;
            EncodedImageRecordWriter encodedImage;
            PolylineRecordWriter polyline;
            TextRecordWriter text;
            FontRecordWriter font;
            // The tests run in this order and the first match wins, so an item that is a kind of
            // several listed classes gets the writer of the earliest one; reordering the branches
            // changes the mapping for such items.
            if (TypeUtils.isKindOf(item, Matrix3Shading.class))
            {
                gradient = new GradientRecordWriter();
                result = gradient;
                // The writer is cached before being returned, so the next item with this code
                // takes the lookup path above.
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), gradient);
            }
            else if (TypeUtils.isKindOf(item, Record.class))
            {
                polyPath = new PolyPathRecordWriter();
                result = polyPath;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), polyPath);
            }
            else if (TypeUtils.isKindOf(item, ConstantPaint.class))
            {
                headerRecord = new HeaderRecordWriter();
                result = headerRecord;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), headerRecord);
            }
            else if (TypeUtils.isKindOf(item, ColorStop.class))
            {
                style = new StyleRecordWriter();
                result = style;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), style);
            }
            else if (TypeUtils.isKindOf(item, StringItem.class))
            {
                line = new TextLineRecordWriter();
                result = line;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), line);
            }
            else if (TypeUtils.isKindOf(item, Timestamp.class))
            {
                number = new ValueRecordWriter();
                result = number;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), number);
            }
            else if (TypeUtils.isKindOf(item, FloatSampledPaint.class))
            {
                image = new BitmapRecordWriter();
                result = image;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), image);
            }
            else if (TypeUtils.isKindOf(item, TextContent.class))
            {
                encodedImage = new EncodedImageRecordWriter();
                result = encodedImage;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), encodedImage);
            }
            else if (TypeUtils.isKindOf(item, PixelShape.class))
            {
                polyline = new PolylineRecordWriter();
                result = polyline;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), polyline);
            }
            else if (TypeUtils.isKindOf(item, BezierSurface.class))
            {
                text = new TextRecordWriter();
                result = text;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), text);
            }
            else if (TypeUtils.isKindOf(item, ShapeStyle.class))
            {
                font = new FontRecordWriter();
                result = font;
                this.writerCache.addItem(Byte.valueOf(item.getTypeCode()), font);
            }

            // No branch matched and nothing was cached, so a later item with the same code goes
            // through the type tests again.
            if (result == null)
            {
                throw new ArgumentException2("Unknown HSF object for creating writer.");
            }
        }

        // The same writer object can be returned for many items, so any state it keeps carries
        // over between items with one code.
        return result;
    }

    /**
     * Package-private no-argument constructor; the cache starts empty.
     */
    HsfWriterFactory()
    {
    }
}
