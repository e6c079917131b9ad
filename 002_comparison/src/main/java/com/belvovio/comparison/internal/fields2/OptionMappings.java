/*
 * Converts between the option names used in the XML and the integer codes kept in settings, in
 * both directions. Most pairs share one NameValueMap filled in the static initializer. Parse
 * methods call lookup with a fallback code for unknown names, and format methods call nameOf with
 * a fallback name for unmapped codes. View and zoom types instead switch on a name's position in
 * VIEW_TYPES and on hard-coded codes. Class initialization runs the static block before any of
 * these methods can be used.
 */
package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.AttributeIndex;
import com.belvovio.comparison.internal.datetime.NameValueMap;
import com.belvovio.comparison.internal.datetime.UnitConverter;

final class OptionMappings
{
    /**
     * Unknown names give -1, the same code as "none", so the two cannot be told apart after
     * parsing.
     */
    static int parseReviewOption(final String reviewName) {
        return OptionMappings.reviewOptions.lookup(reviewName, -1);
    }
    
    static String formatReviewOption(final int option) {
        return OptionMappings.reviewOptions.nameOf(option, "none");
    }
    
    /**
     * Unknown names give 0, the code of doNotCompress. Formatting any code other than 0, 1 or 2
     * returns the fallback name.
     */
    static int parseCompressionMode(final String compressName) {
        return OptionMappings.compressionOptions.lookup(compressName, 0);
    }
    
    static String formatCompressionMode(final int optionCode) {
        return OptionMappings.compressionOptions.nameOf(optionCode, "DontCompress");
    }
    
    /**
     * Only "clean" yields 1. Any other name, including the zoom-type names in VIEW_TYPES, yields
     * 0, and formatViewType maps 1 back to "clean" and everything else to an empty string.
     */
    static int parseViewType(final String viewType) {
        switch (OptionMappings.VIEW_TYPES.indexOf(viewType)) {
            case 0: {
                return 1;
            }
            default: {
                return 0;
            }
        }
    }
    
    static String formatViewType(final int viewType) {
        switch (viewType) {
            case 1: {
                return "clean";
            }
            default: {
                return "";
            }
        }
    }
    
    /**
     * Uses the same VIEW_TYPES list from position 1: normal 4, print 1, outline 3, masterPages 3,
     * web 5, and anything else (clean included) 1. Because outline and masterPages share 3, and
     * print shares 1 with the fallback, formatZoomType cannot restore them: "outline" parses to 3
     * and formats back as "masterPages", and "print" formats to "".
     */
    static int parseZoomType(final String viewType) {
        switch (OptionMappings.VIEW_TYPES.indexOf(viewType)) {
            case 1: {
                return 4;
            }
            case 2: {
                return 1;
            }
            case 3: {
                return 3;
            }
            case 4: {
                return 3;
            }
            case 5: {
                return 5;
            }
            default: {
                return 1;
            }
        }
    }
    
    static String formatZoomType(final int viewType) {
        switch (viewType) {
            case 3: {
                return "masterPages";
            }
            case 4: {
                return "normal";
            }
            case 5: {
                return "web";
            }
            default: {
                return "";
            }
        }
    }
    
    /**
     * A name starting with a digit is treated as a measurement: parseUnits converts it,
     * PitchParser.toPitch gives the result, and the context is not marked. Any other name marks
     * the context and is looked up, with unknown names falling back to 2, the code of "default";
     * for example "basedOn" gives 4 and "bold" gives 2. An empty string makes charAt(0) throw
     * StringIndexOutOfBoundsException, and Character.isDigit also accepts non-ASCII Unicode
     * digits.
     */
    static int parseStyleId(final String name, final DocumentSettings context) {
        if (Character.isDigit(name.charAt(0))) {
            return PitchParser.toPitch(UnitConverter.parseUnits(name));
        }
        context.markStyleUsed();
        return OptionMappings.styleOptions.lookup(name, 2);
    }
    
    static String formatStyleId(final int id) {
        return OptionMappings.styleOptions.nameOf(id, "default");
    }
    
    static int parseZoomMode(final String mode) {
        return OptionMappings.zoomOptions.lookup(mode, 0);
    }
    
    static String formatZoomMode(final int code) {
        return OptionMappings.zoomOptions.nameOf(code, "none");
    }
    
    /**
     * Unknown types give 0, which has no entry, so formatDocumentType(0) returns an empty string;
     * letter is 1 and eMail is 2.
     */
    static int parseDocumentType(final String type) {
        return OptionMappings.documentTypeOptions.lookup(type, 0);
    }
    
    static String formatDocumentType(final int code) {
        return OptionMappings.documentTypeOptions.nameOf(code, "");
    }
    
    static int parseHtmlVersion(final String name) {
        return OptionMappings.htmlVersionOptions.lookup(name, 0);
    }
    
    static String formatHtmlVersion(final int code) {
        return OptionMappings.htmlVersionOptions.nameOf(code, "");
    }
    
