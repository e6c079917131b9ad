/*
 * Interprets a PostScript-style content stream. Parser states of type PsState read bytes through
 * readNextByte, and the operators they dispatch work on the operand stack, the dictionary stack,
 * the graphics-state stack and one shared path builder, all held here. Construction wraps the
 * stream and builds the dictionary stack: systemdict at the bottom with every built-in operator
 * stored under its name, then globaldict, then userdict on top. It also fills a table of fourteen
 * standard fonts. parseContent starts at a header state and calls process on whatever state is
 * current until that state reports it is finished, while tryParse runs a single step as a quick
 * check. Painting calls feed the current path into the current GraphicsPathWriter, and
 * computePageBox turns that path, or a PageSize resource, into the page box.
 */
package com.belvovio.comparison.internal.pdf.content;

import com.belvovio.comparison.internal.imaging.BinaryStream;
import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.common.formats.cad.engine.builders.TextBuilder;
import com.belvovio.comparison.internal.common.formats.cad.engine.collections.CadStack;
import com.belvovio.comparison.internal.common.formats.cad.engine.exceptions.ArgumentNullException2;
import com.belvovio.comparison.internal.common.formats.cad.engine.exceptions.ParseException2;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.CourierBoldFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.CourierBoldObliqueFont;
import com.belvovio.comparison.internal.common.formats.cad.engine.fontmetrics.CourierFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.CourierObliqueFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.HelveticaBoldFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.HelveticaBoldObliqueFont;
import com.belvovio.comparison.internal.common.formats.cad.engine.fontmetrics.HelveticaFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.HelveticaObliqueFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.PsFont;
import com.belvovio.comparison.internal.common.formats.cad.engine.fontmetrics.SymbolFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.TimesBoldFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.TimesBoldItalicFont;
import com.belvovio.comparison.internal.c.a.cd.f.fontmetrics.TimesItalicFont;
import com.belvovio.comparison.internal.common.formats.cad.engine.fontmetrics.TimesRomanFont;
import com.belvovio.comparison.internal.common.formats.cad.engine.fontmetrics.ZapfDingbatsFont;
import com.belvovio.comparison.internal.pdf.graphics.path.GraphicsPathWriter;
import com.belvovio.comparison.internal.c.a.cd.f.imaging3.ObjectCloner;
import com.belvovio.comparison.internal.common.formats.cad.engine.io.TextXForm;
import com.belvovio.comparison.internal.postscript.operators.ALoadOperator;
import com.belvovio.comparison.internal.postscript.operators.AddOperator;
import com.belvovio.comparison.internal.postscript.operators.AnchorSearchOperator;
import com.belvovio.comparison.internal.postscript.operators.AndOperator;
import com.belvovio.comparison.internal.postscript.operators.ArcOperator;
import com.belvovio.comparison.internal.postscript.operators.ArcnOperator;
import com.belvovio.comparison.internal.postscript.operators.ArctOperator;
import com.belvovio.comparison.internal.postscript.operators.ArctoOperator;
import com.belvovio.comparison.internal.postscript.operators.ArrayOperator;
import com.belvovio.comparison.internal.postscript.operators.ArrayStartOperator;
import com.belvovio.comparison.internal.postscript.operators.AstoreOperator;
import com.belvovio.comparison.internal.postscript.operators.BeginOperator;
import com.belvovio.comparison.internal.postscript.operators.BindOperator;
import com.belvovio.comparison.internal.postscript.operators.BitshiftOperator;
import com.belvovio.comparison.internal.postscript.operators.ClearDictStackOperator;
import com.belvovio.comparison.internal.postscript.operators.ClearOperator;
import com.belvovio.comparison.internal.postscript.operators.ClearToMarkOperator;
import com.belvovio.comparison.internal.postscript.operators.ClipOperator;
import com.belvovio.comparison.internal.postscript.operators.ClipPathOperator;
import com.belvovio.comparison.internal.postscript.operators.CloseArrayOperator;
import com.belvovio.comparison.internal.postscript.operators.CloseDictOperator;
import com.belvovio.comparison.internal.postscript.operators.ClosePathOperator;
import com.belvovio.comparison.internal.postscript.operators.ConcatMatrixOperator;
import com.belvovio.comparison.internal.postscript.operators.ConcatOperator;
import com.belvovio.comparison.internal.postscript.operators.CopyOperator;
import com.belvovio.comparison.internal.postscript.operators.CosOperator;
import com.belvovio.comparison.internal.postscript.operators.CountDictStackOperator;
import com.belvovio.comparison.internal.postscript.operators.CountOperator;
import com.belvovio.comparison.internal.postscript.operators.CountToMarkOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentCmykColorOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentColorOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentColorSpaceOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentDashOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentDictOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentGrayOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentHsbColorOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentLineCapOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentLineJoinOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentLineWidthOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentMatrixOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentMiterLimitOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentPointOperator;
import com.belvovio.comparison.internal.postscript.operators.CurrentRgbColorOperator;
import com.belvovio.comparison.internal.postscript.operators.CurveToOperator;
import com.belvovio.comparison.internal.postscript.operators.CvnOperator;
import com.belvovio.comparison.internal.postscript.operators.CvsOperator;
import com.belvovio.comparison.internal.postscript.operators.CvxOperator;
import com.belvovio.comparison.internal.postscript.operators.DefOperator;
import com.belvovio.comparison.internal.postscript.operators.DefineFontOperator;
import com.belvovio.comparison.internal.postscript.operators.DictOperator;
import com.belvovio.comparison.internal.postscript.operators.DictStackOperator;
import com.belvovio.comparison.internal.postscript.operators.DictStartOperator;
import com.belvovio.comparison.internal.postscript.operators.DivOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.DupOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.EndOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.EoClipOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.EoFillOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.EqOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.ErasePageOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.ExchOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.ExecOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.ExitOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.FalseOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.FillOperator;
import com.belvovio.comparison.internal.postscript.operators.FloorOperator;
import com.belvovio.comparison.internal.postscript.operators.ForOperator;
import com.belvovio.comparison.internal.postscript.operators.ForallOperator;
import com.belvovio.comparison.internal.postscript.operators.GeOperator;
import com.belvovio.comparison.internal.postscript.operators.GetIntervalOperator;
import com.belvovio.comparison.internal.postscript.operators.GetOperator;
import com.belvovio.comparison.internal.postscript.operators.GlobalDictOperator;
import com.belvovio.comparison.internal.postscript.operators.GrestoreOperator;
import com.belvovio.comparison.internal.postscript.operators.GsaveOperator;
import com.belvovio.comparison.internal.postscript.operators.GtOperator;
import com.belvovio.comparison.internal.postscript.operators.IfElseOperator;
import com.belvovio.comparison.internal.postscript.operators.IfOperator;
import com.belvovio.comparison.internal.postscript.operators.ImageOperator;
import com.belvovio.comparison.internal.postscript.operators.IndexOperator;
import com.belvovio.comparison.internal.postscript.operators.InitClipOperator;
import com.belvovio.comparison.internal.postscript.operators.KnownOperator;
import com.belvovio.comparison.internal.postscript.operators.Latin1Encoding;
import com.belvovio.comparison.internal.postscript.operators.LengthOperator;
import com.belvovio.comparison.internal.postscript.operators.LessEqualOperator;
import com.belvovio.comparison.internal.postscript.operators.LessThanOperator;
import com.belvovio.comparison.internal.postscript.operators.LineToOperator;
import com.belvovio.comparison.internal.postscript.operators.LoadOperator;
import com.belvovio.comparison.internal.postscript.operators.LoopOperator;
import com.belvovio.comparison.internal.postscript.operators.MarkOperator;
import com.belvovio.comparison.internal.postscript.operators.MatrixOperator;
import com.belvovio.comparison.internal.postscript.operators.MaxLengthOperator;
import com.belvovio.comparison.internal.postscript.operators.MoveToOperator;
import com.belvovio.comparison.internal.postscript.operators.MulOperator;
import com.belvovio.comparison.internal.postscript.operators.NegOperator;
import com.belvovio.comparison.internal.postscript.operators.NewPathOperator;
import com.belvovio.comparison.internal.postscript.operators.NotEqualOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.NotOperator;
import com.belvovio.comparison.internal.postscript.operators.Operator;
import com.belvovio.comparison.internal.postscript.operators.OrOperator;
import com.belvovio.comparison.internal.postscript.operators.PathBBoxOperator;
import com.belvovio.comparison.internal.postscript.operators.PopOperator;
import com.belvovio.comparison.internal.postscript.operators.PutIntervalOperator;
import com.belvovio.comparison.internal.postscript.operators.PutOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.QuitOperator;
import com.belvovio.comparison.internal.postscript.operators.RcurvetoOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.RectFillOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.RectStrokeOperator;
import com.belvovio.comparison.internal.postscript.operators.RectclipOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.RepeatOperator;
import com.belvovio.comparison.internal.postscript.operators.RlinetoOperator;
import com.belvovio.comparison.internal.postscript.operators.RmovetoOperator;
import com.belvovio.comparison.internal.postscript.operators.RollOperator;
import com.belvovio.comparison.internal.postscript.operators.RotateOperator;
import com.belvovio.comparison.internal.postscript.operators.ScaleOperator;
import com.belvovio.comparison.internal.postscript.operators.SearchOperator;
import com.belvovio.comparison.internal.postscript.operators.SetBboxOperator;
import com.belvovio.comparison.internal.postscript.operators.SetCmykColorOperator;
import com.belvovio.comparison.internal.postscript.operators.SetColorOperator;
import com.belvovio.comparison.internal.postscript.operators.SetColorSpaceOperator;
import com.belvovio.comparison.internal.postscript.operators.SetDashOperator;
import com.belvovio.comparison.internal.postscript.operators.SetGrayOperator;
import com.belvovio.comparison.internal.postscript.operators.SetHsbColorOperator;
import com.belvovio.comparison.internal.postscript.operators.SetLineCapOperator;
import com.belvovio.comparison.internal.postscript.operators.SetLineJoinOperator;
import com.belvovio.comparison.internal.postscript.operators.SetLineWidthOperator;
import com.belvovio.comparison.internal.postscript.operators.SetMiterLimitOperator;
import com.belvovio.comparison.internal.postscript.operators.SetPageDeviceOperator;
import com.belvovio.comparison.internal.postscript.operators.SetRgbColorOperator;
import com.belvovio.comparison.internal.postscript.operators.ShowPageOperator;
import com.belvovio.comparison.internal.postscript.operators.SinOperator;
import com.belvovio.comparison.internal.common.formats.cad.engine.operators.StandardEncoding;
import com.belvovio.comparison.internal.postscript.operators.StartOperator;
import com.belvovio.comparison.internal.postscript.operators.StopOperator;
import com.belvovio.comparison.internal.postscript.operators.StoppedOperator;
import com.belvovio.comparison.internal.postscript.operators.StoreOperator;
import com.belvovio.comparison.internal.postscript.operators.StringOperator;
import com.belvovio.comparison.internal.postscript.operators.StrokeOperator;
import com.belvovio.comparison.internal.postscript.operators.SubOperator;
import com.belvovio.comparison.internal.postscript.operators.SystemDictOperator;
import com.belvovio.comparison.internal.postscript.operators.TokenOperator;
import com.belvovio.comparison.internal.postscript.operators.TranslateOperator;
import com.belvovio.comparison.internal.postscript.operators.TrueOperator;
import com.belvovio.comparison.internal.postscript.operators.UcacheOperator;
import com.belvovio.comparison.internal.postscript.operators.UndefOperator;
import com.belvovio.comparison.internal.postscript.operators.UpathOperator;
import com.belvovio.comparison.internal.postscript.operators.UserdictOperator;
import com.belvovio.comparison.internal.postscript.operators.WhereOperator;
import com.belvovio.comparison.internal.postscript.operators.XorOperator;
import com.belvovio.comparison.internal.c.a.cd.f.paths.CadSettingsObject;
import com.belvovio.comparison.internal.common.formats.cad.engine.paths.ImageElement;
import com.belvovio.comparison.internal.c.a.cd.f.paths.Page2;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.Name;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PostScriptObject;
import com.belvovio.comparison.internal.c.a.cd.f.postscript.PsDictionary;
import com.belvovio.comparison.internal.common.formats.cad.engine.reflection.TypeUtils;
import com.belvovio.comparison.internal.render.commands.Box;
import com.belvovio.comparison.internal.postscript.state.PsCommentState;
import com.belvovio.comparison.internal.postscript.state.PsEofState;
import com.belvovio.comparison.internal.postscript.state.PsHeaderState;
import com.belvovio.comparison.internal.postscript.state.PsState;
import com.belvovio.comparison.internal.postscript.state.PsTokenDispatchState;
import com.belvovio.comparison.internal.common.formats.cad.engine.strings.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.common.formats.cad.system.io.MemoryStream;
import com.belvovio.comparison.internal.concurrency.ManagedThread;

