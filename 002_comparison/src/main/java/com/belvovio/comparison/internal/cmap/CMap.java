/*
 * Reads CMap resources into an in-memory character map and writes that map back out as CMap text.
 * parseCMap tokenizes a FileSpec and sends each recognized keyword to a section parser. Every
 * section parser ends in addMapping, which fills two tables (code to list of strings, and
 * normalized string to list of codes) and tracks the code length. A usecmap keyword loads a
 * bundled predefined CMap into the same tables, with inUseCMap keeping that map's WMode from
 * applying. writeCMap turns the tables back into bytes through buildRanges and buildBfRangeBytes,
 * and when a content stream is attached, addMapping re-encodes that output into the stream after
 * every added mapping.
 */
package com.belvovio.comparison.internal.cmap;

import com.belvovio.comparison.internal.c.a.pd.engine.system.core.StringUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.system.core.MathUtil;
import com.belvovio.comparison.internal.c.a.pd.engine.system.core.ArtifactOwner;
import com.belvovio.comparison.internal.c.a.pd.engine.system.core.SyntaxException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.core.AnnotationException;
import com.belvovio.comparison.internal.c.a.pd.engine.system.core.CharUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.system.core.UnexpectedValueException;
import com.belvovio.comparison.internal.c.a.pd.engine.io.ByteBuffer2;
import com.belvovio.comparison.internal.c.a.pd.engine.io.EmptyRecord;
import com.belvovio.comparison.internal.c.a.pd.engine.io.FileSpec;
import com.belvovio.comparison.internal.c.a.pd.engine.io.TokenReader;
import com.belvovio.comparison.internal.c.a.pd.engine.io.NodeImpl;
import com.belvovio.comparison.internal.c.a.pd.engine.text.StringBuilder;
import com.belvovio.comparison.internal.c.a.pd.engine.collections.ArrayList2;
import com.belvovio.comparison.internal.c.a.pd.engine.collections.FieldMap;
import com.belvovio.comparison.internal.c.a.pd.engine.content.ContentStream;
import com.belvovio.comparison.internal.c.a.pd.engine.util.CssUtils;
import com.belvovio.comparison.internal.c.a.pd.engine.util.FontStyleSet;
import com.belvovio.comparison.internal.c.a.pd.engine.filters.DocumentFactory;
import com.belvovio.comparison.internal.c.a.pd.engine.filters.SetFontHeaderOp;
import com.belvovio.comparison.internal.c.a.pd.engine.common.Checks;

import java.io.InputStream;
import java.net.URL;
import java.security.CodeSource;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * One instance holds one map; a map referenced by usecmap is merged into the same tables instead
 * of being kept separately, so its entries and later explicit entries share one list per code.
 */
public class CMap {
    private static final Logger LOGGER = Logger.getLogger(CMap.class.getName());
    static {
        // Records are not passed to parent handlers, so the INFO messages logged below reach only
        // handlers attached to this logger itself.
        LOGGER.setUseParentHandlers(false);
    }
    private String cMapName;
    private boolean horizontal;
    private String registry;
    private String ordering;
    private int supplement;
    /**
     * Set only while parseCMap follows a usecmap reference, so a WMode found in the referenced map
     * leaves horizontal as the outer map set it.
     */
    private boolean inUseCMap = false;
    /**
     * Starts at 1; with autoDetectLength on, the first addMapping call with a positive length sets
     * it, and later calls can only raise it, and only up to 2.
     */
    private int codeLength = 1;
    /**
     * Raised by addMapping to half the mapped string's character count when that is larger and at
     * most 2; a four-character string gives 2, while an eight-character one changes nothing.
     */
    private int maxCodeLength = 1;
    /**
     * Separates the first detected length, which is taken as is even when above 2, from later
     * ones, which are capped at 2.
     */
    private boolean codeLengthSet = false;

    /**
     * Cleared only by the constructor that takes an explicit code length, and only after its parse
     * has already run with detection on.
     */
    private boolean autoDetectLength = true;

    /**
     * Besides spaces, tabs and line breaks this set holds backspace and backslash, so the
     * tokenizer skips those characters too.
     */
    private static String whitespaceChars = "\n\r\b\\\t\f ";

    /**
     * Keyed by code; index 0 of each list is the string that lookups and writing prefer. Editing
     * this public table directly updates neither charToCodes nor the content stream.
     */
    public FieldMap<Integer, ArrayList2<String>> charMappings = new FieldMap<Integer, ArrayList2<String>>();

    /**
     * Reverse table keyed by the normalized string, so getCodesForChar must normalize its argument
     * the same way to find entries.
     */
    public FieldMap<String, ArrayList2<Integer>> charToCodes = new FieldMap<String, ArrayList2<Integer>>();

    /**
     * Stays null during construction, so parsing never writes to a stream; once set, each
     * addMapping call replaces the stream's content.
     */
    private ContentStream contentStream;

