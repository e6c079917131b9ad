/*
 * Reads the LaTeX file named at construction paragraph by paragraph from a shared static stream,
 * adjusts how each line joins the next, and sends each line through processSegment. processSegment
 * strips % comments, holds back incomplete math or text in two buffers, splits off the leading
 * command and hands the pieces to accept. accept gives each token to the first handler whose
 * matches accepts it (textParser, mathParser, then the reflectively built parserClasses) and
 * routes the node to elements, the command tokenizer, the inline processor or the block processor,
 * depending on the flag setters. Curly groups are tracked as a depth in the shared Paragraph state
 * through openGroup and closeGroup, with accept and processRemainder recursing on leftover text.
 * Parsing stops at a segment starting with \end{document} or when the callback aborts; wrapBoxes
 * then joins the nodes and rebuilds every ParsedBox, and font names can only be set before the
 * first parse.
 */
package com.belvovio.comparison.internal.latex.parser;

import com.belvovio.comparison.internal.core.shared.pdf.engine.blocks.BlockProcessor;
import com.belvovio.comparison.internal.core.shared.pdf.engine.input.StreamReader;
import com.belvovio.comparison.internal.core.shared.pdf.engine.tokenizer.CommandTokenizer;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.BracketScanner;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.NodeUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.ElementUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.util.BracketScanner.ScanMode;
import com.belvovio.comparison.internal.pdf.model.Node2;
import com.belvovio.comparison.internal.pdf.model.NodeContainer;
import com.belvovio.comparison.internal.pdf.factory.ElementFactory;
import com.belvovio.comparison.internal.pdf.layout.style.Alignment;
import com.belvovio.comparison.internal.c.a.pd.e.fonts.FontConfig;
import com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle;
import com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.ParserCallback;
import com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.ErrorHandler;
import com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.ParserEvent;
import com.belvovio.comparison.internal.core.shared.pdf.engine.runtime.lang.StringUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.runtime.lang.ParserException;
import com.belvovio.comparison.internal.core.shared.pdf.engine.io.FileUtils;
import com.belvovio.comparison.internal.core.shared.pdf.engine.markup.CommentStripper;
import com.belvovio.comparison.internal.latex.command.CommandParserA;
import com.belvovio.comparison.internal.latex.command.CommandParserB;
import com.belvovio.comparison.internal.latex.command.CommandParserC;
import com.belvovio.comparison.internal.latex.command.CommandParserD;
import com.belvovio.comparison.internal.latex.command.CommandParserE;
import com.belvovio.comparison.internal.latex.command.TextParser;
import com.belvovio.comparison.internal.latex.command.CommandParserG;
import com.belvovio.comparison.internal.latex.command.CommandParserH;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserH2;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserI;
import com.belvovio.comparison.internal.latex.command.MathParser;
import com.belvovio.comparison.internal.latex.command.CommandParserJ;
import com.belvovio.comparison.internal.latex.command.CommandParserK;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserK2;
import com.belvovio.comparison.internal.latex.command.CommandHandler;
import com.belvovio.comparison.internal.latex.command.CommandParserM;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserM2;
import com.belvovio.comparison.internal.latex.command.CommandParserN;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserN2;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserO;
import com.belvovio.comparison.internal.latex.command.PictureCommand;
import com.belvovio.comparison.internal.latex.command.CircleCommand;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserR;
import com.belvovio.comparison.internal.latex.command.CyrCommand;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserT;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.CommandParserV;
import com.belvovio.comparison.internal.latex.command.EndEnvironmentCommand;
import com.belvovio.comparison.internal.latex.command.EndPictureCommand;
import com.belvovio.comparison.internal.core.shared.pdf.engine.commands.ExtraCommandParser;
import com.belvovio.comparison.internal.latex.command.FontStyleHandler;
import com.belvovio.comparison.internal.latex.command.CommentHandler;
import com.belvovio.comparison.internal.latex.command.ListItemHandler;
import com.belvovio.comparison.internal.latex.command.AlignmentHandler;
import com.belvovio.comparison.internal.latex.command.EnumLabelHandler;
import com.belvovio.comparison.internal.latex.command.ItemLabelHandler;
import com.belvovio.comparison.internal.latex.command.CounterHandler;
import com.belvovio.comparison.internal.latex.command.CommandParserW;
import com.belvovio.comparison.internal.latex.command.CommandParserX;
import com.belvovio.comparison.internal.latex.command.CommandParserY;
import com.belvovio.comparison.internal.latex.command.CommandParserZ;
import com.belvovio.comparison.internal.latex.command.DefineColorCommand;
import com.belvovio.comparison.internal.latex.command.FontCommand;
import com.belvovio.comparison.internal.latex.command.DocumentClassCommand;
import com.belvovio.comparison.internal.latex.command.EmphCommand;
import com.belvovio.comparison.internal.latex.command.EndCommentCommand;
import com.belvovio.comparison.internal.latex.command.EndDocumentCommand;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

