/*
 * Renders a CF2 image as one page by flattening its element tree into drawing builders.
 * collectElements walks the main element list and any inserted sub-drawings, and folds each
 * insert's placement into a running transform. It turns each plain element into a builder through
 * factories keyed by element type, which the static block registers. createLayer then turns every
 * builder into a graphic on a single layer. Bounds and the single layout come straight from the
 * image.
 */
package com.belvovio.comparison.internal.c.a.cd.f.cf2drawing;

import com.belvovio.comparison.internal.imaging.Drawing;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.codec.options.CadSettings;
import com.belvovio.comparison.internal.codec.options.LineCaps;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.ArcBuilder;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.Cf2TextPainter;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.DrawnElementBuilder;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.LineBuilder;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.LineTypeLegend;
import com.belvovio.comparison.internal.vendor.graphics.cad.core.builders.OrderLegend;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.DashPatterns;
import com.belvovio.comparison.internal.c.a.cd.f.cadrender.PageLayoutEntry;
import com.belvovio.comparison.internal.c.a.cd.f.collections.CadStack;
import com.belvovio.comparison.internal.c.a.cd.f.collections.PsObjectDeque;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.drawing.format.CadPageRenderer;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ValueHolder;
import com.belvovio.comparison.internal.c.a.cd.f.transforms.Transform2;
import com.belvovio.comparison.internal.c.a.cd.f.typeutils.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2DrawnElement;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2Image;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2Main;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2Sub;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2SubInsert;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cf2.CF2TypeDElement;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;
import com.belvovio.comparison.internal.collections3.KeyValuePair2;

import java.util.Iterator;

/// <summary>
/// CF2 image converter
/// </summary>
public class Cf2ImageConverter extends CadPageRenderer {
    /**
     * Shared by every instance; the static block fills it with one factory per supported element
     * type, and collectElements reads it.
     */
    private static final Dictionary2<CF2TypeDElement, DrawnElementFactory> elementFactories =
            new Dictionary2<CF2TypeDElement, DrawnElementFactory>();

    /// <summary>
    /// Initializes a new instance of the <see cref="Cf2ImageConverter"/> class.
    /// </summary>
    /// <param name="drawing">The CF2 image.</param>
    public Cf2ImageConverter(Drawing drawing, int index) {
        super(drawing, index);
    }

    /// <summary>
    /// Gets the CF2 image.
    /// </summary>
    /// <value>The CF2 image.</value>
    public final CF2Image getCf2Image() {
        return (CF2Image) getDrawing();
    }

    @Override
    public ItemList<PageLayoutEntry> getLayouts2(CadSettings settings) {
        ItemList<PageLayoutEntry> layouts = new ItemList<PageLayoutEntry>();
        // Always one layout at index 0 named "Layout", whose size comes from the layout that
        // buildLayout builds for page 0 with the given settings.
        layouts.addItem(new PageLayoutEntry(0, buildLayout(getCf2Image(), settings, 0).getLayoutSize(), "Layout"));
        return layouts;
    }

    @Override
    protected boolean computeBounds(int pageIdx, Vector3D[] min, Vector3D[] max) {
        // Fills only slot 0 of each out-array with the image's own X/Y extents, whatever pageIdx
        // is, and always reports success.
        min[0] = new Vector3D(getCf2Image().getMinPoint().getX(), getCf2Image().getMinPoint().getY());
        max[0] = new Vector3D(getCf2Image().getMaxPoint().getX(), getCf2Image().getMaxPoint().getY());
        return true;
    }

    @Override
    protected CadSettingsObject createLayer(int index) {
        CadSettingsObject layer = new CadSettingsObject();

        // The index is not used: the whole image is flattened again on each call, so every layer
        // holds all elements.
        Iterator<DrawnElementBuilder> currentIterator = collectElements(getCf2Image()).iterator();
        try {
            while (currentIterator.hasNext()) {
                DrawnElementBuilder currentEntry = currentIterator.next();
                // The render frame, when present, advances once per element, so its progress count
                // equals the number of builders.
                if (getRenderFrame() != null) {
                    getRenderFrame().advance();
                }
                layer.add(currentEntry.createGraphic(this));
            }
        } finally {
            // The iterator is disposed in finally so the cleanup also runs when createGraphic
            // throws.
            if (TypeUtils.implementsInterface(currentIterator, Disposable.class)) {
                ((Disposable) currentIterator).dispose();
            }
        }
        return layer;
    }

