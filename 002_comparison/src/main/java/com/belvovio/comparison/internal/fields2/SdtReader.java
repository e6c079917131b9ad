/*
 * Reads a structured document tag (content control) into an SdtProperties object and passes its
 * content to a reader chosen by the tag's kind. Each factory fixes the kind: 1 for text, 2 for
 * body, 3 for table, 4 for row, and the last two also carry the owning table properties. readSdt
 * calls d.startSdt before any child is read and d.endSdt after the last one, so the content
 * readers run between those two calls. Element and attribute names are turned into positions in
 * one shared name table, and every switch in the class depends on those positions.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.datetime.StringUtil;
import com.belvovio.comparison.internal.datetime.UnitConverter;

/**
 * Holds only the kind and, for table and row tags, the owning table properties; each read creates
 * a new SdtProperties, so one reader can serve several tags.
 */
final class SdtReader
{
    /**
     * Passed to the table and row content readers; it is set only by forTable and forRow and stays
     * null for text and body tags.
     */
    private TableProperties owner;

    // Selects which reader handles the content of the tag.
    private int kind;

    /**
     * The position of a name in this array is the case number used in every switch below, e.g.
     * "alias" is 4, "checked" is 35 and "docPart" is 53, so adding or removing an entry shifts all
     * later cases.
     */
    private static final AttributeIndex sdtNames = new AttributeIndex(new String[] {
            "sdtContent",
            "", "", "", "alias", "bibliography", "citation", "comboBox", "dataBinding", "date",
            "docPartList", "docPartObj", "dropDownList", "equation", "group", "", "label", "lock", "picture", "placeholder",
            "richText", "", "tabIndex", "tag", "temporary", "text", "repeatingSection", "repeatingSectionItem", "color", "val",
            "themeColor", "themeShade", "themeTint", "sectionTitle", "doNotAllowInsertDeleteSection", "checked", "checkedState",
            "uncheckedState", "lastValue", "listItem", "displayText", "value", "prefixMappings", "storeItemID", "xpath",
            "fullDate", "calendar", "dateFormat", "", "storeMappedDataAs",
            "docPartCategory", "docPartGallery", "docPartUnique", "docPart" });

    /**
     * Kind 1: the tag's content is read by SdtTextReader.
     */
    static SdtReader forText()
    {
        return new SdtReader(1);
    }

    /**
     * Kind 2: the content is read by BodyContentReader, and other unmatched children of the tag
     * are also passed to it.
     */
    static SdtReader forBody()
    {
        return new SdtReader(2);
    }

    /**
     * Kind 3: the content is read as table children that belong to the given owner.
     */
    static SdtReader forTable(TableProperties owner)
    {
        SdtReader reader = new SdtReader(3);
        reader.owner = owner;
        return reader;
    }

    /**
     * Kind 4: the content is read as row children that belong to the given owner.
     */
    static SdtReader forRow(TableProperties owner)
    {
        SdtReader reader = new SdtReader(4);
        reader.owner = owner;
        return reader;
    }

    /**
     * Private, so the kind can come only from the four factories and is always between 1 and 4.
     */
    private SdtReader(int kind)
    {
        this.kind = kind;
    }

