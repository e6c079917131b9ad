/*
 * Reads the stream one byte at a time and routes each byte by its value: bytes 8 to 15 go to the
 * cell reader, escape bytes to the row reader, '@' to the text or image reader, and other bytes to
 * a new PclCommandParser after marker tokens are queued. The first three routes start the image
 * reader first through ensureImageReader. Reading stops at end of stream or on any
 * RuntimeException, and an EofToken is then queued.
 */
package com.belvovio.comparison.internal.conversion.engine.pcl.lib.parser;

import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PageSize;
import com.belvovio.comparison.internal.c.a.cd.f.bitmapcodec.PaperSizes;
import com.belvovio.comparison.internal.drawing.commands.RotateCommand;
import com.belvovio.comparison.internal.c.a.cd.f.exceptions.UnknownCommandException;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteReader;
import com.belvovio.comparison.internal.c.a.cd.f.geometry7.BLevel;
import com.belvovio.comparison.internal.c.a.cd.f.pcl.PclCommandParser;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.CharClassifier;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.c.a.cd.f.tokens.EofToken;
import com.belvovio.comparison.internal.concurrency.ManagedThread;
import com.belvovio.comparison.internal.concurrency.ThreadInterruptedError;
import com.belvovio.comparison.internal.ext.lib.imaging.io.streams.InputSource2;

/**
 * Parses PCL commands
 */
public class CommandParser extends ParserBase {

    @Override
    public void finish() {
        try {
            int position = 0;
            ByteReader reader = new ByteReader(this.stream);

            // The position check runs first, so a position past the length stops the loop without
            // another read; the assignment keeps the byte just read.
            while (reader.getPosition() <= reader.getLength() && (position = reader.readByte()) != -1) {
                this.processByte(position, reader);
                ManagedThread.sleepFor(0);
            }
        } catch (RuntimeException ignored) {
        } finally {
            EofToken token = new EofToken();
            try {
                // Queued in finally so the end token follows all other tokens, even after an
                // exception; an interrupted add is ignored.
                owner.getCallbacks().add(token);
            } catch (ThreadInterruptedError ignored) {
            }
        }
    }

    void processByte(int b, final InputSource2 source) {

        // Bytes 8 through 15 inclusive.
        if (b > 7 && b < 16) {
            ensureImageReader(source);
            cellReader.handle(b, source);
        } else if (b == 27 || b == 3 && source.getPosition() == 1) {
            textReader.setMode(StringUtils.DEFAULT_MODE);
            ensureImageReader(source);
            rowReader.handle(b, source);
        } else if (b == 64) {
            ensureImageReader(source);
            // The image reader gets the '@' byte only when the text reader reports it did not
            // handle it.
            if (!textReader.handle(b, source)) {
                imageReader.handle(b, source);
            }
        } else if (StringUtils.isNullOrEmpty(textReader.getCurrentText()) || !StringUtils.equalsIgnoreCase(textReader.getCurrentText(), "HPGL2")) {
            // A zero byte is skipped while the callback queue is empty.
            if (b == 0 && owner.getCallbacks().size() == 0) {
                return;
            }
            // A non-letter skips this block and goes straight to the exception.
            if (CharClassifier.isLetter((char) b)) {
                BLevel token = new BLevel();
                token.setCommand("%-1B");
                owner.getCallbacks().add(token);

                RotateCommand rotate = new RotateCommand();
                rotate.setCommand("RO180");
                owner.getCallbacks().add(rotate);
                // Queue size with the two markers included, used to tell whether the PCL parser
                // added anything.
                int count = owner.getCallbacks().size();

                new PclCommandParser(owner).parse(b, source);

                if (owner.getCallbacks().size() > count) {
                    // A count of 2 means the queue held only the two markers, so this is the first
                    // output and a page is added; with 5 tokens queued beforehand, count is 7 and
                    // no page is added.
                    if (count == 2) {
                        // Add page.
                        PageSize page = PaperSizes.getSize(2, 1);
                        owner.getComposer().getPages().add(page);
                        return;
                    }
                    return;
                }

                // Reached when the parser added nothing. The two tokens just added are removed from
                // the queue before the byte is rejected.
                owner.getCallbacks().remove(rotate);
                // Removing both leaves the queue as it was before this byte.
                owner.getCallbacks().remove(token);
            }

            // Thrown for non-letters and for letters that produced no tokens; processByte declares
            // no throws, so this is unchecked, and finish's RuntimeException catch then ends the
            // read loop.
            throw new UnknownCommandException("Unknown command character.");
        } else {
            textReader.setMode(StringUtils.DEFAULT_MODE);

            // This branch queues a different marker, and the PCL parser runs without the rollback
            // used above.
            BLevel token = new BLevel();
            token.setCommand("%1B");
            owner.getCallbacks().add(token);

            new PclCommandParser(owner).parse(b, source);
        }
    }

    /**
     * Starts the image reader by handing it -1 whenever it reports itself inactive.
     */
    private void ensureImageReader(final InputSource2 source) {
        if (!imageReader.isActive()) {
            imageReader.handle(-1, source);
        }
    }

}
