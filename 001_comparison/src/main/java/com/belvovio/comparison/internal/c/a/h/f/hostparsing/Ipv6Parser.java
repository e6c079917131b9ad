package com.belvovio.comparison.internal.c.a.h.f.hostparsing;

import com.belvovio.comparison.internal.core.common.web.url.chars.CharClassifier;
import com.belvovio.comparison.internal.core.common.web.url.host.Host;
import com.belvovio.comparison.internal.core.common.web.url.host.Ipv6Address;
import com.belvovio.comparison.internal.core.common.web.url.parsing.CharCursor;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StateList;
import com.belvovio.comparison.internal.core.common.web.url.parsing.StringBuilderBase;
import com.belvovio.comparison.internal.core.common.web.url.system.interop.RuntimeHelper;

/**
 * IPv6 address parser.
 */
public class Ipv6Parser extends StringBuilderBase {

    /**
     * Parses the specified IPv6 address.
     *
     * @param input The address.
     * @return The address.
     */
    public StateList<Host> parseIpv6(String input)
    {
        CharCursor charCursor = new CharCursor(input);
        // The cursor starts before the first character; one advance puts it on the first one.
        charCursor.advance();

        // Let address be a new IPv6 address whose IPv6 pieces are all 0.
        Ipv6Address address = new Ipv6Address();

        // Let pieceIndex be 0.
        int pieceIndex = 0;

        // Let compress be empty.
        int compress = -1;

        // If c is U+003A (:), then:
        if (charCursor.current() == ':') {
            // If remaining does not start with U+003A (:), then validation error, return failure.
            if (!charCursor.remainingStartsWith(':')) {
                reportError("Unexpected symbol during host parsing.");
                return new StateList<Host>();
            }
            // Increase pointer by 2.
            charCursor.advance();
            charCursor.advance();

            // Increase pieceIndex by 1 and then set compress to pieceIndex.
            pieceIndex++;
            compress = pieceIndex;
        }

        while (!charCursor.isAtEnd()) {
            // If pieceIndex is 8, validation error, return failure.
            if (pieceIndex == 8) {
                // An address has eight 16-bit pieces; a ninth is rejected before anything is
                // written.
                reportError("Too many address pieces during host parsing.");
                return new StateList<Host>();
            }

            // If c is U+003A (:), then:
            if (charCursor.current() == ':') {
                // If compress is non-null, then validation error, return failure.
                if (compress != -1) {
                    reportError("Unexpected symbol during host parsing.");
                    return new StateList<Host>();
                }

                // Increase pointer by 1, and then increase pieceIndex by 1.
                charCursor.advance();
                pieceIndex += 1;

                // Set compress to pieceIndex.
                compress = pieceIndex;
                continue;
            }

            // Let value and length be 0.
            int value = 0;
            int length = 0;

            // While length is less than 4 and c is an ASCII hex digit:
            while (length < 4 && CharClassifier.isHexDigit(charCursor.current())) {
                // Set value to value × 0x10 + c interpreted as hexadecimal number.
                value = (value * 0x10 + CharClassifier.hexValue(charCursor.current()));

                // Increase pointer and length by 1.
                ++length;
                charCursor.advance();
            }

            // If c is U+002E (.), then:
            if (charCursor.current() == '.') {
                // If length is 0, then validation error, return failure.
                if (length == 0) {
                    reportError("Unexpected symbol during host parsing.");
                    return new StateList<Host>();
                }

                // Decrease pointer by length.
                charCursor.rewind(length);

                // If pieceIndex is greater than 6, then validation error, return failure.
                if (pieceIndex > 6) {
                    reportError("Unexpected symbol during host parsing.");
                    return new StateList<Host>();
                }

                // Let numbersSeen be 0
                int dotsSeen = 0;

                // While c is not the empty string:
                while (!charCursor.isAtEnd()) {
                    // Let ipv4Piece be null.
                    Integer ipv4Piece = null;

                    // If numbersSeen is greater than 0, then:
                    if (dotsSeen > 0) {
                        // If c is a U+002E (.) and numbersSeen is less than 4, then increase pointer by 1.
                        if (charCursor.current() == '.' && dotsSeen < 4) {
                            charCursor.advance();
                        }
                        // Otherwise, validation error, return failure.
                        else {
                            reportError("Unexpected symbol during host parsing.");
                            return new StateList<Host>();
                        }
                    }

                    // If c is not an ASCII digit, then validation error, return failure.
                    if (!CharClassifier.isDigit(charCursor.current())) {
                        reportError("Unexpected symbol during host parsing.");
                        return new StateList<Host>();
                    }

                    // While c is an ASCII digit:
                    while (CharClassifier.isDigit(charCursor.current())) {
                        // Let number be c interpreted as decimal number.
                        int number = charCursor.current() - '0';

                        // If ipv4Piece is null, then set ipv4Piece to number.
                        if (ipv4Piece == null) {
                            ipv4Piece = new Integer(number);
                        }
                        // Otherwise, if ipv4Piece is 0, then validation error, return failure.
                        else if (ipv4Piece == 0) {
                            reportError("Unexpected symbol during host parsing.");
                            return new StateList<Host>();
                        }
                        // Otherwise, set ipv4Piece to ipv4Piece × 10 + number.
                        else {
                            ipv4Piece = ipv4Piece * 10 + number;
                        }

                        // Increase pointer by 1.
                        charCursor.advance();

                        // If ipv4Piece is greater than 255, then validation error, return failure.
                        if (ipv4Piece > 255) {
                            reportError("Unexpected symbol during host parsing.");
                            return new StateList<Host>();
                        }
                    }

                    // Set address’s IPv6 pieces [pieceIndex] to address’s IPv6
                    // pieces [pieceIndex] × 0x100 + ipv4Piece.
                    Integer val = (RuntimeHelper.convertInt(address.getPieces()[pieceIndex], 8) * 0x100) + ipv4Piece.intValue();
                    address.getPieces()[pieceIndex] = RuntimeHelper.convertInteger(val, 9);

                    // Increase numbersSeen by 1.
                    dotsSeen += 1;

                    // If numbersSeen is 2 or 4, then increase pieceIndex by 1.
                    if (dotsSeen == 2 || dotsSeen == 4) {
                        pieceIndex += 1;
                    }

                    // If c is the end and numbersSeen is not 4, then validation error, return failure.
                    if (charCursor.isAtEnd() && dotsSeen != 4) {
                        reportError("Unexpected symbol during host parsing.");
                        return new StateList<Host>();
                    }
                }
                // An embedded IPv4 address must be the last thing in the input.
                break;
            }
            // Otherwise, If c is U+003A (":"), then:
            else if (charCursor.current() == ':') {
                // Increase pointer by 1.
                charCursor.advance();

                // If c is the empty string, then validation error, return failure.
                if (charCursor.isAtEnd()) {
                    reportError("Unexpected symbol during host parsing.");
                    return new StateList<Host>();
                }
            }
            // Otherwise, if c is not the empty string, then validation error, return failure.
            else if (!charCursor.isAtEnd()) {
                reportError("Unexpected symbol during host parsing.");
                return new StateList<Host>();
            }

            // Set address’s IPv6 pieces [pieceIndex] to value.
            address.getPieces()[pieceIndex] = value & 0xFFFF;

            // Increase pieceIndex by 1.
            pieceIndex += 1;
        }

        // With "::", the pieces after compress are moved to the end. For "1::2", the pieces
        // [1,0,2,0,0,0,0,0] with compress 2 and pieceIndex 3 give swaps = 1; swapping piece 7 with
        // piece 2 gives [1,0,0,0,0,0,0,2].
        if (compress != -1) {
            // Set swaps to pieceIndex − compress.
            int swaps = pieceIndex - compress;

            // Set pieceIndex to 7.
            pieceIndex = 7;

            // While pieceIndex is not 0 and swaps is greater than 0,
            // swap address’s IPv6 pieces [pieceIndex] with address’s IPv6 pieces [compress + swaps − 1],
            // and then decrease both pieceIndex and swaps by 1.
            while (pieceIndex != 0 && swaps > 0) {
                int t = address.getPieces()[pieceIndex];
                address.getPieces()[pieceIndex] = address.getPieces()[compress + swaps - 1];
                address.getPieces()[compress + swaps - 1] = t;
                --pieceIndex;
                --swaps;
            }
        }
        // Otherwise, if pieceIndex is not 8, validation error, return failure.
        else if (pieceIndex != 8) {
            reportError("Unexpected symbol during host parsing.");
            return new StateList<Host>();
        }

        // Return address.
        return new StateList<>(address);
    }
}