    public ContentStream getContentStream() {
        return contentStream;
    }

    public void setContentStream(ContentStream value) {
        contentStream = value;
    }

    /**
     Returns the code length in bytes.
     */
    public int getCodeLength() {
        return codeLength;
    }

    /**
     Sets the code length in bytes.
     */
    protected void setCodeLength(int value) {
        codeLength = value;
    }

    /**
     Returns the maximum length in bytes of the mapped values.
     */
    public int getMaxCodeLength() {
        return maxCodeLength;
    }

    /**
     Returns CMap name.
     */
    public String getCMapName() {
        return cMapName;
    }

    /**
     Sets CMap name.
     */
    protected void setCMapName(String value) {
        cMapName = value;
    }

    /**
     Returns whether the text writing mode is horizontal.
     */
    public boolean isHorizontal() {
        return horizontal;
    }

    /**
     Sets whether the text writing mode is horizontal.
     */
    protected void setHorizontal(boolean value) {
        horizontal = value;
    }

    /**
     Returns Registry part of CIDSystemInfo dictionary.
     */
    public String getRegistry() {
        return registry;
    }

    /**
     Sets Registry part of CIDSystemInfo dictionary.
     */
    protected void setRegistry(String value) {
        registry = value;
    }

    /**
     Returns Ordering part of CIDSystemInfo dictionary.
     */
    public String getOrdering() {
        return ordering;
    }

    /**
     Sets Ordering part of CIDSystemInfo dictionary.
     */
    protected void setOrdering(String value) {
        ordering = value;
    }

    /**
     Returns Supplement part of CIDSystemInfo dictionary.
     */
    public int getSupplement() {
        return supplement;
    }

    /**
     Sets Supplement part of CIDSystemInfo dictionary.
     */
    protected void setSupplement(int value) {
        supplement = value;
    }

    /**
     Adds char mapping information to internal table.

     @param code Character code.
     @param s Character string.
     @param vertical Insert char at the start of the list instead of appending it to the end.
     @param len Code length in bytes.
     */
    public void addMapping(int code, String s, boolean vertical, int len) {
        // Length detection runs only for positive lengths; for example, calls with lengths 1, then
        // 2, then 3 leave codeLength at 2, while a first call with 3 sets it to 3.
        if (autoDetectLength && len > 0) {
            if (!codeLengthSet) {
                codeLength = len;
                codeLengthSet = true;
            } else if (len > codeLength && len <= 2) codeLength = len;
            int byteCount = s.length() / 2;
            if (byteCount > maxCodeLength && byteCount <= 2) maxCodeLength = byteCount;
        }
        // The normalized string is what both tables store, so getCharForCode returns the
        // normalized form rather than the text passed in.
        String s1 = StringUtils.normalize(s);
        if (!charMappings.containsKey(code)) {
            charMappings.set_Item(code, new ArrayList2<String>());
        }
        // Parsers pass vertical true for the first piece of each value, so a mapping read later,
        // such as one after a usecmap, moves to index 0 and wins in getCharForCode; further pieces
        // of the same value are appended behind older entries.
        if (!vertical)
            charMappings.get_Item(code).addItem(s1);
        else
            charMappings.get_Item(code).insertItem(0, s1);
        if (!charToCodes.containsKey(s1)) {
            charToCodes.set_Item(s1, new ArrayList2<Integer>());
        }
        // The reverse list follows the same order rule, so getCodesForChar lists the most recently
        // front-inserted code first.
        if (!vertical)
            charToCodes.get_Item(s1).addItem(code);
        else
            charToCodes.get_Item(s1).insertItem(0, code);
        if (getContentStream() == null) {
            return;
        }
        // Serializes the complete map on every call, not just the new entry, then hands the
        // encoded bytes to the stream's owner to replace the stream data; adding n mappings with a
        // stream attached serializes the map n times.
        byte[] bytes = SetFontHeaderOp.getInstance(0).encode(buildCMapBytes());
        this.getContentStream().getOwner().updateStream(DocumentFactory.getInstance(0), this.getContentStream(), new ByteBuffer2(bytes));
    }

    /**
     * Creates an empty map with fixed name, registry and ordering and supplement 0; code length
     * stays 1 with detection on.
     */
    public CMap() {
        cMapName = "Adobe-USC-H";
        horizontal = true;
        registry = "Adobe";
        ordering = "USC";
        supplement = 0;
    }

    public CMap(String cMapName, boolean horizontal, String registry, String ordering, int supplement) {
        this.cMapName = cMapName;
        this.horizontal = horizontal;
        this.registry = registry;
        this.ordering = ordering;
        this.supplement = supplement;
    }

    public CMap(FileSpec file) {
        try {
            // Set before parsing so a WMode entry in the file can still switch the map to
            // vertical.
            horizontal = true;
            parseCMap(file);
        } catch (EmptyRecord ex) {
            LOGGER.log(Level.INFO, "Exception occur", ex);
        }
    }

