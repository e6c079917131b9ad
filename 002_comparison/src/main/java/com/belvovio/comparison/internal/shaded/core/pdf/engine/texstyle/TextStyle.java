/*
 * Declares a styled text node with setters for bold, italic, underline, small caps and hidden
 * flags, a font-info setter taking a ParserEvent, child Node2 access, and text and font-metrics
 * getters. Nested types add a one-method string Callback, LineSpacing mapping three spacing
 * constants to LaTeX commands, and Accent pairing each LaTeX accent command with a Unicode string
 * and a letterAccent flag.
 */
package com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle;

import com.belvovio.comparison.internal.shaded.core.pdf.engine.parsing.common.api.ErrorHandler;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.parsing.common.api.ParserEvent;
import com.belvovio.comparison.internal.pdf.model.Node2;

import java.util.LinkedList;
import java.util.List;

public interface TextStyle {

    /**
     * Has one abstract method, so a lambda or method reference can implement it.
     */
    interface Callback {
        void accept(String text);
    }

    public enum LineSpacing {

        DoubleSpace("\\doublespace"),
        OneHalfSpace("\\onehalfspace"),
        SingleSpace("\\singlespace");

        public static LineSpacing[] copyValues() {
            return values().clone();
        }
        
        LineSpacing(String command) {
            this.command = command;
        }

        public String getCommand() {
            return command;
        }

        private static List<LineSpacing> all = new LinkedList<LineSpacing>();

        private final String command;
    }

    public enum Accent {

        /**
         * The letterAccent flag splits the constants: Grave through Dot carry false, Check through
         * Tie carry true.
         */
        Grave("\\`", "\u02cb", false),
        Acute("\\'", "\u02ca", false),
        Umlaut("\\\"", "\u00a8", false),
        Circumflex("\\^", "\u02c6", false),
        Tilde("\\~", "\u0303", false),
        Macron("\\=", "\u02c9", false),
        Dot("\\.", "\u02d9", false),
        Check("\\v", "\u02c7", true),
        UnderDot("\\d", "\u0323", true),
        UnderBar("\\b", "\u02cd", true),
        Degree("\\r", "\u02da", true),
        LongHungarianUmlaut("\\H", "\u02dd", true),
        Cedilla("\\c", "\u00b8", true),
        Tie("\\t", "\u2040", true);

        /**
         * Returns a separate array on each call, so callers can change it without affecting the
         * constants.
         */
        public static Accent[] copyValues() {
            return values().clone();
        }
        
        Accent(String latexCommand, String unicode, boolean letterAccent) {
            this.latexCommand = latexCommand;
            this.unicode = unicode;
            this.letterAccent = letterAccent;
        }

        public String getLatexCommand() {
            return latexCommand;
        }

        public String getUnicode() {
            return unicode;
        }

        public boolean isLetterAccent() {
            return letterAccent;
        }

        private static List<Accent> all = new LinkedList<Accent>();

        /**
         * Public as well as exposed through getLatexCommand, unlike the other two fields.
         */
        public final String latexCommand;

        private final boolean letterAccent;

        private final String unicode;
    }
    
    void setBold(boolean value);
    void setItalic(boolean italic);
    boolean isItalic();
    void setUnderline(boolean value);
    void setSmallCaps(boolean value);
    void setHidden(boolean value);
    void setFontInfo(ParserEvent value);
    List<Node2> getChildren();
    void addChild(Node2 child);
    String getText();
    /**
     * Returns the ErrorHandler type, which Paragraph also takes in its text-adding methods.
     */
    ErrorHandler getFontMetrics();
}
