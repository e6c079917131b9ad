/*
 * Adds visible marks to documents that are rendered, serialized or submitted without a license,
 * and publishes those routines as callbacks stored in ContextStore under fixed string keys. The
 * static initializer registers factories, and each one returns a Disposable built by
 * Disposables.create around an ActionCallback. Most of these callbacks first consult isLicensedId
 * or licenseCheck and then call one of the private routines. Those routines stamp decoded images
 * and bitmaps, draw a text block on a graphics surface, write markup around text to a writer, wrap
 * a serializer's filter and writer, or overwrite some form field values. Every routine takes its
 * text from watermarkText, which keys RefRegistry by the hashCode of the document or the renderer.
 */
package com.belvovio.comparison.internal.c.a.h.f.digest;

import com.belvovio.comparison.internal.html.LicenseManager;
import com.belvovio.comparison.internal.html.LicenseStatus;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.NodeIterator;
import com.belvovio.comparison.internal.engine.core.html.dom.traversal.filters.CompositeFilter;
import com.belvovio.comparison.internal.c.a.h.dom.traversal.filters.NodeAcceptor;
import com.belvovio.comparison.internal.c.a.h.forms.EncodingValue;
import com.belvovio.comparison.internal.c.a.h.core.aps.ApsAdapter;
import com.belvovio.comparison.internal.delegates.Action3;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.delegates.MethodInvoker;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.delegates.ValueSetter;
import com.belvovio.comparison.internal.c.a.h.core.filtering.FilterAdapter;
import com.belvovio.comparison.internal.c.a.h.core.filtering.FilterFactory;
import com.belvovio.comparison.internal.c.a.h.core.fonts.FontRegistry;
import com.belvovio.comparison.internal.c.a.h.core.graphics.FontDescriptor;
import com.belvovio.comparison.internal.c.a.h.f.colors.NamedColor;
import com.belvovio.comparison.internal.c.a.h.core.graphics.SolidBrush;
import com.belvovio.comparison.internal.c.a.h.core.layout.LayoutRenderer;
import com.belvovio.comparison.internal.c.a.h.f.writer.MarkerWriter;
import com.belvovio.comparison.internal.c.a.h.core.nodefilters.AcceptAllFilter;
import com.belvovio.comparison.internal.c.a.h.core.nodefilters.CountFilter;
import com.belvovio.comparison.internal.core.engine.html.support.writers.NodeFilter;
import com.belvovio.comparison.internal.c.a.h.core.painting.HeaderOnlyRecordData;
import com.belvovio.comparison.internal.c.a.h.core.platform.lang.TypeUtils;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.ActionCallback;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.ContainerNode;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.Disposable;
import com.belvovio.comparison.internal.formatting.FloatFormatter;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.StringUtils;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.collections.generic.ElementList;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.ButtonRecordData;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.ImageCodec;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.LayerSet;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.LayoutBounds;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.ShapeProperties;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.Size;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.TextAlignment;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.TextRecordData;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.drawing.imaging.LineReader;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.ByteArrayStream;
import com.belvovio.comparison.internal.external.library.html.internal.ms.system.io.RenderEnvironment;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.text.CssStringBuilder;
import com.belvovio.comparison.internal.c.a.h.core.platform.system.text.EncodingHelper;
import com.belvovio.comparison.internal.c.a.h.f.registry.Envelope;
import com.belvovio.comparison.internal.c.a.h.f.registry.Payload;
import com.belvovio.comparison.internal.c.a.h.f.registry.PayloadUnpacker;
import com.belvovio.comparison.internal.c.a.h.f.registry.RefRegistry;
import com.belvovio.comparison.internal.dom.serializer.SerializerOptions;
import com.belvovio.comparison.internal.c.a.h.core.styles.DocumentStyles;
import com.belvovio.comparison.internal.engine.web.core.common.disposables.Disposables;
import com.belvovio.comparison.internal.shared.markup.html.impl.serialization.HtmlNodeWriter;
import com.belvovio.comparison.internal.c.a.h.f.xml.ContextStore;
import com.belvovio.comparison.internal.c.a.h.f.xml.Pair;
import com.belvovio.comparison.internal.c.a.h.core.xml.Tuple3;
import com.belvovio.comparison.internal.c.a.h.imaging.DocumentRenderer;
import com.belvovio.comparison.internal.c.a.h.imaging.GraphicsContext;
import com.belvovio.comparison.internal.c.a.h.imaging.PageSizeValidator;

import java.util.Iterator;

/**
 * Instances carry no state: every routine is a static delegate field that the static block below
 * registers by name, and getInstance hands out one lazily created object.
 */
