/*
 * Turns the byte-coded shape definitions of an SHX font into polylines. decodeGlyphAt looks up a
 * glyph's bytes and derives a starting scale from the font ascent. It hands them to
 * parseShapeData, which walks the opcodes with a moving pen position and gathers finished point
 * lists as ShxShape objects in a GlyphLayout stored back on the font data. Nested glyph references
 * recurse through the font's buildGlyphAt. The static fields carry pen state, join points and the
 * set of glyphs being decoded across that recursion, so every call in the process shares one copy
 * of that state. getGlyphNames, encodeCharacter and readBytesUntil are helpers for naming glyphs,
 * turning characters into glyph codes and reading delimited bytes.
 */
package com.belvovio.comparison.internal.c.a.cd.f.shx;

import com.belvovio.comparison.internal.imaging.Vector3D;
import com.belvovio.comparison.internal.components.drawing.cad.common.text.AsciiDecoder;
import com.belvovio.comparison.internal.components.drawing.cad.common.text.TextBuilder;
import com.belvovio.comparison.internal.c.a.cd.f.cache.CurveGeometry;
import com.belvovio.comparison.internal.components.drawing.cad.common.runtime.TypeUtils;
import com.belvovio.comparison.internal.c.a.cd.f.files.ByteStreamReader;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ByteArrayUtil;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.MathUtils;
import com.belvovio.comparison.internal.components.drawing.cad.common.collections.CadStack;
import com.belvovio.comparison.internal.components.drawing.cad.common.arrays.ArrayConverter;
import com.belvovio.comparison.internal.common.core.imaging.geometry.HomogeneousPoint;
import com.belvovio.comparison.internal.codec.options.QualityLevel;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.HashSet;
import java.util.Iterator;

public final class ShxFontParser {

    /**
     * Set when a code 14 skip runs; reset at the start of each decodeGlyphAt and copied into the
     * result's isMirrored flag.
     */
    private static boolean subroutineUsed = false;
    /**
     * Whether moves currently add points; forced true at the start of a top-level glyph and just
     * before a nested glyph call, so a nested glyph always starts drawing.
     */
    private static boolean penDown = false;
    /**
     * Point or points left over from the open line just before a nested glyph call; used to join
     * the nested shape back to the caller's line and to avoid adding that point again on the next
     * pen up.
     */
    private static ItemList<Vector3D> pendingPoints = new ItemList<>();
    /**
     * True only while a nested buildGlyphAt call runs, so decodeGlyphAt keeps the caller's pen and
     * continuation state instead of resetting them.
     */
    private static boolean nestedGlyph = false;
    /**
     * Set after a nested glyph has been appended, so the next pen up merges the open line into the
     * last shape instead of starting a separate one.
     */
    private static boolean continueLast = false;
    /**
     * Ids currently being decoded; a code 7 reference to any of them is ignored, which stops a
     * glyph from recursing into itself or into a cycle.
     */
    private static HashSet<Long> glyphsInProgress = new HashSet<>();

    // -----------------------------------------------------------------------
    //  Reading and encoding helpers
    // -----------------------------------------------------------------------

    // Reads bytes until the terminator sequence has been matched; matched bytes are not returned.
    static byte[] readBytesUntil(ByteStreamReader byteStreamReader, byte[] terminator) {
        // Bytes that turn out not to belong to the terminator are kept here in stream order.
        ItemList<Byte> buffer = new ItemList<>();
        // state 0 means no partial match is open; matchPosition counts the terminator bytes
        // matched so far.
        int state = 0;
        int matchPosition = 0;

        while (true) {
            byte currentByte = byteStreamReader.readByte();
            if (state != 0) {
                if (currentByte == terminator[matchPosition]) {
                    matchPosition++;
                } else {
                    // A mismatch breaks the partial match, so the bytes taken as terminator are
                    // put back into the output; the current byte may itself open a new match.
                    for (int k = 0; k < matchPosition; k++) {
                        buffer.addItem(terminator[k]);
                    }
                    state = 0;
                    matchPosition = 0;
                    if (currentByte == terminator[0]) {
                        state = 1;
                        matchPosition = 1;
                    } else {
                        buffer.addItem(currentByte);
                    }
                }
            } else if (currentByte == terminator[matchPosition]) {
                state = 1;
                matchPosition++;
                // The first matching byte goes straight to the next read, so the end check below
                // runs only after a further byte has matched. With terminator CR LF, input A B CR
                // LF collects A and B, opens the match at CR and returns AB at LF.
                continue;
            } else {
                buffer.addItem(currentByte);
            }
            if (state != 0 && matchPosition == terminator.length) {
                return ArrayConverter.toByteArray(buffer);
            }
        }
    }

