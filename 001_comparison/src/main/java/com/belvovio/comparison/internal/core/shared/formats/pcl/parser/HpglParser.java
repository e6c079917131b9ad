/*
 * Reads HP-GL/2 command text byte by byte from an InputSource2, splits it into commands made of a
 * mnemonic plus parameters, and passes each one through dispatch to processCommand, using the
 * mnemonic-to-type table filled in registerCommands. parse drives the work: it collects characters
 * in a buffer and ends a command at ';', at a letter after a full mnemonic, or at an ESC. It hands
 * LB, DT and PE data to helpers that read raw bytes up to their own end markers. The label
 * terminator lives in the state field, which DT updates and every LB reads, and it persists across
 * parse calls on one instance. ESC sequences are checked by parseEscape and parsePjlHeader, and
 * when either succeeds parse ends with true.
 */
package com.belvovio.comparison.internal.core.shared.formats.pcl.parser;

import com.belvovio.comparison.internal.core.shared.formats.pcl.text.TextBuilder;
import com.belvovio.comparison.internal.core.shared.formats.pcl.types.TypeUtils;
import com.belvovio.comparison.internal.core.shared.formats.pcl.system.io.EndOfStreamException;
import com.belvovio.comparison.internal.c.a.cd.f.markers2.ResetMarker;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.ParityFlag;
import com.belvovio.comparison.internal.core.shared.formats.pcl.errors.UnknownCommandException;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.shared.formats.pcl.tokens.ITokenFactory;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.AaCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.AcCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.AdCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.ArCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.AsCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.AtCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.BpCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.BrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.BzCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.CfCommand;
import com.belvovio.comparison.internal.drawing.commands.CharacterPlotCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.CiCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.CoCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.CrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.CsCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.CtCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.DCommand;
import com.belvovio.comparison.internal.drawing.commands.DashCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.DfCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.DiCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.DrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.EaCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.EcCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.EpCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.ErCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.EsCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.EwCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.FiCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.FnCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.FpCommand;
import com.belvovio.comparison.internal.drawing.commands.FrameRelativeCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.FsCommand;
import com.belvovio.comparison.internal.drawing.commands.InitializeCommand;
import com.belvovio.comparison.internal.drawing.commands.InputPointsCommand;
import com.belvovio.comparison.internal.drawing.commands.InputRelativeCommand;
import com.belvovio.comparison.internal.drawing.commands.InputWindowCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.LaCommand;
import com.belvovio.comparison.internal.drawing.commands.Label;
import com.belvovio.comparison.internal.drawing.commands.LabelTerminator;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.LayoutRenderer;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.LfCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.LlCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.LoCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.LtCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.McCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.MgCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.MlCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.NeCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.NpCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.NrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PaCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PcCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PdCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PeCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PgCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PmCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PpCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PsCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PtCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PuCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.PwCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.QlCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.QmCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.RaCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.RectCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.RfCommand;
import com.belvovio.comparison.internal.drawing.commands.RotateCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.RrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.RtCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SaCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SdCommand;
import com.belvovio.comparison.internal.drawing.commands.ShadowCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SiCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SmCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SpCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SsCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.SvCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.TkCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.TrCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.UCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.UlCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.VsCommand;
import com.belvovio.comparison.internal.drawing.commands.WedgeCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.WuCommand;
import com.belvovio.comparison.internal.core.shared.formats.pcl.commands.ZzCommand;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;

/**
 * HP-GL/2 language parser.
 */
public class HpglParser extends BaseParser {
    /**
     * Current label terminator, shared by parseDefineLabel (which redefines it from DT data),
     * parseLabel (which stops reading label text at its terminator char) and dispatch (which
     * attaches state.copy() to each Label), so a DT affects every later LB on this parser.
     */
    private LabelTerminator state;
    
    /**
     * Standalone parser whose label terminator state starts fresh.
     */
    public HpglParser() {
        initialize();
    }

    /**
     * Same as the no-argument form but hands the PclParser to the base class.
     */
    public HpglParser(PclParser parser) {
        super(parser);
        initialize();
    }

    /**
     * Shared by both constructors so state is never null when parse or a helper reads it.
     */
    private void initialize() {
        this.state = new LabelTerminator();
    }