public class LatexParser implements com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle, com.belvovio.comparison.internal.shaded.core.pdf.engine.texstyle.TextStyle.Callback {
    /**
     * Static, so every parser instance hands the same two sink objects to its BlockProcessor.
     */
    private static final com.belvovio.comparison.internal.core.shared.pdf.engine.blocks.BlockHandler[] blockHandlers = {new com.belvovio.comparison.internal.core.shared.pdf.engine.sinks.TextSegmentSink(), new com.belvovio.comparison.internal.core.shared.pdf.engine.sinks.SegmentSink()};
    /**
     * Output list of the parse: addElement appends non-null nodes, wrapBoxes appends the joined
     * node and rewrites boxes in place, and both parse and getChildren return this same list.
     */
    private final List<com.belvovio.comparison.internal.pdf.model.Node2> elements = new LinkedList<com.belvovio.comparison.internal.pdf.model.Node2>();
    /**
     * Text carried between segments until it can be handled; appendPendingText fills it and
     * flushPending empties it once NodeUtils.isBlank accepts it.
     */
    private final StringBuilder pendingText = new StringBuilder();
    /**
     * Math carried between segments; appendPendingMath fills it and flushPending empties it once
     * NodeUtils.isMathOpen accepts its contents.
     */
    private final StringBuilder pendingMath = new StringBuilder();
    /**
     * Shared Paragraph state, built as an Alignment over this parser and given to the text and
     * math parsers, every reflectively built handler, both processors and the tokenizer; its index
     * is the curly-group depth that openGroup and closeGroup move.
     */
    private final com.belvovio.comparison.internal.shaded.core.pdf.engine.paragraph.Paragraph state;
    private final com.belvovio.comparison.internal.latex.command.TextParser textParser;
    private final com.belvovio.comparison.internal.latex.command.MathParser mathParser;
    /**
     * Static, so all parser instances share one reader; openStream creates it once and afterwards
     * only re-points it, and readParagraph pulls text through the static StreamReader.nextBuffer.
     */
    private static StreamReader streamReader;
    /**
     * For each token a handler parses directly, the part it consumed: the token minus the
     * remainder the handler reports.
     */
    List<String> consumedTokens = new LinkedList<>();
    private final BlockProcessor blockProcessor;
    private String fileName;
    private CommandTokenizer commandTokenizer;
    /**
     * Set by openGroup and cleared only when closeGroup brings the depth back to exactly zero.
     */
    private boolean groupOpen;
    /**
     * Handlers in match order: selectParser takes the first whose matches accepts a token, so
     * textParser and mathParser are tried before the classes in parserClasses.
     */
    private List<CommandHandler> parsers = new LinkedList<CommandHandler>();
    /**
     * Set through setItalic; when true, a token claimed by any handler other than textParser goes
     * to the block processor instead of straight into elements.
     */
    private boolean useTextParser;
    /**
     * Set through setUnderline; when true, the next routed token is built by the command
     * tokenizer, after which accept clears the flag again.
     */
    private boolean useCommands;
    /**
     * When true, accept parses nothing for any token unless its handler is exactly
     * EndCommentCommand.
     */
    private boolean mergeText;
    /**
     * Set through setSmallCaps; when true, tokens claimed by a handler other than mathParser go to
     * the inline processor, but only on the path where useTextParser is false or the handler is
     * textParser.
     */
    private boolean useInlineProcessor;
    private CommandHandler currentParser;
    private ParserCallback callback;
    private ErrorHandler errorHandler;
    /**
     * Becomes true at the start of parse and is never reset, so the font-name setters refuse every
     * call after the first parse.
     */
    private boolean parsing;
    /**
     * Set by handleEvent when the callback answers Abort; it ends the reading loops and makes any
     * later parse call throw.
     */
    private boolean aborted;
    /**
     * One-shot flag: the next openGroup skips its depth increment and clears the flag.
     */
    private boolean skipGroupOpen = false;

    /**
     * Static like blockHandlers, so the inline handler objects are shared by all instances.
     */
    private static final com.belvovio.comparison.internal.core.shared.pdf.engine.inline.InlineHandler[] inlineHandlers = {new com.belvovio.comparison.internal.core.shared.pdf.engine.inline.InlineHandlerB(), new com.belvovio.comparison.internal.core.shared.pdf.engine.inline.InlineHandlerC()};
    private final com.belvovio.comparison.internal.core.shared.pdf.engine.inline.InlineProcessor inlineProcessor;

    /**
     * Leaves fileName null, so parse fails its not-null check and getText returns null.
     */
    public LatexParser() {
        this(null);
    }

    /**
     * Each class must offer a public constructor taking (TextStyle, Paragraph); initParsers builds
     * them in this order after textParser and mathParser, so when several handlers match a token
     * the one listed earlier wins.
     */
    private Class<?>[] parserClasses
            = new Class<?>[]{
            CommandParserO.class,
            CommandParserE.class,
            CommandParserD.class,
            CommandParserM.class,
            CommandParserT.class,
            CommandParserH.class,
            DefineColorCommand.class,
            CommandParserI.class,
            CommandParserN.class,
            CommandParserG.class,
            CommandParserR.class,
            CommandParserN2.class,
            CommandParserZ.class,
            CommandParserV.class,
            CircleCommand.class,
            CommandParserX.class,
            CyrCommand.class,
            PictureCommand.class,
            EndPictureCommand.class,
            CommandParserY.class,
            FontCommand.class,
            EmphCommand.class,
            CommandParserK.class,
            FontStyleHandler.class,
            CommandParserH2.class,
            EndEnvironmentCommand.class,
            ListItemHandler.class,
            ItemLabelHandler.class,
            EnumLabelHandler.class,
            CounterHandler.class,
            ExtraCommandParser.class,
            CommandParserA.class,
            AlignmentHandler.class,
            CommandParserB.class,
            CommandParserC.class,
            CommandParserW.class,
            EndDocumentCommand.class,
            DocumentClassCommand.class,
            CommentHandler.class,
            EndCommentCommand.class,
            CommandParserJ.class,
            CommandParserM2.class,
            CommandParserK2.class
    };