    public CMap(FileSpec file, int codeLength) {
        // The file is parsed with length detection still on, so maxCodeLength reflects the file
        // while codeLength is then overwritten and no later addMapping call changes it.
        this(file);
        this.codeLength = codeLength;
        autoDetectLength = false;
    }

    /**
     * horizontal is not preset here, so it stays false unless the predefined map holds a WMode
     * entry that parses to 0.
     */
    public CMap(String name) {
        loadPredefinedCMap(name);
    }

    /**
     Checks given name of predefined CMap.

     @param name Name of predefined CMap.
     @return Predefined CMap exists.
     */
    public static boolean exists(String name) {
        ArtifactOwner file;
        try {
            // openPredefinedCMap throws IllegalStateException when the resource is not found,
            // which this method reports as false.
            file = openPredefinedCMap(name);
        } catch (IllegalStateException e) {
            return false;
        }
        boolean exists = file != null;
        // The opened file is disposed at once; only whether it could be opened matters.
        if (file != null) file.dispose();
        return exists;
    }

    public byte[] buildCMapBytes() {
        return writeCMap(getCMapName(), isHorizontal(), getRegistry(), getOrdering(), getSupplement());
    }

    public byte[] writeCMap(String cmapName, boolean horizontal, String registry, String ordering, int supplement) {
        ByteBuffer2 ms = new ByteBuffer2();
        try {
            NodeImpl writer = new NodeImpl(ms);
            try {
                // One-element array used as an out parameter for the number of bfrange blocks.
                int[] bfRangesCount = new int[] {0};
                // Ranges are built before any header line is written, so a failure there leaves
                // nothing half-written in the buffer.
                byte[] bfRangesBytes = buildBfRangeBytes(bfRangesCount);
                writer.writeLine("/CIDInit /ProcSet findresource begin");
                writer.writeLine(StringUtils.EMPTY);
                writer.writeLine("12 dict begin");
                writer.writeLine(StringUtils.EMPTY);
                writer.writeLine("begincmap");
                writer.writeLine(StringUtils.EMPTY);
                writer.writeLine("/CIDSystemInfo 3 dict dup begin");
                writer.writeLine(StringUtils.format("/Registry ({0}) def", new Object[] {registry}));
                writer.writeLine(StringUtils.format("/Ordering ({0}) def", new Object[] {ordering}));
                writer.writeLine(StringUtils.format("/Supplement {0} def", new Object[] {supplement}));
                writer.writeLine("end def");
                writer.writeLine(StringUtils.EMPTY);
                writer.writeLine(StringUtils.format("/CMapName /{0} def", new Object[] {cmapName}));
                writer.writeLine("/CMapType 2 def");
                // WMode 0 marks horizontal writing and 1 vertical, the same rule parseCMap applies
                // when reading.
                writer.writeLine(StringUtils.format("/WMode {0} def", new Object[] {horizontal ? 0 : 1}));
                writeCodeSpaceRange(writer);

                // Flushing puts the writer's header text into ms ahead of the range bytes, which
                // are copied straight into ms and bypass the writer.
                writer.flush();

                ms.write(bfRangesBytes, 0, bfRangesBytes.length);

                writer.writeLine("endcmap");
                writer.writeLine("CMapName currentdict /CMap defineresource pop");
                writer.writeLine("end");
                writer.writeLine("end");
                writer.flush();
                ms.seek(0L, 0);
                return ms.toArray();
            } finally {
                writer.dispose();
            }
        } finally {
            ms.dispose();
        }
    }

    public String getCharForCode(int code) {
        ArrayList2<String> codeMaps;
        Object[] argCodeMap = new Object[] { null };
        // tryGetValue returns whether the key exists and places the list in slot 0 of the array.
        boolean b = !charMappings.tryGetValue(code, argCodeMap); 
        codeMaps = (ArrayList2) argCodeMap[0];
        if (b)
            codeMaps = null;
        if (codeMaps != null && codeMaps.size() > 0) {
            // Index 0 is the preferred entry, per the insertion order in addMapping.
            return codeMaps.get_Item(0);
        }
        // An unmapped code, or one with an empty list, gives an empty string rather than null.
        return StringUtils.EMPTY;
    }

    public String[] getCharsForCode(int code) {
        ArrayList2<String> codeMaps;
        Object[] argCodeMap = new Object[] { null };
        boolean b = !charMappings.tryGetValue(code, argCodeMap); 
        codeMaps = (ArrayList2) argCodeMap[0];
        if (b)
            codeMaps = null;
        if (codeMaps != null && codeMaps.size() > 0) {
            return codeMaps.toArray(new String[] { });
        }
        // Absent codes give a one-element array holding an empty string, never an empty array.
        return new String[] {StringUtils.EMPTY};
    }