    /**
     * first is the byte the caller has already read. Returns true when the input runs out or a
     * recognised escape ends the HP-GL/2 section, and false when a buffered mnemonic is not two
     * letters or is not in the command table. A leading pair that is neither two letters nor
     * ESC-prefixed throws UnknownCommandException.
     */
    public boolean parse(int first, InputSource2 inputSource) {
        TextBuilder buffer = new TextBuilder();
        try {
            char b =(char)(first);
            // Leading whitespace and NUL bytes are skipped, so the buffer always starts with a
            // visible character.
            while (CharClassifier.isWhitespace(b) || b == 0)
                b =(char)(inputSource.readByte());
            buffer.append(b);
            // Taken after the first character, so seeking back here re-reads the second one;
            // parseEscape expects the ESC to be consumed already and the next byte to be '%'.
            long position = inputSource.getPosition();
            buffer.append((char)(inputSource.readByte()));
            // For example "PA" passes straight on, an ESC followed by '%' takes the escape path,
            // and "1;" throws.
            if (!(CharClassifier.isLetter(buffer.charAt(0)) && CharClassifier.isLetter(buffer.charAt(1)))) {
                if (buffer.charAt(0) == (char) 27) {
                    inputSource.seek(position, 0);
                    // If the escape is not recognised, parsing carries on into the loop with the
                    // two characters still in the buffer.
                    if (parseEscape(inputSource)) {
                        return true;
                    }
                } else {
                    throw new UnknownCommandException(StringUtils.fromChars(new char[]{buffer.charAt(0), buffer.charAt(1)}));
                }
            }
            // Set when the buffer has been dispatched or dropped but the character just read must
            // become the first character of the next buffer rather than be lost.
            boolean clearBuffer = false;
            char temp = 0;
            // On the first pass first is still the caller's byte; afterwards it holds the last
            // byte read, so the loop ends once a read yields -1.
            while (first != -1) {
                b =(char)(first);
                // Whitespace outside quoted text is dropped everywhere, so "PA 10, 20" builds the
                // buffer "PA10,20", and spaces right after LB never reach the label text.
                do {
                    first = inputSource.readByte();
                    temp = (char) first;
                } while (CharClassifier.isWhitespace(temp));
                // a letter after a complete mnemonic starts the next command: treat it as a terminator
                if ((buffer.length() > 1) && CharClassifier.isLetter((char)(first)) &&
                        !(StringUtils.areEqual(buffer.toString(), "PE") ||
                                StringUtils.areEqual(buffer.toString(), "LB") ||
                                StringUtils.areEqual(buffer.toString(), "SM"))) {
                    // Step back over the letter so it is read again as the start of the next
                    // command, and act as if a ';' had been read. For "PA10,20PD" this dispatches
                    // "PA10,20" and then starts a new buffer at "P". PE, LB and SM are exempt
                    // because letters inside their data must not end them.
                    inputSource.seek(-1, 1);
                    first = 59;
                    temp = (char) first;
                }
                // The buffer is empty only right after a LB, DT, PE or ';' reset, and at that
                // point only an ESC needs handling before the character is appended.
                if (buffer.length() == 0) {
                    if (temp == 27 && (parseEscape(inputSource) || parsePjlHeader(inputSource)))
                        return true;
                } else if (buffer.length() == 1) {
                    if ((CharClassifier.isLetter((char)(first)) || temp == 27) && (
                            (buffer.charAt(0) == ' ') || (buffer.charAt(0) == '\t') || buffer.charAt(0) == ';' ||
                                    CharClassifier.isNumeric(buffer.charAt(0)))) {
                        dispatch(buffer.toString(), inputSource);
                        clearBuffer = true;
                        if (temp == 27 && parseEscape(inputSource))
                            return true;
                    }
                } else {
                    // ESC ends the current command, so the command is dispatched before the escape
                    // is examined; if the escape is not recognised, the checks below still run on
                    // the same buffer.
                    if (temp == 27) {
                        dispatch(buffer.toString(), inputSource);
                        clearBuffer = true;
                        if (parseEscape(inputSource))
                            return true;
                    }
                    // The LB, DT and PE checks ignore case. Each hands the first data character,
                    // already in first, to a helper that reads raw bytes to its own end marker,
                    // then restarts with an empty buffer.
                    if ((buffer.charAt(0) == 'L' || buffer.charAt(0) == 'l') && (buffer.charAt(1) == 'B' || buffer.charAt(1) == 'b')) {
                        parseLabel(first, inputSource);
                        buffer = new TextBuilder();
                        continue;
                    } else if ((buffer.charAt(0) == 'D' || buffer.charAt(0) == 'd') && (buffer.charAt(1) == 'T' || buffer.charAt(1) == 't')) {
                        parseDefineLabel(first, inputSource);
                        buffer = new TextBuilder();
                        continue;
                    } else if ((buffer.charAt(0) == 'P' || buffer.charAt(0) == 'p') && (buffer.charAt(1) == 'E' || buffer.charAt(1) == 'e')) {
                        parsePolyline(first, inputSource);
                        buffer = new TextBuilder();
                        continue;
                    } else if (CharClassifier.isLetter((char)(first)) && CharClassifier.isLetter(buffer.charAt(0))
                            && CharClassifier.isLetter(buffer.charAt(1)) && !StringUtils.areEqual(buffer.toString(), "SM")) {
                        dispatch(buffer.toString(), inputSource);
                        clearBuffer = true;
                    } else if (temp == ';') {
                        dispatch(buffer.toString(), inputSource);
                        buffer = new TextBuilder();
                        continue;
                    } else if (temp == '\"') {
                        // quoted text is taken as is up to the closing quote
                        buffer.append(temp);
                        // Whitespace and ';' inside the quotes are kept as they are, so with
                        // "CO\"a;b\";" the buffer becomes CO"a;b" plus the closing quote, and the
                        // ';' that follows dispatches it; reading stops early at -1.
                        while ((first = inputSource.readByte()) != '\"' && first != -1) {
                            temp = (char) first;
                            buffer.append(temp);
                        }
                        // The closing quote is placed in temp so the append below keeps it in the
                        // buffer.
                        temp = (char) first;
                    }
                }
                // The character that ended the previous command, such as the letter after a
                // mnemonic, becomes the first character of the new buffer.
                if (clearBuffer) {
                    buffer = new TextBuilder();
                    buffer.append(temp);
                    clearBuffer = false;
                    continue;
                }
                buffer.append(temp);
                // Once two characters are present, the mnemonic is checked on every append, so
                // "QX" makes parse return false right away and leaves the rest of the stream
                // unread.
                if (buffer.length() >= 2) {
                    if (!CharClassifier.isLetter(buffer.charAt(0)) ||
                            !CharClassifier.isLetter(buffer.charAt(1))) {
                        return false;
                    }
                    String commandName = StringUtils.substring(buffer.toString(), 0, 2);
                    ITokenFactory token = lookupCommand(commandName);
                    if (token == null) {
                        return false;
                    }
                }
            }
            // Reached only after a read has produced -1 and the loop condition fails.
            return true;
        } catch (EndOfStreamException ex) {
            // A truncated stream is reported through handleError, yet the method still returns
            // true, as it does at a normal end of input.
            this.handleError(ex);
        }
        return true;

    }


