/*
 * Holds a package's core document properties: text fields such as title, creator and keywords,
 * plus three dates. It reads them from XML and writes them back as a cp element. The reading
 * constructor first runs the no-arg constructor, so every field starts at "" or a default date. It
 * then lets parseChildren call one handler per child element, which picks a field by the element's
 * position in PROPERTY_NAMES. writeTo skips text fields equal to "" and dates equal to
 * DateFormats.EMPTY, the values the defaults come from, so a property absent on input stays absent
 * on output.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.c.a.s.c.globalization.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlConvert;
import com.belvovio.comparison.internal.c.a.s.d.a.a.XmlReader;

public final class CoreProperties extends OdfElementBase {
    private String category;
    private String contentStatus;
    private String contentType;
    /**
     * Each date field keeps its own instance for the object's whole life; the constructors, the
     * parser and the setters overwrite its contents with copyTo instead of replacing it.
     */
    private DateFormats created = new DateFormats();
    private String creator;
    private String description;
    private String keywords;
    private String lastModifiedBy;
    private DateFormats lastPrinted = new DateFormats();
    private DateFormats modified = new DateFormats();
    private String revision;
    private String subject;
    private String title;

    /**
     * Starting values for the three dates, each a copy of DateFormats.EMPTY; writeTo compares the
     * dates against EMPTY, so a date still at its default is left out of the output.
     */
    static final DateFormats DEFAULT_CREATED = DateFormats.EMPTY.copy();
    static final DateFormats DEFAULT_LAST_PRINTED = DateFormats.EMPTY.copy();
    static final DateFormats DEFAULT_MODIFIED = DateFormats.EMPTY.copy();

    public CoreProperties(XmlReader reader) {
        // Runs the no-arg constructor first, so every field the input lacks keeps its "" or
        // default date instead of staying null.
        this();
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader xmlReader) {
                // Case numbers are positions in PROPERTY_NAMES, matched on the element's local
                // name, so the dc:, cp: and dcterms: prefixes play no part here; reordering or
                // inserting a name in that table shifts every case.
                switch (PROPERTY_NAMES.indexOf(reader.getLocalName())) {
                    case 0: {
                        // Text properties take the first text the reader returns; an empty element
                        // stops there, otherwise the loop advances and appends further parts with
                        // StringUtil.concat until node type 15 is reached.
                        category = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        // collect the remaining text parts up to the end element
                        while (reader.getNodeType() != 15) {
                            reader.read();
                            category = StringUtil.concat(category, reader.readString());
                        }
                    }
                    return true;
                    case 1: {
                        // Same text pattern as category; every text case below repeats it for its
                        // own field.
                        contentStatus = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            contentStatus = StringUtil.concat(contentStatus, reader.readString());
                        }
                    }
                    return true;
                    case 2: {
                        contentType = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            contentType = StringUtil.concat(contentType, reader.readString());
                        }
                    }
                    return true;
                    case 3: {
                        // Dates move the reader onto the content node and parse its value with
                        // FontStyleFlags.getInstance() and 16, the arguments all three date cases
                        // share; the result is copied into the held created object, not assigned.
                        reader.read();
                        DateFormats.parse(reader.getValue(), FontStyleFlags.getInstance(), 16).copyTo(created);
                    }
                    return true;
                    case 4: {
                        creator = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            creator = StringUtil.concat(creator, reader.readString());
                        }
                    }
                    return true;
                    case 5: {
                        description = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            description = StringUtil.concat(description, reader.readString());
                        }
                    }
                    return true;
                    // identifier has a slot in the name table but no field, so it returns false
                    // like an unlisted name; language and version are handled the same way.
                    case 6: {
                    }
                    return false;
                    case 7: {
                        keywords = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            keywords = StringUtil.concat(keywords, reader.readString());
                        }
                    }
                    return true;
                    case 8: {
                    }
                    return false;
                    case 9: {
                        lastModifiedBy = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            lastModifiedBy = StringUtil.concat(lastModifiedBy, reader.readString());
                        }
                    }
                    return true;
                    case 10: {
                        reader.read();
                        DateFormats.parse(reader.getValue(), FontStyleFlags.getInstance(), 16).copyTo(lastPrinted);
                    }
                    return true;
                    case 11: {
                        reader.read();
                        DateFormats.parse(reader.getValue(), FontStyleFlags.getInstance(), 16).copyTo(modified);
                    }
                    return true;
                    case 12: {
                        revision = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            revision = StringUtil.concat(revision, reader.readString());
                        }
                    }
                    return true;
                    case 13: {
                        subject = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            subject = StringUtil.concat(subject, reader.readString());
                        }
                    }
                    return true;
                    case 14: {
                        title = reader.readString();

                        if (reader.isEmptyElement()) {
                            return true;
                        }

                        while (reader.getNodeType() != 15) {
                            reader.read();
                            title = StringUtil.concat(title, reader.readString());
                        }
                    }
                    return true;
                    case 15: {
                    }
                    return false;
                    // Names not in the table end up here and return false, as identifier, language
                    // and version do.
                    default: {
                        return false;
                    }
                }
            }
        });
    }

    /**
     * Sets every text field to "" and copies each default date into its held object; these are the
     * values writeTo treats as absent.
     */
    public CoreProperties() {
        category = "";
        contentStatus = "";
        contentType = "";
        DEFAULT_CREATED.copyTo(created);
        creator = "";
        description = "";
        keywords = "";
        lastModifiedBy = "";
        DEFAULT_LAST_PRINTED.copyTo(lastPrinted);
        DEFAULT_MODIFIED.copyTo(modified);
        revision = "";
        subject = "";
        title = "";
    }

    @Override
    public void writeTo(String prefix, XmlWriter writer, String localName) {
        // The root always uses the cp prefix and the core-properties namespace; the prefix
        // argument is not used, and localName gives the element's name.
        writer.writeStartElement("cp", localName, "http://schemas.openxmlformats.org/package/2006/metadata/core-properties");

        // Declares the dc, dcterms, dcmitype and xsi prefixes on the root so the child elements
        // and attributes written with those prefixes resolve under it.
        writer.writePrefixedAttribute("xmlns", "dc", null, "http://purl.org/dc/elements/1.1/");
        writer.writePrefixedAttribute("xmlns", "dcterms", null, "http://purl.org/dc/terms/");
        writer.writePrefixedAttribute("xmlns", "dcmitype", null, "http://purl.org/dc/dcmitype/");
        writer.writePrefixedAttribute("xmlns", "xsi", null, "http://www.w3.org/2001/XMLSchema-instance");

        // Children go out in a fixed order whatever the input order was: title, category,
        // contentStatus, contentType, creator, description, keywords, lastModifiedBy, revision,
        // the three dates, then subject.
        if (!"".equals(title)) {
            // Element names are passed already joined, such as "dc:title", and rely on the
            // prefixes declared on the root.
            writer.writeElementString(StringUtil.combine("dc:", "title"), title);
        }
        if (!"".equals(category)) {
            writer.writeElementString(StringUtil.combine("cp:", "category"), category);
        }
        if (!"".equals(contentStatus)) {
            writer.writeElementString(StringUtil.combine("cp:", "contentStatus"), contentStatus);
        }
        if (!"".equals(contentType)) {
            writer.writeElementString(StringUtil.combine("cp:", "contentType"), contentType);
        }
        if (!"".equals(creator)) {
            writer.writeElementString(StringUtil.combine("dc:", "creator"), creator);
        }
        if (!"".equals(description)) {
            writer.writeElementString(StringUtil.combine("dc:", "description"), description);
        }
        if (!"".equals(keywords)) {
            writer.writeElementString(StringUtil.combine("cp:", "keywords"), keywords);
        }
        if (!"".equals(lastModifiedBy)) {
            writer.writeElementString(StringUtil.combine("cp:", "lastModifiedBy"), lastModifiedBy);
        }
        if (!"".equals(revision)) {
            writer.writeElementString(StringUtil.combine("cp:", "revision"), revision);
        }
        // lastPrinted is written as a plain cp element with the millisecond pattern and no Z,
        // unlike created and modified; formatDate gets a copy, so the held value itself is not
        // passed out.
        if (DateFormats.notEquals(lastPrinted, DateFormats.EMPTY)) {
            writer.writeElementString(StringUtil.combine("cp:", "lastPrinted"), XmlConvert.formatDate(lastPrinted.copy(), "yyyy-MM-ddTHH:mm:ss.fff"));
        }
        if (DateFormats.notEquals(created, DateFormats.EMPTY)) {
            // created and modified go out as dcterms elements carrying xsi:type="dcterms:W3CDTF",
            // formatted with the pattern yyyy-MM-ddTHH:mm:ssZ.
            writer.writeStartElement("dcterms", "created", null);
            writer.writePrefixedAttribute("xsi", "type", null, "dcterms:W3CDTF");
            writer.writeString(XmlConvert.formatDate(created.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
            writer.writeEndElement();
        }
        if (DateFormats.notEquals(modified, DateFormats.EMPTY)) {
            writer.writeStartElement("dcterms", "modified", null);
            writer.writePrefixedAttribute("xsi", "type", null, "dcterms:W3CDTF");
            writer.writeString(XmlConvert.formatDate(modified.copy(), "yyyy-MM-ddTHH:mm:ssZ"));
            writer.writeEndElement();
        }
        if (!"".equals(subject)) {
            writer.writeElementString(StringUtil.combine("dc:", "subject"), subject);
        }

        writer.writeEndElement();
    }

    /**
     * Lookup table whose positions are the case numbers in the reading handler; its order must
     * stay in step with those cases.
     */
    private static final NameIndex PROPERTY_NAMES = new NameIndex(
            "category",
            "contentStatus",
            "contentType",
            "created",
            "creator",
            "description",
            "identifier",
            "keywords",
            "language",
            "lastModifiedBy",
            "lastPrinted",
            "modified",
            "revision",
            "subject",
            "title",
            "version"
    );

    public final String getCategory() {
        return category;
    }

    /**
     * Stores the value as given; writeTo leaves the element out only when the value equals "".
     */
    public final void setCategory(String value) {
        category = value;
    }

    public final String getContentStatus() {
        return contentStatus;
    }

    public final void setContentStatus(String value) {
        contentStatus = value;
    }

    public final String getContentType() {
        return contentType;
    }

    public final void setContentType(String value) {
        contentType = value;
    }

    /**
     * Returns the held object itself, so changes made to it show up in later writes.
     */
    public final DateFormats getCreated() {
        return created;
    }

    /**
     * Copies the argument into the held object rather than keeping the argument, so later changes
     * to the caller's object do not reach this one; a null argument fails on the copyTo call.
     */
    public final void setCreated(DateFormats value) {
        value.copyTo(created);
    }

    public final String getCreator() {
        return creator;
    }

    public final void setCreator(String value) {
        creator = value;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String value) {
        description = value;
    }

    public final String getKeywords() {
        return keywords;
    }

    public final void setKeywords(String value) {
        keywords = value;
    }

    public final String getLastModifiedBy() {
        return lastModifiedBy;
    }

    public final void setLastModifiedBy(String value) {
        lastModifiedBy = value;
    }

    public final DateFormats getLastPrinted() {
        return lastPrinted;
    }

    public final void setLastPrinted(DateFormats value) {
        value.copyTo(lastPrinted);
    }

    public final DateFormats getModified() {
        return modified;
    }

    public final void setModified(DateFormats value) {
        value.copyTo(modified);
    }

    public final String getRevision() {
        return revision;
    }

    public final void setRevision(String value) {
        revision = value;
    }

    public final String getSubject() {
        return subject;
    }

    public final void setSubject(String value) {
        subject = value;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String value) {
        title = value;
    }
}