public class WatermarkRenderer {

    /**
     * Binds the document to the RefRegistry entry named by its environment config key, so that
     * later lookups by this document find that entry. The Boolean argument is never read. If the
     * config or its key is null, nothing is registered.
     */
    private static final ValueSetter<HtmlDocument, Boolean> visibilityAction = new ValueSetter() {

        public void set(HtmlDocument value, Boolean visibility) {
            if (value.getEnvironment().getConfig() != null && value.getEnvironment().getConfig().getKey() != null) {
                RefRegistry.getInstance().register(RefRegistry.getInstance().lookup(value.getEnvironment().getConfig().getKey()), value);
            }
        }

        // Untyped bridge for callers that hold the delegate as a raw type; it casts and forwards,
        // so wrong argument types throw ClassCastException.
        @Override
        public void invoke(Object value, Object visibility) {
            set((HtmlDocument) value, (Boolean) visibility);
        }
    };

    /**
     * Decides whether a document may be processed without marks. It returns true when the global
     * status is Licensed, when the hashCode of the document or of its engine maps to a registry
     * entry of kind 2, when the renderer's hashCode does, or when DocumentStyles reports mode 1.
     * Otherwise it returns false. A null document or renderer just skips its own check.
     */
    public static MethodInvoker<DocumentRenderer, HtmlDocument, Boolean> licenseCheck = new MethodInvoker() {

        public Boolean isAllowed(DocumentRenderer renderer, HtmlDocument document) {
            // Local predicate: an id passes only if RefRegistry holds an entry for it and that
            // entry's kind equals 2. A missing entry gives false.
            ValueGetter<Integer, Boolean> checker = new ValueGetter() {

                public Boolean check(Integer instance) {
                    Envelope envelope = RefRegistry.getInstance().lookup(instance);
                    if ((envelope != null) && (envelope.kind.equals(2))) {
                        return true;
                    }
                    return false;
                }

                @Override
                public Object invoke(Object instance) {
                    return check((Integer) instance);
                }
            };
            if (LicenseManager.getLicenseStatus() == LicenseStatus.Licensed) {
                return true;
            }
            // The document and its engine are both tried, so an entry registered for either one is
            // enough. getEngine is reached only when the document is non-null.
            if ((document != null) && (((Boolean) checker.invoke(document.hashCode()) == true) || ((Boolean) checker.invoke(document.getEngine().hashCode()) == true))) {
                return true;
            }
            if ((renderer != null) && ((Boolean) checker.invoke(renderer.hashCode()) == true)) {
                return true;
            }
            if (DocumentStyles.getMode() == 1) {
                return true;
            }
            return false;
        }

        @Override
        public Object invoke(Object renderer, Object document) {
            return isAllowed((DocumentRenderer) renderer, (HtmlDocument) document);
        }
    };

    /**
     * Acts only for indented serialization. It counts the element nodes that the options filter
     * accepts, replaces the pair's filter with one that also carries a CountFilter sized from that
     * count, and wraps the pair's writer in a MarkerWriter. The pair is edited in place, so the
     * caller must read it back after the hook runs.
     */
    private static final Action3<HtmlDocument, SerializerOptions, Pair<NodeFilter, HtmlNodeWriter>> htmlSerializer = new Action3() {

        public void apply(HtmlDocument value, SerializerOptions options, Pair<NodeFilter, HtmlNodeWriter> writerInfo) {
            if (options.isIndented()) {
                // AcceptAllFilter is the base acceptor. When a user filter is present the two are
                // combined, so the count covers only nodes the caller's filter would keep.
                NodeAcceptor acceptor = new AcceptAllFilter();
                if (options.getFilter() != null) {
                    acceptor = CompositeFilter.combine(new FilterAdapter(options.getFilter()), acceptor);
                }

                // The mask 1L selects element nodes under the DOM traversal whatToShow convention,
                // starting at the document itself.
                NodeIterator iterator = value.createNodeIterator(value, 1L, acceptor);

                try {
                    int length = 0;
                    // This full pass exists only to obtain the count; the iterator is not reused
                    // afterwards.
                    while (iterator.nextNode() != null) {
                        length++;
                    }
                    boolean needVerticalRect = false;
                    if (length != 0) {
                        needVerticalRect = true;
                        // The section size scales the element count by the value stored under
                        // "Float" and converts it to an int. A result of zero is raised to one, so
                        // CountFilter never receives a zero size.
                        int sectionLength = TypeUtils.toInt(FloatFormatter.format(length * ((Integer) ContextStore.getValue("Float")).intValue()), 14);
                        if (sectionLength == 0) {
                            sectionLength = 1;
                        }
                        writerInfo.setFirst(FilterFactory.create(options.getFilter(), new CountFilter(sectionLength)));
                    }
                    // This runs even when no elements were found, with the flag set to false. The
                    // writer is therefore always wrapped, while the filter is replaced only for a
                    // non-zero count.
                    writerInfo.setSecond(new MarkerWriter(writerInfo.getSecond(), value, needVerticalRect));
                } finally {
                    if (iterator != null) {
                        iterator.dispose();
                    }
                }
            }
        }

        @Override
        public void invoke(Object value, Object options, Object writerInfo) {
            apply((HtmlDocument) value, (SerializerOptions) options, (Pair) writerInfo);
        }
    };

