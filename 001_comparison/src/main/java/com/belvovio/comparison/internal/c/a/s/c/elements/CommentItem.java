/*
 * Represents one comment as a set of typed fields: the reading constructor fills them from an
 * XmlReader, and writeElement turns them back into an element. The constructor first resets every
 * scalar to its default and then parses attributes before child elements. One shared name table
 * maps both attribute names and child element names to switch cases. writeElement leaves out
 * attributes that still hold their defaults and writes the optional children that are present in a
 * fixed order. Code that builds a comment without a reader uses the no-arg constructor, then the
 * add methods, each of which creates its child at most once.
 */
package com.belvovio.comparison.internal.c.a.s.c.elements;

import com.belvovio.comparison.internal.core.net.system.lang.DuplicateElementException;
import com.belvovio.comparison.internal.engine.format.document.model.fonts.FontStyleFlags;
import com.belvovio.comparison.internal.holder.NameIndex;
import com.belvovio.comparison.internal.holder.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.c.media.XmlWriter;
import com.belvovio.comparison.internal.system.array.DateFormats;
import com.belvovio.comparison.internal.system.array.Identifier;
import com.belvovio.comparison.internal.system.array.MathUtil;
import com.belvovio.comparison.internal.system.array.StringUtil;
import com.belvovio.comparison.internal.engine.format.document.system.types.support.StringValueHelpers;
import com.belvovio.comparison.internal.engine.format.document.system.types.support.XmlReader;

public class CommentItem extends OdfElementBase {
    private Identifier commentId = new Identifier();
    private Identifier authorId = new Identifier();
    /**
     * Index into the CommentStatus name table; it is converted back to a name only when written.
     */
    private int status;
    private DateFormats created = new DateFormats();
    private DateFormats startDate = new DateFormats();
    private String assignedTo;
    /**
     * Held on a percentage scale whichever input form was parsed; the two forms are shown at the
     * parse and write steps.
     */
    private float complete;
    /**
     * Each optional child stays null until the reader finds it or an add method creates it, and
     * writeElement skips null children.
     */
    private CommandMarkers slideMarkerList;
    private ShapeMonikers docMarkerList;
    private ShapeMarkers textMarkerList;
    private EmptyElement9 unknownAnchor;
    private Offset position;
    private ReplyList replyList;
    private TextProperties2 textBody;
    private ParagraphContainer extensionList;
    /**
     * Resolved once when the class loads; a status equal to it is treated as the default and not
     * written.
     */
    public static final int ACTIVE_STATUS = CommentStatus.indexOfName("active");
    /**
     * Its own copy of the library default, kept as the reference that startDate is compared
     * against on write.
     */
    public static final DateFormats DEFAULT_DATE = DateFormats.DEFAULT_VALUE.copy();
    /**
     * Indices 0–6 are attribute names and 7–14 are child element names, so the case numbers in
     * both handlers and in writeElement depend on this order.
     */
    private static final NameIndex attributeNames = new NameIndex("id", "authorId", "status", "created", "startDate", "assignedTo", "complete", "sldMkLst", "deMkLst", "txMkLst", "unknownAnchor", "pos", "replyLst", "txBody", "extLst");