    /**
     * "before" and any unknown name both parse to 0 and cannot be told apart afterwards.
     */
    static int parseBreakPosition(final String name) {
        return OptionMappings.breakOptions.lookup(name, 0);
    }
    
    static String formatBreakPosition(final int code) {
        return OptionMappings.breakOptions.nameOf(code, "");
    }
    
    /**
     * "--" and any unknown string both parse to 0.
     */
    static int parseDashType(final String type) {
        return OptionMappings.dashOptions.lookup(type, 0);
    }
    
    static String formatDashType(final int code) {
        return OptionMappings.dashOptions.nameOf(code, "");
    }
    
    /**
     * The empty name and any unknown name both give 0; the other scopes take 1 to 7 in
     * alphabetical order.
     */
    static int parseProtectionScope(final String name) {
        return OptionMappings.protectionOptions.lookup(name, 0);
    }
    
    static String formatProtectionScope(final int code) {
        return OptionMappings.protectionOptions.nameOf(code, "");
    }
    
    static {
        // All nine maps are created before any put runs. Each table's puts define both directions
        // of its conversion.
        OptionMappings.reviewOptions = new NameValueMap();
        OptionMappings.compressionOptions = new NameValueMap();
        OptionMappings.zoomOptions = new NameValueMap();
        OptionMappings.documentTypeOptions = new NameValueMap();
        OptionMappings.htmlVersionOptions = new NameValueMap();
        OptionMappings.styleOptions = new NameValueMap();
        OptionMappings.breakOptions = new NameValueMap();
        OptionMappings.dashOptions = new NameValueMap();
        OptionMappings.protectionOptions = new NameValueMap();
        OptionMappings.zoomOptions.put("none", 0);
        OptionMappings.zoomOptions.put("fullPage", 1);
        OptionMappings.zoomOptions.put("bestFit", 2);
        OptionMappings.zoomOptions.put("textFit", 3);
        OptionMappings.documentTypeOptions.put("letter", 1);
        OptionMappings.documentTypeOptions.put("eMail", 2);
        OptionMappings.compressionOptions.put("compressPunctuation", 1);
        OptionMappings.compressionOptions.put("compressPunctuationAndJapaneseKana", 2);
        OptionMappings.compressionOptions.put("doNotCompress", 0);
        OptionMappings.reviewOptions.put("trackedChanges", 0);
        OptionMappings.reviewOptions.put("comments", 1);
        OptionMappings.reviewOptions.put("forms", 2);
        OptionMappings.reviewOptions.put("readOnly", 3);
        // Storing none as -1 gives formatReviewOption(-1) a real entry rather than relying on its
        // fallback.
        OptionMappings.reviewOptions.put("none", -1);
        OptionMappings.htmlVersionOptions.put("W3C XHTML+CSS1", 1);
        OptionMappings.htmlVersionOptions.put("W3C HTML4+CSS1", 2);
        OptionMappings.htmlVersionOptions.put("W3C XHTML+CSS2", 3);
        OptionMappings.htmlVersionOptions.put("W3C HTML4+CSS2", 4);
        OptionMappings.styleOptions.put("basedOn", 4);
        OptionMappings.styleOptions.put("font", 3);
        OptionMappings.styleOptions.put("name", 0);
        OptionMappings.styleOptions.put("priority", 1);
        OptionMappings.styleOptions.put("type", 5);
        OptionMappings.styleOptions.put("default", 2);
        OptionMappings.breakOptions.put("after", 1);
        OptionMappings.breakOptions.put("before", 0);
        OptionMappings.breakOptions.put("repeat", 2);
        OptionMappings.dashOptions.put("+-", 1);
        OptionMappings.dashOptions.put("-+", 2);
        OptionMappings.dashOptions.put("--", 0);
        OptionMappings.protectionOptions.put("", 0);
        OptionMappings.protectionOptions.put("administrators", 1);
        OptionMappings.protectionOptions.put("contributors", 2);
        OptionMappings.protectionOptions.put("current", 3);
        OptionMappings.protectionOptions.put("editors", 4);
        OptionMappings.protectionOptions.put("everyone", 5);
        OptionMappings.protectionOptions.put("none", 6);
        OptionMappings.protectionOptions.put("owners", 7);
        // Positions in this list are the case labels in parseViewType and parseZoomType, so
        // inserting a name changes how both methods route.
        VIEW_TYPES = new AttributeIndex("clean", "normal", "print", "outline", "masterPages", "web");
    }
    
    private static NameValueMap reviewOptions;
    private static NameValueMap compressionOptions;
    private static NameValueMap zoomOptions;
    private static NameValueMap documentTypeOptions;
    private static NameValueMap htmlVersionOptions;
    private static NameValueMap styleOptions;
    private static NameValueMap breakOptions;
    private static NameValueMap dashOptions;
    private static NameValueMap protectionOptions;
    private static final AttributeIndex VIEW_TYPES;
}