import java.util.Arrays;

/**
 * One parser serves one stream. The constructor builds the base dictionaries and the font table
 * once. The stream is reachable only through readNextByte and insertStreamData, so its cursor only
 * moves forward or is put back where it was, and a second parse call on the same instance does not
 * start again from the beginning of the stream.
 */
public class PdfObjectParser
{
    /**
     * Gates encodeString. Only setParsed turns it on; beginOperator can only keep it or clear it.
     * Once a state other than PsCommentState or PsTokenDispatchState begins, capture stays off
     * until setParsed(true) is called again.
     */
    private boolean encodeStrings;

    /**
     * Collects every non-blank string passed to encodeString while capture is on. This class never
     * clears it, so text from successive capture periods is appended one after another.
     */
    private TextBuilder stringEncoder = new TextBuilder();

    /**
     * Line-end codes tested by isEolChar. The arrays hold ints so they compare directly with
     * readNextByte results. The end-of-stream value -1 is in none of the three arrays, so it
     * counts as neither space, line end nor delimiter.
     */
    private int[] eolChars = new int[]{'\n', '\f', '\r'};
    /**
     * Only the plain space counts as a space; tab and NUL are not listed, so isSpaceChar returns
     * false for them.
     */
    private int[] spaceChars = new int[]{' '};
    /**
     * Bracket characters recognised by isDelimiterChar; parentheses, angle brackets, slash and
     * percent are not in this list, so isDelimiterChar returns false for them.
     */
    private int[] delimiterChars = new int[]{'[', ']', '{', '}'};