    /**
     * Converts a lead character into a numeric glyph code. charSet 0 uses ASCII, 1 uses
     * unicodeEncoding when it is not null, and 2 uses Unicode; when no encoding is found the
     * result is 0. isWorldBig is an out flag, cleared first and set only for a two-byte GB2312
     * pair.
     */
    public static long encodeCharacter(int charSet, char leadByte, char followByte, boolean[] isWorldBig, AsciiDecoder unicodeEncoding) {
        isWorldBig[0] = false;
        // Only leadByte goes through the encoder; followByte is read only in the GB2312 branch.
        char[] two = new char[]{leadByte};
        AsciiDecoder encoding = (AsciiDecoder) TypeUtils.defaultOf(AsciiDecoder.class);

        switch (charSet) {
            case 0:
                encoding = AsciiDecoder.getAscii();
                break;
            case 1:
                if (unicodeEncoding != null) {
                    encoding = unicodeEncoding;
                }
                break;
            case 2:
                encoding = AsciiDecoder.getUnicode();
                break;
        }

        if (encoding == null) {
            return 0L;
        }

        // A GB2312 lead byte in 161..247 with a follow byte in 161..254 forms one double-byte code
        // built from the raw pair; the mask keeps the 16-bit result non-negative.
        if ("gb2312".equals(encoding.getName()) && charSet == 1 && leadByte >= 161 && leadByte <= 247 && followByte >= 161 && followByte <= 254) {
            isWorldBig[0] = true;
            byte[] copy = new byte[2];
            copy[0] = (byte) leadByte;
            copy[1] = (byte) followByte;
            return ByteArrayUtil.toInt16(copy, 0) & 0xFFFF;
        }

        byte[] encodedData = encoding.getBytes(two);
        // A one-byte result is returned unsigned. For Shift-JIS with code page 932 and alternate
        // name iso-2022-jp, the byte is instead placed second in a two-byte value whose first byte
        // is zero.
        if (encodedData.length < 2) {
            if ("shift_jis".equals(encoding.getName()) && encoding.getCodePage() == 932 && "iso-2022-jp".equals(encoding.getAlternateName())) {
                byte[] padded = new byte[2];
                padded[0] = 0;
                padded[1] = encodedData[0];
                return ByteArrayUtil.toInt16(padded, 0) & 0xFFFF;
            } else {
                return encodedData[0] & 0xFF;
            }
        }

        // Two or three encoded bytes use only the first two as an unsigned 16-bit code. Four or
        // more are read as a 32-bit int, which may be negative and is widened with its sign.
        if (encodedData.length < 4) {
            return ByteArrayUtil.toInt16(encodedData, 0) & 0xFFFF;
        }

        return ByteArrayUtil.toInt32(encodedData, 0);
    }

    /**
     * Decodes one stored glyph and caches its layout on the font data under the same id. The
     * starting scale maps the font ascent to 12 units: ascent 24 gives 0.5 per shape unit.
     */
    static void decodeGlyphAt(ShxFont parser, long glyphId) {
        byte[] shapeBytes = parser.getData().shapeBytes.get_Item(glyphId);
        double scale = 12.0 / (parser.getData().getAscent() & 255);
        subroutineUsed = false;
        // A nested decode keeps the caller's pen and continuation state; only a top-level decode
        // resets them.
        if (!nestedGlyph) {
            penDown = true;
            continueLast = false;
        }
        // The id stays marked for the whole parse and is removed in finally even if parsing
        // throws, so a failed decode does not block later references to it.
        glyphsInProgress.add(glyphId);
        try {
            parser.getData().glyphLayouts.set_Item(glyphId, parseShapeData(parser, shapeBytes, scale));
        } finally {
            glyphsInProgress.remove(glyphId);
        }
    }