    /**
     Reads a structured document tag with its properties and content.
     */
    final void readSdt(ElementReader d)
                    throws Exception
    {
        // The kind goes into the properties before any child is read, so whatever startSdt
        // receives already knows the tag's kind.
        SdtProperties props = new SdtProperties(d.getDocument(), kind);

        d.startSdt(props);

        XmlReader2 r = d.getReader();

        while (r.readChild(""))
        {
            // Names with no case here skip the switch and reach the kind check below.
            switch (sdtNames.indexOf(r.getLocalName()))
            {
                case 0: /*sdtContent*/
                    // Each branch ends with continue, which moves to the next child of the outer
                    // loop, and the default throws, so case 0 never falls through into case 1.
                    switch (kind)
                    {
                        case 1:
                            SdtTextReader.read(d);
                            continue;

                        case 2:
                            BodyContentReader.readElements(d);
                            continue;

                        case 3:
                            TableReader.readTableChildren(d, owner);
                            continue;

                        case 4:
                            TablePropertyReader.readRowChildren(d, owner);
                            continue;

                        default:
                            throw new IllegalStateException("Please report exception.");
                    }

                // The child at index 1 holds the tag's properties.
                case 1:
                    readSdtProperties(d, props);
                    continue;

                // The child at index 2 is read by readSdtChildren, which only collects end run
                // properties.
                case 2:
                    readSdtChildren(d, props, r);
                    continue;
            }

            // Other elements are only handled for tags in the body.
            if (kind == 2)
            {
                // For kinds 1, 3 and 4, an unmatched child gets no further handling in this loop.
                BodyContentReader.readBodyElement(d);
            }
        }

        // The reader's position after the last child is handed to endSdt, marking where the tag
        // ends.
        d.endSdt(props, r.getPosition());
    }

    /**
     * Only children at index 3 are read, as run properties into the tag's end run properties;
     * every other child is skipped.
     */
    private static void readSdtChildren(ElementReader d, SdtProperties props, XmlReader2 r)
                    throws Exception
    {
        while (r.readChild(""))
        {
            switch (sdtNames.indexOf(r.getLocalName()))
            {
                case 3:
                    RunPropertyReader.readRunProperties(d, props.getEndRunProperties());
                    continue;
            }

            // Skipping consumes the unmatched child so the loop continues with its next sibling.
            r.skip();
        }
    }

