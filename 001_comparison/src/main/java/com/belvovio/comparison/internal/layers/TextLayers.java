/*
 * Builds text layers for a PSD document and edits parsed text-engine templates. createTextLayer
 * registers the text as a frame in the document's Txt2Resource. It then builds a resource list
 * whose first entry is an engine-data descriptor carrying the text, bounds and frame index, and
 * hands that descriptor to the layer's renderer. createFromTemplate and applyPosition work on a
 * dictionary parsed from a template string: the first writes formatted text under a key, and the
 * second writes page edges into a numeric list. The document's global resources are created on
 * first use and then reused by later layers.
 */
package com.belvovio.comparison.internal.layers;

import com.belvovio.comparison.internal.imaging.core.psd.PageSetup;
import com.belvovio.comparison.internal.imaging.core.psd.Point2;
import com.belvovio.comparison.internal.imaging.core.psd.Rectangle2;
import com.belvovio.comparison.internal.imaging.core.psd.Size2;
import com.belvovio.comparison.internal.codec.errors.resource.InvalidStateException;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ClassId;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.DescriptorValue;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.EngineDataLayer;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.MaskLayer;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.ResourceVersion;
import com.belvovio.comparison.internal.c.a.cd.f.colorRecord.Txt2Resource;
import com.belvovio.comparison.internal.imaging.core.psd.format.documents.PsdDocument;
import com.belvovio.comparison.internal.imaging.core.psd.format.embedded.ResourceLoader;
import com.belvovio.comparison.internal.imaging.core.psd.format.encoding.Encoding;
import com.belvovio.comparison.internal.imaging.core.psd.format.enginedata.ContentSource;
import com.belvovio.comparison.internal.imaging.core.psd.format.enginedata.ContextFactory;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ArrayUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.LayerData;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.ResourceBase;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.TextLayer;
import com.belvovio.comparison.internal.imaging.raster.codec.pixel.convert.TextLayerRenderer;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.CompInfoDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EngineDataDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.EnumDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.IntDescriptor;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.NumericProperty;
import com.belvovio.comparison.internal.c.a.cd.f.properties2.StringDescriptor;
import com.belvovio.comparison.internal.imaging.core.psd.format.text.EngineDataBuilder;
import com.belvovio.comparison.internal.imaging.core.psd.format.text.TextOptions;
import com.belvovio.comparison.internal.common.core.imaging.events.EnumBase;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

public class TextLayers {
    //  '8BIM'
    private static final int Magic = 943868237;

    /**
     * Package-level access to the tag passed as the first argument of each MaskLayer built here.
     */
    static int magicNumber() {
        return Magic;
    }

    /**
     * Parses the template into a new dictionary on each call and returns it with the text value
     * written in.
     */
    public static Dictionary2<String, Object> createFromTemplate(String template,
                                                                         String key, String text) {
        Dictionary2<String, Object> layers = parseLayers(template);

        // The text must end with a line break
        if (!StringUtils.endsWith(text, "\n")) {
            text = StringUtils.append(text, "\n");
        }

        // The key is a path resolved by ContentSource.setValue. The text goes through
        // TextOptions.formatText only after the newline is ensured, so "Hello" is stored as the
        // formatted form of "Hello\n".
        ContentSource.setValue(layers, key, TextOptions.formatText(text));

        return layers;
    }

    public static Dictionary2<String, Object> parseLayers(String template) {
        // Windows-1251 is a single-byte code page, so each character becomes one byte before
        // parseBytes reads the engine-data syntax.
        Encoding encoding = Encoding.getEncoding("Windows-1251");
        byte bytes[] = encoding.getBytes(template);

        return parseBytes(bytes);
    }

