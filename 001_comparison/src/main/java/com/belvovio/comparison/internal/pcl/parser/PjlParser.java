/*
 * Reads a PJL line that begins with '@', matches its SET or ENTER setting against registered
 * command tokens, and processes the matched token through BaseParser. parsePjl reads the four
 * bytes after '@', continues only for "PJL ", reads to the end of the line and passes the text to
 * extractSetting, which builds the lookup key. When the command is ENTER LANGUAGE, the returned
 * language name goes to handleLanguage, which records HPGL2 or switches the host composer to a PCL
 * XL context and reads a stream header.
 */
package com.belvovio.comparison.internal.pcl.parser;

import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.AbstractPipeTask;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.DocumentElement;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclCanvas;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.canvas.PclPageController;
import com.belvovio.comparison.internal.core.api.pcl.format.errors.ArgumentException2;
import com.belvovio.comparison.internal.core.api.pcl.format.errors.parsing.PclParseException;
import com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser.PclParser;
import com.belvovio.comparison.internal.core.api.pcl.format.pjl.EnterLanguageCommand;
import com.belvovio.comparison.internal.core.api.pcl.format.pjl.SetBitsPerPixelCommand;
import com.belvovio.comparison.internal.core.api.pcl.format.pjl.SetPaperLengthCommand;
import com.belvovio.comparison.internal.core.api.pcl.format.pjl.SetPaperWidthCommand;
import com.belvovio.comparison.internal.core.api.pcl.format.pjl.SetResolutionCommand;
import com.belvovio.comparison.internal.core.api.pcl.format.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.Token;
import com.belvovio.comparison.internal.core.api.pcl.format.types.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.core.api.pcl.runtime.io.InputSource;

public class PjlParser extends BaseParser {

    public PjlParser() {
        initialize2();
    }

    public PjlParser(PclParser hostParser) {
        super(hostParser);

        initialize2();
    }

    /**
     * Holds "HPGL2" after an ENTER LANGUAGE of HPGL2 and is empty otherwise, because parsePjl
     * clears it at the start of every call.
     */
    private String language;

    public final String getLanguage() {
        return language;
    }

    public final void setLanguage(String value) {
        language = value;
    }

    private void initialize2() {
    }

    /**
     * Returns false when the four bytes are not "PJL " (after seeking back to the start) or when
     * the line is too short. Every other path returns true or throws.
     */
    public boolean parsePjl(int currentByte, InputSource input) {
        setLanguage(StringUtils.EMPTY);

        if (currentByte != 64) {
            throw new ArgumentException2("Character must be equal to 64 (@).");
        }

        TextBuilder commandText = new TextBuilder();
        int n = 4;
        long startPosition = input.getPosition();

        try {

            // Reads up to four bytes; once a read returns -1, that value is appended as a
            // character and the loop stops on the next pass.
            for (int i = 0; i < n; i++) {
                if (currentByte != -1) {
                    currentByte = input.readByte();
                    commandText.append((char) currentByte);
                } else {
                    break;
                }
            }

            // Example: "@PJLJ" yields "PJLJ", which ends in a letter, so the method returns true
            // with the four bytes already consumed.
            if (CharClassifier.isLetter(commandText.charAt(commandText.length() - 1))) {
                if (StringUtils.startsWith(commandText.toString(), "PJL")) {
                    return true;
                }
            }

            if (StringUtils.isEqual(commandText.toString(), "PJL "))
            {
                // Read the rest of the command
                while ((currentByte = input.readByte()) != '\n'
                        && currentByte != '\r' && currentByte != -1)
                {
                    commandText.append((char) currentByte);
                }

                // Skip the Line Feed byte as well, if needed.
                if (currentByte != -1 && (currentByte = input.readByte()) != '\n')
                {
                    // Example: "\r\n" stops the loop at '\r' and then consumes the '\n'; a lone
                    // '\n' reads the following byte and steps back over it.
                    input.seek(-1L, 1);
                }

                // The text is still exactly "PJL " when nothing follows the space, and that case
                // returns false without seeking back.
                if (commandText.length() < 5)
                {
                    return false;
                }

                // Null means the setting had a single word, no command matched, or the matched
                // command was not ENTER LANGUAGE.
                String language = extractSetting(commandText.toString(), input);
                if (language == null)
                {
                    return true;
                }

                handleLanguage(language, input);
                return true;
            }

            // Unparsed PJL command
            input.seek(startPosition, 0);
            return false;

        } catch (PclParseException exc) {
            // handleError always throws a PclException that wraps exc, so the return below is not
            // reached.
            handleError(exc);
            return true;
        }
    }