    /**
     Reads the properties of a structured document tag.
     */
    private static void readSdtProperties(ElementReader d, SdtProperties props)
                    throws Exception
    {
        XmlReader2 r = d.getReader();

        // The settings choose the namespace by compliance value 2 and record that extended
        // features were used.
        DocumentSettings settings = d.getSettings();

        while (r.readChild(""))
        {
            // A checkbox is found by namespace and local name before the switch, because
            // "checkbox" has no position in the name table.
            if (StringCompare.equals(r.getNamespaceURI(), Namespaces.get(20, settings.getCompliance() == 2)) && "checkbox".equals(r.getLocalName()))
            {
                CheckBoxProperties checkbox = new CheckBoxProperties();

                settings.setUsesExtendedFeatures(true);

                props.setTypeProperties(checkbox);

                XmlReader2 cbr = d.getReader();

                while (cbr.readChild("checkbox"))
                {
                    switch (sdtNames.indexOf(cbr.getLocalName()))
                    {
                        case 35: /*checked*/
                            // Any nonzero integer value means checked.
                            checkbox.setChecked((cbr.getIntVal() != 0));
                            continue;

                        case 36: /*checkedState*/
                        case 37: /*uncheckedState*/
                            // Both state elements share this code; the font defaults to an empty
                            // string and val is parsed as a hexadecimal integer.
                            String fontName = cbr.getAttribute("font", "");

                            int val = (UnitConverter.parseHexInt(cbr.getAttribute("val", null)));

                            // The local name decides which of the two states gets the parsed font
                            // and value.
                            if ("checkedState".equals(cbr.getLocalName()))
                            {
                                checkbox.setCheckedState(new CheckBoxState(fontName, val));
                            }
                            else
                            {
                                checkbox.setUncheckedState(new CheckBoxState(fontName, val));
                            }
                            continue;
                    }

                    cbr.skip();
                }
            }

            switch (sdtNames.indexOf(r.getLocalName()))
            {
                // Index 3 here fills the tag's main run properties, while readSdtChildren fills
                // its end run properties.
                case 3:
                    RunPropertyReader.readRunProperties(d, props.getRunProperties());
                    continue;

                case 4: /*alias*/
                    props.setTitle(r.getAttribute("val", null));
                    continue;

                case 5: /*bibliography*/
                    props.setTypeProperties(new DatePlaceholderProperties());
                    continue;

                case 6: /*citation*/
                    props.setTypeProperties(new ComboBoxProperties());
                    continue;

                case 7: /*comboBox*/
                    DropDownProperties drb = new DropDownProperties();

                    props.setTypeProperties(drb);

                    readListItems(d, drb);
                    continue;

                case 8: /*dataBinding*/
                {
                    // The namespace is read before the attribute loop moves the reader onto the
                    // attributes.
                    String nsUri = r.getNamespaceURI();

                    String mappings = "";

                    String storeItemId = "";

                    String xpath = "";

                    XmlReader2 dr = d.getReader();

                    DocumentSettings sd = d.getSettings();

                    // Only prefixMappings, storeItemID and xpath are kept; other attributes are
                    // ignored and missing ones stay empty strings.
                    while (dr.moveToNextAttribute())
                    {
                        switch (sdtNames.indexOf(dr.getLocalName()))
                        {
                            case 42: /*prefixMappings*/
                                mappings = dr.getValue();
                                continue;

                            case 43: /*storeItemID*/
                                storeItemId = dr.getValue();
                                continue;

                            case 44: /*xpath*/
                                xpath = dr.getValue();
                                continue;
                        }
                    }

                    // A binding in namespace 21 for the current compliance marks the document as
                    // using extended features.
                    if (StringCompare.equals(nsUri, Namespaces.get(21, sd.getCompliance() == 2)))
                    {
                        sd.setUsesExtendedFeatures(true);
                    }

                    // A binding without an xpath is dropped.
                    if (StringUtil.isNotEmpty(xpath))
                    {
                        // When prefixMappings is empty, the constructor without mappings is used;
                        // when it is present, the four-argument one is used.
                        props.setTypeProperties(StringUtil.isNotEmpty(mappings)
                                        ? new DataBindingProperties(mappings, xpath, storeItemId, nsUri)
                                        : new DataBindingProperties(xpath, storeItemId, nsUri));
                    }
                }
                continue;

                case 9: /*date*/
                    // The date properties are attached before parsing, and fullDate is read from
                    // the attributes first.
                    XmlReader2 dfr = d.getReader();

                    RtfDateTimeField dtf = new RtfDateTimeField();

                    props.setTypeProperties(dtf);

                    while (dfr.moveToNextAttribute())
                    {
                        switch (sdtNames.indexOf(dfr.getLocalName()))
                        {
                            case 45: /*fullDate*/
                                dtf.setFormat(UnitConverter.parseDateTime(dfr.getValue()));
                                continue;
                        }
                    }

                    // Back from the attributes to the element to read its children.
                    dfr.moveToElement();
                    // The element name is kept so readChild stops at the end of this date element.
                    String dateElem = dfr.getLocalName();

                    while (dfr.readChild(dateElem))
                    {
                        switch (sdtNames.indexOf(dfr.getLocalName()))
                        {
                            case 49: /*storeMappedDataAs*/
                                dtf.setStyle(CalendarConverter.parseMappedDataType(dfr.getAttribute("val", null)));
                                continue;

                            case 46: /*calendar*/
                                dtf.setCalendarType(CalendarConverter.parseCalendar(dfr.getAttribute("val", null)));
                                continue;

                            case 48:
                                // The value is converted by BooleanConverter.toBoolean with true
                                // as its second argument.
                                dtf.setIndex(BooleanConverter.toBoolean(dfr.getAttribute("val", null), true));
                                continue;

                            case 47: /*dateFormat*/
                                dtf.setText(dfr.getAttribute("val", null));
                                continue;
                        }

                        dfr.skip();
                    }

                    // The dirty flag is cleared only after every date setting has been applied.
                    dtf.setDirty(false);
                    continue;

                case 10: /*docPartList*/
                    GroupProperties grp = new GroupProperties();

                    props.setTypeProperties(grp);

                    readBuildingBlock(d, grp);
                    continue;

                case 11: /*docPartObj*/
                    DocPartObjectProperties dpo = new DocPartObjectProperties();

                    props.setTypeProperties(dpo);

                    readBuildingBlock(d, dpo);
                    continue;

                case 12: /*dropDownList*/
                    DocPartListProperties dpl = new DocPartListProperties();

                    props.setTypeProperties(dpl);

                    readListItems(d, dpl);
                    continue;

                case 13: /*equation*/
                    props.setTypeProperties(new PictureProperties());
                    continue;

                case 14: /*group*/
                    props.setTypeProperties(new LockedProperties());
                    continue;

                // The element at index 15 supplies the tag's integer id.
                case 15:
                    props.setId(r.getIntVal());
                    continue;

                case 16: /*label*/
                    props.setLabel(r.getIntVal());
                    continue;

                case 17: /*lock*/
                    // The parsed lock type sets two flags: 2 sets both, 3 locks only the control,
                    // 1 locks only the contents, and any other value sets neither.
                    int sdtLock = CalendarConverter.parseLockType(r.getAttribute("val", null));

                    props.setLockContentControl(sdtLock == 3 || sdtLock == 2);

                    props.setLockContents(sdtLock == 1 || sdtLock == 2);
                    continue;

                case 18: /*picture*/
                    props.setTypeProperties(new RichTextProperties());
                    continue;

                case 19: /*placeholder*/
                    XmlReader2 etr = d.getReader();

                    // Only the docPart child is read, and it gives the placeholder name; other
                    // children are skipped.
                    while (etr.readChild("placeholder"))
                    {
                        switch (sdtNames.indexOf(etr.getLocalName()))
                        {
                            case 53: /*docPart*/
                                props.setPlaceholderName(etr.getAttribute("val", null));
                                continue;
                        }

                        etr.skip();
                    }

                    continue;

                case 20: /*richText*/
                    // Rich text and plain text share readMultiLineFlag and differ only by the flag
                    // passed, true here and false for text.
                    readMultiLineFlag(d, props, true);
                    continue;

                case 21:
                    props.isShowingPlaceholderText(r.getBoolVal());
                    continue;

                case 22: /*tabIndex*/
                    props.setTabIndex(r.getIntVal());
                    continue;

                case 23: /*tag*/
                    String tag;

                    // An empty or missing val leaves the tag unchanged.
                    if (StringUtil.isNotEmpty(tag = r.getAttribute("val", null)))
                    {
                        props.setTag(tag);
                    }
                    continue;

                case 24: /*temporary*/
                    props.isTemporary(r.getBoolVal());
                    continue;

                case 25: /*text*/
                    readMultiLineFlag(d, props, false);
                    continue;

                case 26: /*repeatingSection*/
                    d.getSettings().setUsesExtendedFeatures(true);

                    XmlReader2 rsr = d.getReader();

                    // The repeating section properties are attached only after all their children
                    // have been read.
                    RepeatingSectionProperties rsp = new RepeatingSectionProperties();

                    while (rsr.readChild("repeatingSection"))
                    {
                        switch (sdtNames.indexOf(rsr.getLocalName()))
                        {
                            case 33: /*sectionTitle*/
                                rsp.setSectionTitle(rsr.getAttribute("val", null));
                                continue;

                            case 34: /*doNotAllowInsertDeleteSection*/
                                rsp.setDoNotAllowInsertDeleteSection(rsr.getBoolVal());
                                continue;
                        }

                        rsr.skip();
                    }

                    props.setTypeProperties(rsp);
                    continue;

                case 27: /*repeatingSectionItem*/
                    settings.setUsesExtendedFeatures(true);

                    props.setRepeatingSectionItem(true);
                    continue;

                case 28: /*color*/
                    d.getSettings().setUsesExtendedFeatures(true);

                    XmlReader2 citr = d.getReader();

                    // The three theme attributes go to the head, tail and join style setters, and
                    // val is parsed as a color.
                    while (citr.moveToNextAttribute())
                    {
                        switch (sdtNames.indexOf(citr.getLocalName()))
                        {
                            case 30: /*themeColor*/
                                props.setHeadStyle(citr.getValue());
                                continue;

                            case 31: /*themeShade*/
                                props.setTailStyle(citr.getValue());
                                continue;

                            case 32: /*themeTint*/
                                props.setJoinStyle(citr.getValue());
                                continue;

                            case 29: /*val*/
                                props.setColor(ValueParser.parseColor(citr.getValue()));
                                continue;
                        }
                    }

                    continue;
            }

            // Children matching no case, the checkbox among them, are skipped here.
            r.skip();
        }

        // A tag without a known type is treated as rich text.
        if (props.getSdtType() == 0)
        {
            // Uses the same argument, true, that the richText case passes.
            props.setTypeProperties(new TextProperties(true));
        }
    }