    /**
     * Creates a new parser.
     */
    public LatexParser(String latexFileFullName) {
        parsers = new LinkedList<CommandHandler>();
        consumedTokens = new LinkedList<>();

        // The path is resolved through PathHelper; a null name leaves fileName unset.
        if (latexFileFullName != null) {
            com.belvovio.comparison.internal.core.shared.pdf.engine.io.PathHelper pathHelper = new com.belvovio.comparison.internal.core.shared.pdf.engine.io.PathHelper(latexFileFullName);
            fileName = pathHelper.getFullPath();
        }

        // state is built first because both parsers, initParsers, the processors and the tokenizer
        // all take it.
        state = new Alignment(this);

        textParser = new TextParser(this, state);
        mathParser = new MathParser(this, state);

        // initParsers needs textParser, mathParser and state already assigned, since it puts the
        // first two at the head of the list and passes state to every handler.
        initParsers();
        blockProcessor = new BlockProcessor(this, blockHandlers);
        inlineProcessor = new com.belvovio.comparison.internal.core.shared.pdf.engine.inline.InlineProcessor(this, state, inlineHandlers);
        commandTokenizer = new com.belvovio.comparison.internal.core.shared.pdf.engine.tokenizer.CommandTokenizer(state);
    }

    public boolean isGroupOpen() {
        return groupOpen;
    }

    /**
     * Parses the LaTeX file given at construction into a collection of nodes.
     *
     */
    public final java.util.Collection<com.belvovio.comparison.internal.pdf.model.Node2> parse() throws IOException {
        // fileName must be set, and a parser whose callback aborted has to be recreated rather
        // than reused.
        com.belvovio.comparison.internal.c.a.pd.e.fonts.FontUtils.checkNotNull(fileName, "fileFullName");
        if (aborted) {
            throw new ParserException(
                    "Parsing was aborted by user's callback mechanism. Please recreate parser");
        }
        // Set before the stream is read, so nodes built during the parse use screen coordinates.
        com.belvovio.comparison.internal.core.shared.pdf.engine.util.NodeUtils.setCoordinateSystem(com.belvovio.comparison.internal.core.shared.pdf.engine.util.NodeUtils.CoordinateSystem.Screen);
        // A missing file surfaces here as FileNotFoundException, which parse passes on as an
        // IOException.
        openStream(fileName);
        parsing = true;
        java.util.Collection<com.belvovio.comparison.internal.pdf.model.Node2> children = new LinkedList<>();

        // buffer keeps the last processed segment; the loop stops after a paragraph whose last
        // segment, as returned by processSimple, starts with \end{document}, or after an abort.
        String buffer = null;
        String old = null;
        do {
            // One-element array used as an in/out argument: it hands readParagraph the text left
            // after the previous paragraph break and receives the new leftover.
            String[] holder = {old};
            List<String> rows = readParagraph(holder);
            old = holder[0];

            for (int i = 0; i < rows.size(); i++) {
                buffer = rows.get(i);
                // Only the current row's ending is adjusted against the next row; the next row
                // itself is processed unchanged on its own pass.
                if (i < rows.size() - 1) {
                    String n = rows.get(i + 1);
                    buffer = mergeLines(buffer, n);
                }

                buffer = processSimple(buffer);
            }

        } while (!buffer.startsWith("\\end{document}") && !aborted);
        // Runs once after the loop, whichever way it ended.
        wrapBoxes();
        return elements;
    }