    /**
     * Returns the state installed by the last beginOperator call; it is null until beginOperator
     * is first called, because setState is reached only through beginOperator.
     */
    public final PsState getCurrentOperator()
    {
        return currentOperator;
    }

    /**
     * Kept private so that every state change goes through beginOperator, which also updates the
     * string-capture flag.
     */
    private void setState(PsState value)
    {
        currentOperator = value;
    }

    public final void setLenient(boolean value)
    {
        lenient = value;
    }

    /**
     * Records the name of the font most recently selected; nothing in this class resolves it
     * against standardFonts.
     */
    public final void setCurrentFontName(String value)
    {
        currentFontName = value;
    }

    /**
     * Returns the live writer, not a copy. popGraphicsState swaps in a different object, so a
     * reference held across a grestore still points at the state that was replaced.
     */
    public final GraphicsPathWriter getCurrentGraphicsState()
    {
        return currentGraphicsState;
    }

    /**
     * Null until computePageBox has run; each call to computePageBox replaces it with a new Page2.
     */
    public final Page2 getPageBox()
    {
        return pageBox;
    }

    private Page2 pageBox;
    /**
     * Appends value to the capture buffer only while capture is on and the value has a
     * non-whitespace character. Example: after setParsed(true) and beginOperator with a
     * PsTokenDispatchState, encodeString("abc") appends abc and encodeString("  ") appends
     * nothing; after a PsHeaderState begins, both are ignored.
     */
    public final void encodeString(String value)
    {
        if (encodeStrings && !StringUtils.isWhiteSpaceOrEmpty(value))
            stringEncoder.append(value);
    }

    /**
     * Counts every dictionary, including the three built at construction, so a freshly built
     * parser reports 3; popDictionary uses this count to keep those three.
     */
    public final int getDictionaryCount()
    {
        return dictionaryStack.size();
    }

    /**
     * True once a state has marked the content as parsed; tryParse returns this value as its
     * result.
     */
    public final boolean isParsed()
    {
        return parsed;
    }

    /**
     * Also sets the capture flag to the same value. Marking the content parsed is the only way to
     * switch string capture on, and clearing it switches capture off.
     */
    public final void setParsed(boolean value)
    {
        parsed = value;
        encodeStrings = parsed;
    }

    private boolean parsed;

    public final boolean isFinished()
    {
        return finished;
    }

    /**
     * Package-private, so only code in this package can mark the parse as done; parseContent sets
     * it after the state loop or on failure.
     */
    final void setFinished(boolean value)
    {
        finished = value;
    }

    private boolean finished;

    /**
     * Number of operands currently on the operand stack; operators can compare it with the number
     * they need before popping.
     */
    public final int getOperandCount()
    {
        return operandStack.size();
    }

    public final boolean isSkipErrors()
    {
        return skipErrors;
    }

    public final void setSkipErrors(boolean value)
    {
        skipErrors = value;
    }

    private boolean skipErrors;

    public final boolean isInText()
    {
        return inText;
    }

    /**
     * Plain flag with no effect inside this class; it starts false.
     */
    public final void setInText(boolean value)
    {
        inText = value;
    }

    private boolean inText;

    /**
     * /// Gets the stream.
     */
    private TextXForm getContentStream()
    {
        // Private accessor. The stream is reachable from outside only through readNextByte and
        // insertStreamData, so it can advance or grow, but it is never moved back past a point
        // already read.
        return contentStream;
    }

    /**
     * Wraps the BinaryStream given to the constructor. Its position is the parser's read cursor,
     * shared by every state that calls readNextByte.
     */
    private TextXForm contentStream;