    /**
     * Returns false and writes nothing when the dictionary lacks the first segment of the list
     * path, or when the list is null or empty. Otherwise it overwrites 32 entries and returns
     * true. size is the divisor applied to every edge.
     */
    public static boolean applyPosition(Dictionary2<String, Object> layers, PageSetup position,
                                        ResourceVersion descriptorValue, double size) {
        Dictionary2<String, Object> prop = ContentSource.getDictionary(layers, descriptorValue.getDictionaryPath());
        // Only the part before the first '.' is checked here: "a.b" looks up "a" in prop, and
        // getList resolves the deeper segments.
        if (!prop.containsKey(StringUtils.split(descriptorValue.getListPath(), '.')[0])) {
            return false;
        }
        ItemList values =
                ContentSource.getList(prop, descriptorValue.getListPath());
        if (values == null || values.size() <= 0) {
            return false;
        }

        // Each edge is divided by size and rounded to five decimals: left 100 with size 72 gives
        // 1.38889.
        double left = MathUtils.round(position.getLeft() / size, 5);
        double top = MathUtils.round(position.getTop() / size, 5);
        double right = MathUtils.round(position.getRight() / size, 5);
        double bottom = MathUtils.round(position.getBottom() / size, 5);

        // Indices 0 through 31 are each written exactly once, so the list needs at least 32
        // entries. Left goes to the even slots 4 to 18 and top to the odd slots 13 to 27. Right
        // goes to 0, 2 and the even slots 20 to 30. Bottom goes to the odd slots 1 to 11 and to 29
        // and 31.
        values.set_Item(18, left);
        values.set_Item(16, left);
        values.set_Item(14, left);
        values.set_Item(12, left);
        values.set_Item(10, left);
        values.set_Item(8, left);
        values.set_Item(6, left);
        values.set_Item(4, left);

        values.set_Item(27, top);
        values.set_Item(25, top);
        values.set_Item(23, top);
        values.set_Item(21, top);
        values.set_Item(19, top);
        values.set_Item(17, top);
        values.set_Item(15, top);
        values.set_Item(13, top);

        values.set_Item(30, right);
        values.set_Item(28, right);
        values.set_Item(26, right);
        values.set_Item(24, right);
        values.set_Item(22, right);
        values.set_Item(20, right);
        values.set_Item(2, right);
        values.set_Item(0, right);

        values.set_Item(31, bottom);
        values.set_Item(29, bottom);
        values.set_Item(11, bottom);
        values.set_Item(9, bottom);
        values.set_Item(7, bottom);
        values.set_Item(5, bottom);
        values.set_Item(3, bottom);
        values.set_Item(1, bottom);
        return true;
    }

    /**
     * The steps depend on each other in order. The frame index from addTextLayer goes into the
     * descriptor built by buildLayers, and that descriptor, at index 0 of the resources, is what
     * the renderer receives. The frame is registered with the unpadded text at the origin with the
     * bounds' size, while the layer itself sits at the bounds' position.
     */
    public static TextLayer createTextLayer(
            int indexed, PsdDocument doc, String text, Rectangle2 bounds) {

        int textIndex = addTextLayer(doc, text, new PageSetup(Point2.getEmpty().clonePoint(),
                Size2.fromSize(bounds.getSize()).cloneSize()));
        // Trailing carriage returns are trimmed and exactly one is appended, so "Hi\r\r" and "Hi"
        // both become "Hi\r".
        String paddedText = StringUtils.concatValues(new Object[]{StringUtils.trimEnd(text, new char[]{'\r'}),
                Character.valueOf('\r')});

        // The display name is capped at 255 characters. A 300-character padded text keeps its
        // first 255, and a shorter one is used whole, trailing '\r' included.
        String layerName = StringUtils.substring(paddedText, 0, MathUtils.min(255, paddedText.length()));
        ResourceBase[] resources = buildLayers(indexed, bounds.cloneRectangle(), paddedText, textIndex);
        TextLayer textLayer = TextLayer.create();

        textLayer.setResources(resources);

        // Geometry, flags, opacity and channels are set the same way ImageLayerBuilder.applyBounds
        // sets them for image layers.
        textLayer.setTop(bounds.getTop());
        textLayer.setLeft(bounds.getLeft());
        textLayer.setBottom(bounds.getBottom());
        textLayer.setRight(bounds.getRight());
        textLayer.getDimensions().setWidth(bounds.getWidth());
        textLayer.getDimensions().setHeight(bounds.getHeight());
        textLayer.setFlags(8);
        textLayer.setDisplayName(layerName);
        textLayer.setOpacity((byte) -1);
        textLayer.setVisible(true);

        int length = bounds.getWidth() * bounds.getHeight();
        textLayer.setChannels(new LayerData[]{
                new LayerData((short) -1, new byte[length], new byte[length]),
                new LayerData((short) 0, new byte[length], new byte[length]),
                new LayerData((short) 1, new byte[length], new byte[length]),
                new LayerData((short) 2, new byte[length], new byte[length])
        });

        // The cast relies on buildLayers placing the engine-data descriptor first.
        textLayer.setRenderer(new TextLayerRenderer(textLayer, doc, (EngineDataLayer) resources[0]));
        return textLayer;
    }