    // -----------------------------------------------------------------------
    //  Glyph shape data parser
    // -----------------------------------------------------------------------

    private static GlyphLayout parseShapeData(ShxFont parser, byte[] data, double scale) {
        // Runs the opcode loop. position is the pen, currentLine is the polyline being drawn, and
        // each finished line of two or more points becomes an ShxShape. Codes 0 to 14 are commands
        // that consume their own operand bytes by advancing i, and any other byte is a packed
        // length and direction vector. The returned layout uses the final pen position as its
        // origin.
        Vector3D position = new Vector3D();
        ItemList<ShxShape> shapes = new ItemList<>();
        ItemList<Vector3D> currentLine = new ItemList<>();
        // Holds positions for codes 5 and 6; at most four may be stacked.
        CadStack<Vector3D> stack = new CadStack<>();
        // Set by a code 7 whose id byte must be thrown away; the next byte of 15 or less is then
        // skipped once.
        boolean skipDataBytes = false;
        TextBuilder sb = new TextBuilder();
        String glyphName = "";

        int i = 0;
        while (i < data.length) {
            byte val = data[i];

            // Every glyph starts with its zero-terminated name, read before any opcode; i then
            // steps past the zero.
            if (i == 0) {
                // Read the shape name
                while (i < data.length && (data[i] & 0xFF) != 0) {
                    sb.append((char) (data[i] & 0xFF));
                    i++;
                }
                glyphName = sb.toString();
                i++;
                continue;
            }

            // Skip data bytes
            if ((val & 0xFF) <= 15 && skipDataBytes) {
                skipDataBytes = false;
                i++;
                continue;
            }

            // val is a signed byte, so raw values 128..255 arrive negative, fall to default and
            // are still treated as vectors through the unsigned mask.
            switch (val) {
                case 0: // End
                    // End does not stop the loop; it only flushes an open line of two or more
                    // points. A glyph named BAT gets the origin prepended to that line.
                    if (currentLine.size() > 1) {
                        if ("BAT".equals(glyphName)) {
                            currentLine.insertItem(0, new Vector3D(0, 0));
                        }
                        shapes.addItem(new ShxShape(currentLine));
                        currentLine = new ItemList<>();
                    }
                    break;
                case 1: // Pen down
                    penDown = true;
                    // The point is added unless the line already ends with this same Vector3D
                    // object; the test compares references.
                    if (currentLine.size() == 0 || (currentLine.size() > 0 && currentLine.get_Item(currentLine.size() - 1) != position)) {
                        currentLine.addItem(position);
                    }
                    break;
                case 2: // Pen up
                    penDown = false;
                    // Lines shorter than two points are not emitted. After a nested glyph,
                    // continueLast makes the finished line extend the last shape instead.
                    if (currentLine.size() > 1) {
                        if (continueLast && shapes.size() > 0) {
                            shapes.get_Item(shapes.size() - 1).getPoints().addRange(currentLine);
                        } else {
                            shapes.addItem(new ShxShape(currentLine));
                        }
                        currentLine = new ItemList<>();
                    }
                    // A single leftover point is also attached to the last shape after a nested
                    // glyph, unless it is the join point already held in pendingPoints.
                    if (continueLast && currentLine.size() == 1 && shapes.size() > 0 && !pendingPoints.containsItem(currentLine.get_Item(0))) {
                        shapes.get_Item(shapes.size() - 1).getPoints().addItem(currentLine.get_Item(0));
                        currentLine = new ItemList<>();
                    }
                    continueLast = false;
                    if (!nestedGlyph) {
                        currentLine = new ItemList<>();
                    }
                    pendingPoints = new ItemList<>();
                    break;
                case 3: // Divide scale
                    i++;
                    // The new scale lasts for the rest of this glyph: scale 0.5 with operand 2
                    // gives 0.25.
                    scale /= data[i] & 255;
                    break;
                case 4: // Multiply scale
                    i++;
                    scale *= data[i] & 255;
                    break;
                case 5: // Push position
                    // A fifth push throws, so the stack never holds more than four positions.
                    if (stack.size() == 4) {
                        throw new com.belvovio.comparison.internal.components.drawing.cad.common.exceptions.CadException("SHX parsing error.");
                    }
                    stack.push(position);
                    break;
                case 6: // Pop position
                    position = stack.pop();
                    // Popping ends the current line; the popped position starts a new one only
                    // when the pen is down.
                    if (currentLine.size() > 1) {
                        shapes.addItem(new ShxShape(currentLine));
                        currentLine = new ItemList<>();
                    }
                    if (penDown) {
                        currentLine.addItem(position);
                    }
                    break;
                case 7: // Nested glyph draw
                    long nestedId = 0;
                    GlyphLayout defaultLayout = (GlyphLayout) TypeUtils.defaultOf(GlyphLayout.class);
                    // By default the target height is the current scale multiplied back by the
                    // ascent, and the nested glyph starts at the current pen position; the
                    // extended type 1 form replaces these.
                    double nestedScale = scale * (parser.getData().getAscent() & 255);
                    double nestedWidth = 1.0;
                    Vector3D nestedOffset = new Vector3D(position.getX(), position.getY(), position.getZ());

                    // The open line is flushed before recursion. Its last point, or the whole line
                    // when it is shorter, is kept in pendingPoints so the nested shape can be
                    // joined to it afterwards.
                    if (currentLine.size() > 1) {
                        pendingPoints = new ItemList<>();
                        pendingPoints.addItem(currentLine.get_Item(currentLine.size() - 1));
                        shapes.addItem(new ShxShape(currentLine));
                        currentLine = new ItemList<>();
                    } else {
                        pendingPoints = new ItemList<>();
                        pendingPoints.addAll(currentLine);
                    }

                    // The id layout depends on the font type: one unsigned byte for type 0, two
                    // bytes for type 2, and for type 1 a byte that may introduce an extended form.
                    switch (parser.getType()) {
                        case 0:
                            i++;
                            nestedId = data[i] & 255;
                            break;
                        case 1:
                            i++;
                            nestedId = data[i] & 255;
                            // Extended form: a zero byte is followed by a two-byte id, x and y
                            // offset bytes, and width and height bytes, all unsigned and scaled.
                            // Bytes 6 and 12 at scale 0.5 give 3 and 6, a width ratio of 0.5 and a
                            // nested scale of 6.
                            if (nestedId == 0) {
                                i++;
                                byte[] nestedIdBytes = new byte[2];
                                nestedIdBytes[0] = data[i];
                                i++;
                                nestedIdBytes[1] = data[i];
                                i++;
                                nestedId = ByteArrayUtil.toInt16(nestedIdBytes, 0) & 0xFFFF;
                                nestedOffset.setX((data[i] & 255) * scale);
                                i++;
                                nestedOffset.setY((data[i] & 255) * scale);
                                i++;
                                double nestedW = (data[i] & 255) * scale;
                                i++;
                                double nestedH = (data[i] & 255) * scale;
                                nestedWidth = nestedW / nestedH;
                                nestedScale = nestedH;
                            } else if (nestedId == 2) {
                                // glyph id 2 is used as it is
                            } else {
                                // Any other id is not drawn. i steps back so the loop's increment
                                // lands on the id byte again, where the skip check discards it if
                                // it is 15 or less, and the pen is lifted.
                                skipDataBytes = true;
                                penDown = false;
                                i--;
                            }
                            break;
                        case 2:
                            i += 2;
                            // The later of the two bytes is placed first in the array passed to
                            // toInt16.
                            nestedId = ByteArrayUtil.toInt16(new byte[]{data[i], data[i - 1]}, 0) & 0xFFFF;
                            break;
                    }

                    // Id 0, a pending skip or an id already being decoded leaves the reference
                    // undrawn. nestedGlyph is true only around the recursive call.
                    if ((nestedId & 0xFFFFFFFFL) != 0L && !skipDataBytes && !glyphsInProgress.contains(nestedId)) {
                        penDown = true;
                        nestedGlyph = true;
                        GlyphLayout nested = parser.buildGlyphAt(nestedId, nestedScale, nestedOffset, nestedWidth);
                        nestedGlyph = false;
                        if (nested != null && nested.getGlyphs().size() > 0) {
                            shapes.addRange(nested.getGlyphs());
                            // With exactly one saved point, that point is prepended to the last
                            // nested shape so the drawing stays connected; otherwise the line and
                            // the pen restart at the origin.
                            if (pendingPoints.size() == 1) {
                                shapes.get_Item(shapes.size() - 1).getPoints().insertItem(0, pendingPoints.get_Item(0));
                            } else {
                                currentLine = new ItemList<>();
                                position = new Vector3D();
                            }
                            continueLast = true;
                            // Type 1 fonts keep the caller's pen position; other types continue
                            // from the nested layout's origin.
                            if (parser.getType() != 1) {
                                position = nested.getOrigin();
                            }
                        }
                    }
                    break;
                case 8: // Draw XY
                    Vector3D offset8 = new Vector3D();
                    i++;
                    // Offsets are signed bytes, so each axis moves -128..127 units before scaling;
                    // bytes 5 and -2 at scale 0.5 move the pen by (2.5, -1).
                    offset8.setX(data[i]);
                    i++;
                    offset8.setY(data[i]);
                    offset8.setX(offset8.getX() * scale);
                    offset8.setY(offset8.getY() * scale);
                    position = Vector3D.add(position, offset8);
                    if (penDown) {
                        currentLine.addItem(position);
                    }
                    break;
                case 9: // Multiple XY
                    // Pairs repeat until a (0,0) pair, which ends the command without moving the
                    // pen.
                    do {
                        Vector3D offset9 = new Vector3D();
                        i++;
                        offset9.setX(data[i]);
                        i++;
                        offset9.setY(data[i]);
                        if (offset9.getX() != 0 || offset9.getY() != 0) {
                            offset9.setX(offset9.getX() * scale);
                            offset9.setY(offset9.getY() * scale);
                            position = Vector3D.add(position, offset9);
                            if (penDown) {
                                currentLine.addItem(position);
                            }
                            continue;
                        } else {
                            break;
                        }
                    } while (true);
                    break;
                case 10: // Octant arc
                    i++;
                    // The radius is an unsigned byte times scale. The next byte packs the start
                    // octant in bits 4 to 6, the octant count in bits 0 to 2 with 0 meaning all 8,
                    // and the sign bit for clockwise travel.
                    double arcRadius = (data[i] & 255) * scale;
                    i++;
                    byte startOctOffset = data[i];
                    int startOctantVal = (startOctOffset & 112) >> 4;
                    int arcOctantCount = startOctOffset & 7;
                    if (arcOctantCount == 0) {
                        arcOctantCount = 8;
                    }
                    // One octant is pi/4 radians; arc points are generated every pi/18 radians.
                    double startDirectionVal = 0.78539816339744828;
                    double endDirectionVal = arcOctantCount * startDirectionVal;
                    double angleOffset = 0.17453292519943295;
                    if (startOctOffset < 0) {
                        angleOffset = -angleOffset;
                        endDirectionVal = -endDirectionVal;
                    }
                    // Example: byte 0x23 starts at octant 2 (pi/2) and spans three octants
                    // counterclockwise, ending at 5pi/4. The centre is found by stepping back from
                    // the pen along the start angle, and the pen moves to the end angle on the
                    // same circle.
                    double startAngle10 = startDirectionVal * startOctantVal;
                    double endAngle10 = startAngle10 + endDirectionVal;
                    Vector3D arcCenter10 = Vector3D.subtract(position, new Vector3D(arcRadius * MathUtils.cos(startAngle10),
                                                                                  arcRadius * MathUtils.sin(startAngle10)));
                    position = Vector3D.add(arcCenter10, new Vector3D(arcRadius * MathUtils.cos(endAngle10),
                                                                       arcRadius * MathUtils.sin(endAngle10)));
                    // Glyphs named CIRC1 or BAT draw the arc even with the pen up. Intermediate
                    // points begin one step past the start angle and stop short of the end, which
                    // is then added exactly.
                    if (penDown || "CIRC1".equals(glyphName) || "BAT".equals(glyphName)) {
                        for (double angle10 = startAngle10 + angleOffset; startOctOffset >= 0 ? angle10 < endAngle10 : angle10 > endAngle10; angle10 += angleOffset) {
                            Vector3D pt = Vector3D.add(arcCenter10, new Vector3D(arcRadius * MathUtils.cos(angle10), arcRadius * MathUtils.sin(angle10)));
                            currentLine.addItem(pt);
                        }
                        currentLine.addItem(position);
                    }
                    break;
                case 11: // Fractional arc
                    i++;
                    // Operands are the start and end fractions in 1/256 of an octant, the radius
                    // high and low bytes, then the same packed octant byte as code 10.
                    int fractA = data[i] & 255;
                    i++;
                    int fractB = data[i] & 255;
                    i++;
                    int radiusHi = data[i] & 255;
                    i++;
                    int radiusLo = data[i] & 255;
                    // Bytes 1 and 10 give 1 * 255 + 10 = 265 before scaling.
                    double arcRadius11 = (radiusHi * 255 + radiusLo) * scale;
                    i++;
                    byte sOctOffset11 = data[i];
                    int startOctNum11 = (sOctOffset11 & 112) >> 4;
                    int arcOctCount11 = sOctOffset11 & 7;
                    if (arcOctCount11 == 0) {
                        arcOctCount11 = 8;
                    }
                    // A non-zero end fraction removes one whole octant from the count, and the
                    // fraction is then added at the end angle.
                    if (fractB != 0) {
                        arcOctCount11--;
                    }
                    int mult = 1;
                    double dirVal11 = 0.78539816339744828;
                    double endDir11 = arcOctCount11 * dirVal11;
                    double angleStep11 = 0.17453292519943295;
                    if (sOctOffset11 < 0) {
                        angleStep11 = -angleStep11;
                        endDir11 = -endDir11;
                        mult = -mult;
                    }
                    double startAngle11 = startOctNum11 * dirVal11;
                    double endAngle11 = startAngle11 + endDir11;
                    // Both fractions shift their angles in the arc's direction: fractA 128 moves
                    // the start by half an octant, pi/8.
                    double fracStartAngle11 = startAngle11 + fractA * dirVal11 / 256.0 * mult;
                    double fracEndAngle11 = endAngle11 + fractB * dirVal11 / 256.0 * mult;
                    Vector3D arcCenter11 = Vector3D.subtract(position, new Vector3D(arcRadius11 * MathUtils.cos(fracStartAngle11),
                                                                                  arcRadius11 * MathUtils.sin(fracStartAngle11)));
                    position = Vector3D.add(arcCenter11, new Vector3D(arcRadius11 * MathUtils.cos(fracEndAngle11),
                                                                       arcRadius11 * MathUtils.sin(fracEndAngle11)));
                    // Unlike code 10, nothing is drawn with the pen up, but the pen still moves to
                    // the arc end.
                    if (penDown) {
                        for (double angle11 = fracStartAngle11 + angleStep11; sOctOffset11 >= 0 ? angle11 < fracEndAngle11 : angle11 > fracEndAngle11; angle11 += angleStep11) {
                            Vector3D pt = Vector3D.add(arcCenter11, new Vector3D(arcRadius11 * MathUtils.cos(angle11), arcRadius11 * MathUtils.sin(angle11)));
                            currentLine.addItem(pt);
                        }
                        currentLine.addItem(position);
                    }
                    break;
                case 12: // Bulge arc (relative)
                    Vector3D relOffset = new Vector3D();
                    i++;
                    relOffset.setX(data[i] * scale);
                    i++;
                    relOffset.setY(data[i] * scale);
                    i++;
                    byte b12 = data[i];
                    // A bulge byte of -128 is clamped to -127 so the ratio stays within -1..1. 127
                    // gives 1.0, and 0 draws a straight segment to the end point.
                    if (b12 < -127) {
                        b12 = -127;
                    }
                    if (penDown) {
                        if (b12 == 0) {
                            currentLine.addItem(Vector3D.add(position, relOffset));
                        } else {
                            double bulge12 = b12 / 127.0;
                            ItemList<Vector3D> bulgePoints12 = interpolateBulge(position, relOffset, bulge12);
                            currentLine.addRange(bulgePoints12);
                        }
                    }
                    // The pen moves by the offset whether or not anything was drawn.
                    position = Vector3D.add(position, relOffset);
                    break;
                case 13: // Multi-bulge arc
                    // Works like code 12 repeated; a (0,0) pair ends the command and has no bulge
                    // byte after it.
                    do {
                        Vector3D offset13 = new Vector3D();
                        i++;
                        offset13.setX(data[i] * scale);
                        i++;
                        offset13.setY(data[i] * scale);
                        if (offset13.getX() != 0 || offset13.getY() != 0) {
                            i++;
                            byte b13 = data[i];
                            if (b13 < -127) {
                                b13 = -127;
                            }
                            if (penDown) {
                                if (b13 == 0) {
                                    currentLine.addItem(Vector3D.add(position, offset13));
                                } else {
                                    double bulge13 = b13 / 127.0;
                                    ItemList<Vector3D> bulgePoints13 = interpolateBulge(position, offset13, bulge13);
                                    currentLine.addRange(bulgePoints13);
                                }
                            }
                            position = Vector3D.add(position, offset13);
                        } else {
                            break;
                        }
                    } while (true);
                    break;
                case 14: // Skip the next command
                    // i moves to the next opcode, and skipOperands advances it to that command's
                    // last operand, so the loop's increment resumes after it. Codes without
                    // operands and vector bytes leave i unchanged, so only that one byte is
                    // skipped.
                    i++;
                    i = skipOperands(parser, data, i);
                    subroutineUsed = true;
                    break;
                default:
                    // A vector byte holds its length in the high nibble and one of 16 directions
                    // in the low nibble, going counterclockwise from +x in steps along slopes of
                    // 0.5 and 1. 0x34 moves 3 units straight up, times scale.
                    if ((val & 255) > 15) {
                        int vectorLength = (val & 255 & 240) >> 4;
                        int direction = (val & 255) & 15;
                        Vector3D dirVector = new Vector3D();
                        switch (direction) {
                            case 0: dirVector.setX(1); break;
                            case 1: dirVector.setX(1); dirVector.setY(0.5); break;
                            case 2: dirVector.setX(1); dirVector.setY(1); break;
                            case 3: dirVector.setX(0.5); dirVector.setY(1); break;
                            case 4: dirVector.setY(1); break;
                            case 5: dirVector.setX(-0.5); dirVector.setY(1); break;
                            case 6: dirVector.setX(-1); dirVector.setY(1); break;
                            case 7: dirVector.setX(-1); dirVector.setY(0.5); break;
                            case 8: dirVector.setX(-1); break;
                            case 9: dirVector.setX(-1); dirVector.setY(-0.5); break;
                            case 10: dirVector.setX(-1); dirVector.setY(-1); break;
                            case 11: dirVector.setX(-0.5); dirVector.setY(-1); break;
                            case 12: dirVector.setY(-1); break;
                            case 13: dirVector.setX(0.5); dirVector.setY(-1); break;
                            case 14: dirVector.setX(1); dirVector.setY(-1); break;
                            case 15: dirVector.setX(1); dirVector.setY(-0.5); break;
                        }
                        dirVector.setX(dirVector.getX() * (vectorLength * scale));
                        dirVector.setY(dirVector.getY() * (vectorLength * scale));
                        position = Vector3D.add(position, dirVector);
                        // BAT draws vectors even with the pen up.
                        if (penDown || "BAT".equals(glyphName)) {
                            currentLine.addItem(position);
                        }
                    }
                    break;
            }
            i++;
        }

        GlyphLayout glyphResult = new GlyphLayout(position, shapes);
        // isMirrored holds the subroutineUsed value as it stands when this parse ends.
        glyphResult.isMirrored = subroutineUsed;
        return glyphResult;
    }