    /**
     * Looks up the command for a buffered command string and passes the whole string, mnemonic and
     * parameters together, to processCommand. Strings shorter than two characters are ignored.
     */
    private void dispatch(String buffer, InputSource2 inputSource) {
        if (buffer.length() < 2) {
            return;
        }

        String key = StringUtils.substring(buffer, 0, 2);
        // Escape strings are keyed by '%' plus their last character: "%-12345X" becomes "%X" and
        // "%0A" or "%1A" becomes "%A", matching the keys in registerCommands.
        if (buffer.charAt(0) == '%') {
            key = StringUtils.concat(new String[]{"%", StringUtils.substringFrom(buffer, buffer.length() - 1)});
        }

        ITokenFactory factory = lookupCommand(key);

        // The key is compared without regard to case, so "lb" text also gets the terminator. The
        // LB table entry must remain a Label type or this cast fails.
        if (StringUtils.areEqual(StringUtils.toUpper(key), StringUtils.toUpper("LB"))) {
            Label c = (Label) factory;
            c.setTerminator(this.state.copy());
        }

        // A key missing from the table is dropped without any error.
        if (factory != null) {
            processCommand(factory, buffer, inputSource);
        }
    }

    /**
     * Collects label text from first up to the current terminator char, which is consumed but not
     * kept. With '#' as terminator, "LBHi#PA" dispatches "LBHi" and parse resumes at 'P'. If first
     * is the terminator, the label is empty.
     */
    private void parseLabel(int first, InputSource2 inputSource) {
        TextBuilder buffer = new TextBuilder();
        int b = first;
        if (b != this.state.getTerminatorChar()) {
            buffer.append((char) b);
            while ((b = inputSource.readByte()) != this.state.getTerminatorChar() && b != -1) {
                buffer.append((char) b);
            }
        }
        dispatch(StringUtils.concat(new String[]{"LB", buffer.toString()}), inputSource);
    }