    public static ItemList<DrawnElementBuilder> collectElements(CF2Image image) {
        CF2Main main = image.n;
        ItemList<DrawnElementBuilder> result = new ItemList<DrawnElementBuilder>();
        com.belvovio.comparison.internal.c.a.cd.f.collections.CadStack<KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>> recurse = new com.belvovio.comparison.internal.c.a.cd.f.collections.CadStack<KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>>();

        // The root entry applies the main record's X/Y scale, with Z scale 1, to every element,
        // including those inside inserted sub-drawings.
        recurse.push(new KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>
                (Transform2.scaling(main.getScale().getX(), main.getScale().getY(), 1),
                        new PsObjectDeque<CF2DrawnElement>(main.e)));
        while (recurse.size() != 0) {
            // The popped pair's deque is consumed in place below, so the same entry, pushed back
            // later, resumes after the elements already handled.
            KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>> entry = recurse.pop().copy();
            PsObjectDeque<CF2DrawnElement> list = entry.getValue();
            ValueHolder<KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>> next = new ValueHolder<KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>>();
            while (list.size() != 0) {
                CF2DrawnElement entity = list.pop();
                // Inserts are expanded, not drawn; every other element goes to a type factory.
                if (TypeUtils.isInstanceOf(entity, CF2SubInsert.class)) {
                    CF2SubInsert insert = (CF2SubInsert) entity;
                    CF2Sub[] subDefs = {null};
                    // tryGetValue writes the found definition into subDefs[0]. When no definition
                    // matches insert.c, the insert is skipped silently and the loop goes on with
                    // the next element.
                    boolean notFound = !image.o_5.tryGetValue(insert.c, subDefs);
                    CF2Sub subDef = subDefs[0];
                    if (!notFound) {
                        // Descend into the sub-drawing with the insert's placement applied
                        Transform2 subTrans = Transform2.multiply(
                                Transform2.multiply(
                                        Transform2.multiply(
                                                entry.getKey(),
                                                Transform2.translation(insert.a.getX(), insert.a.getY(), 0)),
                                        Transform2.rotation(insert.d)),
                                Transform2.scaling(insert.e.getX(), insert.e.getY(), 1));
                        next = new ValueHolder<KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>>(
                                new KeyValuePair2<Transform2, PsObjectDeque<CF2DrawnElement>>
                                        (subTrans, new PsObjectDeque<CF2DrawnElement>(subDef.a)));
                        // Stops the current list at the insert so that the sub-drawing is fully
                        // emitted before any of the parent's remaining elements.
                        break;
                    }
                } else {
                    // Only Line, Arc and Text have registered factories, so the factory for any
                    // other element type comes from whatever get_Item yields for a missing key.
                    DrawnElementBuilder builder = elementFactories.get_Item(entity.getTypeDElement()).createElement(entity, entry.getKey());
                    result.addItem(builder);
                }
            }

            if (next.hasValue()) {
                // The parent goes back first and the sub-drawing second, so the sub-drawing is
                // popped next and the parent's remaining elements follow once it is exhausted.
                recurse.push(entry);
                recurse.push(next.getValue().copy());
            }
        }

        if (image.getLinesOutputDescribing() != null) {
            // Legends use an identity transform, so the main scale and insert placements never
            // apply to them.
            result.addItem(new LineTypeLegend(image.getLinesOutputDescribing(), new Transform2()));
        }
        if (image.getOrderOutputDescribing() != null) {
            result.addItem(new OrderLegend(image.getOrderOutputDescribing(), new Transform2()));
        }
        return result;
    }

    @Override
    public void applyStyle(LineCaps lineCaps) {
        // This sets static state in DashPatterns, so the cap style changes for every renderer that
        // reads it, not only this one.
        DashPatterns.setCapSettings(lineCaps);
    }

    /**
     * The private constructor means only code inside Cf2ImageConverter, such as the anonymous
     * factories in the static block, can subclass it.
     */
    abstract static class DrawnElementFactory extends com.belvovio.comparison.internal.common.core.imaging.events.Delegate {
        private DrawnElementFactory() {}

        public abstract DrawnElementBuilder createElement(CF2DrawnElement entity, Transform2 trans);
    }

    static {
        // Registers one factory for each element type: Line, Arc and Text. Adding a type needs a
        // factory here, or collectElements cannot build it.
        DrawnElementFactory ft = new DrawnElementFactory() {
        @Override
        public DrawnElementBuilder createElement(CF2DrawnElement entity, Transform2 trans)
        {
            return new LineBuilder(entity, trans);
        }
    };
        elementFactories.addItem(CF2TypeDElement.Line, ft);
            ft = new DrawnElementFactory() {
        @Override
        public DrawnElementBuilder createElement(CF2DrawnElement entity, Transform2 trans)
        {
            return new ArcBuilder(entity, trans);
        }
    };
        elementFactories.addItem(CF2TypeDElement.Arc, ft);
            ft = new DrawnElementFactory() {
        @Override
        public DrawnElementBuilder createElement(CF2DrawnElement entity, Transform2 trans)
        {
            return new Cf2TextPainter(entity, trans);
        }
    };
        elementFactories.addItem(CF2TypeDElement.Text, ft);
    }

}