    public int[] getCodesForChar(String ch) {
        // The same normalization addMapping applies to keys, so callers can pass unnormalized
        // text.
        String key = StringUtils.normalize(ch);
        ArrayList2<Integer> codeMaps;

        Object[] argCodeMap = new Object[] { null };
        boolean b = charToCodes.tryGetValue(key, argCodeMap);
        codeMaps = (ArrayList2) argCodeMap[0];
        if (b) {
            int[] result = new int[codeMaps.size()];
            int i = 0;
            for (int c : codeMaps) {
                result[i++] = c;
            }
            return result;
        }
        // A missing string yields {0}, which callers cannot tell apart from a string mapped only
        // to code 0.
        return new int[] {0};
    }

    private StartOp[] buildRanges() {
        int minCode = Integer.MAX_VALUE;
        int maxCode = Integer.MIN_VALUE;
        // Finds the lowest and highest mapped codes; the loop below walks every integer between
        // them and tests each for a mapping, so its cost grows with the span of codes, not their
        // count.
        for (int code : charMappings.getKeys()) {
            minCode = code < minCode ? code : minCode;
            maxCode = code > maxCode ? code : maxCode;
        }
        ArrayList2<StartOp> result = new ArrayList2<StartOp>();
        // The first range opens on the lowest code with its preferred string; unmapped codes
        // inside the span are passed over, which breaks contiguity for the next mapped code.
        StartOp currRange = new StartOp(minCode, minCode, getCharForCode(minCode));
        for (int code = minCode + 1; code <= maxCode; code ++) {
                if (charMappings.containsKey(code)) {
                String str = getCharForCode(code);
                // A closed range cannot grow, so the next mapped code starts a new one.
                if (currRange.isClosed()) {
                    result.addItem(currRange.copy());
                    currRange = new StartOp(code, code, str);
                } else {
                    // A code extends the current range only when it directly follows endCode, its
                    // string parses to the start value plus the range length, and the range would
                    // not exceed 256 codes; for example, a range over codes 32 to 33 with start
                    // value 65 takes code 34 only if its string parses to 67.
                    int next = SyntaxException.parseInt(str, 515);
                    if ((currRange.endCode + 1 == code) &&
                        (currRange.getStartValue() + (currRange.endCode - currRange.startCode + 1) == next)
                        && (currRange.endCode - currRange.startCode) != 255) {
                        currRange.endCode ++;
                    } else {
                        result.addItem(currRange.copy());
                        currRange = new StartOp(code, code, str);
                    }
                }
            }
        }
        // The range still open after the loop is added here, so the result always holds at least
        // one range.
        result.addItem(currRange.copy());
        return result.toArray(new StartOp[] {});
    }

    private byte[] buildBfRangeBytes(int[] rangesCount) {

        ByteBuffer2 ms = new ByteBuffer2();
        try {
            NodeImpl writer = new NodeImpl(ms);
            try {
                StartOp[] ranges = buildRanges();
                // Ranges go out in blocks of 100; for example, 250 ranges give 250 / 100 + 1 = 3
                // blocks holding 100, 100 and 50 entries, the last block taking the remainder.
                rangesCount[0] = ranges.length / 100 + 1;
                int lastChunk = ranges .length % 100;
                int j = 0;
                for (int i = 0; i < rangesCount[0]; i ++) {
                    int chunkLen = (i == (rangesCount[0] - 1)) ? lastChunk : 100;
                    writer.write(chunkLen);
                    writer.write(" ");
                    writer.writeLine("beginbfrange");
                    for (int k = 0; k < chunkLen; k ++) {
                        // Ranges are consumed in order across all blocks through the shared index
                        // j.
                        StartOp sr = ranges[j ++].copy();
                        // Each line holds start code, end code and the value the range was opened
                        // with, which came from getCharForCode, so only the preferred string of a
                        // code reaches the output.
                        writer.writeLine(StringUtils.format("<{0}> <{1}> <{2}>",
                            new Object[] {SyntaxException.format(sr.startCode, "X4"),
                                SyntaxException.format(sr.endCode, "X4"), sr.value}));
                    }
                    writer.writeLine("endbfrange");
                }
                writer.flush();
                ms.seek(0L, 0);
                return ms.toArray();
            } finally {
                writer.dispose();
            }
        } finally {
            ms.dispose();
        }
    }

    private void writeCodeSpaceRange(NodeImpl writer) {
        int minCode = Integer.MAX_VALUE;
        int maxCode = Integer.MIN_VALUE;
        for (int code : charMappings.getKeys()) {
            // Codes whose preferred string is longer than four characters are left out of the code
            // space bounds.
            if (getCharForCode(code).length() > 4) continue;
            minCode = code < minCode ? code : minCode;
            maxCode = code > maxCode ? code : maxCode;
        }

        // A single code space range, from the lowest to the highest counted code, is written.
        writer.writeLine(StringUtils.concat(new String[] {"1 ", "begincodespacerange"}));
        writer.writeLine(StringUtils.format("<{0}> <{1}>",
            new Object[] {SyntaxException.format(minCode, "X4"),
                SyntaxException.format(maxCode, "X4")
            }));
        writer.writeLine("endcodespacerange");
    }