    /**
     Reads the last value and the list items of a list control.
     */
    private static void readListItems(ElementReader d, DropDownListProperties props)
    {
        // The lastValue attribute has to be read before moveToElement returns the reader to the
        // element for its children.
        XmlReader2 lr = d.getReader();

        String lastValue = "";

        while (lr.moveToNextAttribute())
        {
            switch (sdtNames.indexOf(lr.getLocalName()))
            {
                case 38: /*lastValue*/
                    lastValue = lr.getValue();
                    continue;
            }
        }

        lr.moveToElement();
        // Keeping the element name lets readChild stop at the end of this list element.
        String entry = lr.getLocalName();

        while (lr.readChild(entry))
        {
            switch (sdtNames.indexOf(lr.getLocalName()))
            {
                case 39: /*listItem*/
                    String text = "";

                    String value = "";

                    XmlReader2 ir = d.getReader();

                    while (ir.moveToNextAttribute())
                    {
                        switch (sdtNames.indexOf(ir.getLocalName()))
                        {
                            case 40: /*displayText*/
                                text = ir.getValue();
                                continue;

                            case 41: /*value*/
                                value = ir.getValue();
                                continue;
                        }
                    }

                    // Items without a value are dropped, while an empty display text is kept; an
                    // item with displayText "A" and no value is not added.
                    if (StringUtil.isNotEmpty(value))
                    {
                        props.getListItems().add(new NameValuePair(text, value));
                    }
                    continue;
            }

            lr.skip();
        }

        props.getListItems().setLastValue(lastValue);

        // Selects the item that matches the last value.
        if (StringUtil.isNotEmpty(lastValue))
        {
            ListItemCollection items;

            // If the collection finds the last value at index 0 or higher, that item is selected;
            // otherwise this method selects nothing.
            int index = (items = props.getListItems()).indexOf(lastValue);

            if (index >= 0)
            {
                items.setSelected(items.get(index));
            }
        }
    }