    private static Dictionary2<String, Object> parseBytes(byte bytes[]) {
        ContextFactory reader = new ContextFactory(bytes);
        // The parser returns Object, and the cast assumes the template's top level is a
        // dictionary.
        return (Dictionary2<String, Object>) new ContentSource(reader).parse();
    }

    /**
     * Returns the frame index from Txt2Resource.addTextFrame. On a document with no global
     * resources, the first text layer installs a pattern tag, a default text resource and a fill
     * mask. A document that has global resources but no text resource gets one appended after the
     * existing entries.
     */
    private static int addTextLayer(
            PsdDocument document, String text, PageSetup pageSetup) {
        if (document.getGlobalResources() == null) {
            document.setGlobalResources(new ResourceBase[]{
                    createPattern(),
                    createDefaultTextResource(),
                    createFillMask()
            });
        }

        // Make sure the document has a text resource to hold the text
        Txt2Resource textResource = document.getTxt2Resource();
        if (textResource == null) {
            textResource = createDefaultTextResource();

            // The array can't grow, so it is copied into a list, extended, and replaced as a
            // whole.
            ItemList<ResourceBase> list = new ItemList<ResourceBase>(ArrayUtils.asList(document.getGlobalResources()));
            list.addItem(textResource);
            document.setGlobalResources(list.toArray(new ResourceBase[0]));
        }

        if (textResource == null) {
            throw new InvalidStateException("Adding text layer to this file is unsupported");
        }

        // The returned index identifies this frame and ends up as the TextIndex item of the
        // layer's descriptor.
        return textResource.addTextFrame(text, pageSetup.cloneBounds());
    }

    /**
     * Starts from the embedded "DefaultTxt2Resource" text and drops its frame at index 0 before
     * any caller adds frames.
     */
    private static Txt2Resource createDefaultTextResource() {
        Txt2Resource value = new Txt2Resource();
        value.setText(ResourceLoader.load("DefaultTxt2Resource"));
        value.removeTextFrame(0);
        return value;
    }

    /**
     * A MaskLayer keyed by the '8BIM' tag and the hash of "FMsk", carrying a fixed 12-byte
     * payload.
     */
    private static ResourceBase createFillMask() {
        int hash = LayerFactory.hashLatin1("FMsk");
        MaskLayer item = new MaskLayer(magicNumber(), hash);

        byte[] data = {
                0x00, 0x00, (byte) 0xff, (byte) 0xff,
                0x00, 0x00, 0x00, 0x00,
                0x00, 0x00, 0x00, 0x32
        };
        item.setData(data);
        return item;
    }

    /**
     * Uses the same key layout as the fill mask, with the hash of "Patt" and an empty payload.
     */
    private static ResourceBase createPattern() {
        int hash = LayerFactory.hashLatin1("Patt");
        MaskLayer item = new MaskLayer(magicNumber(), hash);
        item.setData(new byte[0]);
        return item;
    }

    /**
     * EngineDataBuilder produces the engine data from the bounds, and the result is wrapped in a
     * descriptor with class id "EngineData".
     */
    private static EngineDataDescriptor createEngineData(Rectangle2 bounds) {
        EngineDataBuilder data = new EngineDataBuilder(bounds.cloneRectangle());

        EngineDataDescriptor descriptor = new EngineDataDescriptor(new ClassId("EngineData"));
        descriptor.setEngineData(data.build());
        return descriptor;
    }