    private void parseCMap(FileSpec file) {
        TokenReader reader = new TokenReader(file);
        try {
            String previousToken = StringUtils.EMPTY;
            // previousToken keeps the token before each keyword; it supplies the entry count for
            // the begin sections, as in "2 beginbfchar", and the map name for usecmap.
            while (!Checks.isEof(reader)) {
                String token = readToken(reader);
                int nEnc = 0;
                // Tokens not in operatorKeywords, and the keywords at positions 10 to 13 that only
                // parseCMapAttributes handles, fall through without effect.
                switch(operatorKeywords.indexOf(token)) {
                    case 1: //beginbfchar
                        parseBfChar(reader, SyntaxException.parseInt(previousToken),  "endbfchar");
                        break;
                    case 2: //beginbfrange
                        parseBfRange(reader, SyntaxException.parseInt(previousToken), "endbfrange");
                        break;
                    case 3: //begincidchar
                        parseCidChar(reader, SyntaxException.parseInt(previousToken), "endcidchar");
                        break;
                    case 4: //begincidrange
                        parseCidRange(reader, SyntaxException.parseInt(previousToken), "endcidrange");
                        break;
                    case 0: //begincodespacerange
                        parseCodeSpaceRange(reader);
                        break;
                    case 5: // usecmap
                        inUseCMap = true;
                        try {
                            // The name is trimmed and stripped of its leading slash before the
                            // predefined map is parsed into this same instance; inUseCMap is reset
                            // in finally even if that parse throws.
                            loadPredefinedCMap(StringUtils.trimStart(StringUtils.trim(previousToken), new char[] {'/'}));
                        } finally {
                            inUseCMap = false;
                        }
                        break;
                    case 6: { //WMode
                        String mode = readToken(reader);
                        // A missing or empty mode token is ignored; otherwise a value parsing to 0
                        // selects horizontal and any other number vertical.
                        if (mode != null
                                && !StringUtils.areEqual(mode, StringUtils.EMPTY)
                                && !inUseCMap) {
                            horizontal = SyntaxException.parseInt(mode) == 0;
                        }
                        break;
                    }
                    case 7: {
                        String s = readToken(reader);
                        // Handles a "%%BeginResource: CMap (name)" line, keeping the name without
                        // its parentheses.
                        if ("CMap".equals(s)) {
                            cMapName = StringUtils.trim(readToken(reader), new char[] {'(', ')'});
                        }
                        break;
                    }
                    case 8: {
                        // For "/CMapName /name def" the leading slash is dropped from the name.
                        cMapName = StringUtils.trimStart(readToken(reader), new char[] {'/'});
                        break;
                    }
                    case 9: {
                        parseCMapAttributes(reader);
                        break;
                    }
                }
                previousToken = token;
            }
        } catch(RuntimeException e) {
            // A runtime failure at end of stream becomes an EmptyRecord; one that happens earlier,
            // such as a non-numeric count before a begin keyword, is dropped, ending the parse
            // with the mappings read so far.
            if (Checks.isEof(reader))
                throw new EmptyRecord("Unexpected end of CMap stream", e);
        } finally {
            if (reader != null) reader.dispose();
        }
    }

    private static InputStream openResource(String path, String name) {
       String s = path + name;
       // First tries the class loader with the path as given.
       InputStream str = CMap.class.getClassLoader().getResourceAsStream(s);
       if (str == null) {
           // May be this is inside uber jar:
           try {
               // The code source location is opened as a zip and scanned entry by entry; if it is
               // not a readable archive, the exception is logged and null is returned.
               CodeSource src = CMap.class.getProtectionDomain().getCodeSource();
               if (src != null) {
                 URL jar = src.getLocation();
                 ZipInputStream zip = new ZipInputStream(jar.openStream());
                 ZipEntry ze = null;
     
                 while ((ze = zip.getNextEntry()) != null) {
                     String entryName = ze.getName();
                     if ((entryName.startsWith(path)) &&
                          (entryName.toUpperCase().equals((path + name).toUpperCase()))) {
                         str = CMap.class.getClassLoader().getResourceAsStream(entryName);
                         if (str == null) {
                             // Retries with a leading slash when the plain entry name is not
                             // found.
                             str = CMap.class.getClassLoader().getResourceAsStream("/" + entryName);
                         }
                         break;
                     }
                 }
               }
           }  catch (Exception e) {
               // Any failure during the scan is logged and leaves the result null.
               LOGGER.log(Level.INFO, "Exception occur", e);
           } 
       }
       return str;
    }

