/*
 * Holds one ODF drawing shape in memory: it reads the shape's attributes and child elements from
 * an XmlReader into fields, lets outside code add children through factories, and writes
 * everything back with an XmlWriter. The single name table ATTRIBUTES drives every switch, so
 * reading, writing and the factory methods agree on what each position means. The readContent
 * override parses attributes first and then walks the children until the shape's closing tag.
 * Unset values are kept as sentinels: null strings, -1 for the three-state bytes, 0 for enum codes
 * and 2^32 − 1 for the two numbers. write skips any attribute still at its sentinel.
 */
package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.spreadsheet.support.collections.ItemList;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.common.BitOps;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.common.NameIndex;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.Disposable;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.InvalidOperationException;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.xml.ValueConverter;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.xml.XmlReader;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.xml.XmlWriter;

import java.util.Iterator;

/**
 * <p>Форма рисунка ODF.</p>
 */
public class DrawShape2 extends FormElementBase {

    /**
     * Shared lookup table. Positions 0–14 are unprefixed child element names and 15–41 are
     * prefixed attribute names, and every switch below uses these positions as case labels.
     * Inserting or reordering an entry shifts every later case, so the change must be matched in
     * readContent, parseAttributes, write, createItem and createContour. For example,
     * "draw:z-index" sits at position 15, which is why case 15 in parseAttributes fills zIndex.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
            "text-box",
            "image",
            "object",
            "object-ole",
            "applet",
            "floating-frame",
            "plugin",
            "table",
            "event-listeners",
            "glue-point",
            "image-map",
            "title",
            "desc",
            "contour-polygon",
            "contour-path",
            "draw:z-index",
            "draw:id",
            "draw:layer",
            "draw:style-name",
            "draw:class-names",
            "presentation:style-name",
            "presentation:class-names",
            "draw:transform",
            "draw:name",
            "table:end-cell-address",
            "table:end-x",
            "table:end-y",
            "table:table-background",
            "text:anchor-type",
            "text:anchor-page-number",
            "draw:text-style-name",
            "svg:x",
            "svg:y",
            "svg:width",
            "svg:height",
            "style:rel-width",
            "style:rel-height",
            "draw:caption-id",
            "presentation:class",
            "presentation:placeholder",
            "presentation:user-transformed",
            "draw:copy-of");
    /**
     * <p>Z порядок.</p>
     */
    private long zIndex;
    /**
     * <p>Идентификатор.</p>
     */
    private String id;
    /**
     * <p>Слой.</p>
     */
    private String layer;
    /**
     * <p>Наименование стиля.</p>
     */
    private String styleName;
    /**
     * <p>Имена классов.</p>
     */
    private String classNames;
    /**
     * <p>Наименование стиля презентации.</p>
     */
    private String presentationStyleName;
    /**
     * <p>Имена классов презентации.</p>
     */
    private String presentationClassNames;
    /**
     * <p>Преобразование.</p>
     */
    private String transform;
    /**
     * <p>Имя.</p>
     */
    private String name;
    /**
     * <p>Адрес конечной ячейки.</p>
     */
    private String endCellAddress;
    /**
     * <p>Столбец конца.</p>
     */
    private String endX;
    /**
     * <p>Ряд конца.</p>
     */
    private String endY;
    /**
     * <p>Фон таблицы.</p>
     */
    private byte tableBackground;
    /**
     * <p>Тип привязки.</p>
     */
    private int anchorType;
    /**
     * <p>Номер страницы привязки.</p>
     */
    private long anchorPageNumber;
    /**
     * <p>Наименование стиля текста.</p>
     */
    private String textStyleName;
    /**
     * <p>Координата H.</p>
     */
    private String x;
    /**
     * <p>Координата V.</p>
     */
    private String y;
    /**
     * <p>Ширина.</p>
     */
    private String width;
    /**
     * <p>Высота.</p>
     */
    private String height;
    /**
     * <p>Отн. ширина.</p>
     */
    private String relWidth;
    /**
     * <p>Отн. высота.</p>
     */
    private String relHeight;
    /**
     * <p>Идентификатор заголовка.</p>
     */
    private String captionId;
    /**
     * <p>Класс.</p>
     */
    private int presentationClass;
    /**
     * <p>Плейсхолдер.</p>
     */
    private byte placeholder;
    /**
     * <p>Трансформация пользователя.</p>
     */
    private byte userTransformed;
    /**
     * <p>Копия.</p>
     */
    private String copyOf;
    /**
     * <p>TextBox | Image | Object | ObjectOle | Applet | FloatingFrame | Plugin | DrawTable.</p>
     */
    private ItemList<ChildElement> items;
    /**
     * <p>Слушатели событий.</p>
     */
    private EventListeners eventListeners;
    /**
     * <p>Точка соединения.</p>
     */
    private ItemList<GluePoint> gluePoints;
    /**
     * <p>Карта изображения.</p>
     */
    private ImageMap imageMap;
    /**
     * <p>Заголовок.</p>
     */
    private String title;
    /**
     * <p>Описание.</p>
     */
    private String desc;
    /**
     * <p>ContourPolygon | ContourPath.</p>
     */
    private ChildElement contour;
    /**
     * Handed out by getItemFactory; each create call goes to createItem, which both builds the
     * child and appends it to items.
     */
    private ChildElement.ActionFactory itemFactory;
    private EventListeners.EventListenersFactory eventListenersFactory;
    private EventListeners.EventListenerBase eventListenerBase;
    private GluePoint.GluePointFactory gluePointFactory;
    private GluePoint.GluePointBuilder gluePointBuilder;
    private ImageMap.ImageMapFactory imageMapFactory;
    private ImageMap.ImageMapBuilder imageMapBuilder;
    /**
     * Routes create calls to createContour, which allows only one contour per shape and throws
     * when one is already set.
     */
    private ChildElement.ActionFactory contourFactory;