    /**
     * Lazily created singleton, guarded by instanceLock inside getInstance.
     */
    private static WatermarkRenderer instance;
    private static Object instanceLock = new Object();

    /**
     * License predicate for one integer id, normally an object's hashCode. It is true when the
     * product is Licensed, when the id's registry entry has kind 2, or when DocumentStyles mode is
     * 1. It tests a single id, so callers that care about both document and renderer call it
     * twice.
     */
    private static ValueGetter<Integer, Boolean> isLicensedId = new ValueGetter() {

        public Boolean check(Integer instance) {
            if (LicenseManager.getLicenseStatus() == LicenseStatus.Licensed) {
                return true;
            }
            Envelope envelope = RefRegistry.getInstance().lookup(instance);
            if ((envelope != null) && (((Integer) envelope.kind).intValue() == 2)) {
                return true;
            }
            if (DocumentStyles.getMode() == 1) {
                return true;
            }
            return false;
        }

        @Override
        public Object invoke(Object instance) {
            return check((Integer) instance);
        }
    };

    /**
     * Returns the text to stamp for an id. The default text is assembled from fixed fragments and
     * passed through LayoutRenderer.convert. That default is returned when the id is licensed, has
     * no registry entry, has an entry of kind 2, or its entry unpacks to no payload data. Only an
     * unlicensed entry with a non-empty payload yields custom text, and a zero-length payload
     * yields an empty string.
     */
    private static ValueGetter<Integer, String> watermarkText = new ValueGetter() {

        public String getText(Integer instance) {
            String watermark = LayoutRenderer.convert(StringUtils.format("{0}{1}{2}{3}{4}", "RXZhbHVhdGlvbiBP", "bmx5LiBDcmVhdGVkIHdpdGggQXNwb", "3NlLkhUTUwuIENvcHlyaWdodCAyMDEzLT", "IwMjAgQXNwb3Nl", "IFB0eSBMdGQu"));
            // A licensed id still gets the default text back here; the drawing routines skip work
            // by calling isLicensedId on their own.
            if ((Boolean) isLicensedId.invoke(instance) == true) {
                return watermark;
            }

            Envelope id = RefRegistry.getInstance().lookup(instance);
            if (id == null) {
                return watermark;
            }
            if (((Integer) id.kind).intValue() == 2) {
                return watermark;
            }
            // PayloadUnpacker turns the envelope into raw bytes. A null payload or null data falls
            // back to the default text.
            Payload name = PayloadUnpacker.unwrapPayload(id);

            if (name == null || name.data == null) {
                return watermark;
            }

            if (name.data.length > 0) {
                // The payload bytes are stored XOR-masked
                byte[] nameBuffer = new byte[name.data.length];
                int key = 417;
                for (int i = 0; i < name.data.length; i++) {
                    nameBuffer[i] = (byte) ((((name.data[i]) & 0xFF ^ key)) & 0xFF);
                }
                return EncodingHelper.getInstance().decode(nameBuffer, 0, nameBuffer.length);
            }

            // Reached only for a zero-length payload, which gives an empty string rather than the
            // default.
            return StringUtils.EMPTY;

        }

        @Override
        public Object invoke(Object instance) {
            return getText((Integer) instance);
        }
    };