    public static FileSpec openPredefinedCMap(String name) {
        String path = "com/belvovio/comparison/internal/c/a/pd/engine/commondata/text/cmaps/PredefinedCMaps/";
        InputStream stream = openResource(path, name);
        // A second attempt uses the same folder with a leading slash, and openResource applies its
        // own fallbacks to each form.
        if (stream == null) {
            path = "/com/belvovio/comparison/internal/c/a/pd/engine/commondata/text/cmaps/PredefinedCMaps/";
            stream = openResource(path, name);
        }
        if (stream == null) {
            // A name found in neither form raises IllegalStateException rather than returning
            // null.
            throw new IllegalStateException(String.format("Resource file %s not found in assembly", path + name));
        }
        return FileSpec.fromStream(stream);
    }

    private void loadPredefinedCMap(String name) {
        FileSpec file = openPredefinedCMap(name);
        try {
            if (file == null) throw new AnnotationException(StringUtils.format("Unknown name of predefied CMap: {0}", new Object[] {name}));
            // Mappings are added to this instance's tables, so a usecmap chain merges every
            // referenced map here.
            parseCMap(file);
        } finally {
            if (file != null) file.dispose();
        }
    }

    private void parseCodeSpaceRange(TokenReader reader) {
    }

    /**
     Checks that a code range is ordered and does not cover more codes than CIDs can address (0 to 65535).
     */
    private static void checkRange(int startCode, int endCode) {
        // Widening to long keeps the difference exact: with start -2147483648 and end 2147483647
        // the int subtraction would wrap to -1 and pass. A range from 0 to 65535 passes with
        // difference 65535, while 0 to 65536 is rejected.
        if (startCode > endCode || (long) endCode - (long) startCode >= 65536L) {
            throw new UnexpectedValueException("Not expected value");
        }
    }

    private void parseBfRange(TokenReader reader, int count, String termToken) {
        for (int j = 0; j < count; j ++) {
            // Both codes come from angle-bracketed tokens; the start token's character count
            // halved is the code length passed to addMapping, so "<0020>" counts as 2 bytes.
            String startCodeToken = readDelimited(reader, '<', '>');
            String endCodeToken = readDelimited(reader, '<', '>');
            int startCode = SyntaxException.parseInt(startCodeToken, 515);
            int endCode = SyntaxException.parseInt(endCodeToken, 515);
            checkRange(startCode, endCode);
            skipWhitespace(reader);
            // The value form is chosen by the next character: 60 is '<' for a bracketed string, 91
            // is '[' for an array, and anything else is read as a plain number.
            switch(reader.peek()) {
                default: {
                    int intToken = SyntaxException.parseInt(
                        readToken(reader)
                    );

                    for (int i = startCode; i <= endCode; i ++) {
                        // Each code gets the number plus its offset from startCode, formatted with
                        // "X4"; a range from 32 to 34 with value 65 maps the codes to 65, 66 and
                        // 67 in that format.
                        addMapping(i, SyntaxException.format(i - startCode + intToken, "X4"), true, startCodeToken.length() / 2);
                    }
                    break;
                }
                case 60: {
                    String tokenString = readDelimited(reader, '<', '>');
                    int valueLength = tokenString.length();
                    // Values of up to eight characters are treated as one number that is
                    // incremented per code and formatted back at the original width, then split
                    // into pieces of up to four characters.
                    if (valueLength <= 8) {
                        int valueInt = SyntaxException.parseInt(tokenString, 515);

                        for (int i = startCode; i <= endCode; i ++) {
                            String str = SyntaxException.format(valueInt + (i - startCode),
                                 StringUtils.format("X{0}", new Object[] { CssUtils.toText(valueLength) }));
                            boolean vertical = true;
                            for (int k = 0; k < tokenString.length(); k += 4) {
                                addMapping(i,
                                    StringUtils.substring(str, k, MathUtil.min(4, tokenString.length() - k)),
                                                              vertical, startCodeToken.length() / 2);
                                vertical = false;
                            }
                        }
                    } else {
                        // A longer value cannot be incremented, so it is accepted only for a
                        // single-code range and is then split as is.
                        if (startCode == endCode) {
                            boolean vertical = true;
                            for (int k = 0; k < tokenString.length(); k += 4) {
                                addMapping(startCode,
                                    StringUtils.substring(tokenString, k, MathUtil.min(4, tokenString.length() - k)),
                                    vertical, startCodeToken.length() / 2);
                                vertical = false;
                            }
                        } else {
                            throw new UnexpectedValueException("Not expected value");
                        }
                    }
                    break;
                }
                case 91: {
                    // Consumes the '['; the closing ']' is never read here but is skipped by the
                    // next readDelimited, which searches forward for '<', or by the terminator
                    // loop below.
                    reader.read();
                    for (int i = startCode; i <= endCode; i ++) {
                        String tokenString = readDelimited(reader, '<', '>');
                        boolean vertical = true;
                        for (int k = 0; k < tokenString.length(); k += 4) {
                            addMapping(i,
                                StringUtils.substring(tokenString, k, MathUtil.min(4, tokenString.length() - k)),
                                vertical, startCodeToken.length() / 2);
                            vertical = false;
                        }
                    }
                    break;
                }
            }
        }
        String token;
        // Reads tokens up to the section's end keyword or end of stream, so anything after the
        // counted entries is skipped.
        do {
            token = readToken(reader);
        } while (!StringUtils.areEqual(token, termToken) && !Checks.isEof(reader));
    }

