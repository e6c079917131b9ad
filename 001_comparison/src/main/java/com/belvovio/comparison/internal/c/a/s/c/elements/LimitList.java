package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.base.shared.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.core.base.shared.document.io.XmlElementWriter;
import com.belvovio.comparison.internal.core.base.shared.document.util.StringIndexMap;
import com.belvovio.comparison.internal.core.base.shared.platform.system.xml.XmlNodeReader;

/**
 * The limit element {@code <m:limUpp>}.
 */
public class LimitList extends OdfElementBase {
    private ControlPropertiesContainer limitUpperPr;
    private OMathContainer exponentLimit;
    private OMathContainer limitValue;

    /**
     * Initializes a new instance of the {@link LimitList} class.
     */
    public LimitList() {
        // Both containers always exist after this constructor, so write can emit them without null
        // checks. limUppPr stays optional.
        exponentLimit = new OMathContainer();
        limitValue = new OMathContainer();
    }

    private static final StringIndexMap KEYS = new StringIndexMap("limUppPr", "e", "lim");

    /**
     * Initializes a new instance of the {@link LimitList} class.
     *
     * @param reader
     *     The XML reader.
     */
    public LimitList(XmlNodeReader reader) {
        this();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlNodeReader child) {
                // A repeated child replaces the earlier one, so the last occurrence wins.
                switch (KEYS.indexOf(reader.getLocalName())) {
                    case 0:
                        limitUpperPr = new ControlPropertiesContainer(reader);
                        break;
                    case 1:
                        exponentLimit = new OMathContainer(reader);
                        break;
                    case 2:
                        limitValue = new OMathContainer(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(String prefix, XmlElementWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // Output order is fixed as limUppPr, then e, then lim, whatever order the source used.
        if (limitUpperPr != null)
            limitUpperPr.write("m", writer, "limUppPr");

        exponentLimit.write("m", writer, "e");
        limitValue.write("m", writer, "lim");

        writer.writeEndElement();
    }

    /**
     * Gets the container for control properties.
     *
     * @return Returns the layout properties container.
     */
    public final ControlPropertiesContainer getLimitUpperPr() {
        return limitUpperPr;
    }

    /**
     * Creates the properties container for the control element.
     *
     * @return Returns the layout properties container.
     */
    public final ControlPropertiesContainer createLimitUpperPr() {
        // This also throws when a limUppPr was read from XML, not only when this method was called
        // before.
        if (limitUpperPr != null)
            throw new InvalidOperationException("Only one <limUppPr> element can be added.");
        limitUpperPr = new ControlPropertiesContainer();
        return limitUpperPr;
    }

    /**
     * Gets the container for the exponent limit.
     *
     * @return Returns the exponent limit.
     */
    public final OMathContainer getExponentLimit() {
        // The container itself is returned, so edits through it show up in write.
        return exponentLimit;
    }

    /**
     * Gets the limit value.
     *
     * @return Returns the limit value.
     */
    public final OMathContainer getLimitValue() {
        return limitValue;
    }
}
