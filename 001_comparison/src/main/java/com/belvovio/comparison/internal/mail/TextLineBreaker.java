package com.belvovio.comparison.internal.mail;

import com.belvovio.comparison.internal.enumsupport.ArrayUtils;
import com.belvovio.comparison.internal.mail.system.conversion.TypeCast;

class TextLineBreaker {
    protected char[] buffer;
    protected int position;
    protected int limit;
    protected int markStart;
    protected boolean finished;
    protected boolean pendingBreak;
    protected int savedDepth;
    protected boolean afterSpace;
    protected int runLength;
    protected int breakLimit = 1;
    protected TextReader source;
    protected LineBreakWriter writer;
    protected boolean atLineStart = true;
    protected int quoteDepth;
    protected boolean plainOnly = true;
    protected LineBreakResult resultHolder;
    protected boolean strict;
    protected boolean directMode;

    public TextLineBreaker(TextReader reader, boolean useDirectMode, boolean strictMode, int capacity) {
        source = reader;
        writer = new LineBreakWriter((char[])null, capacity);
        resultHolder = writer.getOutput();
        directMode = useDirectMode;
        strict = strictMode;
    }

    private void emitToken(long ftype, int sRunStart, int sRunEnd) {
        if (!directMode) {
            writer.emitBlockEnd(ftype, sRunStart, sRunEnd);
        } else {
            processToken(ftype, sRunStart, sRunEnd);
        }
    }

    // Direct mode: tracks the '>' quote depth and line state before passing a token on.
    private void processToken(long ftype, int sRunStart, int sRunEnd) {
        if (ftype <= TokenKind.TAB_RUN) {
            /*space*/
            if (ftype == TokenKind.SPACE_RUN) {
                return;
            }
            if (ftype != TokenKind.LINE_BREAK) {
                if (ftype != TokenKind.TAB_RUN) {
                    return;
                }

                /*tab*/
                if (runLength == 0 && savedDepth != quoteDepth) {
                    writer.emitPair(TokenKind.QUOTE_LEVEL, sRunStart, quoteDepth);
                    savedDepth = quoteDepth;
                }
                writer.emitBlockEnd(ftype, sRunStart, sRunEnd);

                runLength += sRunEnd - sRunStart;
                afterSpace = false;
                plainOnly = false;
                atLineStart = false;
                return;
            }

            /*line break*/
            if (afterSpace && (!plainOnly || (runLength != 3))) {
                pendingBreak = true;
            } else {
                pendingBreak = false;
                writer.emitBlockEnd(ftype, sRunStart, sRunEnd);
            }
            runLength = 0;
            afterSpace = false;
            plainOnly = true;
            atLineStart = true;
            savedDepth = quoteDepth;
            quoteDepth = 0;
            return;
        }

        switch ((int) ftype) {
            /*vertical tab or form feed*/
            case (int) TokenKind.OTHER_SPACE_RUN: {
                if (runLength == 0 && atLineStart) {
                    sRunStart += 1;
                    writer.reserveAt(1, sRunStart);
                    if (pendingBreak && savedDepth != quoteDepth) {
                        writer.emitCopy(TokenKind.LINE_BREAK, sRunStart, sRunStart, 10);
                        writer.emitPair(TokenKind.QUOTE_LEVEL, sRunStart, quoteDepth);
                        savedDepth = quoteDepth;
                    }
                }

                atLineStart = false;
                if (sRunStart != sRunEnd) {
                    if (runLength == 0 && savedDepth != quoteDepth) {
                        writer.emitPair(TokenKind.QUOTE_LEVEL, sRunStart, quoteDepth);
                        savedDepth = quoteDepth;
                    }
                    runLength += sRunEnd - sRunStart;
                    afterSpace = true;
                    writer.emitBlockEnd(ftype, sRunStart, sRunEnd);

                    if (runLength != 3 || sRunEnd - sRunStart != 1) {
                        plainOnly = false;
                    }
                }
                break;
            }

            /*text*/
            case (int) TokenKind.SYMBOL_RUN:
            case (int) TokenKind.TEXT_RUN: {
                if (atLineStart) {
                    while ((sRunStart != sRunEnd) && buffer[sRunStart] == '>') {
                        quoteDepth++;
                        sRunStart++;
                    }
                    writer.reserveAt(1, sRunStart);

                    if (sRunStart != sRunEnd) {
                        atLineStart = false;
                        if (pendingBreak && savedDepth != quoteDepth) {
                            writer.emitCopy(TokenKind.LINE_BREAK, sRunStart, sRunStart, 10);
                            pendingBreak = false;
                        }
                    }
                }

                if (sRunStart == sRunEnd) {
                    break;
                }

                if (runLength == 0 && savedDepth != quoteDepth) {
                    writer.emitPair(TokenKind.QUOTE_LEVEL, sRunStart, quoteDepth);
                    savedDepth = quoteDepth;
                }
                writer.emitBlockEnd(ftype, sRunStart, sRunEnd);

                runLength += sRunEnd - sRunStart;
                afterSpace = false;
                if ((runLength > 2) || buffer[sRunStart] != '-' || ((sRunEnd - sRunStart == 2) && buffer[sRunStart + 1] != '-')) {
                    plainOnly = false;
                }
                break;
            }

            default:
                break;
        }
    }