    // Decides how a line ends when joined with the next one: trimmed, trimmed plus a space, or unchanged.
    private String mergeLines(String line, String next) {
        // Both ends are trimmed of spaces and newlines only for the tests below; the untrimmed
        // line still decides whether trailing whitespace was present.
        String leftTrim = StringUtils.trimEnd(line, ' ', '\n');
        String rightTrim = StringUtils.trimStart(next, ' ', '\n');

        // An end that is not }, $ or a backslash, followed by whitespace and then a row starting
        // with a backslash, { or $, keeps exactly one space: "word \n" before "\textbf{x}" becomes
        // "word ".
        if (!StringUtils.endsWith(leftTrim, "}") && !StringUtils.endsWith(leftTrim, "$") &&
                !StringUtils.endsWith(leftTrim, "\\") &&
                (StringUtils.endsWith(line, " ") || StringUtils.endsWith(line, "\n")) &&
                (StringUtils.startsWith(rightTrim, "\\") || StringUtils.startsWith(rightTrim, "{") || StringUtils.startsWith(rightTrim, "$"))) {
            return StringUtils.concat(new String[]{leftTrim, " "});
        } else if ((StringUtils.endsWith(leftTrim, "}") || StringUtils.endsWith(leftTrim, "$")) &&
                (StringUtils.endsWith(line, " ") || StringUtils.endsWith(line, "\n")) &&
                (!StringUtils.startsWith(rightTrim, "\\") && !StringUtils.startsWith(rightTrim, "{") && !StringUtils.startsWith(rightTrim, "$") && !StringUtils.startsWith(rightTrim, "%"))) {
            // Together with the next branch: any end in } or $ that had trailing whitespace is cut
            // to one space, whatever the next row starts with.
            return StringUtils.concat(new String[]{leftTrim, " "});
        } else if ((StringUtils.endsWith(leftTrim, "}") || StringUtils.endsWith(leftTrim, "$")) &&
                (StringUtils.endsWith(line, " ") || StringUtils.endsWith(line, "\n")) &&
                (StringUtils.startsWith(rightTrim, "\\") || StringUtils.startsWith(rightTrim, "{") || StringUtils.startsWith(rightTrim, "$") || StringUtils.startsWith(rightTrim, "%"))) {
            return StringUtils.concat(new String[]{leftTrim, " "});
        } else if (StringUtils.endsWith(leftTrim, "\\") &&
                (!StringUtils.startsWith(rightTrim, "$") && !StringUtils.startsWith(rightTrim, "\\"))) {
            // A row ending in a backslash loses its trailing whitespace unless the next row starts
            // with $ or a backslash; "a\\ \n" before "b" becomes "a\\".
            return leftTrim;
        }

        // Every other case keeps the row as read, newline included, e.g. "plain\n" before "more".
        return line;
    }

    // Reads lines up to the next paragraph break; sb[0] carries in and out the text left after that break.
    private List<String> readParagraph(String[] sb) {
        List<String> paragraph = new LinkedList<>();

        // Leftover text from the previous call is used before any new buffer is read.
        String lookahead = sb[0];
        int paraIndex = 0;
        String spacing = null;
        int documentStart = -1;
        do {
            if (StringUtils.isEmpty(lookahead)) {
                // An empty lookahead pulls the next buffer from the shared stream.
                lookahead = StreamReader.nextBuffer().toString();
            }
            boolean spaceSeparateExists = false;
            // A leading \doublespace or \onehalfspace is removed here and put back after the loop
            // at a fixed position.
            if (lookahead.startsWith("\\doublespace")) {
                spacing = "\\doublespace";
            } else if (lookahead.startsWith("\\onehalfspace")) {
                spacing = "\\onehalfspace";
            }
            if (lookahead.startsWith("\\doublespace") || lookahead.startsWith("\\onehalfspace")) {
                lookahead = lookahead.substring(spacing.length());
                // One more character, the separator after the command, is dropped unless a
                // paragraph break follows straight away.
                if (!StringUtils.isEmpty(lookahead) && !lookahead.startsWith("\n \n"))
                    lookahead = StringUtils.substringFrom(lookahead, 1);
                spaceSeparateExists = true;
            }

            // Newline, space, newline marks a paragraph break; the row keeps the break itself and
            // the text after it is handed back through sb[0].
            int pos = lookahead.indexOf("\n \n");
            if (pos >= 0) {
                sb[0] = lookahead.substring(lookahead.indexOf("\n \n") + "\n \n".length());
                lookahead = lookahead.substring(0, pos + "\n \n".length());
            }

            // Remembers which row holds \begin{document} so the spacing command can be placed
            // after it.
            if (lookahead.startsWith("\\begin{document}")) {
                documentStart = paraIndex;
            }

            if (!StringUtils.isEmpty(lookahead)) {
                if (spaceSeparateExists && paragraph.size() > 0) {
                    paraIndex--;
                    int target = paraIndex;
                    paraIndex--;
                    paragraph.set(target, new StringBuilder().append(paragraph.get(paraIndex)).append(lookahead).toString());
                } else {
                    paragraph.add(lookahead);
                }
            }
            paraIndex++;

            // Reading stops at a paragraph break, at \end{document} or on abort; otherwise
            // lookahead is cleared so the next buffer is read.
            if (pos >= 0 || lookahead.startsWith("\\end{document}") || aborted) {
                break;
            }

            lookahead = "";

        } while (true);

        // Without \begin{document} the spacing command becomes the first row; if that row is the
        // last one the command is appended; otherwise the row is split, e.g.
        // ["\begin{document}Hello", "World"] with \doublespace becomes ["\begin{document}",
        // "\doublespace Hello", "World"].
        if (paragraph.size() > 0 && !StringUtils.isEmpty(spacing)) {
            int line = documentStart == -1 ? 0 : documentStart;

            if (documentStart == -1) {
                paragraph.add(0, spacing);
            } else if (line == paragraph.size() - 1) {
                paragraph.add(spacing);
            } else {
                String Behind = StringUtils.substringFrom(paragraph.get(line), "\\begin{document}".length());
                paragraph.set(line, "\\begin{document}");

                if (line == paragraph.size() - 1) {
                    paragraph.add(spacing + (StringUtils.startsWith(Behind, " ") ? "" : " ") + paragraph.get(line));
                } else {
                    paragraph.add(line + 1, spacing + (StringUtils.startsWith(Behind, " ") ? "" : " ") + Behind);
                }
            }
        }

        return paragraph;
    }