    /**
     * Collects DT data up to ';', so "DT#,1;" passes "#,1" and "DT;" passes an empty string. The
     * DT command is never dispatched; it only changes state for later LB commands.
     */
    private void parseDefineLabel(int first, InputSource2 inputSource) {
        TextBuilder buffer = new TextBuilder();
        int b = first;
        if (b != ';') {
            do {
                buffer.append((char) b);
            } while ((b = inputSource.readByte()) != ';' && b != -1);
        }

        this.state.defineTerminator(buffer.toString());
    }

    /**
     * PE data is read raw up to ';' so letters inside the encoded data cannot be taken as new
     * mnemonics; the result is dispatched as "PE" plus that data.
     */
    private void parsePolyline(int first, InputSource2 inputSource) {
        TextBuilder buffer = new TextBuilder();

        int b = first;
        if (b != ';') {
            buffer.append((char) b);
            while ((b = inputSource.readByte()) != ';' && b != -1) {
                buffer.append((char) b);
            }
        }

        dispatch(StringUtils.concat(new String[]{"PE", buffer.toString()}), inputSource);
    }

    /**
     * Called after an ESC has been read. Returns true and dispatches the sequence when the next
     * eight bytes are exactly "%-12345X", the PJL universal exit sequence.
     */
    private boolean parsePjlHeader(InputSource2 inputSource) {
        boolean foundJob = false;
        TextBuilder buffer = new TextBuilder();
        // Saved so that a mismatch can rewind and the bytes after the ESC are read again by parse.
        long position = inputSource.getPosition();

        int b = inputSource.readByte();
        if (b == '%') {
            buffer.append((char) b);
            // Exactly seven more bytes are read before the comparison, and any mismatch is undone
            // by the rewind below.
            for (int i = 0; i < 7; i++) {
                buffer.append((char) inputSource.readByte());
            }
            if (("%-12345X").equals(buffer.toString())) {
                foundJob = true;
                dispatch(buffer.toString(), inputSource);
            }
        }

        if (!foundJob) {
            inputSource.seek(position, 0);
        }

        return foundJob;
    }

    /**
     * Called after an ESC has been read. Recognises '%' followed by '0' or '1' and then 'A' or
     * 'B', dispatches the "%A" marker and returns true; anything else rewinds to where it started
     * and returns false.
     */
    private boolean parseEscape(InputSource2 inputSource) {
        boolean foundEscape = false;
        TextBuilder buffer = new TextBuilder();
        long position = inputSource.getPosition();

        int b = inputSource.readByte();
        if (b == '%') {
            buffer.append((char) b);
            if ((b = inputSource.readByte()) == '0' || b == '1') {
                buffer.append((char) b);
                if ((b = inputSource.readByte()) == 'A') {
                    buffer.append((char) b);
                    foundEscape = true;
                    // The actual digit is kept, so ESC%1A dispatches "%1A", which dispatch still
                    // keys as "%A".
                    dispatch(buffer.toString(), inputSource);
                } else if (b == 'B') {
                    // For 'B' the marker is always dispatched as "%0A" whatever the digit was.
                    dispatch("%0A", inputSource);
                    // position is the byte just after the ESC, so position - 1 is the ESC itself;
                    // the whole ESC%0B or ESC%1B sequence is left to be read again after parse
                    // returns true.
                    inputSource.seek(position - 1, 0);
                    foundEscape = true;
                }
            }
        }
        if (!foundEscape) {
            inputSource.seek(position, 0);
        }

        return foundEscape;
    }

