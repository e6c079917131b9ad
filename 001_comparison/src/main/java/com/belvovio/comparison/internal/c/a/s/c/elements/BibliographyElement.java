/*
 * Reads one bibliography entry from XML into a fixed set of string fields plus an integer entry
 * type, and writes it back as an element with the same "text:" attributes followed by any
 * collected text. The reader constructor maps each attribute name to a field by the position of
 * that name in one shared name table. It then walks the element's children, dropping nested
 * elements and joining text nodes into a single content string. writeElement emits the type
 * attribute every time, then each other attribute only when its field is non-null, then the text,
 * always in the fixed order of the fields.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.core.api.support.system.array.xml.XmlReader;
import com.belvovio.comparison.internal.system.array.StringUtil;

public class BibliographyElement extends OdfElementBase
{
    /**
     * Entry type as an integer code from BibEntryType.parseBibEntryType; initFields starts it at
     * 0, and formatBibEntryType writes it back even when no attribute was read.
     */
    private int bibliographyType;

    /**
     * One field per string attribute. Each stays null unless its attribute is read, and a null
     * field is left out when writing. content collects the element's text.
     */
    private String
            identifier,
            address,
            annote,
            author,
            booktitle,
            chapter,
            edition,
            editor,
            howPublished,
            institution,
            journal,
            month,
            note,
            number,
            organizations,
            pages,
            publisher,
            school,
            series,
            title,
            reportType,
            volume,
            year,
            url,
            custom1,
            custom2,
            custom3,
            custom4,
            custom5,
            isbn,
            issn,
            content;

    /**
     * Attribute names in the order the switch cases expect: the position indexOf returns is the
     * case number, so inserting or reordering a name shifts every later case. The same table is
     * also consulted for child element names.
     */
    private final static NameIndex BIBLIOGRAPHY_ATTRIBUTES = new NameIndex(
            "text:bibliography-type",
            "text:identifier",
            "text:address",
            "text:annote",
            "text:author",
            "text:booktitle",
            "text:chapter",
            "text:edition",
            "text:editor",
            "text:howpublished",
            "text:institution",
            "text:journal",
            "text:month",
            "text:note",
            "text:number",
            "text:organizations",
            "text:pages",
            "text:publisher",
            "text:school",
            "text:series",
            "text:title",
            "text:report-type",
            "text:volume",
            "text:year",
            "text:url",
            "text:custom1",
            "text:custom2",
            "text:custom3",
            "text:custom4",
            "text:custom5",
            "text:isbn",
            "text:issn");

    public BibliographyElement(XmlReader reader)
    {
        this.initFields();
        // When an attribute appears twice, the later value wins, because each case simply assigns.
        this.parseAttributes(reader, new AttributeValueHandler()
        {
            @Override
            public boolean handleAttribute(String name, String value)
            {
                switch (BIBLIOGRAPHY_ATTRIBUTES.indexOf(name))
                {
                    case 0:
                        bibliographyType = BibEntryType.parseBibEntryType(value);
                        return true;

                    case 1:
                        identifier = value;
                        return true;

                    case 2:
                        address = value;
                        return true;

                    case 3:
                        annote = value;
                        return true;

                    case 4:
                        author = value;
                        return true;

                    case 5:
                        booktitle = value;
                        return true;

                    case 6:
                        chapter = value;
                        return true;

                    case 7:
                        edition = value;
                        return true;

                    case 8:
                        editor = value;
                        return true;

                    case 9:
                        howPublished = value;
                        return true;

                    case 10:
                        institution = value;
                        return true;

                    case 11:
                        journal = value;
                        return true;

                    case 12:
                        month = value;
                        return true;

                    case 13:
                        note = value;
                        return true;

                    case 14:
                        number = value;
                        return true;

                    case 15:
                        organizations = value;
                        return true;

                    case 16:
                        pages = value;
                        return true;

                    case 17:
                        publisher = value;
                        return true;

                    case 18:
                        school = value;
                        return true;

                    case 19:
                        series = value;
                        return true;

                    case 20:
                        title = value;
                        return true;

                    case 21:
                        reportType = value;
                        return true;

                    case 22:
                        volume = value;
                        return true;

                    case 23:
                        year = value;
                        return true;

                    case 24:
                        url = value;
                        return true;

                    case 25:
                        custom1 = value;
                        return true;

                    case 26:
                        custom2 = value;
                        return true;

                    case 27:
                        custom3 = value;
                        return true;

                    case 28:
                        custom4 = value;
                        return true;

                    case 29:
                        custom5 = value;
                        return true;

                    case 30:
                        isbn = value;
                        return true;

                    case 31:
                        issn = value;
                        return true;
                }

                // Names outside the table are reported as not handled, so the base class decides
                // what happens to them.
                return false;
            }
        });

        // A self-closing element has no children or text, so the reader is left where attribute
        // parsing put it.
        if (reader.isEmptyElement())
        {
            return;
        }

        // Remembering the opening name lets the loop stop at the matching end node rather than at
        // the end of a nested element with a different name.
        String startName = reader.getName();
        boolean processed = false;
        // After reader.skip() the reader already sits on the next node, so processed makes the
        // next pass inspect that node instead of calling read() and losing it. If skip reached the
        // end of input, read() is called instead, which ends the loop.
        while ((processed && !reader.isEof()) || reader.read())
        {
            // Node type 15 with the start name ends the loop. It is checked before processed is
            // cleared, so that closing node is never treated as content.
            if (reader.getNodeType() == 15 && StringUtil.areEqual(reader.getName(), startName))
                break;
            processed = false;
            switch (reader.getNodeType())
            {
                case 1:
                    // No name in the table has a case here, so every child element falls through
                    // to the skip below and is dropped whole, along with any text inside it.
                    switch (BIBLIOGRAPHY_ATTRIBUTES.indexOf(reader.getName()))
                    {
                    }

                    reader.skip();
                    processed = true;
                    break;

                // Node types 3, 13 and 14 are appended in document order through
                // StringUtil.concat. Text runs separated by a skipped child therefore end up as
                // one string, without that child's text.
                case 3:
                case 13:
                case 14:
                    content = StringUtil.concat(content, reader.getValue());
                    break;
            }
        }
    }

    /**
     * Builds an empty entry with type code 0 and every string field null, so writeElement would
     * emit only the type attribute.
     */
    public BibliographyElement()
    {
        this.initFields();
    }

    private void initFields()
    {
        bibliographyType = 0;
    }

    /**
     * Attributes are written in field order rather than the order they were read, so a round trip
     * can reorder them.
     */
    @Override
    public void writeElement(String name, XmlWriter w, String defaultNs)
    {
        w.writeStartElement(name, defaultNs, null);
        w.writeAttributeString("text:bibliography-type", BibEntryType.formatBibEntryType(bibliographyType));
        if (identifier != null)
            w.writeAttributeString("text:identifier", identifier);
        if (address != null)
            w.writeAttributeString("text:address", address);
        if (annote != null)
            w.writeAttributeString("text:annote", annote);
        if (author != null)
            w.writeAttributeString("text:author", author);
        if (booktitle != null)
            w.writeAttributeString("text:booktitle", booktitle);
        if (chapter != null)
            w.writeAttributeString("text:chapter", chapter);
        if (edition != null)
            w.writeAttributeString("text:edition", edition);
        if (editor != null)
            w.writeAttributeString("text:editor", editor);
        if (howPublished != null)
            w.writeAttributeString("text:howpublished", howPublished);
        if (institution != null)
            w.writeAttributeString("text:institution", institution);
        if (journal != null)
            w.writeAttributeString("text:journal", journal);
        if (month != null)
            w.writeAttributeString("text:month", month);
        if (note != null)
            w.writeAttributeString("text:note", note);
        if (number != null)
            w.writeAttributeString("text:number", number);
        if (organizations != null)
            w.writeAttributeString("text:organizations", organizations);
        if (pages != null)
            w.writeAttributeString("text:pages", pages);
        if (publisher != null)
            w.writeAttributeString("text:publisher", publisher);
        if (school != null)
            w.writeAttributeString("text:school", school);
        if (series != null)
            w.writeAttributeString("text:series", series);
        if (title != null)
            w.writeAttributeString("text:title", title);
        if (reportType != null)
            w.writeAttributeString("text:report-type", reportType);
        if (volume != null)
            w.writeAttributeString("text:volume", volume);
        if (year != null)
            w.writeAttributeString("text:year", year);
        if (url != null)
            w.writeAttributeString("text:url", url);
        if (custom1 != null)
            w.writeAttributeString("text:custom1", custom1);
        if (custom2 != null)
            w.writeAttributeString("text:custom2", custom2);
        if (custom3 != null)
            w.writeAttributeString("text:custom3", custom3);
        if (custom4 != null)
            w.writeAttributeString("text:custom4", custom4);
        if (custom5 != null)
            w.writeAttributeString("text:custom5", custom5);
        if (isbn != null)
            w.writeAttributeString("text:isbn", isbn);
        if (issn != null)
            w.writeAttributeString("text:issn", issn);

        // Content is written only when some text was collected, so an element read without text
        // comes back without a text node.
        if (content != null)
        {
            w.writeString(content);
        }

        w.writeEndElement();
    }
}