    // -----------------------------------------------------------------------
    //  Operand skipping
    // -----------------------------------------------------------------------

    private static int skipOperands(ShxFont parser, byte[] data, int i) {
        // Returns the index of the last operand byte of the command at data[i], using the same
        // operand counts that parseShapeData reads, so the caller's increment lands on the next
        // command. Codes 0, 1, 2, 5, 6 and 14 and vector bytes return i unchanged.
        switch (data[i]) {
            case 7:
                switch (parser.getType()) {
                    case 0:
                        i++;
                        break;
                    case 1:
                        i++;
                        if ((data[i] & 255) == 0) {
                            // Extended type 1 reference: two id bytes and four offset and size
                            // bytes follow the zero.
                            i += 6;
                        }
                        break;
                    case 2:
                        i += 2;
                        break;
                }
                break;
            case 3:
                i++;
                break;
            case 4:
                i++;
                break;
            case 10:
                i += 2;
                break;
            case 11:
                i += 5;
                break;
            case 12:
                i += 3;
                break;
            case 8:
                i += 2;
                break;
            case 9:
                // Pairs are read up to and including a (0,0) pair, as in parsing.
                do {
                    i++;
                    byte lo = data[i];
                    i++;
                    byte hi = data[i];
                    if ((lo & 255) == 0 && (hi & 255) == 0) {
                        break;
                    }
                } while (true);
                break;
            case 13:
                do {
                    i++;
                    byte dxVal13 = data[i];
                    i++;
                    byte dyVal13 = data[i];
                    // A bulge byte follows only a non-zero pair.
                    if ((dxVal13 & 255) != 0 || (dyVal13 & 255) != 0) {
                        i++;
                    } else {
                        break;
                    }
                } while (true);
                break;
        }
        return i;
    }