    /**
     * Fills the table that dispatch and parse's mnemonic check both use; a mnemonic missing here
     * makes parse return false as soon as its second letter is buffered. The '%' keys match the
     * keys dispatch builds from escape sequences, and LB, DT and PE data reach their entries only
     * through the helper methods.
     */
    @Override
    void registerCommands() {
        commandMap.addItem("IN", TypeUtils.typeOf(InitializeCommand.class));
        commandMap.addItem("IP", TypeUtils.typeOf(InputPointsCommand.class));
        commandMap.addItem("IR", TypeUtils.typeOf(InputRelativeCommand.class));
        commandMap.addItem("IW", TypeUtils.typeOf(InputWindowCommand.class));
        commandMap.addItem("RO", TypeUtils.typeOf(RotateCommand.class));
        commandMap.addItem("SC", TypeUtils.typeOf(ShadowCommand.class));
        commandMap.addItem("BP", TypeUtils.typeOf(BpCommand.class));
        commandMap.addItem("PG", TypeUtils.typeOf(PgCommand.class));
        commandMap.addItem("%X", TypeUtils.typeOf(ResetMarker.class));
        commandMap.addItem("PS", TypeUtils.typeOf(PsCommand.class));
        commandMap.addItem("FR", TypeUtils.typeOf(FrameRelativeCommand.class));
        commandMap.addItem("QL", TypeUtils.typeOf(QlCommand.class));
        commandMap.addItem("PP", TypeUtils.typeOf(PpCommand.class));
        commandMap.addItem("PT", TypeUtils.typeOf(PtCommand.class));
        commandMap.addItem("EC", TypeUtils.typeOf(EcCommand.class));
        commandMap.addItem("DF", TypeUtils.typeOf(DfCommand.class));
        commandMap.addItem("NE", TypeUtils.typeOf(NeCommand.class));
        commandMap.addItem("ZZ", TypeUtils.typeOf(ZzCommand.class));
        commandMap.addItem("FS", TypeUtils.typeOf(FsCommand.class));
        commandMap.addItem("AS", TypeUtils.typeOf(AsCommand.class));
        commandMap.addItem("LF", TypeUtils.typeOf(LfCommand.class));
        commandMap.addItem("QM", TypeUtils.typeOf(QmCommand.class));
        commandMap.addItem("CO", TypeUtils.typeOf(CoCommand.class));
        commandMap.addItem("ML", TypeUtils.typeOf(MlCommand.class));
        commandMap.addItem("LL", TypeUtils.typeOf(LlCommand.class));
        commandMap.addItem("NR", TypeUtils.typeOf(NrCommand.class));
        commandMap.addItem("SV", TypeUtils.typeOf(SvCommand.class));
        commandMap.addItem("CS", TypeUtils.typeOf(CsCommand.class));
        commandMap.addItem("MG", TypeUtils.typeOf(MgCommand.class));
        commandMap.addItem("RECT", TypeUtils.typeOf(RectCommand.class));
        commandMap.addItem("ES", TypeUtils.typeOf(EsCommand.class));
        commandMap.addItem("AT", TypeUtils.typeOf(AtCommand.class));
        commandMap.addItem("RT", TypeUtils.typeOf(RtCommand.class));
        commandMap.addItem("AA", TypeUtils.typeOf(AaCommand.class));
        commandMap.addItem("AR", TypeUtils.typeOf(ArCommand.class));
        commandMap.addItem("BZ", TypeUtils.typeOf(BzCommand.class));
        commandMap.addItem("BR", TypeUtils.typeOf(BrCommand.class));
        commandMap.addItem("CI", TypeUtils.typeOf(CiCommand.class));
        commandMap.addItem("PD", TypeUtils.typeOf(PdCommand.class));
        commandMap.addItem("PU", TypeUtils.typeOf(PuCommand.class));
        commandMap.addItem("PA", TypeUtils.typeOf(PaCommand.class));
        commandMap.addItem("PR", TypeUtils.typeOf(PrCommand.class));
        commandMap.addItem("PE", TypeUtils.typeOf(PeCommand.class));
        commandMap.addItem("CT", TypeUtils.typeOf(CtCommand.class));
        commandMap.addItem("EP", TypeUtils.typeOf(EpCommand.class));
        commandMap.addItem("EA", TypeUtils.typeOf(EaCommand.class));
        commandMap.addItem("ER", TypeUtils.typeOf(ErCommand.class));
        commandMap.addItem("EW", TypeUtils.typeOf(EwCommand.class));
        commandMap.addItem("FP", TypeUtils.typeOf(FpCommand.class));
        commandMap.addItem("RA", TypeUtils.typeOf(RaCommand.class));
        commandMap.addItem("RR", TypeUtils.typeOf(RrCommand.class));
        commandMap.addItem("WG", TypeUtils.typeOf(WedgeCommand.class));
        commandMap.addItem("PM", TypeUtils.typeOf(PmCommand.class));
        commandMap.addItem("SM", TypeUtils.typeOf(SmCommand.class));
        commandMap.addItem("AC", TypeUtils.typeOf(AcCommand.class));
        commandMap.addItem("FT", TypeUtils.typeOf(LayoutRenderer.class));
        commandMap.addItem("LA", TypeUtils.typeOf(LaCommand.class));
        commandMap.addItem("LT", TypeUtils.typeOf(LtCommand.class));
        commandMap.addItem("MC", TypeUtils.typeOf(McCommand.class));
        commandMap.addItem("PW", TypeUtils.typeOf(PwCommand.class));
        commandMap.addItem("RF", TypeUtils.typeOf(RfCommand.class));
        commandMap.addItem("SP", TypeUtils.typeOf(SpCommand.class));
        commandMap.addItem("TR", TypeUtils.typeOf(TrCommand.class));
        commandMap.addItem("UL", TypeUtils.typeOf(UlCommand.class));
        commandMap.addItem("WU", TypeUtils.typeOf(WuCommand.class));
        commandMap.addItem("SI", TypeUtils.typeOf(SiCommand.class));
        commandMap.addItem("AD", TypeUtils.typeOf(AdCommand.class));
        commandMap.addItem("CF", TypeUtils.typeOf(CfCommand.class));
        commandMap.addItem("CP", TypeUtils.typeOf(CharacterPlotCommand.class));
        commandMap.addItem("DV", TypeUtils.typeOf(DashCommand.class));
        commandMap.addItem("DI", TypeUtils.typeOf(DiCommand.class));
        commandMap.addItem("DR", TypeUtils.typeOf(DrCommand.class));
        commandMap.addItem("LB", TypeUtils.typeOf(Label.class));
        commandMap.addItem("LO", TypeUtils.typeOf(LoCommand.class));
        commandMap.addItem("DT", TypeUtils.typeOf(LabelTerminator.class));
        commandMap.addItem("SR", TypeUtils.typeOf(SrCommand.class));
        commandMap.addItem("SA", TypeUtils.typeOf(SaCommand.class));
        commandMap.addItem("FI", TypeUtils.typeOf(FiCommand.class));
        commandMap.addItem("FN", TypeUtils.typeOf(FnCommand.class));
        commandMap.addItem("SS", TypeUtils.typeOf(SsCommand.class));
        commandMap.addItem("SD", TypeUtils.typeOf(SdCommand.class));
        commandMap.addItem("CR", TypeUtils.typeOf(CrCommand.class));
        commandMap.addItem("NP", TypeUtils.typeOf(NpCommand.class));
        commandMap.addItem("PC", TypeUtils.typeOf(PcCommand.class));
        commandMap.addItem("%A", TypeUtils.typeOf(ParityFlag.class));
        commandMap.addItem("VS", TypeUtils.typeOf(VsCommand.class));
        commandMap.addItem("TK", TypeUtils.typeOf(TkCommand.class));
        commandMap.addItem("D", TypeUtils.typeOf(DCommand.class));
        commandMap.addItem("U", TypeUtils.typeOf(UCommand.class));
    }
}