    /**
     * Pushes onto the top of the operand stack without a null check; the last operand pushed is
     * the first one popOperand returns.
     */
    public final void pushOperand(PostScriptObject operand)
    {
        operandStack.push(operand);
    }

    /**
     * Returns the next byte and advances the cursor, or -1 once the position equals the length.
     * Example: for a 10-byte stream at position 10 it returns -1 and does not move; at position 9
     * it returns the last byte and moves to 10.
     */
    public final int readNextByte()
    {
        if (getContentStream().getLength() == getContentStream().getPosition()) return -1;

        return getContentStream().readByte();
    }

    /**
     * Returns null instead of throwing when the stack is empty, so operators must check the
     * result. A null that was pushed earlier looks the same as an empty stack.
     */
    public final PostScriptObject popOperand()
    {
        if (operandStack.size() > 0)
        {
            return operandStack.pop();
        }

        return null;
    }

    /**
     * Quick check that runs only the first step of the header state and reports whether that step
     * marked the content as parsed. Any RuntimeException makes it return false. The stream is not
     * rewound, so bytes read here are not seen again by a later parseContent on the same instance.
     */
    public final boolean tryParse()
    {
        try
        {
            beginOperator(new PsHeaderState(this));
            if (getCurrentOperator() == null) return false;
            getCurrentOperator().process();
            return isParsed();
        }
        catch (RuntimeException ex)
        {
        }

        // Reached only when an exception was thrown; the exception is dropped and the check
        // reports failure.
        return false;
    }

    /**
     * Drives the whole parse. Each process call does one step and may install the next state
     * through beginOperator. The loop reads the current state again on every pass, so such a
     * change takes effect at once, and it ends when the current state reports isFinished.
     */
    public final void parseContent()
    {
        try
        {
            // A fresh header state resets only the state; stacks, dictionaries, fonts and the
            // stream position carry over from any earlier call.
            beginOperator(new PsHeaderState(this));
            if (getCurrentOperator() == null) return;

            while (!getCurrentOperator().isFinished())
            {
                getCurrentOperator().process();
                ManagedThread.sleepFor(0);
            }

            // After the loop, finished is taken from the end-of-file state's own flag; if the loop
            // stopped on any other state type, finished keeps its previous value.
            PsEofState state = TypeUtils.tryCast(getCurrentOperator(), PsEofState.class);

            if (state != null)
            {
                setFinished(state.getEof());
            }
        }
        catch (RuntimeException ex)
        {
            // Any RuntimeException ends parsing and is recorded as finished, so this flag alone
            // does not tell a failure from a normal end.
            setFinished(true);
        }
    }

    /**
     * Restores the most recently saved state. With an empty stack the call is ignored and the
     * current state stays, so an unmatched grestore changes nothing.
     */
    public final void popGraphicsState()
    {
        if (graphicsStateStack.size() > 0)
        {
            currentGraphicsState = graphicsStateStack.pop();
        }
    }

    /**
     * Saves the result of ObjectCloner.deepClone of the current state and only then clears pending
     * paths on the live state. The saved entry therefore holds whatever was pending at save time,
     * and that entry is what popGraphicsState later reinstates. Drawing after the save starts on
     * the cleared live state.
     */
    public final void pushGraphicsState()
    {
        if (currentGraphicsState != null)
        {
            graphicsStateStack.push(
                    (GraphicsPathWriter) ObjectCloner.deepClone(currentGraphicsState));

            currentGraphicsState.clearPendingPaths();
        }
    }

    /**
     * Looks up a font by exact name in the standard-font table and returns its dictionary. An
     * unknown name and a name mapped to a null font both give null. Example: "Helvetica" yields
     * the HelveticaFont dictionary, while "Arial" yields null unless registerFont has added it.
     */
    public final PsDictionary getStandardFont(String name)
    {
        PsFont[] fontHolder = { null };
        // result is true when the lookup failed, so the test below returns null for an unknown
        // name before the font is used.
        boolean result = !standardFonts.tryGetValue(name, fontHolder);
        PsFont psFont = fontHolder[0];

        if (result)
            return null;

        if (psFont == null)
            return null;

        return psFont.getDictionary();
    }

    /**
     * Starts with the fourteen fonts added in the constructor and only grows, through
     * registerFont; no method removes entries.
     */
    private Dictionary2<String, PsFont> standardFonts;

    /**
     * Adds a font built by FontFactory from the given dictionary, but only under a name not yet in
     * the table. The first registration wins, so a built-in name such as Courier keeps its
     * original font and the new dictionary is ignored. A blank name or a null dictionary throws
     * ArgumentNullException2 before the table is touched.
     */
    public final void registerFont(String fontName, PsDictionary dictionary)
    {
        if (StringUtils.isWhiteSpaceOrEmpty(fontName))
        {
            throw new ArgumentNullException2("fontName");
        }

        if (dictionary == null)
        {
            throw new ArgumentNullException2("dictionary");
        }

        PsFont[] fontHolder = { null };

        if (!standardFonts.tryGetValue(fontName, fontHolder))
        {
            standardFonts.addItem(fontName, FontFactory.createFont(fontName, dictionary));
        }
    }

    /**
     * /// A stack of dictionaries used by the PostScript language to store variables and other data objects.
     */
    private CadStack<Dictionary2<PostScriptObject, PostScriptObject>> dictionaryStack = new CadStack<>();

    /**
     * /// The operand stack.
     */
    private CadStack<PostScriptObject> operandStack = new CadStack<>();

    /**
     * Saved graphics states, newest on top; each entry is the deep clone made by pushGraphicsState
     * at save time.
     */
    private CadStack<GraphicsPathWriter> graphicsStateStack = new CadStack<>();

    /**
     * Starts as a fresh writer, so painting works before any save; only popGraphicsState replaces
     * it.
     */
    private GraphicsPathWriter currentGraphicsState = new GraphicsPathWriter();

    private String currentFontName;

    /**
     * /// The current parser state.
     */
    private PsState currentOperator;

    /**
     * The single path builder shared by the painting, clipping, page-box and image methods.
     * finishCurrentPath starts a new figure in it rather than replacing it, and the field itself
     * is never reassigned, so every method works on the same object.
     */
    private CadSettingsObject currentPath = new CadSettingsObject();