    public CommentItem(XmlReader reader) {
        // Runs before parsing so that any attribute absent from the input keeps the same default
        // the no-arg constructor gives.
        initDefaults();
        parseAttributes(reader, new AttributeValueHandler() {
            @Override
            public boolean handleAttribute(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0:
                        commentId = new Identifier(value);
                        return true;
                    case 1:
                        authorId = new Identifier(value);
                        return true;
                    case 2:
                        // Stores the index of the name; the write side maps it back through
                        // CommentStatus.nameAt.
                        status = CommentStatus.indexOfName(value);
                        return true;
                    case 3:
                        // The parsed date is copied into the existing field object, so the
                        // reference set up in the field initializer stays the same.
                        DateFormats.parse(value, FontStyleFlags.getInstance(), 16).copyTo(created);
                        return true;
                    case 4:
                        DateFormats.parse(value, FontStyleFlags.getInstance(), 16).copyTo(startDate);
                        return true;
                    case 5:
                        assignedTo = value;
                        return true;
                    case 6:
                        // either a percentage ("N%") or an integer in thousandths
                        complete = value.charAt(value.length() - 1) == '%' ? ((float) StringValueHelpers.parseDouble(StringUtil.substring(value, 0, value.length() - 1))) : StringValueHelpers.parseInt(value) / 1000.0f;
                        return true;
                }
                // Returning false signals to the caller that this handler did not match the
                // attribute name.
                return false;
            }
        });
        parseChildren(reader, new ElementHandler() {
            @Override
            public boolean handleElement(XmlReader childReader) {
                // Only indices 7–14 are handled here; a child whose name matches an attribute
                // index falls to the default and is not consumed.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 7:
                        slideMarkerList = new CommandMarkers(reader);
                        return true;
                    case 8:
                        docMarkerList = new ShapeMonikers(reader);
                        return true;
                    case 9:
                        textMarkerList = new ShapeMarkers(reader);
                        return true;
                    case 10:
                        unknownAnchor = new EmptyElement9(reader);
                        return true;
                    case 11:
                        position = new Offset(reader);
                        return true;
                    case 12:
                        replyList = new ReplyList(reader);
                        return true;
                    case 13:
                        textBody = new TextProperties2(reader);
                        return true;
                    case 14:
                        extensionList = new ParagraphContainer(reader);
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Starts from the same defaults as parsing, with every optional child left null until an add
     * method creates it.
     */
    public CommentItem() {
        initDefaults();
    }

    /**
     * Uses copyTo for the object fields instead of replacing them, so references handed out by the
     * getters still point at the live fields after a reset.
     */
    private void initDefaults() {
        Identifier.EMPTY.copyTo(commentId);
        Identifier.EMPTY.copyTo(authorId);
        status = ACTIVE_STATUS;
        DateFormats.DEFAULT_VALUE.copyTo(created);
        // Because startDate starts equal to DEFAULT_DATE, the comparison in writeElement omits it
        // unless it was parsed or changed.
        DEFAULT_DATE.copyTo(startDate);
        assignedTo = "";
        complete = 0;
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        // The identifier's text is upper-cased and wrapped in braces, so a value whose text is ab
        // becomes {AB}.
        writer.writeAttribute("id", StringUtil.concat("{",
                StringUtil.toUpper(StringValueHelpers.valueToString(commentId.getValue())), "}"));
        writer.writeAttribute("authorId", StringUtil.concat("{",
                StringUtil.toUpper(StringValueHelpers.valueToString(authorId.getValue())), "}"));
        // status is left out while it holds the default, so a parsed "active" is not written back
        // out.
        if (status != ACTIVE_STATUS) {
            writer.writeAttribute("status", CommentStatus.nameAt(status));
        }
        // created is written on every call, even when it still holds the default value.
        writer.writeAttribute("created", StringValueHelpers.formatDate(created.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        if (DateFormats.notEquals(startDate, DEFAULT_DATE)) {
            writer.writeAttribute("startDate", StringValueHelpers.formatDate(startDate.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // assignedTo is omitted while it is equal to the default set in initDefaults.
        if (!"".equals(assignedTo)) {
            writer.writeAttribute("assignedTo", assignedTo);
        }
        // A value of 0 leaves out the attribute. Otherwise the writer flag picks the form: 37.5 is
        // written with a percent sign, or in thousandths as round(37.5 * 1000) = 37500.
        if (complete != 0) {
            if (writer.usePercentFormat) {
                writer.writeAttribute("complete", StringUtil.concat(StringValueHelpers.floatToString(complete), "%"));
            } else { writer.writeAttribute("complete", StringValueHelpers.intToString(TypeChecks.convert(MathUtil.round(complete * 1000), 14))); }
        }

        // Children are always written in this order with the same prefix, whatever order they were
        // read in.
        if (slideMarkerList != null) { slideMarkerList.writeElement("p188", writer, "sldMkLst"); }
        if (docMarkerList != null) { docMarkerList.writeElement("p188", writer, "deMkLst"); }
        if (textMarkerList != null) { textMarkerList.writeElement("p188", writer, "txMkLst"); }
        if (unknownAnchor != null) { unknownAnchor.writeElement("p188", writer, "unknownAnchor"); }
        if (position != null) { position.writeElement("p188", writer, "pos"); }
        if (replyList != null) { replyList.writeElement("p188", writer, "replyLst"); }
        if (textBody != null) { textBody.writeElement("p188", writer, "txBody"); }
        if (extensionList != null) { extensionList.writeElement("p188", writer, "extLst"); }

        writer.writeEndElement();
    }

    /**
     * Each add method throws DuplicateElementException if the child already exists, so it never
     * replaces one that was read or added earlier.
     */
    public final CommandMarkers addSlideMarkerList() {
        if (slideMarkerList != null) { throw new DuplicateElementException("Only one <sldMkLst> element can be added."); }
        slideMarkerList = new CommandMarkers();
        return slideMarkerList;
    }

    public final ShapeMonikers addDocMarkerList() {
        if (docMarkerList != null) { throw new DuplicateElementException("Only one <deMkLst> element can be added."); }
        docMarkerList = new ShapeMonikers();
        return docMarkerList;
    }

    public final ShapeMarkers addTextMarkerList() {
        if (textMarkerList != null) { throw new DuplicateElementException("Only one <txMkLst> element can be added."); }
        textMarkerList = new ShapeMarkers();
        return textMarkerList;
    }

    public final Offset addPosition() {
        if (position != null) {
            throw new DuplicateElementException("Only one <pos> element can be added.");
        }
        position = new Offset();
        return position;
    }

    public final ReplyList addReplyList() {
        if (replyList != null) {
            throw new DuplicateElementException("Only one <replyLst> element can be added.");
        }
        replyList = new ReplyList();
        return replyList;
    }

    public final TextProperties2 addTextBody() {
        if (textBody != null) {
            throw new DuplicateElementException("Only one <txBody> element can be added.");
        }
        textBody = new TextProperties2();
        return textBody;
    }

    /**
     * The getters return the field objects themselves, so changes made through them show up in the
     * next writeElement call.
     */
    public final Identifier getCommentId() {
        return commentId;
    }

    /**
     * The field reference is kept, and the argument is asked to copyTo into it.
     */
    public final void copyCommentId(Identifier arg) {
        arg.copyTo(commentId);
    }

    public final Identifier getAuthorId() {
        return authorId;
    }

    public final void copyAuthorId(Identifier arg) {
        arg.copyTo(authorId);
    }

    public final int getStatus() {
        return status;
    }

    /**
     * Accepts any int; writeElement looks it up with CommentStatus.nameAt only when it differs
     * from ACTIVE_STATUS.
     */
    public final void setStatus(int value) {
        status = value;
    }

    public final DateFormats getCreated() {
        return created;
    }

    public final void copyCreated(DateFormats arg) {
        arg.copyTo(created);
    }

    public final ShapeMonikers getDocMarkerList() {
        return docMarkerList;
    }

    public final ShapeMarkers getTextMarkerList() {
        return textMarkerList;
    }

    public final Offset getPosition() {
        return position;
    }

    public final ReplyList getReplyList() {
        return replyList;
    }

    public final TextProperties2 getTextBody() {
        return textBody;
    }
}
