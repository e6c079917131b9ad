/*
 * Reads and writes a pivot-table field element. The XML constructor copies six attributes into
 * fields and builds up to three child objects from nested elements, and writeElement emits them
 * back in a fixed order. Both constructors call initDefaults first, so an attribute missing from
 * the input keeps its default. writeElement always writes the source field name and orientation,
 * and skips each other attribute that still holds its default.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.ValueConverter;
import com.belvovio.comparison.internal.vendor.office.engine.runtime.lang.xml.XmlReader;

/// <summary>
/// The DataPilotField class represents the &lt;table:data-pilot-field&gt; element.
/// </summary>
public class DataPilotField extends OdfElementBase {
    private String sourceFieldName;
    private int orientation;
    private String selectedPage;
    private String isDataLayoutField;
    private String function;
    private int usedHierarchy;
    private TableDataPilotElement level;
    private TableField fieldReference;
    private DataPilotField2 groups;

    /**
     * One index serves two lookups: positions 0 to 5 are prefixed attribute names for
     * parseAttributes, and positions 6 to 8 are unprefixed local names matched against child
     * elements.
     */
    private static final NameIndex ATTRIBUTES = new NameIndex("table:source-field-name", "table:orientation", "table:selected-page", "table:is-data-layout-field", "table:function", "table:used-hierarchy", "data-pilot-level", "data-pilot-field-reference", "data-pilot-groups");

    /// <summary>
    /// Initializes a new instance of the <see cref="DataPilotField" /> class
    /// by reading data from XML.
    /// </summary>
    /// <param name="node">XML reader to import DataPilotField element.</param>
    public DataPilotField(XmlReader node) {
        super();
        initDefaults();
        parseAttributes(node, (name, value) ->
        {
            switch (ATTRIBUTES.lookup(name)) {
                case 0:
                    sourceFieldName = value;

                    return true;
                case 1:
                    orientation = PivotAxisCodes.parse(value);

                    return true;
                case 2:
                    selectedPage = value;

                    return true;
                case 3:
                    isDataLayoutField = value;

                    return true;
                case 4:
                    function = value;

                    return true;
                case 5:
                    usedHierarchy = ValueConverter.toInt32(value);

                    return true;
            }
            return false;
        });
        // Returning false reports an unrecognised child to parseChildren; a second child with the
        // same name replaces the object built from the first.
        parseChildren(node, child ->
        {
            switch (ATTRIBUTES.lookup(node.getLocalName())) {
                case 6:
                    level = new TableDataPilotElement(node);
                    break;
                case 7:
                    fieldReference = new TableField(node);
                    break;
                case 8:
                    groups = new DataPilotField2(node);
                    break;
                default:
                    return false;
            }
            return true;
        });
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="DataPilotField" /> class.
    /// </summary>
    public DataPilotField() {
        super();
        initDefaults();
    }

    /**
     * An usedHierarchy of -1 stands for absent, and isDataLayoutField is kept as text, so
     * writeElement compares it with the exact string "false".
     */
    private void initDefaults() {
        this.orientation = 0;
        this.isDataLayoutField = "false";
        this.usedHierarchy = -1;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // These two attributes are written even when the input never supplied them; an orientation
        // left at 0 is passed to PivotAxisCodes.format unchanged.
        writer.writeAttribute("table:source-field-name", this.sourceFieldName);
        writer.writeAttribute("table:orientation", PivotAxisCodes.format(this.orientation));
        if (this.selectedPage != null)
            writer.writeAttribute("table:selected-page", this.selectedPage);
        // The comparison is on text, so a value such as "true" or "0" is written back exactly as
        // read, and only the exact default "false" is dropped.
        if ("false".equals(this.isDataLayoutField) == false)
            writer.writeAttribute("table:is-data-layout-field", this.isDataLayoutField);
        if (this.function != null)
            writer.writeAttribute("table:function", this.function);
        // Example: table:used-hierarchy="2" stores 2, which is written back; if the attribute was
        // missing the field stays -1 and nothing is written.
        if (this.usedHierarchy != -1)
            writer.writeAttribute("table:used-hierarchy", ValueConverter.fromInt32(this.usedHierarchy));
        // Child elements always use the table prefix, whatever prefix the caller passed for this
        // element.
        if (this.level != null)
            this.level.writeElement("table", writer, "data-pilot-level");
        if (this.fieldReference != null)
            this.fieldReference.writeElement("table", writer, "data-pilot-field-reference");
        if (this.groups != null)
            this.groups.writeElement("table", writer, "data-pilot-groups");
        writer.writeEndElement();
    }
}