    /**
     Reads the building block settings of a document part control.
     */
    private static void readBuildingBlock(ElementReader d, BuildingBlockProperties props)
    {
        XmlReader2 reader;

        // Reads the children of the current element until its end, taking gallery, unique and
        // category and skipping everything else.
        String entry = (reader = d.getReader()).getLocalName();

        while (reader.readChild(entry))
        {
            switch (sdtNames.indexOf(reader.getLocalName()))
            {
                case 51: /*docPartGallery*/
                    props.setBuildingBlockGallery(reader.getAttribute("val", null));
                    continue;

                case 52: /*docPartUnique*/
                    props.setUnique(reader.getBoolVal());
                    continue;

                case 50: /*docPartCategory*/
                    props.setBuildingBlockCategory(reader.getAttribute("val", null));
                    continue;
            }

            reader.skip();
        }
    }

    /**
     Sets text type properties on the tag and reads their multi line flag.
     */
    private static void readMultiLineFlag(ElementReader d, SdtProperties props, boolean isPlain)
    {
        // The text properties are attached before the attributes are scanned, and any attribute
        // with local name multiLine sets the flag, whatever its namespace.
        TextProperties tx = new TextProperties(isPlain);

        props.setTypeProperties(tx);

        XmlReader2 reader = d.getReader();

        while (reader.moveToNextAttribute())
        {
            if ("multiLine".equals(reader.getLocalName()))
            {
                tx.setMultiLine(reader.getValueAsBoolean());
            }
        }
    }
}