    private void parseCidRange(TokenReader reader, int count, String termToken) {
        for (int j = 0; j < count; j ++) {
            String startCodeToken = readDelimited(reader, '<', '>');
            String endCodeToken = readDelimited(reader, '<', '>');
            int startCode = SyntaxException.parseInt(startCodeToken, 515);
            int endCode = SyntaxException.parseInt(endCodeToken, 515);
            checkRange(startCode, endCode);
            skipWhitespace(reader);
            switch(reader.peek()) {
                default: {
                    // The output width is taken from the end code token, so "<0000> <00ff> 1" maps
                    // codes 0 to 255 onto 1 to 256, formatted with the pattern "X4".
                    int valueLength = endCodeToken.length();
                    int cid = SyntaxException.parseInt(
                        readToken(reader)
                    );
                    for (int i = startCode; i <= endCode; i ++) {
                        addMapping(i, SyntaxException.format(i - startCode + cid, StringUtils.format("X{0}", new Object[] { CssUtils.toText(valueLength) })),
                            true, startCodeToken.length() / 2);
                    }
                    break;
                }
                case 60: {
                    String tokenString = readDelimited(reader, '<', '>');
                    int valueLength = tokenString.length();
                    if (valueLength <= 8) {
                        int valueInt = SyntaxException.parseInt(tokenString, 515);

                        for (int i = startCode; i <= endCode; i ++) {
                            addMapping(i, SyntaxException.format(valueInt + (i - startCode), StringUtils.format("X{0}", new Object[] { CssUtils.toText(valueLength) })),
                               true, startCodeToken.length() / 2);
                        }
                    } else {
                        if (startCode == endCode) {
                            // Unlike parseBfRange, CID values are stored whole and never split
                            // into four-character pieces.
                            addMapping(startCode, tokenString, true, startCodeToken.length() / 2);
                        } else {
                            throw new UnexpectedValueException("Not expected value");
                        }
                    }
                    break;
                }
                case 91: {
                    reader.read();
                    for (int i = startCode; i <= endCode; i ++) {
                        String tokenString = readDelimited(reader, '<', '>');
                        // Each array element is stored as read for its code.
                        addMapping(i, tokenString, true, startCodeToken.length() / 2);
                    }
                    break;
                }
            }
        }
        String token;
        do {
            token = readToken(reader);
        } while (!StringUtils.areEqual(token, termToken) && !Checks.isEof(reader));
    }

    private void parseCidChar(TokenReader reader, int count, String termToken) {
        for (int j = 0; j < count; j ++) {
            String tokenString = readDelimited(reader, '<', '>');
            skipWhitespace(reader);
            String unicodeValue = StringUtils.EMPTY;
            // A plain number is formatted with "X" and no fixed width, unlike the padded forms
            // used for ranges.
            if (reader.peek() != '<') {
                int intToken = SyntaxException.parseInt(
                    readToken(reader)
                );
                unicodeValue = SyntaxException.format(intToken, "X");
            } else {
                unicodeValue = readDelimited(reader, '<', '>');
            }

            // The code length comes from the source token, for example 2 for a four-character
            // token.
            addMapping(SyntaxException.parseInt(tokenString, 515), unicodeValue, true, tokenString.length() / 2);
        }
        String token;
        do {
            token = readToken(reader);
        } while (!StringUtils.areEqual(token, termToken) && !Checks.isEof(reader));
    }

    private void parseBfChar(TokenReader reader, int count, String termToken) {
        for (int j = 0; j < count; j ++) {
            String tokenString = readDelimited(reader, '<', '>');
            skipWhitespace(reader);
            String unicodeValue = StringUtils.EMPTY;
            int intToken = SyntaxException.parseInt(tokenString, 515);
            // Same numeric form as in parseCidChar, stored in one piece.
            if (reader.peek() != '<') {
                int valueToken = SyntaxException.parseInt(
                    readToken(reader)
                );
                unicodeValue = SyntaxException.format(valueToken, "X");
                addMapping(intToken, unicodeValue, true, tokenString.length() / 2);
            } else {
                unicodeValue = readDelimited(reader, '<', '>');
                boolean vertical = true;
                // A bracketed value is split into pieces of up to four characters under the same
                // code, the first piece taking the front of the list; "00410042" gives "0041" and
                // then "0042".
                for (int k = 0; k < unicodeValue.length(); k += 4) {
                    addMapping(intToken,
                        StringUtils.substring(unicodeValue, k, MathUtil.min(4, unicodeValue.length() - k)),
                        vertical, tokenString.length() / 2);
                    vertical = false;
                }
            }
       }
        String token;
        do {
            token = readToken(reader);
        } while (!StringUtils.areEqual(token, termToken) && !Checks.isEof(reader));
    }