    /**
     * Example: "PJL SET PAPERWIDTH=2539" becomes the setting "SET PAPERWIDTH=2539" with first word
     * "SET", then the key "SET PAPERWIDTH", which is registered. A first word other than SET or
     * ENTER, such as "JOB", is looked up on its own and recorded as unknown.
     */
    private String extractSetting(String commandText, InputSource input)
    {
        // Remove the leading @PJL space-characters
        String setting = StringUtils.trim(StringUtils.substringFrom(
                commandText, StringUtils.indexOf(commandText, ' ') + 1));

        // There should be at least two words separated by space-character
        if (StringUtils.indexOf(setting, ' ') == -1)
        {
            return null;
        }

        // Extracts the name of the command
        String commandKey = StringUtils.substring(setting, 0,
                StringUtils.indexOf(setting, ' '));

        // Checks, if the command is setting some variable.
        if (StringUtils.isEqual("SET", commandKey)
                || StringUtils.isEqual("ENTER", commandKey))
        {
            // Extract commandKey name with an equal sign (em. @PJL SET PAPERWIDTH=2539).
            commandKey = StringUtils.trim(StringUtils.substring(setting, 0,
                    StringUtils.indexOf(setting, '=')));
        }

        Token command = lookupCommand(commandKey);
        if (command != null)
        {
            // The token receives the whole line text rather than the key, so its lookup also sees
            // the value after '='.
            processCommand(command, commandText, input);

            if (TypeUtils.isInstanceOf(command, EnterLanguageCommand.class))
            {
                return ((EnterLanguageCommand) command).getLanguage();
            }
        }

        return null;
    }

    /**
     * Each key is a first word and a setting name joined by one space, which is the form
     * extractSetting produces after trimming the text before '='.
     */
    @Override
    void registerCommands() {

        commandFactories.addItem("SET RESOLUTION",
                TypeUtils.createInstance(SetResolutionCommand.class));
        commandFactories.addItem("ENTER LANGUAGE",
                TypeUtils.createInstance(EnterLanguageCommand.class));
        commandFactories.addItem("SET PAPERLENGTH",
                TypeUtils.createInstance(SetPaperLengthCommand.class));
        commandFactories.addItem("SET PAPERWIDTH",
                TypeUtils.createInstance(SetPaperWidthCommand.class));
        commandFactories.addItem("SET BITSPERPIXEL",
                TypeUtils.createInstance(SetBitsPerPixelCommand.class));
    }

    /**
     * Every branch returns true and parsePjl ignores the result; languages other than HPGL2 and
     * PCLXL change nothing.
     */
    private boolean handleLanguage(String language, InputSource input) {
        if (StringUtils.isEqual("HPGL2", language))
        {
            setLanguage("HPGL2");
            return true;
        }
        if (StringUtils.isEqual("PCLXL", language))
        {
            // Switch the composer to the PCL XL context and read the stream header
            context.getComposer().setContext(TypeUtils.isInstanceOf(context.getComposer().getContext(), PclCanvas.class) ?
                    new PclPageController(context.getComposer()) :
                    new DocumentElement((AbstractPipeTask) context.getComposer()));

            // A PclCanvas context is replaced by a PclPageController and any other context by a
            // DocumentElement built from the composer. The header is then read from the current
            // input position, and the count is read right after it.
            AccessorAnnotation accessor = new AccessorAnnotation(context);
            accessor.read(input);
            accessor.setCount(AccessorAnnotation.readCount(input));

            return true;
        }
        return true;
    }

}
