package com.belvovio.comparison.internal.spreadsheet.model;

import com.belvovio.comparison.internal.core.format.spreadsheet.system.common.NameIndex;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.StringUtil;
import com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.xml.XmlReader;

/**
 * <p>Переносимый фрейм.</p>
 *
 * <p>Внутреннее представление элемента <strong>floating-frame</strong> в документе
 * OpenDocument.</p>
 */
public class FloatingFrame extends FormElementBase {
    /**
     * <p>тип ссылки</p>
     */
    public static final int SIMPLE_TYPE = XLinkTypeMap.parse("simple");

    /**
     * Attribute names. The case numbers in parseAttributes are positions in this list, so
     * reordering it changes which field each attribute fills.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex(
        "draw:frame-name",
        "xlink:href",
        "xlink:type",
        "xlink:show",
        "xlink:actuate");

    /**
     * <p>имя фрейма</p>
     */
    private String frameName;
    /**
     * <p>ссылка на адрес</p>
     */
    private String href;
    /**
     * <p>тип ссылки</p>
     */
    private int type;
    /**
     * <p>режим отображения</p>
     */
    private int show;
    /**
     * <p>время активации ссылки</p>
     */
    private int actuate;

    /**
     * <p>Чтение дочерних элементов из xml.</p>
     */
    @Override
    protected void readContent(XmlReader reader) {
        String elementName = reader.getName();
        parseAttributes(reader);
        // An empty element has no content or closing tag to consume, so reading stops after the
        // attributes.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skip(), which already moves the reader past the skipped element; calling
        // read() again would lose the node after it.
        boolean skipRead = false;
        // The loop ends at node type 15 carrying this element's own name, or at end of input when
        // a skip has just happened.
        while (((skipRead && !reader.isEof()) || reader.read()) && !(reader.getNodeType() == 15 &&
            StringUtil.areEqual(reader.getName(), elementName))) {
            skipRead = false;
            if (reader.getNodeType() != 1) {
                continue;
            }
            // Only the default branch exists, so every child element is skipped, whatever its
            // name.
            switch (ATTRIBUTES.indexOf(reader.getName())) {
                default:
                    // Игнорировать неизвестные элементы.
                    reader.skip();

                    skipRead = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                // Пропустить атрибуты пространства имен.
                continue;
            }

            // Unknown attributes fall through and are ignored; a repeated attribute keeps its last
            // value.
            switch (ATTRIBUTES.indexOf(getAttributeName(reader))) {
                case 0:
                    frameName = reader.getValue();
                    break;
                case 1:
                    href = reader.getValue();
                    break;
                case 2:
                    type = XLinkTypeMap.parse(reader.getValue());
                    break;
                case 3:
                    show = XLinkShowMap.parse(reader.getValue());
                    break;
                case 4:
                    actuate = OnLoadAction.parse(reader.getValue());
                    break;
            }
        }
        // Return from the attributes to the element node so the empty-element check in readContent
        // applies to the element itself.
        reader.moveToElement();
    }

    /**
     * <p>Инициализация указанного экземпляра класса с переданным объектом {@link XmlReader}.</p>
     *
     * @param reader читатель xml
     */
    public FloatingFrame(XmlReader reader) {
        readElement(reader);
    }

    /**
     * <p>Переносимый фрейм.</p>
     */
    public FloatingFrame() {
        init();
    }

    /**
     * <p>Инициализация всех полей начальными значениями по умолчанию.</p>
     */
    @Override
    protected void resetDefaults() {
        // The simple type is the default so that write can omit xlink:type for it; an explicit
        // "simple" in the input is therefore not written back.
        type = SIMPLE_TYPE;

        show = 0;
        actuate = 0;

    }

    /**
     * <p>Инициализация всех классов строителей детей и вспомогательных полей для заполнения этих значений данными из
     * файла.</p>
     */
    @Override
    protected void initChildren() {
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
    public void write(String prefix, com.belvovio.comparison.internal.core.format.spreadsheet.system.runtime.xml.XmlWriter writer,
                      String localName) {
        writer.writeStartElement(prefix, localName, null);

        if (this.frameName != null) {
            writer.writeAttributeString("draw:frame-name", frameName);
        }
        writer.writeAttributeString("xlink:href", href);
        if (type != SIMPLE_TYPE) {
            writer.writeAttributeString("xlink:type", XLinkTypeMap.format(type));
        }

        // Zero means unset for show and actuate; such attributes are left out.
        if (show != 0) {
            writer.writeAttributeString("xlink:show", XLinkShowMap.format(show));
        }
        if (actuate != 0) {
            writer.writeAttributeString("xlink:actuate", OnLoadAction.format(actuate));
        }

        writer.writeEndElement();
    }
}