    /**
     * Reads Registry, Ordering and Supplement until the "def" token that follows the closing
     * "end", ">>" or "]" of the CIDSystemInfo dictionary or array of dictionaries.
     */
    private void parseCMapAttributes(TokenReader reader) {
        String previous = StringUtils.EMPTY;
        while (!Checks.isEof(reader)) {
            String token = readToken(reader);
            switch (operatorKeywords.indexOf(token)) {
                case 11: {
                    // Registry text is taken from inside the parentheses but stops at the first
                    // whitespace character.
                    registry = readDelimited(reader, '(', ')');
                    break;
                }
                case 12: {
                    ordering = readDelimited(reader, '(', ')');
                    break;
                }
                case 13: {
                    try {
                        // readNumberToken collects only leading digits; if parsing that text
                        // throws, supplement falls back to 0.
                        supplement = SyntaxException.parseInt(
                            readNumberToken(reader)
                        );
                    } catch (RuntimeException e) {
                        supplement = 0;
                    }
                    break;
                }
                case 10: {
                    // Earlier def tokens, such as the one after "/Registry (x)", do not stop the
                    // loop; without a closing one, reading continues to end of stream.
                    if ("end".equals(previous) || ">>".equals(previous) || "]".equals(previous)) return;
                    break;
                }
            }
            previous = token;
        }
    }

    private String readToken(TokenReader reader) {
        StringBuilder sb = new StringBuilder();
        skipWhitespace(reader);

        // A token starting with '<' runs to the next whitespace and keeps its brackets; any other
        // token also stops at '<', so "2<0020>" reads as "2" followed by "<0020>". Trailing
        // whitespace is consumed either way, and at end of stream the result is empty.
        if (!isHexStart(reader)) {
            while (!Checks.isEof(reader) && !isWhitespace(reader) && !isHexStart(reader))
                sb.append((char) reader.read());
            skipWhitespace(reader);
            return sb.toString();
        } else {
            while (!Checks.isEof(reader) && !isWhitespace(reader)) {
                sb.append((char) reader.read());
            }
            skipWhitespace(reader);
            return sb.toString();
        }
    }

    private String readDelimited(TokenReader reader, char symbol1, char symbol2) {
        // Skips forward to the opening symbol and consumes it; the content then stops at
        // whitespace or the closing symbol, so "< 0020 >" yields "0020".
        while (reader.peek() != symbol1 && !Checks.isEof(reader))
            reader.read();
        reader.read();
        skipWhitespace(reader);
        StringBuilder sb = new StringBuilder();
        while (!Checks.isEof(reader) && !isWhitespace(reader) && reader.peek() != symbol2) {
            sb.append((char) reader.read());
        }
        // After the content, whitespace is skipped and one more character is consumed as the
        // closing symbol without checking what it is.
        if (!Checks.isEof(reader)) {
            skipWhitespace(reader);
            if (!Checks.isEof(reader))
                reader.read(); //skip symbol2
        }
        return sb.toString();
    }

    private String readNumberToken(TokenReader reader) {
        skipWhitespace(reader);
        StringBuilder sb = new StringBuilder();
        // Stops at the first non-digit and leaves it unread, so no sign or decimal point is
        // accepted.
        while (!Checks.isEof(reader) && !isWhitespace(reader) && CharUtils.isDigit((char) reader.peek())) {
            sb.append((char) reader.read());
        }
        return sb.toString();
    }

    private void skipWhitespace(TokenReader reader) {
        while (!Checks.isEof(reader) && isWhitespace(reader))
            reader.read();
    }

    private boolean isWhitespace(TokenReader reader) {
        // Compares the next character, without consuming it, against whitespaceChars.
        return Checks.contains(whitespaceChars, StringUtils.repeat((char)reader.peek(), 1));
    }

    private boolean isHexStart(TokenReader reader) {
        // Only '<' counts as the start of a hex token.
        return Checks.contains("<", StringUtils.repeat((char)reader.peek(), 1));
    }

    /**
     * indexOf positions in this set are the case labels in parseCMap (0 to 9) and
     * parseCMapAttributes (10 to 13), so inserting or reordering entries changes which branch
     * runs.
     */
    private static final FontStyleSet operatorKeywords = new FontStyleSet(
            //0
            "begincodespacerange",
            //1
            "beginbfchar",
            //2
            "beginbfrange",
            //3
            "begincidchar",
            //4
            "begincidrange",
            //5
            "usecmap",
            //6
            "/WMode",
            //7
            "%%BeginResource:",
            //8
            "/CMapName",
            //9
            "/CIDSystemInfo",
            //10
            "def",
            //11
            "/Registry",
            //12
            "/Ordering",
            //13
            "/Supplement");
}