    private boolean lenient;

    /**
     * /// Initializes a new instance of the PdfObjectParser class with the specified stream.
     *
     * @param stream The stream.
     */
    public PdfObjectParser(BinaryStream stream)
    {
        // The stream is wrapped first; the dictionaries are built next, so every operator name is
        // defined before any state can look it up.
        contentStream = new TextXForm(stream, false);
        initDictionaries();

        // Keys are the standard PostScript base font names; getStandardFont and registerFont read
        // and extend this same table.
        Dictionary2<String, PsFont> fonts = new Dictionary2<>();

        fonts.addItem("ZapfDingbats", new ZapfDingbatsFont());
        fonts.addItem("Courier", new CourierFont());
        fonts.addItem("Courier-Bold", new CourierBoldFont());
        fonts.addItem("Courier-Oblique", new CourierObliqueFont());
        fonts.addItem("Courier-BoldOblique", new CourierBoldObliqueFont());
        fonts.addItem("Helvetica", new HelveticaFont());
        fonts.addItem("Helvetica-Bold", new HelveticaBoldFont());
        fonts.addItem("Helvetica-Oblique", new HelveticaObliqueFont());
        fonts.addItem("Helvetica-BoldOblique", new HelveticaBoldObliqueFont());
        fonts.addItem("Times-Roman", new TimesRomanFont());
        fonts.addItem("Times-Bold", new TimesBoldFont());
        fonts.addItem("Times-Italic", new TimesItalicFont());
        fonts.addItem("Times-BoldItalic", new TimesBoldItalicFont());
        fonts.addItem("Symbol", new SymbolFont());

        standardFonts = fonts;
    }

    /**
     * Builds the three base dictionaries. Each create method checks the stack size it expects (0,
     * then 1, then 2), so the calls must stay in this order, and a second call throws
     * ParseException2 because the stack is no longer empty. Afterwards systemdict is at the
     * bottom, globaldict in the middle and userdict on top.
     */
    private void initDictionaries()
    {
        if (dictionaryStack == null)
        {
            dictionaryStack = new CadStack<>();
        }

        createSystemDictionary();
        createGlobalDictionary();
        createUserDictionary();
    }

    /**
     * Requires exactly two dictionaries already on the stack. It pushes an empty userdict on top,
     * which becomes the default target of putEntry until another dictionary is pushed.
     */
    private void createUserDictionary()   //  creates the userdict
    {
        if (dictionaryStack == null || dictionaryStack.size() != 2)
            throw new ParseException2("Can't create user dictionary");

        Dictionary2<PostScriptObject, PostScriptObject> userdict = new Dictionary2<>();

        dictionaryStack.push(userdict);
    }

    /**
     * Requires systemdict alone on the stack and pushes an empty globaldict directly above it.
     */
    private void createGlobalDictionary()   //  creates the globaldict
    {
        if (dictionaryStack == null || dictionaryStack.size() != 1)
            throw new ParseException2("Can't create global dictionary");

        Dictionary2<PostScriptObject, PostScriptObject> globaldict = new Dictionary2<>();

        dictionaryStack.push(globaldict);
    }

    /**
     * Requires an empty stack. It fills a new dictionary with every built-in operator, each keyed
     * by its name object, and pushes it only when complete. Sitting at the bottom, it is searched
     * last, so user definitions with the same key hide it.
     */
    private void createSystemDictionary()   //  creates the systemdict containing the built-in operators
    {
        if (dictionaryStack == null || dictionaryStack.size() > 0)
            throw new ParseException2("Can't create system dictionary");

        Dictionary2<PostScriptObject, PostScriptObject> systemdict = new Dictionary2<>();

        // Each helper receives the dictionary wrapped in a one-element array and adds to element
        // 0, so the same dictionary receives every category.
        addOperandStackOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addArrayOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addDictionaryOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addStringOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addMathOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addRelationalOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addControlOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addConversionOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addPathOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addPaintingOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addGraphicsStateOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addMatrixOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addMiscOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addFontOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;
        addDeviceOperators(new Dictionary2[]
                { systemdict }); systemdict = systemdict;

        dictionaryStack.push(systemdict);
    }