    /**
     * Four numeric properties in the order Left, Top, Rght, Btom, all with the same type code and
     * the raw int coordinates.
     */
    private static DescriptorValue[] createBounds(int left, int top, int right, int bottom) {
        return new DescriptorValue[]{
                NumericProperty.create(new ClassId("Left"), 592473716, left),
                NumericProperty.create(new ClassId("Top "), 592473716, top),
                NumericProperty.create(new ClassId("Rght"), 592473716, right),
                NumericProperty.create(new ClassId("Btom"), 592473716, bottom),
        };
    }

    /**
     * The items are the text, three enum settings, the bounds twice as "bounds" and "boundingBox",
     * the frame index, and then the engine data. The transform is the identity with a translation
     * to the top-left corner: left 10 and top 20 give {1, 0, 0, 1, 10, 20}.
     */
    private static EngineDataLayer buildTextDescriptor(
            Rectangle2 bounds, String text, int textIndex) {
        EngineDataLayer descriptor = new EngineDataLayer(new ClassId("EngineData"), new ClassId(0));

        descriptor.setDescriptorItems(new DescriptorValue[]{
                StringDescriptor.fromString(new ClassId("Txt "), text),
                new EnumDescriptor(new ClassId("textGridding"), new ClassId("textGridding"), new ClassId("None")),
                new EnumDescriptor(new ClassId("Ornt"), new ClassId("Ornt"), new ClassId("Hrzn")),
                new EnumDescriptor(new ClassId("AntA"), new ClassId("Annt"), new ClassId("Anno")),
                new CompInfoDescriptor(new ClassId("bounds"), new ClassId("bounds"), "\0",
                        createBounds(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom())),
                new CompInfoDescriptor(new ClassId("boundingBox"), new ClassId("boundingBox"), "\0",
                        createBounds(bounds.getLeft(), bounds.getTop(), bounds.getRight(), bounds.getBottom())),
                IntDescriptor.fromInt(new ClassId("TextIndex"), textIndex),
                createEngineData(bounds.cloneRectangle())
        });
        descriptor.setTextVersion((short) 50);
        descriptor.setVersion((short) 1);
        descriptor.setTransform(new double[]{1, 0, 0, 1, bounds.getLeft(), bounds.getTop()});
        descriptor.setDescriptorVersion(16);
        descriptor.setWarpDescriptorName("\0");
        descriptor.setTextDescriptorName("\0");
        descriptor.setWarpVersion((short) 1);
        return descriptor;
    }

    /**
     * The order is fixed: the engine-data descriptor at index 0 (cast by createTextLayer), the
     * text as a string item, a LayerTypeResource of 0, then the fill set sized by indexed. Image
     * layers use 2 or 3 for that type value, and fill layers omit it.
     */
    private static ResourceBase[] buildLayers(
            int indexed, Rectangle2 bounds, String text, int textIndex) {
        ItemList<ResourceBase> list = new ItemList<ResourceBase>();
        list.addItem(buildTextDescriptor(bounds.cloneRectangle(), text, textIndex));
        list.addItem(LayerFactory.createTextItem(text));
        list.addItem(LayerFactory.createIndexed(0));
        list.addRange(LayerFactory.createFillSet(indexed));
        return list.toArray(new ResourceBase[0]);
    }

    /**
     * Enum-style type with two constants, Full = 0 and Compressed = 1, registered when the class
     * is initialized. The private constructor keeps code outside the class from creating other
     * instances.
     */
    public static final class CompressionMode extends EnumBase {
        private static final class CompressionModeRegistrar extends EnumDefinition {
            CompressionModeRegistrar() {
                super(CompressionMode.class, Integer.class);
                addConstant("Full", 0L);
                addConstant("Compressed", 1L);
            }
        }

        static {
            register(new CompressionModeRegistrar());
        }

        private CompressionMode() {
        }
    }
}