    private void wrapBoxes() {
        // The copy is taken before the joined node is appended, so joinItems sees only the nodes
        // parsed so far.
        List<com.belvovio.comparison.internal.pdf.model.Node2> copy = NodeUtils.copyNodes(elements);
        com.belvovio.comparison.internal.pdf.model.Node2 node = state.joinItems(copy);
        elements.add(node);

        // Every ParsedBox in the list, the joined node included if it is one, is replaced by the
        // copy wrapBox builds.
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) instanceof com.belvovio.comparison.internal.pdf.model.ParsedBox) {
                elements.set(i, wrapBox((com.belvovio.comparison.internal.pdf.model.ParsedBox) elements.get(i)));
            }
        }
    }

    /**
     * Builds a box of the same size whose first child is a TransformedGroup holding a Clip with a
     * box-sized polygon and a solid fill, followed by the original box's children in their order.
     */
    private static com.belvovio.comparison.internal.pdf.model.ParsedBox wrapBox(com.belvovio.comparison.internal.pdf.model.ParsedBox original) {
        com.belvovio.comparison.internal.pdf.model.ParsedBox newBox = new com.belvovio.comparison.internal.pdf.model.ParsedBox(original.getWidth(), original.getHeight());
        com.belvovio.comparison.internal.pdf.model.TransformedGroup group = new com.belvovio.comparison.internal.pdf.model.TransformedGroup();
        com.belvovio.comparison.internal.pdf.model.Clip clip = new com.belvovio.comparison.internal.pdf.model.Clip();
        com.belvovio.comparison.internal.pdf.model.ParsedContent clipContent = new com.belvovio.comparison.internal.pdf.model.ParsedContent();
        clip.add(clipContent);
        // Flat x,y pairs for the four corners of the box; a 100 by 50 box gives (0,0), (100,0),
        // (100,50), (0,50).
        clipContent.add(new com.belvovio.comparison.internal.pdf.model.ParsedPolygon(new float[]{0, 0,
                original.getWidth(), 0,
                original.getWidth(), original.getHeight(),
                0, original.getHeight()}, com.belvovio.comparison.internal.pdf.model.Color2.DEFAULT_COLOR));

        clip.add(new com.belvovio.comparison.internal.pdf.model.SolidFill(com.belvovio.comparison.internal.pdf.model.Color2.DEFAULT_COLOR));

        group.add(clip);
        newBox.add(group);

        NodeContainer nodes = original;
        if (nodes.getChildCount() > 0) {
            for (int i = 0; i < nodes.getChildCount(); i++) {
                newBox.add(nodes.getChild(i));
            }
        }

        return newBox;
    }

    public void setElementFactory(ElementFactory elementFactory) {
        // Goes to the FontConfig singleton, so it affects every parser that reads that instance,
        // not only this one.
        FontConfig.getInstance().setSettings(elementFactory);
    }

    public void setMergeText(boolean mergeText) {
        this.mergeText = mergeText;
    }

    /**
     * Sets the default for the math font.
     *
     */
    public final void setMathFontName(String fontName) {
        // Throws once any parse has started on this object.
        if (parsing) {
            throw new IllegalStateException("Default math font name can be changed before parsing");
        }
        state.setStyleName(fontName);
    }

    /**
     * Sets the default for the text font.
     *
     */
    public final void setTextFontName(String fontName) {
        if (parsing) {
            throw new IllegalStateException("Default text font name can be changed before parsing");
        }
        state.setFontName(fontName);
    }

    /**
     * Stores the flag as useTextParser; see that field for its effect on routing in accept.
     */
    public void setItalic(boolean useTextParser) {
        this.useTextParser = useTextParser;
    }

    /**
     * Stores useCommands, which accept clears again after the command tokenizer has built one
     * token.
     */
    public void setUnderline(boolean useCommands) {
        this.useCommands = useCommands;
    }

    /**
     * Stores useInlineProcessor, which sends matching tokens to the inline processor in accept.
     */
    public void setSmallCaps(boolean useInlineProcessor) {
        this.useInlineProcessor = useInlineProcessor;
    }

    public void setCallback(ParserCallback callback) {
        this.callback = callback;
    }

    public void setErrorHandler(ErrorHandler factory) {
        this.errorHandler = factory;
    }

    /**
     * Returns the handler stored by setErrorHandler.
     */
    public ErrorHandler getFontMetrics() {
        return errorHandler;
    }

    /**
     * Events are dropped when no callback is set; an Abort answer stops reading after the current
     * paragraph and blocks later parses.
     */
    @Override
    public void handleEvent(ParserEvent event) {
        if (callback != null) {
            if (callback.handle(event) == ParserCallback.Result.Abort) {
                aborted = true;
            }
        }
    }

    public final List<com.belvovio.comparison.internal.pdf.model.Node2> getChildren() {
        return elements;
    }

    /**
     * Returns the directory part of fileName, everything before the last separator, or the whole
     * name when there is none; with "/" as separator, "docs/a.tex" gives "docs".
     */
    public final String getText() {
        if (fileName == null) {
            return null;
        }
        // get parent path
        int end = fileName.lastIndexOf(FileUtils.separator);

        return fileName.substring(0, end == -1 ? fileName.length() : end);
    }


    /**
     * Removes each % not directly preceded by a backslash up to, but not including, the next
     * newline, or to the end when no newline follows; "a % note\nb" gives "a \nb", while "50\%
     * off" is unchanged.
     */
    static String stripComments(String stream) {
        String answer = stream;
        if (stream.indexOf('%') != -1) {
            StringBuilder sb = new StringBuilder(stream);
            boolean inside = false;
            int start = -1;
            for (int i = 0; i < sb.length(); i++) {
                char c = sb.charAt(i);
                if (c == '%') {
                    // A % inside an open comment changes nothing, since the comment already runs
                    // to the newline.
                    if (i - 1 < 0 || sb.charAt(i - 1) != '\\') {
                        if (!inside) {
                            inside = true;
                            start = i;
                        }
                    }
                } else {
                    if (inside && c == '\n') {
                        sb.delete(start, i);
                        // Sets i back to start, where the newline now sits; the loop's increment
                        // then steps past it.
                        i -= i - start;
                        inside = false;
                        start = -1;
                    }
                }
            }
            if (inside) {
                sb.delete(start, sb.length());
            }
            answer = sb.toString();
        }
        return answer;
    }

    public boolean isItalic() {
        return useTextParser;
    }

    boolean isMergeAllowed() {
        // Compares the exact class, so a subclass of EndCommentCommand does not count.
        boolean isEndCommentCommand = currentParser != null && currentParser.getClass() == EndCommentCommand.class;
        return mergeText && !isEndCommentCommand;
    }

    boolean isUseCommands() {
        return useCommands;
    }

    public void setSkipGroupOpen(boolean skipGroupOpen) {
        this.skipGroupOpen = skipGroupOpen;
    }

    public void accept(String token) {
        // Null, empty and lone-newline tokens are ignored.
        if (token == null || token.isEmpty() || "\n".equals(token)) {
            return;
        }
        // Clearing first means a token no handler matches leaves currentParser null and is
        // dropped, rather than going to the previous handler.
        resetParser();
        selectParser(token);
        if (currentParser != null && !isMergeAllowed()) {
            String remainder = null;
            // With useTextParser off or textParser as the handler, the node goes to elements or
            // the inline processor; otherwise it goes to the block processor together with the
            // whole token.
            if (currentParser == textParser || !useTextParser) {
                if (currentParser == mathParser || !useInlineProcessor) {
                    // EmphCommand tokens always go to their own handler, even while useCommands is
                    // on.
                    if (currentParser.getClass() != EmphCommand.class && useCommands) {
                        Node2 node = commandTokenizer.tokenize(token);
                        remainder = commandTokenizer.getRemainder();
                        addElement(ElementUtils.wrapElement(node));
                        // Clears useCommands, so the tokenizer handles just this one token.
                        setUnderline(false);
                    } else {
                        Node2 node = currentParser.parseNode(token);
                        remainder = currentParser.getRemainder();
                        // The consumed prefix is the token length minus the remainder length; a
                        // 12-character token with a 5-character remainder records its first 7
                        // characters.
                        String partialToken = token.substring(0, token.length() - (remainder == null ? 0 : remainder.length()));
                        consumedTokens.add(partialToken);
                        addElement(node);
                    }
                } else {

                    remainder = inlineProcessor.process(token);
                }
            } else {
                Node2 node = currentParser.parseNode(token);
                remainder = currentParser.getRemainder();
                String partialToken = token.substring(0, token.length() - (remainder == null ? 0 : remainder.length()));
                consumedTokens.add(partialToken);
                blockProcessor.process(node, token);
            }
            // Any unparsed remainder is fed back through accept recursively; a leading { first
            // opens a group.
            if (remainder != null && !remainder.isEmpty()) {
                String trimmed = remainder.trim();
                if (!trimmed.isEmpty() && trimmed.charAt(0) == '{') {
                    openGroup();
                } else if (state.getIndex() > 0 &&
                        (findOpenBrace(remainder) != -1 || currentParser.getClass() == CommandParserD.class && !trimmed.isEmpty())) {
                    // Inside a group, the text up to the brace findBracket locates is accepted as
                    // the group body, the group is closed, and parsing resumes after that brace.
                    int index;
                    if (trimmed.charAt(0) == '{') {
                        index = BracketScanner.scanBrackets(trimmed, new StringBuilder(), false, NodeUtils.BracketType.CURLY);
                    } else {
                        index = NodeUtils.findBracket(trimmed, NodeUtils.BracketType.CURLY, false);
                    }
                    String group = trimmed.substring(0, index);
                    accept(group);
                    closeGroup();
                    // When the brace is the last character the remainder becomes empty.
                    if (index + 1 <= remainder.length()) {
                        remainder = remainder.substring(index + 1);
                    } else {
                        remainder = "";
                    }
                }
                accept(remainder);
            } else if (state.getIndex() > 0 && NodeUtils.isGroupEnd(token)) {

                // With no remainder left, a token that NodeUtils.isGroupEnd accepts closes the
                // current group, but only while the depth is above zero.
                closeGroup();
            }
        }
    }

    /**
     * groupOpen becomes true even when the depth increment is skipped.
     */
    void openGroup() {
        if (!skipGroupOpen) {
            state.setIndex(state.getIndex() + 1);
        }
        skipGroupOpen = false;
        groupOpen = true;
    }

    public void addElement(com.belvovio.comparison.internal.pdf.model.Node2 element) {
        if (element != null) {
            elements.add(element);
        }
    }

    /**
     * With no prefix found and nothing pending, nothing is buffered and null is returned; with a
     * prefix and pending text, the prefix completes the buffer and the rest is returned; otherwise
     * the whole token is buffered and null is returned.
     */
    private String appendPendingText(String token) {
        String remainder = null;
        String left = CommentStripper.findPrefix(token);
        boolean finishedBlock = left != null;
        boolean needMoreText = pendingText.length() != 0;
        if (finishedBlock || needMoreText) {
            if (finishedBlock && needMoreText) {
                pendingText.append(left);
                remainder = token.substring(left.length());
            } else {
                pendingText.append(token);
            }
        }
        return remainder;
    }

    private String appendPendingMath(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }

        // Tokens starting with $ while no math is pending, and all tokens while text is pending,
        // are left unbuffered.
        if (token.startsWith("$") && StringUtils.isEmpty(pendingMath.toString()) || (!StringUtils.isEmpty(pendingText.toString()))) {
            return null;
        }

        String remainder = null;

        int rightIndex = token.lastIndexOf("]");
        boolean hasRight = rightIndex >= 0;
        int leftIndex = token.lastIndexOf("[");
        boolean hasLeft = leftIndex >= 0;
        // A token with exactly one of ] or [ starts or ends a block; a token with both or neither
        // is buffered only when math is already pending.
        boolean finishedBlock = hasRight ^ hasLeft;
        boolean needMoreText = pendingMath.length() != 0;
        if (finishedBlock || needMoreText) {
            // With math pending and a token such as "+y] tail", the text through the last ] is
            // appended and " tail" is returned.
            if (hasRight && needMoreText) {
                pendingMath.append(token.substring(0, rightIndex + 1));
                remainder = token.substring(rightIndex + 1);
            } else {
                pendingMath.append(token);
            }
        }
        return remainder;
    }

    /**
     * A token no handler matches leaves currentParser as resetParser set it, null.
     */
    private void selectParser(String token) {
        for (CommandHandler parser : parsers) {
            if (parser.matches(token)) {
                currentParser = parser;
                break;
            }
        }
    }

    /**
     * Pending math replaces the token when isMathOpen accepts it, then pending text replaces it,
     * trimmed, when isBlank accepts it; each buffer is cleared only when used, and text wins when
     * both apply.
     */
    private String flushPending(String token) {
        String s = pendingMath.toString();
        if (NodeUtils.isMathOpen(s)) {
            token = s;
            pendingMath.delete(0, pendingMath.length());
        }

        s = pendingText.toString();
        if (NodeUtils.isBlank(s)) {
            token = s.trim();
            pendingText.delete(0, pendingText.length());
        }

        return token;
    }

    /**
     * The first call creates the static reader; later calls from any instance only swap its input,
     * so all instances read from the same input.
     */
    private void openStream(String latexFileFullName) throws FileNotFoundException {
        if (streamReader == null) {
            streamReader = new StreamReader(new FileInputStream(latexFileFullName));

        } else {
            StreamReader.setInput(new FileInputStream(latexFileFullName));
        }
    }

    /**
     * textParser and mathParser go first, then each class of parserClasses in order, built
     * reflectively with this parser and state.
     */
    private void initParsers() {
        parsers.add(textParser);
        parsers.add(mathParser);

        for (Class<?> clazz : parserClasses) {
            com.belvovio.comparison.internal.latex.command.CommandHandler parser;
            try {
                parser = (com.belvovio.comparison.internal.latex.command.CommandHandler) clazz.getConstructor(TextStyle.class, com.belvovio.comparison.internal.shaded.core.pdf.engine.paragraph.Paragraph.class).newInstance(this, state);
            } catch (SecurityException e) {
                // Each reflective failure becomes a LayoutException naming the class; for
                // InvocationTargetException the attached cause is the constructor's own exception.
                throw new com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.LayoutException("Parser " + clazz + " can't be created", e.getCause());
            } catch (NoSuchMethodException e) {
                throw new com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.LayoutException("Parser " + clazz + " can't be created", e.getCause());
            } catch (IllegalArgumentException e) {
                throw new com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.LayoutException("Parser " + clazz + " can't be created", e.getCause());
            } catch (InstantiationException e) {
                throw new com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.LayoutException("Parser " + clazz + " can't be created", e.getCause());
            } catch (IllegalAccessException e) {
                throw new com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.LayoutException("Parser " + clazz + " can't be created", e.getCause());
            } catch (InvocationTargetException e) {
                throw new com.belvovio.comparison.internal.core.shared.pdf.engine.client.api.callbacks.LayoutException("Parser " + clazz + " can't be created", e.getCause());
            }
            parsers.add(parser);
        }
    }

    /**
     * A hit directly after a backslash counts as an escaped brace and is reported as -1.
     */
    private int findOpenBrace(String token) {
        int index = NodeUtils.findBracket(token, NodeUtils.BracketType.CURLY, false);
        if (index >= 1 && token.charAt(index - 1) == '\\') {
            index = -1;
        }
        return index;
    }

    /**
     * Same escape rule as findOpenBrace, with findBracket searching in its other mode.
     */
    private int findCloseBrace(String token) {
        int index = NodeUtils.findBracket(token, NodeUtils.BracketType.CURLY, true);
        if (index >= 1 && token.charAt(index - 1) == '\\') {
            index = -1;
        }
        return index;
    }

    private String processRemainder(String token) {
        // Only acts when no text is pending and the token is neither blank nor starts with $;
        // anything else comes back unchanged.
        if (token == null || token.isEmpty()) {
            return token;
        }

        if (token.startsWith("\\footnote")) {
        }

        String remainder = token;
        if (pendingText.length() == 0 && !NodeUtils.isBlank(token) && !token.startsWith("$")) {
            // The findCloseBrace position is treated as the start of a group: text before it is
            // processed, the group is opened, and the text after it is accepted.
            int pos = findCloseBrace(token);
            if (pos != -1) {

                String closing = token.substring(0, pos);
                // Trailing spaces and newlines collapse to one space: "abc  \n" becomes "abc ".
                if (closing.endsWith(" ") || closing.endsWith("\n")) {
                    closing = StringUtils.trimEnd(closing, ' ', '\n') + " ";
                }

                processSegment(closing, true);

                openGroup();

                if (pos + 1 < token.length()) {

                    accept(token.substring(pos + 1));
                }

                // An empty result tells the caller everything was consumed here.
                remainder = "";
            } else {
                // Inside an open group, a findOpenBrace hit ends the group: text before it is
                // processed, the group is closed, and what follows is returned, recursing while
                // findCloseBrace still finds another group start.
                if (isGroupOpen() && (pos = findOpenBrace(token)) != -1) {

                    String opening = token.substring(0, pos);
                    processSimple(opening);

                    closeGroup();

                    if (pos + 1 < token.length()) {
                        remainder = token.substring(pos + 1);
                    } else {
                        remainder = "";
                    }

                    if (findCloseBrace(remainder) != -1) {
                        remainder = processRemainder(remainder);
                    }

                }
            }
        }

        return remainder;
    }

    private String processSegment(String token, boolean isFotnote) {
        // Comments are stripped first, then leading brace groups are handled before any buffering.
        token = processRemainder(stripComments(token));
        String remainder = appendPendingMath(token);
        // Math still being collected that isMathOpen does not yet accept ends the call; the
        // segment waits for more input.
        if (pendingMath.length() != 0 && !NodeUtils.isMathOpen(pendingMath.toString())) {
            return token;
        }

        // Text is buffered only when no math is pending.
        if (pendingMath.length() == 0) {
            remainder = appendPendingText(token);
        }

        // The same wait applies to pending text that isBlank does not yet accept.
        if (pendingText.length() != 0 && !NodeUtils.isBlank(pendingText.toString())) {
            return token;
        }

        token = flushPending(token);

        // Comment lines and empty tokens stop here.
        if (token.startsWith("%") || token.isEmpty()) {
            return token;
        }

        int pos = 0;
        String emptyMode = "";
        String cmd = null;
        if (!NodeUtils.isBlank(token)) {
            StringBuilder sb = new StringBuilder();
            // scanWithMode puts the leading command into sb and returns the index just after it.
            pos = BracketScanner.scanWithMode(token, ScanMode.Mix, sb);
            cmd = sb.toString();
            if (cmd.startsWith("\\footnote")) {
                if (isFotnote) {
                    cmd = StringUtils.stripStart(cmd, new char[]{});
                    cmd = StringUtils.stripStart(cmd, new char[]{});
                }
            }
            accept(cmd);
            // After "\ " or "\," a single space is put back in front of the rest so the explicit
            // space is not lost.
            if ("\\ ".equals(cmd) || "\\,".equals(cmd)) {
                emptyMode = " ";
            }
        }

        String rest = emptyMode + token.substring(pos);
        String blank = rest.trim();
        // A bare { is kept as the remainder and handled last through processRemainder.
        if ("{".equals(blank)) {

            remainder = rest;
        } else if (NodeUtils.isBlank(blank) || findOpenBrace(blank) == -1) {

            // After a command that does not end in }, leading whitespace of the rest is dropped
            // before the rest is accepted.
            if (cmd != null && !"".equals(cmd) && !"\\ ".equals(cmd) && !"\\,".equals(cmd) && !cmd.endsWith("}")
                    && !" ".equals(StringUtils.stripEnd(StringUtils.stripEnd(rest, new char[]{}), new char[]{}))) {
                rest = StringUtils.stripStart(rest);
            }
            accept(rest);
        } else {

            // Rest that still has a findOpenBrace hit is processed as a new segment, recursively.
            processSimple(StringUtils.stripStart(rest));
        }

        // Whatever remainder the pending buffers or the { case produced is handled last.
        accept(processRemainder(remainder));
        // The returned token, after comment stripping, group handling and flushing, is what parse
        // checks for \end{document}.
        return token;
    }


    /**
     * Runs processSegment with the footnote flag off; parse and the recursive branches use this
     * entry.
     */
    private String processSimple(String segment) {
        return processSegment(segment, false);
    }

    private void closeGroup() {
        // Lowers the depth by one; groupOpen clears only when the depth lands on exactly zero.
        state.setIndex(state.getIndex() - 1);
        if (state.getIndex() == 0) {

            groupOpen = false;
        }
    }

    private void resetParser() {
        currentParser = null;
    }
}