    /**
     * <p>Чтение дочерних элементов из xml.</p>
     */
    @Override
    protected void readContent(XmlReader reader) {
        // Captured before the attributes are read so the loop below can recognise this element's
        // own closing tag by name.
        String elementName = reader.getName();
        // Attributes are read while the reader sits on the start element; parseAttributes moves
        // back there with moveToElement, so the isEmptyElement test below still applies to the
        // shape itself.
        parseAttributes(reader);
        // A self-closing shape has no children and no closing tag of its own; entering the loop
        // would read on into the nodes that follow the shape.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set when skip() has already moved the reader to a new node; the next loop test must then
        // look at that node instead of calling read() and passing over it.
        boolean skipRead = false;
        // Stops at a node of type 15 whose name matches the shape's name, which ends the shape.
        // When skipRead is set, only end of input keeps the current node from being tested.
        while (((skipRead && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 &&
                StringUtil.areEqual(reader.getName(), elementName))) {
            skipRead = false;
            // Only nodes of type 1 are dispatched; text, whitespace and other node kinds between
            // children are passed over.
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Child names go through the same table, but only positions 0–14 have cases here. A
            // name that lands on an attribute position, or is not in the table, falls to default.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                case 0: {
                    // Each child constructor consumes its own subtree from the reader. Positions
                    // 0–7 go into items in document order, each wrapped with its element name,
                    // which write later uses to choose the cast and the prefix.
                    TextBox textBox = new TextBox(reader);
                    this.items.addItem(ChildElement.of("text-box", textBox));
                    break;
                }
                case 1: {
                    DrawImage image = new DrawImage(reader);
                    this.items.addItem(ChildElement.of("image", image));
                    break;
                }
                case 2: {
                    DrawObject object = new DrawObject(reader);
                    this.items.addItem(ChildElement.of("object", object));
                    break;
                }
                case 3: {
                    ObjectOle objectOle = new ObjectOle(reader);
                    this.items.addItem(ChildElement.of("object-ole", objectOle));
                    break;
                }
                case 4: {
                    Applet applet = new Applet(reader);
                    this.items.addItem(ChildElement.of("applet", applet));
                    break;
                }
                case 5: {
                    FloatingFrame floatingFrame = new FloatingFrame(reader);
                    this.items.addItem(ChildElement.of("floating-frame", floatingFrame));
                    break;
                }
                case 6: {
                    Plugin plugin = new Plugin(reader);
                    this.items.addItem(ChildElement.of("plugin", plugin));
                    break;
                }
                case 7: {
                    DrawTable table = new DrawTable(reader);
                    this.items.addItem(ChildElement.of("table", table));
                    break;
                }
                case 8: {
                    // Single-valued child: a second event-listeners element replaces the first
                    // rather than adding to it.
                    this.eventListeners = new EventListeners(reader);
                    break;
                }
                case 9: {
                    // Glue points can repeat, and each one is appended, so two glue-point children
                    // give a list of two.
                    GluePoint gluePoint = new GluePoint(reader);
                    this.gluePoints.addItem(gluePoint);
                    break;
                }
                case 10: {
                    // As with event listeners, a later image-map overwrites an earlier one.
                    this.imageMap = new ImageMap(reader);
                    break;
                }
                case 11: {
                    // The title starts with what readString returns; a repeated title element
                    // replaces an earlier one instead of appending to it.
                    this.title = reader.readString();
                    // An empty title element has nothing more to gather, so the first readString
                    // result stands.
                    if (reader.isEmptyElement()) {
                        break;
                    }
                    // Otherwise the loop keeps reading and appending readString output until it
                    // reaches a node of type 15, joining text that arrives in several pieces into
                    // one string.
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        this.title = StringUtil.concat(this.title, reader.readString());
                    }
                    break;
                }
                case 12: {
                    // Handled exactly like title, but stored in desc and later written as
                    // svg:desc.
                    this.desc = reader.readString();
                    if (reader.isEmptyElement()) {
                        break;
                    }
                    while (reader.getNodeType() != 15) {
                        reader.read();
                        this.desc = StringUtil.concat(this.desc, reader.readString());
                    }
                    break;
                }
                case 13: {
                    // Both contour kinds share one field, so reading a contour-path after a
                    // contour-polygon leaves only the path. Unlike createContour, this read path
                    // does not throw on a second contour.
                    this.contour = ChildElement.of("contour-polygon", new ContourPolygon(reader));
                    break;
                }
                case 14: {
                    this.contour = ChildElement.of("contour-path", new ContourPath(reader));
                    break;
                }
                default: {
                    // Unknown children, including names whose position has no case above, are
                    // skipped whole. The flag tells the loop condition not to read again.
                    reader.skip();
                    skipRead = true;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        // Walks every attribute on the start element. Names with no case, including the child
        // names at positions 0–14, are ignored without error.
        while (reader.moveToNextAttribute()) {
            // Namespace declarations carry the xmlns prefix and are not shape data.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            // getAttributeName comes from the base class, and its result must match the prefixed
            // names in the table, for example "svg:width" at position 33.
            switch (ATTRIBUTES.indexOf(this.getAttributeName(reader))) {
                case 15: {
                    // The text is parsed to a number and passed through BitOps.castTo with
                    // argument 11 before it is stored; an absent attribute leaves the sentinel set
                    // in resetDefaults.
                    this.zIndex = BitOps.castTo(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                }
                case 16: {
                    this.id = reader.getValue();
                    break;
                }
                case 17: {
                    this.layer = reader.getValue();
                    break;
                }
                case 18: {
                    this.styleName = reader.getValue();
                    break;
                }
                case 19: {
                    this.classNames = reader.getValue();
                    break;
                }
                case 20: {
                    this.presentationStyleName = reader.getValue();
                    break;
                }
                case 21: {
                    this.presentationClassNames = reader.getValue();
                    break;
                }
                case 22: {
                    this.transform = reader.getValue();
                    break;
                }
                case 23: {
                    this.name = reader.getValue();
                    break;
                }
                case 24: {
                    this.endCellAddress = reader.getValue();
                    break;
                }
                case 25: {
                    this.endX = reader.getValue();
                    break;
                }
                case 26: {
                    this.endY = reader.getValue();
                    break;
                }
                case 27: {
                    // parseBoolean yields a byte. write treats 1 as true, -1 as unset and any
                    // other value as false.
                    this.tableBackground = this.parseBoolean(reader.getValue());
                    break;
                }
                case 28: {
                    // Stored as an int code from AnchorTypes; write leaves the attribute out while
                    // the code is 0.
                    this.anchorType = AnchorTypes.parse(reader.getValue());
                    break;
                }
                case 29: {
                    // Same conversion as zIndex, with the same unset sentinel.
                    this.anchorPageNumber = BitOps.castTo(ValueConverter.parseNumber(reader.getValue()), 11);
                    break;
                }
                case 30: {
                    this.textStyleName = reader.getValue();
                    break;
                }
                case 31: {
                    this.x = reader.getValue();
                    break;
                }
                case 32: {
                    this.y = reader.getValue();
                    break;
                }
                case 33: {
                    this.width = reader.getValue();
                    break;
                }
                case 34: {
                    this.height = reader.getValue();
                    break;
                }
                case 35: {
                    this.relWidth = reader.getValue();
                    break;
                }
                case 36: {
                    this.relHeight = reader.getValue();
                    break;
                }
                case 37: {
                    this.captionId = reader.getValue();
                    break;
                }
                case 38: {
                    // Kept as a PresentationClassMap code; write turns any non-zero code back into
                    // text.
                    this.presentationClass = PresentationClassMap.parse(reader.getValue());
                    break;
                }
                case 39: {
                    this.placeholder = this.parseBoolean(reader.getValue());
                    break;
                }
                case 40: {
                    this.userTransformed = this.parseBoolean(reader.getValue());
                    break;
                }
                case 41: {
                    this.copyOf = reader.getValue();
                    break;
                }
            }
        }
        // Moves the reader from the last attribute back to the element node; the isEmptyElement
        // check and the read loop in readContent depend on starting there.
        reader.moveToElement();
    }

    /**
     * <p>Инициализация указанного экземпляра класса данными из соответствующей ноды xml при помощи объекта {@link
     * XmlReader}.</p>
     *
     * @param reader читатель xml
     */
    public DrawShape2(XmlReader reader) {
        // The reader must be positioned on the shape's start element, because readContent takes
        // the element's name and attributes from the current node.
        readElement(reader);
    }

    /**
     * <p>Форма рисунка ODF.</p>
     */
    public DrawShape2() {
        // Builds a shape with no file data; children can then be added through getItemFactory and
        // attributes through the setters.
        this.init();
    }

    /**
     * <p>Инициализация всех полей начальными значениями по умолчанию.</p>
     */
    @Override
    protected void resetDefaults() {
        // 4294967295 (2^32 − 1) marks an absent z-index. write compares against the same value and
        // leaves the attribute out while it is unchanged.
        this.zIndex = 4294967295L;
        // -1 is the unset state shared by the three boolean-like bytes; 1 and 0 come only from
        // parsing or the setters.
        this.tableBackground = -1;
        // A code of 0 means not set for both enum fields, and write skips them at 0.
        this.anchorType = 0;
        this.anchorPageNumber = 4294967295L;
        this.presentationClass = 0;
        this.placeholder = -1;
        this.userTransformed = -1;
        // Both lists are created here because readContent and createItem append to them without a
        // null check.
        this.items = new ItemList<ChildElement>();
        this.gluePoints = new ItemList<GluePoint>();
    }

    /**
     * <p>Инициализация всех классов строителей детей и вспомогательных полей для заполнения этих значений данными из
     * файла.</p>
     */
    @Override
    protected void initChildren() {
        // Lets outside code add children through the factory, and they land in this shape's items
        // list.
        this.itemFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String type) {
                return DrawShape2.this.createItem(type);
            }
        };
        this.eventListenersFactory = new EventListeners.EventListenersFactory() {
        };
        this.eventListenerBase = new EventListeners.EventListenerBase() {
        };
        this.gluePointFactory = new GluePoint.GluePointFactory() {
        };
        this.gluePointBuilder = new GluePoint.GluePointBuilder() {
        };
        this.imageMapFactory = new ImageMap.ImageMapFactory() {
        };
        this.imageMapBuilder = new ImageMap.ImageMapBuilder() {
        };
        // Routes calls to createContour, which keeps at most one contour per shape.
        this.contourFactory = new ChildElement.ActionFactory() {
            @Override
            public ChildElement create(String type) {
                return DrawShape2.this.createContour(type);
            }
        };
    }

