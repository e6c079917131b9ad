/*
 * Collects an annotation element's attributes into fields in a single pass of the constructor and
 * exposes them through getters and two predicates. Numeric fields start at -1 and strings at
 * empty, so a missing attribute stays distinguishable; hasId and isComment depend on that -1
 * default.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.vendor.lib.mail.clients.ews.util.DateParser;
import com.belvovio.comparison.internal.datetime.DateTimeValue;
import com.belvovio.comparison.internal.datetime.StringSwitchMap;

/**
 * Parsed attributes of an annotation element, with classification predicates.
 */
final class CommentInfo {
    private int commentId = -1;
    private DateTimeValue date = DateTimeValue.DEFAULT;
    private String name = "";
    private String author = "";
    private String initials = "";
    private String originalName = "";
    private int colFirst = -1;
    private int colLast = -1;
    private String type = "";
    private int editorGroup = 0;
    private String singleUser = "";
    /**
     * Pairs such as date and createdate, colFirst and col-first, colLast and col-last share a
     * case, so either spelling fills the same field; if both appear, the later attribute wins.
     */
    private static final StringSwitchMap ATTRIBUTE_NAMES =
            new StringSwitchMap("id", "date", "createdate", "name", "author",
                    "initials", "original", "colFirst", "col-first", "colLast", "col-last",
                    "type", "edGrp", "ed");

    /**
     * Attributes whose names are not in the map match no case and are ignored, since the switch
     * has no default.
     */
    CommentInfo(XmlReader2 reader) {
        while (reader.moveToNextAttribute()) {
            switch (ATTRIBUTE_NAMES.getIndex(reader.getLocalName())) {
                case 0:
                    int id;
                    // A negative id triggers a warning and is replaced by its absolute value, so
                    // -5 becomes 5.
                    if ((id = reader.getIntValue()) < 0) {
                        reader.warn(251658240, 15, "Negative Ids are not supported by AW, Id was corrected to positive value");
                        id = Math.abs(id);
                    }
                    commentId = id;
                    break;
                case 2:
                case 1:
                    date = DateParser.parse(reader.getValue());
                    break;
                case 3:
                    name = reader.getValue();
                    break;
                case 4:
                    author = reader.getValue();
                    break;
                case 5:
                    initials = reader.getValue();
                    break;
                case 6:
                    originalName = reader.getValue();
                    break;
                case 8:
                case 7:
                    colFirst = reader.getIntValue();
                    break;
                case 10:
                case 9:
                    colLast = reader.getIntValue();
                    break;
                case 11:
                    type = reader.getValue();
                    break;
                case 12:
                    // The editor-group text is turned into an int by OptionMappings; 0 remains
                    // when the attribute is absent.
                    editorGroup = OptionMappings.parseEditorGroup(reader.getValue());
                    break;
                case 13:
                    singleUser = reader.getValue();
                    break;
            }
        }
    }

    final int getId() {
        return commentId;
    }

    final DateTimeValue getDate() {
        return date;
    }

    final String getName() {
        return name;
    }

    final String getAuthor() {
        return author;
    }

    final String getInitials() {
        return initials;
    }

    final String getOriginalName() {
        return originalName;
    }

    final int getColFirst() {
        return colFirst;
    }

    final int getColLast() {
        return colLast;
    }

    final String getType() {
        return type;
    }

    final String getSingleUser() {
        return singleUser;
    }

    final int getEditorGroup() {
        return editorGroup;
    }

    /**
     * Compares against the -1 default, so it is false when no id attribute was read.
     */
    final boolean hasId() {
        return commentId >= 0;
    }

    /**
     * Requires both the exact type string "Word.Comment" and a non-negative id, so an annotation
     * of that type without an id is not treated as a comment here.
     */
    final boolean isComment() {
        return "Word.Comment".equals(type) && commentId >= 0;
    }

}