    /**
     * Stamps the text onto an encoded image held in a stream and replaces the stream's contents
     * with the re-encoded result. The stream is rewound before decoding, so the caller's position
     * does not matter, and it is rewound again after writing.
     */
    private static ValueSetter<HtmlDocument, ByteArrayStream> memoryStreamWatermark = new ValueSetter() {

        public void set(HtmlDocument document, ByteArrayStream memoryStream) {
            String text = (String) watermarkText.invoke(document.hashCode());
            // Any RuntimeException from decoding, casting, drawing or saving is swallowed at the
            // end, and the stream keeps whatever state it had reached by then.
            try {
                memoryStream.seek(0L, 0);
                ButtonRecordData image = (ButtonRecordData) ImageCodec.decode(memoryStream);
                try {
                    int area = image.getWidth() * image.getHeight();
                    // Small images are left untouched: an area of up to 5000 pixels or a height of
                    // up to 7. For example, 100x50 = 5000 is skipped. 100x60 = 6000 gets font size
                    // 7 because it is at most 7000, and 100x80 = 8000 gets size 8.
                    if (area <= 0x1388 || image.getHeight() <= 7) {
                        return;
                    } else {
                        int fontSize = area <= 0x1b58 ? 7 : 8;
                        // The decoded image is first drawn into a fresh bitmap of the same size,
                        // and the text is then drawn on that copy.
                        ButtonRecordData bitmap = new ButtonRecordData(image.getWidth(), image.getHeight());
                        try {
                            LayerSet graphics = LayerSet.create(bitmap);
                            try {
                                graphics.render(image, new ShapeProperties(0, 0, bitmap.getWidth(), bitmap.getHeight()), 0, 0, bitmap.getWidth(), bitmap.getHeight(), 2);
                                TextRecordData font = new TextRecordData("Times New Roman", fontSize);
                                try {
                                    graphics.renderText(text, font, TextAlignment.center(),
                                        new LayoutBounds(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
                                } finally {
                                    if (font != null) {
                                        font.dispose();

                                    }
                                }
                                // The stream is truncated before the copy, so bytes of the old
                                // encoding cannot survive past the end of a shorter new encoding.
                                memoryStream.setLength(0L);
                                ByteArrayStream buffer = new ByteArrayStream();
                                try {
                                    bitmap.saveTo(buffer, LineReader.getDefault());
                                    // The buffer is rewound so that copyTo reads the new encoding
                                    // from its beginning.
                                    buffer.seek(0L, 0);
                                    buffer.copyTo(memoryStream);
                                    memoryStream.seek(0L, 0);
                                } finally {
                                    if (buffer != null) {
                                        buffer.dispose();

                                    }
                                }
                            } finally {
                                if (graphics != null) {
                                    graphics.dispose();

                                }
                            }
                        } finally {
                            if (bitmap != null) {
                                bitmap.dispose();

                            }
                        }
                    }
                } finally {
                    if (image != null) {
                        image.dispose();

                    }
                }
            } catch (RuntimeException ex) { /* silent */ }
        }

        @Override
        public void invoke(Object document, Object memoryStream) {
            set((HtmlDocument) document, (ByteArrayStream) memoryStream);
        }
    };

    /**
     * Draws the text straight onto the caller's bitmap, with the same size thresholds and font
     * sizes as the stream variant. The bitmap is modified in place and nothing is returned.
     */
    private static ValueSetter<HtmlDocument, ButtonRecordData> bitmapWatermark = new ValueSetter() {

        public void set(HtmlDocument document, ButtonRecordData bitmap) {
            String text = (String) watermarkText.invoke(document.hashCode());
            try {

                int area = bitmap.getWidth() * bitmap.getHeight();
                if (area <= 0x1388 || bitmap.getHeight() <= 7) {
                    return;
                } else {
                    int fontSize = area <= 0x1b58 ? 7 : 8;
                    LayerSet graphics = LayerSet.create(bitmap);
                    try {
                        // Smoothing mode 4 is set before drawing. The bitmap is then rendered onto
                        // its own surface before the centred text is added.
                        graphics.setSmoothingMode(4);
                        graphics.render(bitmap, new ShapeProperties(0, 0, bitmap.getWidth(), bitmap.getHeight()), 0, 0, bitmap.getWidth(), bitmap.getHeight(), 2);
                        TextRecordData font = new TextRecordData("Times New Roman", fontSize);
                        try {
                            graphics.renderText(text, font, TextAlignment.center(),
                                new LayoutBounds(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
                        } finally {
                            if (font != null) {
                                font.dispose();

                            }
                        }
                    } finally {
                        if (graphics != null) {
                            graphics.dispose();

                        }
                    }
                }

            } catch (RuntimeException ex) { /* silent */ }
        }

        @Override
        public void invoke(Object document, Object bitmap) {
            set((HtmlDocument) document, (ButtonRecordData) bitmap);
        }
    };

    /**
     * Draws a text block through the ApsAdapter unless the id of the renderer or of the document
     * is licensed.
     */
    private static Action3<PageSizeValidator, HtmlDocument, ApsAdapter> shapeWatermark = new Action3() {

        public void apply(PageSizeValidator renderer, HtmlDocument document, ApsAdapter graphics) {
            if (((Boolean) isLicensedId.invoke(renderer.hashCode()) == true) || ((Boolean) isLicensedId.invoke(document.hashCode()) == true)) {
                return;
            }

            String text = (String) watermarkText.invoke(document.hashCode());

            // The renderer's registry entry, looked up by the object itself rather than by its
            // hashCode, takes precedence, then the document's. If neither has an entry, the text
            // fetched above stays.
            if (RefRegistry.getInstance().lookup(renderer) != null) {
                text = (String) watermarkText.invoke(renderer.hashCode());
            } else {
                if (RefRegistry.getInstance().lookup(document) != null) {
                    text = (String) watermarkText.invoke(document.hashCode());
                }

            }

            // Times New Roman at 8 points, with a brush colour built from 255, 0 and 100. The
            // block has a size of 20 by 15, and its width argument is the measured width of the
            // text, so longer texts give a wider block.
            FontDescriptor font = FontRegistry.getInstance().getFont("Times New Roman", 8.0F, 0);
            SolidBrush background = new SolidBrush(new NamedColor(255, 0, 100));
            HeaderOnlyRecordData sfso = new HeaderOnlyRecordData(font, background, null, new Size(20.0F, 15.0F), text, font.measureString(text).getWidth(), 0.0F);
            graphics.draw(sfso);

        }

        @Override
        public void invoke(Object renderer, Object document, Object graphics) {
            apply((PageSizeValidator) renderer, (HtmlDocument) document, (ApsAdapter) graphics);
        }
    };

    /**
     * Paints the same text block as shapeWatermark, but through a new ApsAdapter that wraps the
     * device, and only the document's id is checked.
     */
    private static ValueSetter<HtmlDocument, GraphicsContext> deviceWatermark = new ValueSetter() {

        public void set(HtmlDocument document, GraphicsContext device) {
            if ((Boolean) isLicensedId.invoke(document.hashCode()) == true) {
                return;
            }

            String text = (String) watermarkText.invoke(document.hashCode());

            FontDescriptor font = FontRegistry.getInstance().getFont("Times New Roman", 8.0F, 0);
            SolidBrush background = new SolidBrush(new NamedColor(255, 0, 100));
            HeaderOnlyRecordData sfso = new HeaderOnlyRecordData(font, background, null, new Size(20.0F, 15.0F), text, font.measureString(text).getWidth(), 0.0F);
            new ApsAdapter(device).paint(sfso);
        }

        @Override
        public void invoke(Object document, Object device) {
            set((HtmlDocument) document, (GraphicsContext) device);
        }
    };

    /**
     * Writes the text to the writer between a prefix and a suffix, both built from fragments and
     * passed through LayoutRenderer.convert. The order prefix, text, suffix must be kept. No
     * license check happens here, and the registered hook calls this routine without one.
     */
    private static ValueSetter<HtmlDocument, RenderEnvironment> plainTextWatermark = new ValueSetter() {

        public void set(HtmlDocument document, RenderEnvironment writer) {
            String text = (String) watermarkText.invoke(document.hashCode());
            CssStringBuilder builder = new CssStringBuilder();
            writer.write(LayoutRenderer.convert(builder.append("PHN2ZyB4bWxu").append("cz0iaHR0cDovL3d3d").append("y53My5").append("vcmcvMjAwMC9zdmciP").append("jx0ZXh0IHk").append("9IjE1IiBzdHlsZ").append("T0iZm9udC1mYW1pbHk6VG").append("ltZXMg").append("TmV3IFJvbWF").append("uOyBmb250LXNpemU6MTVw").append("eDsgZmlsbD").append("pyZWQ7IiA+").toString()));
            // The builder is cleared so that the suffix fragments are not appended after the
            // prefix.
            builder.setLength(0);
            writer.write(text);
            writer.write(LayoutRenderer.convert(builder.append("PC90ZXh").append("0Pjw").append("vc3ZnPg==").toString()));

        }

        @Override
        public void invoke(Object document, Object writer) {
            set((HtmlDocument) document, (RenderEnvironment) writer);
        }
    };

    /**
     * Produces the same three-part output as plainTextWatermark, with a different prefix and
     * suffix assembled by StringUtils.format.
     */
    private static ValueSetter<HtmlDocument, RenderEnvironment> commentedTextWatermark = new ValueSetter() {

        public void set(HtmlDocument document, RenderEnvironment writer) {
            String text = (String) watermarkText.invoke(document.hashCode());
            writer.write(LayoutRenderer.convert(StringUtils.format("{0}{1}", new Object[]{"PCEt", "LQ=="})));
            writer.write(text);
            writer.write(LayoutRenderer.convert(StringUtils.format("{0}{1}{2}", "IENvbnRlbnQ", "gc2l6ZSBpcyBsaW1p", "dGVkLi0tPg==")));
        }

        @Override
        public void invoke(Object document, Object writer) {
            set((HtmlDocument) document, (RenderEnvironment) writer);
        }
    };

    // Replaces the values of some non-sensitive text fields with the marker text
    private static ValueSetter<HtmlDocument, ElementList<Tuple3<String, EncodingValue, String>>> fieldValueMasker = new ValueSetter() {

        // Works in two passes. The first pass counts eligible entries: value type 1, a non-null
        // value at least as long as the text, and not sensitive. The cap is a tenth of that count
        // and at least one; for example, 30 eligible entries allow 3 changes and 4 entries allow
        // 1. The second pass walks the eligible entries in order and replaces the one whose
        // running index equals minIndex, then moves minIndex forward by a random step.
        public void set(HtmlDocument document, ElementList<Tuple3<String, EncodingValue, String>> fieldsData) {
            int versionIncrement = 0;
            int eligibleFieldsCount = 0;
            int minIndex = 0;
            int maxFieldsToModify = 0;
            ContainerNode nodeContainer = new ContainerNode();
            double scaleFactor = 10.0;
            int eligibleFields = 0;
            // The hook below overwrites this pair's second element when the subscription is
            // disposed. Only after that does it hold the text whose length decides eligibility.
            Pair<Integer, String> watermark = new Pair<Integer, String>(42, "7632647832");
            // The hook fetched by name creates a disposable, and disposing it at once runs the
            // callback that stores this document's text into the pair.
            Disposable subscription = (Disposable) ((MethodInvoker) ContextStore.getValue("Func3<Document, EditableTuple<Integer,String>, IDisposable>")).invoke(document, watermark);
            if (subscription != null) {
                subscription.dispose();
            }
            Iterator iterator = fieldsData.iterator();
            try {
                while (iterator.hasNext()) {
                    Tuple3<String, EncodingValue, String> fieldData = (Tuple3<String, EncodingValue, String>) iterator.next();
                    if (fieldData.getSecond().getType() == 1) {
                        String fieldValue = fieldData.getSecond().getStringValue();
                        if (fieldValue != null && fieldValue.length() >= watermark.getSecond().length()) {
                            if (WatermarkRenderer.isSensitiveField(fieldData)) {
                            } else {
                                eligibleFields++;
                            }
                        }
                    }
                }
            } finally {
                // The iterator is disposed only when it implements Disposable.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Dividing by 10.0 gives a double, which formatting and conversion turn into an int
            // cap.
            int maxEntryCount = TypeUtils.toInt(FloatFormatter.format(eligibleFields / scaleFactor), 14);
            if (maxEntryCount == 0) {
                maxEntryCount = 1;
            }
            Object boundedRandom = null;
            // The loop is index-based so that set_Item can replace entries in place during the
            // walk.
            for (int i = 0; i < fieldsData.size(); i++) {
                Tuple3<String, EncodingValue, String> fieldData = fieldsData.get_Item(i);
                EncodingValue value = fieldData.getSecond();
                if (value.getType() == 1) {
                    if (WatermarkRenderer.isSensitiveField(fieldData)) {
                    } else {
                        String containerId = fieldData.getFirst();
                        String containerKey = fieldData.getThird();
                        String fieldValue = value.getStringValue();
                        if (fieldValue.length() < watermark.getSecond().length()) {
                        } else {
                            // The first eligible entry always matches, because both counters start
                            // at 0. For example, once minIndex has moved to 4, the entries with
                            // running indexes 1 to 3 are passed over and the fifth eligible entry
                            // is changed.
                            if (maxFieldsToModify < maxEntryCount && eligibleFieldsCount == minIndex) {
                                // A value exactly as long as the text becomes the text. A longer
                                // value becomes the text followed by StringUtils.left of the
                                // original at the text's length. The container id and key are
                                // copied unchanged into the new tuple.
                                String updatedValue = fieldValue.length() == watermark.getSecond().length() ? watermark.getSecond() : StringUtils.concat(watermark.getSecond(), StringUtils.left(fieldValue, watermark.getSecond().length()));
                                fieldsData.set_Item(i, new Tuple3<String, EncodingValue, String>(containerId, EncodingValue.fromString(updatedValue), containerKey));
                                // The next target index is drawn from nodeContainer.nextInt
                                // between minIndex + 1 and minIndex + 10, which spreads the
                                // changes across the list.
                                minIndex = nodeContainer.nextInt(minIndex + 1, minIndex + TypeUtils.toInt(10.0, 14));
                                maxFieldsToModify++;
                            }

                            // Every eligible entry is counted, changed or not, so the index
                            // reflects positions among eligible entries only.
                            eligibleFieldsCount++;
                        }
                    }
                }
            }
        }

        @Override
        public void invoke(Object document, Object fieldsData) {
            set((HtmlDocument) document, (ElementList) fieldsData);
        }
    };

    // Registers the hooks that are looked up by name
    static {
        // "Integer" holds 4, the value handed back in info pairs when a document is not licensed.
        // "Float" holds 0.5 and is read by htmlSerializer to size sections.
        ContextStore.setValue("Integer", 0x4);
        ContextStore.setValue("Float", 0.5f);

        // Fills a (Boolean, Integer) pair. The first element is licenseCheck for the document with
        // no renderer. The second is -1 when allowed and the stored "Integer" value otherwise, for
        // example false and 4 for an unlicensed document.
        ContextStore.setValue("Func3<Document, EditableTuple<Boolean, Integer>, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final Pair<Boolean, Integer> info) {
                // As in every hook here, the work is deferred into the callback given to
                // Disposables.create. fieldValueMasker shows the pattern of disposing the result
                // to run it.
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        info.setFirst((Boolean) licenseCheck.invoke(null, document));
                        info.setSecond(info.getFirst() ? -1 : (Integer) ContextStore.getValue("Integer"));
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object info) {
                return create((HtmlDocument) document, (Pair) info);
            }
        });

        // Stream hook: it skips licensed document ids and otherwise re-encodes the stream with the
        // text through memoryStreamWatermark.
        ContextStore.setValue("Func3<Document, MemoryStream, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final ByteArrayStream memoryStream) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        if ((Boolean) isLicensedId.invoke(document.hashCode()) == true) {
                            return;
                        }
                        memoryStreamWatermark.invoke(document, memoryStream);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object memoryStream) {
                return create((HtmlDocument) document, (ByteArrayStream) memoryStream);
            }
        });

        // Bitmap hook: same gate, then it draws on the bitmap in place.
        ContextStore.setValue("Func3<Document, Bitmap, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final ButtonRecordData bitmap) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        if ((Boolean) isLicensedId.invoke(document.hashCode()) == true) {
                            return;
                        }
                        bitmapWatermark.invoke(document, bitmap);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object bitmap) {
                return create((HtmlDocument) document, (ButtonRecordData) bitmap);
            }
        });

        // Renderer and graphics hook: it checks both the document and renderer ids, and
        // shapeWatermark checks them again before drawing.
        ContextStore.setValue("Func4<RendererBase, Document, ApsAdapter, IDisposable>", new Func3() {

            public Disposable create(final PageSizeValidator renderer, final HtmlDocument document, final ApsAdapter graphics) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        if (((Boolean) isLicensedId.invoke(document.hashCode()) == true) || ((Boolean) isLicensedId.invoke(renderer.hashCode()) == true)) {
                            return;
                        }
                        shapeWatermark.invoke(renderer, document, graphics);
                    }
                });
            }

            @Override
            public Object invoke(Object renderer, Object document, Object graphics) {
                return create((PageSizeValidator) renderer, (HtmlDocument) document, (ApsAdapter) graphics);
            }
        });

        // Renderer variant of the pair hook. The first element is true if either the document or
        // the renderer id passes isLicensedId, and the second is -1 or the stored "Integer".
        ContextStore.setValue("Func4<RendererBase, Document, EditableTuple<Boolean,Integer>, IDisposable>", new Func3() {

            public Disposable create(final PageSizeValidator renderer, final HtmlDocument document, final Pair<Boolean, Integer> info) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        info.setFirst(((Boolean) isLicensedId.invoke(document.hashCode()) == true) || ((Boolean) isLicensedId.invoke(renderer.hashCode()) == true));
                        info.setSecond(info.getFirst() ? -1 : (Integer) ContextStore.getValue("Integer"));
                    }
                });
            }

            @Override
            public Object invoke(Object renderer, Object document, Object info) {
                return create((PageSizeValidator) renderer, (HtmlDocument) document, (Pair) info);
            }
        });

        // Device hook: gated on the document id, then it paints through deviceWatermark.
        ContextStore.setValue("Func3<com.aspose.html.dom.Document, IDevice, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final GraphicsContext device) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        if ((Boolean) isLicensedId.invoke(document.hashCode()) == true) {
                            return;
                        }
                        deviceWatermark.invoke(document, device);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object device) {
                return create((HtmlDocument) document, (GraphicsContext) device);
            }
        });

        // Writer hook for the "Short" key: it writes the prefix, text and suffix through
        // plainTextWatermark and checks no license at this level.
        ContextStore.setValue("Func3<Document, TextWriter, IDisposable>Short", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final RenderEnvironment writer) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        plainTextWatermark.invoke(document, writer);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object writer) {
                return create((HtmlDocument) document, (RenderEnvironment) writer);
            }
        });

        // Writer hook for the "Integer" key: it writes the commented variant through
        // commentedTextWatermark, also without a license check.
        ContextStore.setValue("Func3<Document, TextWriter, IDisposable>Integer", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final RenderEnvironment writer) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        commentedTextWatermark.invoke(document, writer);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object writer) {
                return create((HtmlDocument) document, (RenderEnvironment) writer);
            }
        });

        // Sets the pair's second element to the text for the document and leaves the first element
        // untouched. fieldValueMasker relies on this hook.
        ContextStore.setValue("Func3<Document, EditableTuple<Integer,String>, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final Pair<Integer, String> info) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        info.setSecond((String) watermarkText.invoke(document.hashCode()));
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object info) {
                return create((HtmlDocument) document, (Pair) info);
            }

        });

        // Serializer hook: gated on the document id, then it edits the filter and writer pair
        // through htmlSerializer.
        ContextStore.setValue("Func4<Document, DOMSerializationSettings, EditableTuple<ILSSerializerFilter, DOMWriter>, IDisposable>", new Func3() {

            public Disposable create(final HtmlDocument document, final SerializerOptions options, final Pair<NodeFilter, HtmlNodeWriter> writerInfo) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        if ((Boolean) isLicensedId.invoke(document.hashCode()) == true) {
                            return;
                        }
                        htmlSerializer.invoke(document, options, writerInfo);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object options, Object writerInfo) {
                return create((HtmlDocument) document, (SerializerOptions) options, (Pair) writerInfo);
            }
        });

        // Form field hook: gated on the document id, then it edits the list in place through
        // fieldValueMasker.
        ContextStore.setValue("Func3<Document, List<Tuple3<String, FormSubmitter.Value,String>>, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final ElementList<Tuple3<String, EncodingValue, String>> fieldsData) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        if ((Boolean) isLicensedId.invoke(document.hashCode()) == true) {
                            return;
                        }
                        fieldValueMasker.invoke(document, fieldsData);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object fieldsData) {
                return create((HtmlDocument) document, (ElementList) fieldsData);
            }
        });

        // Visibility hook: it forwards to visibilityAction, which ignores the Boolean and only
        // registers the document.
        ContextStore.setValue("Func3<Document,Boolean, IDisposable>", new MethodInvoker() {

            public Disposable create(final HtmlDocument document, final Boolean visibility) {
                return Disposables.create(new ActionCallback() {

                    @Override
                    public void invoke(Object state) {
                        visibilityAction.invoke(document, visibility);
                    }
                });
            }

            @Override
            public Object invoke(Object document, Object visibility) {
                return create((HtmlDocument) document, (Boolean) visibility);
            }
        });

    }

    /**
     * Uses exact, case-sensitive matches. A type (third element) of hidden, password or email, or
     * a name (first element) of email, login or password marks the field as sensitive. The
     * constants sit on the left of equals, so a null type or name gives false rather than an
     * exception.
     */
    private static boolean isSensitiveField(Tuple3<String, EncodingValue, String> fieldData) {

        String fieldType = fieldData.getThird();

        if ("hidden".equals(fieldType) || "password".equals(fieldType) || "email".equals(fieldType)) {
            return true;
        }

        String fieldId = fieldData.getFirst();
        if ("email".equals(fieldId) || "login".equals(fieldId) || "password".equals(fieldId)) {
            return true;
        }

        return false;
    }

    /**
     * Gets the instance.
     *
     * @return The instance.
     */
    public static WatermarkRenderer getInstance() {
        // Double-checked lazy creation. The unsynchronized check avoids the lock once the instance
        // exists, and the second check inside the lock stops two threads that both saw null from
        // each creating an instance.
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new WatermarkRenderer();
                }
            }
        }
        return instance;
    }

    /**
     * Always returns 0.
     */
    public long getVersion() {
        return 0L;
    }

}