    /**
     * <p>Инициализация связей между связанными дочерними элементами документа.</p>
     */
    @Override
    protected void initLinks() {
    }

    /**
     * <p>Метод, отвечающий за итоговую запись из полей в каждый соответствующий элемент xml.</p>
     *
     * @param prefix     Префикс пространства имен, в котором необходимо записать элемент.
     * @param writer     Средства записи структуры ODF файла.
     * @param localName  Имя, которое необходимо использовать для наименования Xml элемента.
     */
    @Override
    public void write(String prefix, XmlWriter writer, String localName) {
        // The start tag comes first, and every attribute must be written before any child, because
        // attributes belong to the open start tag.
        writer.writeStartElement(prefix, localName, null);
        // zIndex and the sentinel both pass through BitOps.castTo with argument 10 before they are
        // compared. When they match, the attribute is left out, so a shape read without
        // draw:z-index is written without it.
        if (BitOps.castTo(Long.valueOf(this.zIndex), 10) != BitOps.castTo(Long.valueOf(4294967295L), 10)) {
            writer.writeAttributeString("draw:z-index", ValueConverter.formatNumber(this.zIndex));
        }
        // Every string attribute follows one rule: null means absent and nothing is written, while
        // an empty string is still written.
        if (this.id != null) {
            writer.writeAttributeString("draw:id", this.id);
        }
        if (this.layer != null) {
            writer.writeAttributeString("draw:layer", this.layer);
        }
        if (this.styleName != null) {
            writer.writeAttributeString("draw:style-name", this.styleName);
        }
        if (this.classNames != null) {
            writer.writeAttributeString("draw:class-names", this.classNames);
        }
        if (this.presentationStyleName != null) {
            writer.writeAttributeString("presentation:style-name", this.presentationStyleName);
        }
        if (this.presentationClassNames != null) {
            writer.writeAttributeString("presentation:class-names", this.presentationClassNames);
        }
        if (this.transform != null) {
            writer.writeAttributeString("draw:transform", this.transform);
        }
        if (this.name != null) {
            writer.writeAttributeString("draw:name", this.name);
        }
        if (this.endCellAddress != null) {
            writer.writeAttributeString("table:end-cell-address", this.endCellAddress);
        }
        if (this.endX != null) {
            writer.writeAttributeString("table:end-x", this.endX);
        }
        if (this.endY != null) {
            writer.writeAttributeString("table:end-y", this.endY);
        }
        // Three-state output: -1 writes nothing, 1 writes "true", and 0 or any other byte writes
        // "false".
        if (this.tableBackground != -1) {
            writer.writeAttributeString("table:table-background", (this.tableBackground == 1) ? "true" : "false");
        }
        // AnchorTypes.format turns the stored code back into attribute text; code 0 is skipped.
        if (this.anchorType != 0) {
            writer.writeAttributeString("text:anchor-type", AnchorTypes.format(this.anchorType));
        }
        // Same sentinel test as for the z-index.
        if (BitOps.castTo(Long.valueOf(this.anchorPageNumber), 10) != BitOps.castTo(Long.valueOf(4294967295L),
                10)) {
            writer.writeAttributeString("text:anchor-page-number", ValueConverter.formatNumber(
                this.anchorPageNumber));
        }
        if (this.textStyleName != null) {
            writer.writeAttributeString("draw:text-style-name", this.textStyleName);
        }
        if (this.x != null) {
            writer.writeAttributeString("svg:x", this.x);
        }
        if (this.y != null) {
            writer.writeAttributeString("svg:y", this.y);
        }
        if (this.width != null) {
            writer.writeAttributeString("svg:width", this.width);
        }
        if (this.height != null) {
            writer.writeAttributeString("svg:height", this.height);
        }
        if (this.relWidth != null) {
            writer.writeAttributeString("style:rel-width", this.relWidth);
        }
        if (this.relHeight != null) {
            writer.writeAttributeString("style:rel-height", this.relHeight);
        }
        if (this.captionId != null) {
            writer.writeAttributeString("draw:caption-id", this.captionId);
        }
        // Code 0 counts as absent; any other code is formatted through PresentationClassMap.
        if (this.presentationClass != 0) {
            writer.writeAttributeString("presentation:class", PresentationClassMap.format(this.presentationClass));
        }
        if (this.placeholder != -1) {
            writer.writeAttributeString("presentation:placeholder", (this.placeholder == 1) ? "true" : "false");
        }
        if (this.userTransformed != -1) {
            writer.writeAttributeString("presentation:user-transformed", (this.userTransformed == 1) ? "true" : "false");
        }
        if (this.copyOf != null) {
            writer.writeAttributeString("draw:copy-of", this.copyOf);
        }
        // Items are written in list order, which is the order they were read or created. Children
        // are grouped by kind, so a file whose glue point came before its image is written with
        // the image first.
        Iterator iterator = this.items.getIterator();
        try {
            while (iterator.hasNext()) {
                ChildElement item = (ChildElement) iterator.next();
                // The stored name chooses both the cast and the prefix: the table child uses
                // "table" and the other seven use "draw". A name outside positions 0–7 matches no
                // case and produces no output.
                switch (ATTRIBUTES.indexOf(item.getName())) {
                    case 0: {
                        ((TextBox) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 1: {
                        ((DrawImage) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 2: {
                        ((DrawObject) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 3: {
                        ((ObjectOle) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 4: {
                        ((Applet) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 5: {
                        ((FloatingFrame) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 6: {
                        ((Plugin) item.getValue()).write("draw", writer, item.getName());
                        break;
                    }
                    case 7: {
                        ((DrawTable) item.getValue()).write("table", writer, item.getName());
                    }
                }
            }
        } finally {
            // An iterator that implements Disposable is released even if writing a child throws.
            if (BitOps.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Event listeners are written under the office prefix, unlike the other children.
        if (this.eventListeners != null) {
            this.eventListeners.write("office", writer, "event-listeners");
        }
        // Glue points follow the items and the event listeners, each written as draw:glue-point.
        Iterator gluePointIterator = this.gluePoints.getIterator();
        try {
            while (gluePointIterator.hasNext()) {
                ((GluePoint) gluePointIterator.next()).write("draw", writer, "glue-point");
            }
        } finally {
            if (BitOps.isInstanceOf(gluePointIterator, Disposable.class)) {
                ((Disposable) gluePointIterator).dispose();
            }
        }

        if (this.imageMap != null) {
            this.imageMap.write("draw", writer, "image-map");
        }
        // Title and desc are written as svg text elements after the image map.
        if (this.title != null) {
            this.writeTextNode("svg", writer, "title", this.title, false);
        }

        if (this.desc != null) {
            this.writeTextNode("svg", writer, "desc", this.desc, false);
        }

        // The contour is written last, its type chosen by its stored name at position 13 or 14.
        if (this.contour != null) {
            switch (ATTRIBUTES.indexOf(this.contour.getName())) {
                case 13: {
                    ((ContourPolygon) this.contour.getValue()).write("draw", writer, this.contour.getName());
                    break;
                }
                case 14: {
                    ((ContourPath) this.contour.getValue()).write("draw", writer, this.contour.getName());
                }
            }
        }
        // Closes the shape element opened at the start of this method, after all of its children.
        writer.writeEndElement();
    }

    /**
     * Builds an empty contour of the named kind, stores it in contour and returns the wrapper so
     * the caller can fill it.
     */
    private ChildElement createContour(String type) {
        // Only one contour may be created this way; a second call throws even when it asks for the
        // other kind.
        if (this.contour != null) {
            throw new InvalidOperationException("Contour already is initialized.");
        }
        // type must be exactly "contour-polygon" or "contour-path". For example, "contour-path" is
        // position 14 and gives a ContourPath. Any other name throws and leaves contour unchanged.
        switch (ATTRIBUTES.indexOf(type)) {
            case 13: {
                this.contour = ChildElement.of("contour-polygon", new ContourPolygon());
                break;
            }
            case 14: {
                this.contour = ChildElement.of("contour-path", new ContourPath());
                break;
            }
            default: {
                throw new InvalidOperationException(StringUtil.join("Wrong element: ", type));
            }
        }
        return this.contour;
    }

    /**
     * Each create call on the returned factory adds a new empty child to this shape.
     */
    public ChildElement.ActionFactory getItemFactory() {
        return this.itemFactory;
    }

    /**
     * Builds an empty child of the named kind and appends it to items, so it is written with the
     * shape.
     */
    private ChildElement createItem(String type) {
        ChildElement item;
        // type must be one of the first eight names in the table. For example, "table" is position
        // 7 and yields a DrawTable, which write later emits with the table prefix. An unknown name
        // throws before anything is appended.
        switch (ATTRIBUTES.indexOf(type)) {
            case 0: {
                item = ChildElement.of("text-box", new TextBox());
                break;
            }
            case 1: {
                item = ChildElement.of("image", new DrawImage());
                break;
            }
            case 2: {
                item = ChildElement.of("object", new DrawObject());
                break;
            }
            case 3: {
                item = ChildElement.of("object-ole", new ObjectOle());
                break;
            }
            case 4: {
                item = ChildElement.of("applet", new Applet());
                break;
            }
            case 5: {
                item = ChildElement.of("floating-frame", new FloatingFrame());
                break;
            }
            case 6: {
                item = ChildElement.of("plugin", new Plugin());
                break;
            }
            case 7: {
                item = ChildElement.of("table", new DrawTable());
                break;
            }
            default: {
                throw new InvalidOperationException(StringUtil.join("Wrong element: ", type));
            }
        }
        // Unlike the contour, any number of items may be added, and each call appends one.
        this.items.addItem(item);
        return item;
    }

    public String getId() {
        return id;
    }

    public String getStyleName() {
        return styleName;
    }

    /**
     * Passing null removes draw:style-name from the written output.
     */
    public void setStyleName(String styleName) {
        this.styleName = styleName;
    }

    public String getPresentationStyleName() {
        return presentationStyleName;
    }

    public void setPresentationStyleName(String presentationStyleName) {
        this.presentationStyleName = presentationStyleName;
    }

    public String getTransform() {
        return transform;
    }

    public String getTextStyleName() {
        return textStyleName;
    }

    public String getX() {
        return x;
    }

    /**
     * The coordinate and size setters store the text as given, unit included; null makes write
     * leave the attribute out.
     */
    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public int getPresentationClass() {
        return presentationClass;
    }

    /**
     * Takes a PresentationClassMap code; 0 suppresses presentation:class on write.
     */
    public void setPresentationClass(int presentationClass) {
        this.presentationClass = presentationClass;
    }

    /**
     * Expects the three-state byte: -1 leaves the attribute out, 1 writes true, and any other
     * value writes false.
     */
    public void setPlaceholder(byte placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Returns the raw three-state byte, which is -1 when the attribute was absent.
     */
    public byte getUserTransformed() {
        return userTransformed;
    }

    /**
     * Returns the children held in items, in the order they were read or created.
     */
    public ChildElement[] getItems() {
        return items.toArray(new ChildElement[0]);
    }
}