    public final int scanNext() {
        if (writer.isFinished()) {
            source.consume(position - markStart);
            markStart = position;
            writer.flush();
        }
        mainLoop:
        while (true) {
            boolean isEof = true;
            // Reads more input until the buffer holds enough characters or the input ends.
            do {
                if (position + breakLimit <= limit) {
                    isEof = false;
                    break;
                }
                if (finished) {
                    break;
                }
                char[][] buf = new char[][]{buffer};
                int[] ms = new int[]{markStart};
                int[] pos = new int[]{position};
                int[] lim = new int[]{limit};
                boolean endOfStream = !source.readMore(buf, ms, pos, lim);
                buffer = buf[0];
                markStart = ms[0];
                position = pos[0];
                limit = lim[0];
                if (endOfStream) {
                    return 0;
                }
                writer.setInput(buffer, markStart);

                DecodingTextReader errSource = TypeCast.castOrNull(source, DecodingTextReader.class);
                if ((errSource != null) && errSource.hasPendingError()) {
                    errSource.setPendingError(false);
                    return writer.finishWithCode(3, errSource.getError().getOffset());
                }
                if (source.isAtEnd()) {
                    finished = true;
                }
            } while (!finished && limit - markStart < source.getMinimumBuffered());

            char ch = buffer[position];
            long characterClass = CharClassifier.classify(ch);

            if (CharClassifier.isIgnorable(characterClass) || breakLimit > 1) {
                while (CharClassifier.isIgnorable(characterClass) && position < limit) {
                    ch = buffer[++position];
                    characterClass = CharClassifier.classify(ch);
                }

                if (breakLimit > 1 && position + 1 < limit) {
                    // Moves the next non-ignorable characters up behind the current position.
                    int dst = position + 1;
                    int src = position + 1;
                    while (src < limit && dst < position + breakLimit) {
                        char r = buffer[src];
                        if (!CharClassifier.isIgnorable(CharClassifier.classify(r))) {
                            if (src != dst) {
                                buffer[dst] = r;
                                buffer[src] = (char) 0;
                            }
                            dst++;
                        }
                        src++;
                    }
                    if (src == limit && (position + breakLimit) > dst) {
                        ArrayUtils.copy(ArrayUtils.wrap(buffer), position, ArrayUtils.wrap(buffer), limit - (dst - position), dst - position);
                        position = limit - (dst - position);
                        source.consume(position - markStart);
                        markStart = position;
                    }
                }
                if (position + breakLimit > limit) {
                    if (!isEof) {
                        continue;
                    }
                    if (position == limit && !writer.hasPending() && finished) {
                        return writer.finishCode(1);
                    }
                }
                breakLimit = 1;
            }

            int sRunStart;
            for (sRunStart = position, writer.reset(sRunStart); writer.reserveAt(9, sRunStart); sRunStart = position) {
                while (CharClassifier.isRunChar(characterClass)) {
                    ch = buffer[++position];
                    characterClass = CharClassifier.classify(ch);
                }

                if (CharClassifier.isLeadChar(characterClass)) {
                    if (position != sRunStart) {
                        emitToken(TokenKind.TEXT_RUN, sRunStart, position);
                    }

                    int leadStart = position;
                    do {
                        ch = buffer[++position];
                        characterClass = CharClassifier.classify(ch);
                    } while (CharClassifier.isTrailChar(characterClass));
                    emitToken(TokenKind.TEXT_RUN, leadStart, position);
                } else if (CharClassifier.isWhitespace(characterClass)) {
                    if (position != sRunStart) {
                        emitToken(TokenKind.TEXT_RUN, sRunStart, position);
                    }

                    int spaceStart = position;
                    if (ch == ' ') {
                        char next = buffer[position + 1];
                        long nextClass = CharClassifier.classify(next);
                        if (!CharClassifier.isWhitespace(nextClass)) {
                            ch = next;
                            characterClass = nextClass;
                            position += 1;

                            emitToken(TokenKind.SPACE_RUN, spaceStart, position);
                            continue;
                        }
                    }

                    scanWhitespaceRun(ch);

                    if (breakLimit > 1) {
                        if (resultHolder.isFull()) {
                            writer.flush();
                            source.consume(position - markStart);
                            markStart = position;
                            continue mainLoop;
                        }
                        writer.finish();
                        return resultHolder.getStatus();
                    }

                    ch = buffer[position];
                    characterClass = CharClassifier.classify(ch);
                } else if (!CharClassifier.isTrailChar(characterClass)) {
                    if (position != sRunStart) {
                        emitToken(TokenKind.TEXT_RUN, sRunStart, position);
                    }

                    if (position >= limit) {
                        if (resultHolder.isFull()) {
                            writer.flush();
                            source.consume(position - markStart);
                            markStart = position;
                            continue mainLoop;
                        }
                        writer.finish();
                        return resultHolder.getStatus();
                    }

                    do {
                        ch = buffer[++position];
                        characterClass = CharClassifier.classify(ch);
                    } while (CharClassifier.isIgnorable(characterClass) && position < limit);
                } else {
                    if (position != sRunStart) {
                        emitToken(TokenKind.TEXT_RUN, sRunStart, position);
                    }

                    int trailStart = position;
                    do {
                        ch = buffer[++position];
                        characterClass = CharClassifier.classify(ch);
                    } while (CharClassifier.isTrailChar(characterClass));

                    emitToken(TokenKind.SYMBOL_RUN, trailStart, position);
                }
            }

            if (!resultHolder.isFull()) {
                writer.finish();
                return resultHolder.getStatus();
            }
            writer.flush();
            source.consume(position - markStart);
            markStart = position;
        }
    }