    /**
     * Registers the two page-device operators. Like every helper below, it does nothing when
     * element 0 is null and stores each operator under the name object it reports for itself, so a
     * lookup of that name returns the operator instance.
     */
    @SuppressWarnings("unchecked")
    private void addDeviceOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new SetPageDeviceOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ShowPageOperator();
        systemdict[0].addItem(op.toNameObject(), op);

    }

    /**
     * Registers Latin1Encoding and StandardEncoding as named entries beside the font-definition
     * operator, so encoding names resolve through the dictionary stack the same way operators do.
     */
    @SuppressWarnings("unchecked")
    private void addFontOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new Latin1Encoding();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new StandardEncoding();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new DefineFontOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers only the bind operator.
     */
    @SuppressWarnings("unchecked")
    private void addMiscOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;
        Operator op = new BindOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers the seven matrix and coordinate-transform operators, from concat through
     * translate, rotate and scale.
     */
    @SuppressWarnings("unchecked")
    private void addMatrixOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new ConcatOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentMatrixOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new MatrixOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ConcatMatrixOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new TranslateOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RotateOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ScaleOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers twenty-four graphics-state entries: each line, dash and colour setter paired with
     * its current-value getter, followed by gsave and grestore.
     */
    @SuppressWarnings("unchecked")
    private void addGraphicsStateOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new SetLineWidthOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentLineWidthOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetLineCapOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentLineCapOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetLineJoinOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentLineJoinOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetMiterLimitOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentMiterLimitOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetDashOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentDashOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetColorSpaceOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentColorSpaceOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetGrayOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentGrayOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetHsbColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentHsbColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetRgbColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentRgbColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetCmykColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentCmykColorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GsaveOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GrestoreOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers the seven painting operators, including erasepage, the rectangle stroke and fill
     * forms and the image operator.
     */
    @SuppressWarnings("unchecked")
    private void addPaintingOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new ErasePageOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new StrokeOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new FillOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new EoFillOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RectStrokeOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RectFillOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ImageOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers twenty-two path and clipping operators: absolute and relative moves, lines and
     * curves, the four arc forms, path closing and bounding-box operators, the user-path and cache
     * operators, and the clip family.
     */
    @SuppressWarnings("unchecked")
    private void addPathOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new NewPathOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentPointOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new MoveToOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RmovetoOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new LineToOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RlinetoOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ArcOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ArcnOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ArctOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ArctoOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurveToOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RcurvetoOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ClosePathOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ClipPathOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SetBboxOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new UpathOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new PathBBoxOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new UcacheOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new InitClipOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ClipOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new EoClipOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RectclipOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers the three conversion operators cvx, cvs and cvn.
     */
    @SuppressWarnings("unchecked")
    private void addConversionOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new CvxOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CvsOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CvnOperator();
        systemdict[0].addItem(op.toNameObject(), op);

    }

    /**
     * Registers eleven control-flow operators, from exec and the two conditionals through the loop
     * forms to stop, stopped, quit and start.
     */
    @SuppressWarnings("unchecked")
    private void addControlOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new ExecOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new IfOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new IfElseOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ForOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RepeatOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new LoopOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ExitOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new StopOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new StoppedOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new QuitOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new StartOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers thirteen operators: the six comparisons, the boolean and bitwise operators,
     * bitshift, and true and false, which are stored as operators too.
     */
    @SuppressWarnings("unchecked")
    private void addRelationalOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new EqOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new NotEqualOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GeOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GtOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new LessEqualOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new LessThanOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new AndOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new TrueOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new FalseOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new NotOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new OrOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new XorOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new BitshiftOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers the four string operators: string, anchorsearch, search and token.
     */
    @SuppressWarnings("unchecked")
    private void addStringOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new StringOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new AnchorSearchOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SearchOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new TokenOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers eight arithmetic operators: add, sub, neg, sin, cos, div, mul and floor.
     */
    @SuppressWarnings("unchecked")
    private void addMathOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new AddOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SubOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new NegOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SinOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CosOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new DivOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new MulOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new FloorOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers twenty dictionary entries. They cover dict, DictStartOperator and
     * CloseDictOperator, begin and end, definition and lookup, the operators that push systemdict,
     * userdict or globaldict, and those that count, list or clear the dictionary stack.
     */
    @SuppressWarnings("unchecked")
    private void addDictionaryOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new DictOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new DictStartOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CloseDictOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new MaxLengthOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new BeginOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new EndOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new DefOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new LoadOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new StoreOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new UndefOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CurrentDictOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new WhereOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new KnownOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ForallOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new SystemDictOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new UserdictOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GlobalDictOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CountDictStackOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new DictStackOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ClearDictStackOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers ten array entries: ArrayStartOperator and CloseArrayOperator alongside array,
     * length, get, put, their interval forms, astore and aload.
     */
    @SuppressWarnings("unchecked")
    private void addArrayOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new ArrayStartOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CloseArrayOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ArrayOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new LengthOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GetOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new PutOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new GetIntervalOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new PutIntervalOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new AstoreOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ALoadOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * Registers eleven operand-stack operators, including the mark-based cleartomark and
     * counttomark.
     */
    @SuppressWarnings("unchecked")
    private void addOperandStackOperators(Dictionary2<PostScriptObject, PostScriptObject>[] systemdict)
    {
        if (systemdict[0] == null) return;

        Operator op = new PopOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ExchOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new DupOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CopyOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new IndexOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new RollOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ClearOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CountOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new MarkOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new ClearToMarkOperator();
        systemdict[0].addItem(op.toNameObject(), op);

        op = new CountToMarkOperator();
        systemdict[0].addItem(op.toNameObject(), op);
    }

    /**
     * /// Begins the operator.
     *
     * @param state The state to begin.
     */
    public final void beginOperator(PsState state)
    {
        setState(state);
        // Capture survives a state change only if it was already on and the new state is a comment
        // or token-dispatch state. Example: with capture on, beginning a PsHeaderState turns it
        // off, and a later PsCommentState does not turn it back on; only setParsed(true) does.
        encodeStrings = encodeStrings && (TypeUtils.isInstanceOf(state, PsCommentState.class)
                || TypeUtils.isInstanceOf(state, PsTokenDispatchState.class));
    }

    /**
     * /// Determines whether the specified character is a space.
     * /// A space character is ' '.
     * /// The char to check.
     * /// A boolean value indicating whether the specified character is a space.
     */
    public final boolean isSpaceChar(int ch)
    {
        // Linear scan of a one-element array, so only code 32 matches.
        return Arrays.stream(spaceChars).anyMatch(item -> item == ch);
    }

    /**
     * /// Determines whether the specified character is a line end.
     * /// A line end character is a char '\n', '\f', '\r'
     * /// The char to check.
     * /// A boolean value indicating whether the specified character is a line end.
     */
    public final boolean isEolChar(int ch)
    {
        return Arrays.stream(eolChars).anyMatch(item -> item == ch);
    }

    /**
     * /// Determines whether the specified character is a delimiter.
     * /// A delimiter character is a char '[', ']', '{', '}'
     * /// The char to check.
     * /// A boolean value indicating whether the specified character is a delimiter.
     */
    public final boolean isDelimiterChar(int ch)
    {
        // Matches only the four codes in delimiterChars; -1 and every other byte give false.
        return Arrays.stream(delimiterChars).anyMatch(item -> item == ch);
    }

    /**
     * /// Finds the entry for the specified key in the dictionary stack.
     *
     * @param key A PostScriptObject representing the key of the requested entry.
     * @return The PostScriptObject representing the value of the requested entry or null if not found.
     */
    public final PostScriptObject findEntry(PostScriptObject key)
    {
        PostScriptObject ret = null;
        CadStack<Dictionary2<PostScriptObject, PostScriptObject>> tmp = new CadStack<>();
        // Walks from the top dictionary down by popping each one onto tmp and stops at the first
        // one that holds the key. A definition in userdict or in a begun dictionary therefore
        // hides one with the same key in systemdict.
        while (dictionaryStack.size() > 0)
        {
            Dictionary2<PostScriptObject, PostScriptObject> dict = dictionaryStack.pop();

            tmp.push(dict);
            // The holder is seeded with the current result and read back after tryGetValue; a key
            // stored with a null value also comes back as null, the same as a missing key.
            PostScriptObject[] valueHolder = { ret };
            boolean found = dict.tryGetValue(key, valueHolder);
            ret = valueHolder[0];
            if (found)
                break;
        }
        // Popped dictionaries are pushed back from tmp in reverse, so the stack ends in its
        // original order; without this loop every searched dictionary would be left off the stack.
        while (tmp.size() > 0)
            dictionaryStack.push(tmp.pop());
        return ret;
    }

    /**
     * /// Finds the dictionary which contains the specified key in the dictionary stack.
     *
     * @param key A PostScriptObject representing the key of the requested entry.
     * @return The dictionary which contains the specified key in the dictionary stack.
     */
    public final Dictionary2<PostScriptObject, PostScriptObject> findDictionaryWithKey(PostScriptObject key)
    {
        Dictionary2<PostScriptObject, PostScriptObject> dictionaryWithKey = null;
        CadStack<Dictionary2<PostScriptObject, PostScriptObject>> tmp = new CadStack<>();
        while (dictionaryStack.size() > 0)
        {
            // Peeks rather than pops, so the matching dictionary never leaves the stack; only the
            // ones above it move to tmp and are restored below.
            if (dictionaryStack.peek().containsKey(key))
            {
                dictionaryWithKey = dictionaryStack.peek();
                break;
            }
            tmp.push(dictionaryStack.pop());
        }
        while (tmp.size() > 0)
            dictionaryStack.push(tmp.pop());
        // Null when no dictionary on the stack holds the key.
        return dictionaryWithKey;
    }

    /**
     * /// Gets a dictionary by the specified index of the dictionary stack.
     *
     * @param index The number of dictionaries to skip from the top of the dictionary stack.
     * @return The dictionary on the given index in the dictionary stack.
     */
    public final Dictionary2<PostScriptObject, PostScriptObject> getDictionaryAt(int index)
    {
        Dictionary2<PostScriptObject, PostScriptObject> dict = null;
        CadStack<Dictionary2<PostScriptObject, PostScriptObject>> tmp = new CadStack<>();
        // Index 0 is the top. With only the three base dictionaries, index 0 gives userdict, 1
        // globaldict, 2 systemdict and 3 null. A negative index skips nothing and also gives the
        // top.
        while (dictionaryStack.size() > 0 && tmp.size() < index)
            tmp.push(dictionaryStack.pop());
        if (dictionaryStack.size() > 0)
            dict = dictionaryStack.peek();
        while (tmp.size() > 0)
            dictionaryStack.push(tmp.pop());
        return dict;
    }

    /**
     * /// Updates an entry in the dictionary with the specified key and value.
     * /// If not found, the entry will be added to the current top dictionary.
     *
     * @param key   A PostScriptObject representing the key of the entry.
     * @param value A PostScriptObject representing the value of the entry.
     */
    public final void updateEntry(PostScriptObject key, PostScriptObject value)
    {
        if (dictionaryStack == null) return;
        CadStack<Dictionary2<PostScriptObject, PostScriptObject>> tempDictStack = new CadStack<>();
        boolean keyFound = false;
        // Searches top-down and overwrites the first dictionary that already has the key. Example:
        // a key defined in globaldict while a begun dictionary is on top is updated in globaldict,
        // not redefined on top.
        while (dictionaryStack.size() > 0)
        {
            Dictionary2<PostScriptObject, PostScriptObject> dict = dictionaryStack.pop();
            tempDictStack.push(dict);
            if (dict.containsKey(key))
            {
                dict.set_Item(key, value);
                keyFound = true;
                break;
            }
        }
        // The order is restored before any new definition, because putEntry writes to whatever
        // dictionary is on top at that moment.
        while (tempDictStack.size() > 0)
            dictionaryStack.push(tempDictStack.pop());
        if (keyFound) return;
        // Only a key unknown to every dictionary reaches this call, and it lands in the top
        // dictionary.
        putEntry(key, value);
    }

    /**
     * /// Looks up a string in the dictionary stack.
     *
     * @param name A string representing the key of the entry.
     * @return The PostScriptObject representing the value of the requested entry or null if not found.
     */
    public final PostScriptObject lookupName(String name)
    {
        // A new Name object is built for each call, so the match relies on the dictionary's key
        // comparison, not on object identity.
        return findEntry(new Name(name));
    }

    /**
     * /// Puts the entry into dictionary on the top of the dictionary stack.
     *
     * @param key   A PostScriptObject representing the key of the entry.
     * @param value A PostScriptObject representing the value of the entry.
     */
    public final void putEntry(PostScriptObject key, PostScriptObject value)
    {
        if (dictionaryStack == null) return;
        if (dictionaryStack.peek() == null) return;
        // Replaces an existing value in the top dictionary and returns; otherwise it adds a new
        // entry there. Unlike updateEntry, it never consults dictionaries lower in the stack.
        if (dictionaryStack.peek().containsKey(key))
        {
            dictionaryStack.peek().set_Item(key, value);
            return;
        }
        dictionaryStack.peek().addItem(key, value);
    }

    /**
     * /// Pushes a dictionary on the dictionary stack.
     *
     * @param dictionary The dictionary to push.
     */
    public final void pushDictionary(Dictionary2<PostScriptObject, PostScriptObject> dictionary)
    {
        // A null dictionary is ignored, leaving the stack and the current top unchanged.
        if (dictionary == null)
        {
            return;
        }
        dictionaryStack.push(dictionary);
    }

    /**
     * /// Inserts the stream data into the input stream at the current position.
     *
     * @param inStream The memory stream to insert.
     */
    public final void insertStreamData(MemoryStream inStream)
    {
        // The bytes are inserted at the cursor and the cursor is then put back to the same
        // position, so the next readNextByte returns the first inserted byte.
        long pos = getContentStream().getPosition();
        getContentStream().insert((int) pos, new BinaryStream(inStream, true), true);
        getContentStream().setPosition(pos);
    }

    /**
     * /// Pops the dictionary at the top of the dictionary stack,
     * /// unless only the three built-in dictionaries remain.
     */
    public final void popDictionary()
    {
        // The three base dictionaries are never popped: with a count of 3 the call is ignored, and
        // with a count of 4 the single begun dictionary is removed, leaving 3.
        if (getDictionaryCount() < 4) return;
        dictionaryStack.pop();
    }

    /**
     * /// Ends the current path and start a new one.
     */
    public final void finishCurrentPath()
    {
        // Starts a new figure in the same builder; earlier figures stay in currentPath.
        if (currentPath != null) currentPath.startFigure();
    }

    /**
     * /// Fills current path.
     */
    public final void fillPath()
    {
        // Fill mode 1 is passed through unchanged; its meaning is decided by
        // GraphicsPathWriter.appendFilledPath.
        paintPath(1);
    }

    /**
     * /// Paints the path.
     *
     * @param fillMode The fill mode.
     */
    public final void paintPath(int fillMode)
    {
        // Does nothing without a graphics state. The same currentPath object is handed over on
        // every call, together with the fill mode the caller chose.
        if (getCurrentGraphicsState() != null)
        {
            getCurrentGraphicsState().appendFilledPath(currentPath, fillMode);
        }
    }

    /**
     * /// Clips the current path.
     */
    public final void clipPath()
    {
        // Does nothing when there is no graphics state; otherwise the shared currentPath is passed
        // to appendStrokedPath.
        if (getCurrentGraphicsState() != null)
        {
            getCurrentGraphicsState().appendStrokedPath(currentPath);
        }
    }

    /**
     * /// Compute the page box size from the path bounds or from the PageSize resource.
     */
    public final void computePageBox()
    {
        // Starts from the path bounds and lets a PageSize resource override them. Example: bounds
        // from (10,20) to (610,812) give 600 by 792, and a resources entry PageSize [595 842]
        // replaces that with 595 by 842. The result is narrowed to float, and the page box is
        // given currentPath as its path.
        if (currentPath == null) return;
        // min is seeded with Double.MAX_VALUE and max with its negative, and getBounds receives
        // both through the one-element holders below, which let it hand back new vectors.
        Vector3D min = new Vector3D(Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE);
        Vector3D max = new Vector3D(-1.7976931348623157E308, -1.7976931348623157E308, -1.7976931348623157E308);
        Vector3D[] minHolder = new Vector3D[] { min };
        Vector3D[] maxHolder = new Vector3D[] { max };
        currentPath.getBounds(minHolder, maxHolder, null, false);
        min = minHolder[0];
        max = maxHolder[0];
        // Width and height are spans between the corners, so a path that does not start at the
        // origin still gives its own size rather than its far corner.
        double pagew = max.getX() - min.getX();
        double pageh = max.getY() - min.getY();
        if (currentPath != null && currentGraphicsState.getResources() != null)
        {
            PostScriptObject[] entryHolder = new PostScriptObject[] { null };
            boolean hasPageSize = currentGraphicsState.getResources().tryGetValue("PageSize", entryHolder);
            PostScriptObject pageSize = entryHolder[0];
            if (hasPageSize)
            {
                PostScriptObject[][] arrayHolder = new PostScriptObject[][] { null };
                // Requires a non-null entry that converts to an array of at least two items. A
                // one-item array fails here, so objs[1] is read only when it exists; if
                // extractArray fails, && stops before the length is read.
                boolean isArray = pageSize != null && PostScriptObject.extractArray(pageSize, arrayHolder)
                        && arrayHolder[0].length > 1;
                PostScriptObject[] objs = arrayHolder[0];
                if (isArray)
                {
                    double width = 0.0D;
                    double height = 0.0D;
                    double[] val1 = new double[] { 0.0D };
                    double[] val2 = new double[] { 0.0D };
                    boolean wok = PostScriptObject.extractDouble(objs[0], val1);
                    // The height is read only if the width converted; if either conversion fails,
                    // the size from the path bounds is kept.
                    wok = wok && PostScriptObject.extractDouble(objs[1], val2);
                    width = val1[0];
                    height = val2[0];

                    if (wok)
                    {
                        pagew = width;
                        pageh = height;
                    }
                }
            }
        }
        pageBox = new Page2((float) pagew, (float) pageh);
        pageBox.setPath(currentPath);
    }

    // Image as path

    /**
     * /// Appends the image.
     *
     * @param box      The bounding box for the image.
     * @param data     The image data.
     * @param matrix   An optional transform matrix from the image.
     */
    public final void appendImage(Box box, byte[] data, double[] matrix)
    {
        // Builds a separate path builder for the image, gives it the current graphics transform
        // and then the image's own matrix, and adds it to currentPath. Nothing is added when
        // currentPath is null.
        if (currentPath != null)
        {
            CadSettingsObject pathBuilder = new CadSettingsObject();

            if (getCurrentGraphicsState() != null && getCurrentGraphicsState().getTransform() != null)
                pathBuilder.setTransform(getCurrentGraphicsState().getTransform().toMatrix());

            // Only a six-number matrix is used; null or any other length leaves the graphics
            // transform alone. With no graphics transform the image matrix becomes the whole
            // transform; otherwise it is multiplied into the matrix returned by getTransform.
            if (matrix != null && matrix.length == 6)
            {
                if (pathBuilder.getTransform() == null)
                    pathBuilder.setTransform(FontFactory.matrixFromArray(matrix));
                else
                    pathBuilder.getTransform().multiply(FontFactory.matrixFromArray(matrix));
            }

            currentPath.addPath(pathBuilder);
            // The image element is added after the builder is attached to currentPath. It uses the
            // box location and size as given; any transform comes from the builder set up above.
            pathBuilder.addImage(new ImageElement(new Vector3D(box.getLocation().getX(), box.getLocation().getY()),
                    box.getSize().toSizeD(), data));
        }
    }
}
