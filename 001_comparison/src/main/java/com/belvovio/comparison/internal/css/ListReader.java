/*
 * Reads list definitions, list overrides and list names from a binary word stream into a
 * ListCollection, at offsets and lengths taken from a FileInformationBlock. load runs the three
 * reads in that order after construction. Each level record is parsed field by field, and its
 * paragraph and run property blocks are handed to the two property readers. Its level text is then
 * filtered and validated. Definition levels that fail are reset and reported as warnings rather
 * than thrown. removeInvalidLists is a separate pass that drops lists and definitions marked with
 * -1.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.SourceFont;
import com.belvovio.comparison.internal.crypto.internal.StreamReader;
import com.belvovio.comparison.internal.crypto.internal.StringFormatter;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

import java.util.ArrayList;

final class ListReader {
    private ListCollection listTable;
    private ParagraphPropertiesReader levelProperties;
    private RunPropertiesReader levelNumberFormat;
    private FileInformationBlock fileInformation;
    private StreamReader wordStream;
    private ExportContext warnings;
    private static boolean debugEnabled = false;
    private ReaderContext documentContext;

    ListReader(ReaderContext context, ListCollection listTable) throws Exception {
        this.listTable = listTable;
        levelProperties = new ParagraphPropertiesReader(context);
        levelNumberFormat = new RunPropertiesReader(context);
        warnings = context.warnings;
        this.documentContext = context;
    }

    /**
     * Stores the stream and block positions that the private readers use; definitions are read
     * first so readListNames can pair names with them by index.
     */
    final void load(FileInformationBlock fileInformation, StreamReader wordStream) throws Exception {
        this.fileInformation = fileInformation;
        this.wordStream = wordStream;

        readListDefinitions();
        readOverrides();
        readListNames();
    }

    final void removeInvalidLists() {
        // Remove all lists that point to an invalid list definition.
        for (int i = 0; i < listTable.getCount(); ) {
            // The index advances only when nothing was removed, since a removal shifts the next
            // entry into slot i.
            ListEntry ovrList;
            if ((ovrList = listTable.getList(i)).getDefinitionId() == -1) {
                NodeComparerHelper.warn(warnings, 10, "List {0} refers to invalid list definition, removed.", new Object[] { ovrList.getListId() });
                listTable.removeList(ovrList.getListId());
            } else {
                i++;
            }
        }

        // Remove all list definitions that are marked as invalid.
        for (int i = 0; i < listTable.getDefinitions().size(); ) {
            LayoutNode listDef;
            // The index shown in the warning is the position after earlier removals.
            if ((listDef = (LayoutNode)listTable.getDefinitions().get(i)).getIndex() == -1) {
                NodeComparerHelper.warn(warnings, 10, "Invalid list definition at index {0}, removed.", new Object[] { i });
                listTable.getDefinitions().remove(i);
            } else {
                i++;
            }
        }
    }

    private void readListDefinitions() throws Exception {
        int length = fileInformation.positions.listDefinitions.length;
        // A zero length means there is no definition table; otherwise the stream is moved to it
        // and a 16-bit count is read.
        if (length == 0) {
            return;
        }

        wordStream.getStream().setPosition(fileInformation.positions.listDefinitions.offset);
        int count = wordStream.readShort();

        // All definition headers come first in the stream, then all level records, so headers are
        // read in one pass and levels in a second pass over the same definitions.
        for (int i = 0; i < count; i++) {
            LayoutNode listDef = readListDefinition();
            listTable.addDefinition(listDef);
        }

        for (int i = 0; i < count; i++) {
            LayoutNode listDef = listTable.getDefinition(i);
            readLevels(listDef);

            // Stops once the stream is exhausted, without reading levels for the remaining
            // definitions.
            if (wordStream.getStream().getPosition() >= wordStream.getStream().getLength()) {
                break;
            }
        }
    }

    private LayoutNode readListDefinition() throws Exception {
        // Header layout as read: id, template code, nine 16-bit revision values, a flags byte and
        // one skipped byte.
        int id = wordStream.readInt();
        int templateCode = wordStream.readInt();

        int[] levelsRsids = new int[9];

        boolean allZero = true;
        for (int i = 0; i < 9; i++) {
            levelsRsids[i] = CharScript.toRevisionId(wordStream.readShort());

            if (levelsRsids[i] != 0) {
                allZero = false;
            }
        }

        // When all nine revision values are zero, each is replaced by 12287.
        if (allZero) {
            for (int i = 0; i < 9; i++) {
                levelsRsids[i] = 12287; //0x2FFF
            }
        }

        int flags = wordStream.readByte() & 0xFF;
        wordStream.readByte();

        StringFormatter.trace("\nRead list definition {0:x4}, tplc={1:x4}, flags={2}", id, templateCode, flags);

        // Bit value 1 gives type 0 and wins over bit value 16, which gives type 2; with neither
        // the type is 1, so flags 17 give 0 and flags 16 give 2.
        int type = 0;
        if ((flags & 1) != 0) {
            type = 0;
        } else if ((flags & 16) != 0) {
            type = 2;
        } else {
            type = 1;
        }

        LayoutNode listDef = new LayoutNode(listTable.getOwnerDocument(), id, type, templateCode);
        // Bit value 2 marks the definition, and any marked definition sets document setting flag
        // 15.
        listDef.setFlagged((flags & 2) != 0);

        if (listDef.isFlagged()) {
            DocumentFlags.setFlag(listTable.getOwnerDocument().getSettings(), 15);
        }

        // Level i receives revision value i.
        for (int i = 0; i < listDef.getChildren().getCount(); i++) {
            listDef.getChildren().getLevelAt(i).setRevisionId(levelsRsids[i]);
        }

        return listDef;
    }

    private void readLevels(LayoutNode listDef) throws Exception {
        int count = listDef.getChildren().getCount();

        StringFormatter.trace("0x{0:x8}", listDef.getIndex());

        // A level that fails readLevel is reset through resetLevel and a warning is logged;
        // reading goes on with the next level unless the stream is exhausted.
        for (ChildNode level : listDef.getChildren()) {
            if (!readLevel(level)) {
                NodeComparerHelper.resetLevel(level, level.getLevelIndex());
                warn("List level in list definition 0x{0:x} is corrupted.", listDef.getIndex());
            }

            if (wordStream.getStream().getPosition() >= wordStream.getStream().getLength()) {
                break;
            }
        }
    }

    private boolean readLevel(ChildNode level) throws Exception {
        // Fixed part of a level record in stream order: start value, number style, flags byte,
        // nine placeholder bytes, trailing character, legacy space, legacy indent, run and
        // paragraph property lengths, restart level and one skipped byte.
        level.setStartAt(wordStream.readInt());
        level.setNumberStyle(wordStream.readByte() & 0xFF);

        StringFormatter.trace("\nReading list level {0}.", level.getNumberStyle());

        int flag = wordStream.readByte() & 0xFF;
        // Flag bits: the lowest two hold the alignment, then one bit each for legal numbering,
        // restart present, keep indent, converted, reserved and tentative.
        level.setAlignment(flag & 3);
        level.setLegalNumbering((flag & 4) != 0);

        boolean isSetLvlStartValue = (flag & 8) != 0;

        level.setKeepIndent((flag & 16) != 0);
        level.setConverted((flag & 32) != 0);
        level.setReserved((flag & 64) != 0);
        level.tentative = (flag & 128) != 0;

        byte[] placeholders = wordStream.readBytes(9);

        level.setTrailingCharacter(wordStream.readByte() & 0xFF);
        level.setLegacySpace(wordStream.readInt());
        level.setLegacyIndent(wordStream.readInt());

        int chprllen = wordStream.readByte() & 0xFF;
        int papxlen = wordStream.readByte() & 0xFF;

        // The restart level is stored plus one, so a byte of 3 gives 2; it is applied only when
        // the restart bit is set, but validated below for every level with an index above 0.
        int letb = (wordStream.readByte() & 0xFF) - 1;

        if (isSetLvlStartValue) {
            level.setRestartAfterLevel(letb);
        }

        wordStream.readByte();

        // Paragraph properties are read before run properties, following the record order even
        // though their lengths were read the other way round.
        PropertyBlock papx = new PropertyBlock(wordStream, papxlen);
        levelProperties.read(papx.getData(), level.getParagraphAttributes(), null);

        // Unless compatibility handling is disabled, compat options are applied; for file version
        // 194 without attribute 1560, the compatibility flag is set first and attribute 1560 is
        // removed afterwards.
        if (!documentContext.isCompatibilityDisabled()) {
            if (fileInformation.version == 194 && !level.getParagraphAttributes().contains(1560)) {
                level.getParagraphAttributes().setCompatibilityFlag(true);
                CompatibilityHelper.applyCompatOptions(level.getParagraphAttributes());
                level.getParagraphAttributes().remove(1560);
            } else {
                CompatibilityHelper.applyCompatOptions(level.getParagraphAttributes());
            }
        }

        PropertyBlock chpx = new PropertyBlock(wordStream, chprllen);
        levelNumberFormat.read(chpx.getData(), level.getRunAttributes(), null);

        // Read the level text.
        int length = wordStream.readWord() & 0xFFFF;

        // The text length counts 16-bit characters, so twice that many bytes must remain;
        // otherwise the stream is moved to its end, which also stops the outer loops that test for
        // end of stream.
        if (!TypeCast.hasBytes(wordStream, length << 1)) {
            warn("Invalid number format definition, skipped.");
            NodeComparerHelper.resetLevel(level, level.getLevelIndex());
            wordStream.getStream().setPosition(wordStream.getStream().getLength());
            return false;
        }

        byte[] chars = wordStream.readBytes(length << 1);

        String text = SourceFont.getDefault().getString(chars);

        // The placeholder check is skipped for number style 0x17.
        if (level.getNumberStyle() != 0x17 && !validateLevelChars(placeholders, text, level.getLevelIndex())) {
            return false;
        }

        // Text longer than 31 characters is cut to its first 31.
        if (text.length() > 31) {
            warn("Number format definition is too long, truncated.");
            text = text.substring(0, 32 - 1);
        }

        // The filtered text is stored first, and each following check reads values back from the
        // level; any failure returns false, which makes readLevels reset the level.
        level.setNumberFormat(filterLevelText(text, placeholders, level.getLevelIndex()));

        if (level.getNumberStyle() != 0x17 && !ChildNode.isValidNumberFormat(level.getNumberFormat(), level.getLevelIndex())) {
            warn("Invalid number format definition, skipped.");
            return false;
        }

        if (!ChildNode.isValidNumberStyle(level.getNumberStyle())) {
            warn("Invalid number style definition, skipped.");
            return false;
        }

        if (!ChildNode.isValidAlignment(level.getAlignment())) {
            warn("Invalid level alignment definition, skipped.");
            return false;
        }

        if (!ChildNode.isValidTrailingCharacter(level.getTrailingCharacter())) {
            warn("Invalid trailing character definition, skipped.");
            return false;
        }

        // Legacy space is checked only for legacy levels, and the restart level only for levels
        // above index 0.
        if (level.isLegacy() && !ChildNode.isValidLegacySpace(level.getLegacySpace())) {
            warn("Invalid legacy space definition, skipped.");
            return false;
        }

        if (level.getLevelIndex() > 0 && !ChildNode.isValidRestartLevel(letb)) {
            warn("Invalid level restart definition, skipped.");
            return false;
        }

        applyLegacyTab(level);
        return true;
    }

    /**
     * For each level up to the current one, the placeholder byte is a 1-based text position and a
     * zero byte ends the check as valid; the character there must be a level number not above the
     * current level. E.g. at level 1 with placeholders 1 and 3 and a three-character text holding
     * char 0, '.', char 1, both positions hold valid levels.
     */
    private static boolean validateLevelChars(byte[] chars, String text, int level) {
        for (int i = 0; i <= level; i++) {
            int ph;
            if ((ph = chars[i] & 0xFF) == 0) {
                return true;
            }

            if (ph > text.length()) {
                return false; // no corresponding char in level text
            }

            char ch = text.charAt(ph - 1);
            if (ch > level) {
                return false; // corresponding char of level text points to higher level
            }
        }

        return true;
    }

    /**
     * Characters 0 to 8 are kept only when their position is named by a placeholder; other
     * characters below space and char 0xFFFF are dropped, and all others are kept. E.g. with a
     * first placeholder of 1 at level 0, char 0 at position 0 is kept.
     */
    private static String filterLevelText(String text, byte[] placeholders, int level) {
        StringBuilder ret = new StringBuilder(text.length());

        for (int i = 0; i < text.length(); i++) {
            char ch;
            if ((ch = text.charAt(i)) <= 8) //0x0008
            {
                if (containsLevelIndex(placeholders, i, level)) {
                    // Looks like a placeholder, keep it.
                    ret.append(ch);
                }
                continue;
            } else if (ch < ' ') {
                continue;
            } else if (ch == (char) 65535) // 0xFFFF
            {
                continue;
            } else {
                ret.append(ch);
            }
        }

        return ret.toString();
    }

    /**
     * Placeholder bytes are 1-based positions, so a byte of 0 gives -1 and never matches.
     */
    private static boolean containsLevelIndex(byte[] placeholders, int levelIndex, int level) {
        for (int i = 0; i <= level; i++) {
            if (((int) placeholders[i] & 255) - 1 == levelIndex) {
                return true;
            }
        }

        return false;
    }

    /**
     * If bit 1 of run attribute 490 is set, moves the tab position from run attribute 480
     * to the level. Both attributes are removed afterwards.
     */
    private static void applyLegacyTab(ChildNode level) {
        Object obj = level.getRunAttributes().get(490);
        Object tabPos = level.getRunAttributes().get(480);
        int legacySeparator;

        // Both attributes have to be present for the tab to move; the two keys are removed in
        // every case.
        if (obj != null && tabPos != null && ((int) (legacySeparator = (int) obj) & 1) != 0) {
            level.setTabPosition((Integer) tabPos);
        }

        level.getRunAttributes().remove(490);
        level.getRunAttributes().remove(480);
    }

    private void readOverrides() throws Exception {
        int length = fileInformation.positions.listOverrides.length;
        if (length == 0) {
            return;
        }

        wordStream.getStream().seek(fileInformation.positions.listOverrides.offset, 0);

        // Unlike the definition count, the override count is a 32-bit value.
        int count = wordStream.readInt();

        // Each list override record occupies 16 bytes in the stream.
        long available = (wordStream.getStream().getLength() - wordStream.getStream().getPosition()) / 16;
        // E.g. with 100 bytes left, six records fit, so a count of 10 is cut to 6.
        if (count > available) {
            warn("List override count exceeds the stream length, truncated.");
            count = (int) available;
        }

        // List ids are numbered from 1 in record order.
        for (int i = 0; i < count; i++) {
            listTable.addList(readOverride(i + 1));
        }

        // Once a list fails to read, the level overrides of it and of all following lists are cleared.
        boolean valid = true;
        // Level data for all lists follows all list headers, just as with definitions.
        for (int i = 0; i < count; i++) {
            if (valid) {
                valid = readOverrideLevels(listTable.getList(i));
            }

            if (!valid) {
                listTable.getList(i).getLevelOverrides().clear();
            }
        }
    }

    private ListEntry readOverride(int index) throws Exception {
        ListEntry found;
        (found = new ListEntry(listTable.getOwnerDocument(), index)).setDefinitionId(wordStream.readInt());
        // The raw definition id read from the stream is replaced by the index of the definition it
        // resolves to; removeInvalidLists later drops lists left at -1.
        found.setDefinitionId(found.getDefinition().getIndex());

        wordStream.readInt();
        wordStream.readInt();

        int levelCount = wordStream.readByte() & 0xFF;

        // The level override count is capped at nine.
        if (levelCount > 9) {
            levelCount = 9;
        }

        for (int i = 0; i < levelCount; i++) {
            found.getLevelOverrides().add(new LevelOverride());
        }

        int linked;
        // A non-zero link byte only produces a warning.
        if ((linked = wordStream.readByte() & 0xFF) > 0) {
            warn("Lists linked to AutoNum fields are not supported by Aspose.Words.");
        }

        wordStream.readByte();
        wordStream.readByte();

        return found;
    }

    private boolean readOverrideLevels(ListEntry listOverride) throws Exception {
        // Each list's level data starts with a 4-byte value that is skipped; too few bytes fail
        // the list.
        if (!TypeCast.hasBytes(wordStream, 4)) {
            return false;
        }

        wordStream.readInt();

        for (LevelOverride lvlOvr : listOverride.getLevelOverrides()) {
            if (!readOverrideLevel(lvlOvr)) {
                return false;
            }
        }

        return true;
    }

    private boolean readOverrideLevel(LevelOverride listOverride) throws Exception {
        if (!TypeCast.hasBytes(wordStream, 4)) {
            return false;
        }

        // Fixed part: start value, a flags byte whose low four bits give the level number and
        // whose bit values 16 and 32 mark start and format overrides, then a 16-bit and an 8-bit
        // reserved value.
        listOverride.startAt = wordStream.readInt();

        int flags = wordStream.readByte() & 0xFF;

        int lvl = flags & 15;
        listOverride.setLevelDefinition(new ChildNode(listTable.getOwnerDocument(), lvl));

        listOverride.startOverridden = (flags & 16) != 0;
        listOverride.formatOverridden = (flags & 32) != 0;

        listOverride.reservedWord = wordStream.readShort();
        listOverride.reservedByte = wordStream.readByte() & 0xFF;

        // A full level record follows only when the format is overridden.
        if (listOverride.formatOverridden) {
            readLevel(listOverride.getLevelDefinition());
        }

        return true;
    }

    private void readListNames() throws Exception {
        ArrayList<String> names = new ArrayList<String>();
        StringTableReader.readStrings(wordStream, fileInformation.positions.listNames, names);

        // Names are paired with definitions by position; surplus names, and definitions without a
        // name, are left as they are.
        int min = Math.min(names.size(), listTable.getDefinitionCount());

        for (int i = 0; i < min; i++)
        {
            LayoutNode list;
            (list = listTable.getDefinition(i)).setLabel(names.get(i));
        }
    }

    /**
     * Every warning from this reader is logged with code 10.
     */
    private void warn(String message, Object... args) {
        NodeComparerHelper.warn(warnings, 10, message, args);
    }
}