    private void scanWhitespaceRun(char ch) {
        long characterClass;
        int sRunStart = position;

        while (true) {
            switch (ch) {
                case '\t': {
                    do {
                        ch = buffer[++position];
                    } while (ch == '\t');

                    emitToken(TokenKind.TAB_RUN, sRunStart, position);
                    break;
                }

                case '\n': {
                    ch = buffer[++position];
                    emitToken(TokenKind.LINE_BREAK, sRunStart, position);
                    break;
                }

                case '\r': {
                    if (buffer[position + 1] == '\n') {
                        position++;
                        ch = buffer[++position];

                        emitToken(TokenKind.LINE_BREAK, sRunStart, position);
                    } else if (CharClassifier.isIgnorable(CharClassifier.classify(buffer[position + 1])) && (!finished || position + 1 < limit)) {
                        // The character after '\r' is not known yet; look two characters ahead.
                        breakLimit = 2;
                        break;
                    } else {
                        ch = buffer[++position];

                        emitToken(TokenKind.LINE_BREAK, sRunStart, position);
                    }
                    break;
                }

                case ' ': {
                    do {
                        ch = buffer[++position];
                    } while (ch == ' ');

                    emitToken(TokenKind.SPACE_RUN, sRunStart, position);
                    break;
                }

                default: {
                    do {
                        ch = buffer[++position];
                    } while (ch == '\u000b' || ch == '\f');

                    emitToken(TokenKind.OTHER_SPACE_RUN, sRunStart, position);
                    break;
                }
            }

            characterClass = CharClassifier.classify(ch);
            sRunStart = position;

            if (!CharClassifier.isWhitespace(characterClass) ||
                    !writer.reserveAt(4, sRunStart) ||
                    breakLimit != 1) {
                break;
            }
        }
    }

    public final LineBreakResult getResult() {
        return resultHolder;
    }

    private static final class TokenKind {
        static final long SPACE_RUN = 134217728L;
        static final long LINE_BREAK = 268435456L;
        static final long TAB_RUN = 402653184L;
        static final long OTHER_SPACE_RUN = 536870912L;
        static final long SYMBOL_RUN = 671088640L;
        static final long TEXT_RUN = 805306368L;
        static final long QUOTE_LEVEL = 167772160L;
    }
}