    // -----------------------------------------------------------------------
    //  Bulge interpolation helper
    // -----------------------------------------------------------------------

    private static ItemList<Vector3D> interpolateBulge(Vector3D start, Vector3D end, double bulge) {
        // end is a relative offset, so it is added to start to get the absolute arc end. The
        // points from CurveGeometry.sampleArc at high quality are copied in order into Vector3D
        // values.
        ItemList<Vector3D> result = new ItemList<>();
        for (HomogeneousPoint point : CurveGeometry.sampleArc(
                new HomogeneousPoint(start.getX(), start.getY(), start.getZ()),
                new HomogeneousPoint(end.getX() + start.getX(), end.getY() + start.getY(), end.getZ() + start.getZ()),
                bulge, QualityLevel.High)) {
            result.addItem(new Vector3D(point.getX(), point.getY(), point.getZ()));
        }
        return result;
    }

    // -----------------------------------------------------------------------
    //  Glyph name extraction
    // -----------------------------------------------------------------------

    static Dictionary2<Long, String> getGlyphNames(ShxFont parser) {
        // Maps every stored glyph id to the name at the start of its shape bytes. The iterator is
        // disposed in finally when it implements Disposable, even if a cast or lookup throws.
        Dictionary2<Long, String> map = new Dictionary2<>();
        Iterator iterator = parser.getData().shapeBytes.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                long key = TypeUtils.castTo(iterator.next(), long.class).longValue();
                byte[] shapeBytes = parser.getData().shapeBytes.get_Item(Long.valueOf(key));
                String name = readCString(shapeBytes);
                map.addItem(Long.valueOf(key), name);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return map;
    }

    private static String readCString(byte[] data) {
        // Reads up to the first zero byte or the end of the array, turning each byte into the char
        // with the same unsigned value; a leading zero gives an empty name.
        TextBuilder sb = new TextBuilder();
        int length = data.length;
        for (int i = 0; i < length && (data[i] & 255) != 0; i++) {
            sb.append((char) (data[i] & 255));
        }
        return sb.toString();
    }
}
