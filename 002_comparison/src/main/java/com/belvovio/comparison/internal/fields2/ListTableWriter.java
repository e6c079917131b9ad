/*
 * Writes the document's lists as an RTF list table followed by a list override table, mirroring
 * what ListHandler and ListOverrideHandler read. writeListTable stores the conversion context in a
 * field that writeListLevel then uses, so writeListLevel works only once writeListTable has
 * started. Definitions are written with their levels, name, id and style link. Each list then
 * becomes a \listoverride entry, whose level overrides may write a full level again through
 * writeListLevel.
 */
package com.belvovio.comparison.internal.fields2;

final class ListTableWriter
{
    private ConversionContext context;
    /**
     * Type of the definition currently being written; reset for each definition.
     */
    private int listKind;
    /**
     * Lower-case hex digits used for the length byte of \leveltext.
     */
    private static char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    final void writeListTable(ConversionContext conversionContext) throws Exception
    {
        ElementContext2 pictureBullet;
        int index;
        com.belvovio.comparison.internal.fields2.RtfListDefinition listDefinition;
        com.belvovio.comparison.internal.fields2.List2 list;
        com.belvovio.comparison.internal.fields2.ListCollection lists;
        com.belvovio.comparison.internal.fields2.ListCollection overrideLists;
        this.context = conversionContext;
        // When getCount, the number of lists walked for the override table, is zero, neither table
        // is written, even if definitions exist.
        if ((this.context.getDocument().getLists()).getCount() == 0)
        {
            return;
        }
        this.context.getTextWriter().openGroup("\\*\\listtable");
        // The \listpicture group is written only when picture bullets exist, each one through the
        // link writer.
        if ((lists = (this.context.getDocument().getLists())).getPictureBulletCount() != 0)
        {
            this.context.getTextWriter().openGroup("\\*\\listpicture");
            for (index = 0; index < lists.getPictureBulletCount(); ++index)
            {
                pictureBullet = lists.getPictureBullet(index);
                this.context.getLinkWriter().writePictureBullet(pictureBullet);
            }
            this.context.getTextWriter().closeGroup();
            this.context.getTextWriter().writeLineBreak();
        }
        lists = this.context.getDocument().getLists();
        for (index = 0; index < lists.getListDefinitionCount(); ++index)
        {
            listDefinition = lists.getListDefinition(index);
            this.context.getTextWriter().openGroup("\\list");
            this.context.getTextWriter().writeControlWord("\\listtemplateid", listDefinition.getTemplateId());
            this.listKind = listDefinition.getListType();
            int levelCount = listDefinition.getLevels().getCount();
            // Types 0 and 1 emit \listsimple only when the definition has exactly one level; any
            // other type emits \listhybrid.
            switch (this.listKind)
            {
            case 0:
            // fall through
            case 1:
                if (levelCount == 1)
                {
                    this.context.getTextWriter().writeControlWord("\\listsimple");
                }
                break;
            default:
                this.context.getTextWriter().writeControlWord("\\listhybrid");
                break;
            }
            for (int levelIndex = 0; levelIndex < listDefinition.getLevels().getCount(); ++levelIndex)
            {
                // Levels are written in collection order, each with its position as index; type 2
                // marks them hybrid, so each gets \leveltemplateid.
                this.writeListLevel(listDefinition.getLevels().get(levelIndex), levelIndex, listDefinition.getListType() == 2);
            }
            this.context.getTextWriter().writeDestination("\\listname", listDefinition.getName());
            this.context.getTextWriter().writeControlWord("\\listid", listDefinition.getDefinitionId());
            // A list-style definition writes its style name and a reference writes the referenced
            // definition's id; other lists write neither.
            if (listDefinition.isListStyleDefinition())
            {
                this.context.getTextWriter().writeDestination("\\*\\liststylename", listDefinition.getListStyle().getName());
            }
            else if (listDefinition.isListStyleReference())
            {
                this.context.getTextWriter().writeControlWord("\\liststyleid", listDefinition.getListStyle().getList().getDefinitionId());
            }
            this.context.getTextWriter().writeFlag("\\listrestarthdn", listDefinition.isRestartHdn());
            this.context.getTextWriter().closeGroup();
            this.context.getTextWriter().writeLineBreak();
        }
        this.context.getTextWriter().closeGroup();
        this.context.getTextWriter().writeLineBreak();
        this.context.getTextWriter().openGroup("\\*\\listoverridetable");
        overrideLists = this.context.getDocument().getLists();
        for (index = 0; index < overrideLists.getCount(); ++index)
        {
            this.context.getTextWriter().openGroup("\\listoverride");
            list = overrideLists.getList(index);
            this.context.getTextWriter().writeControlWord("\\listid", list.getDefinitionId());
            this.context.getTextWriter().writeControlWord("\\listoverridecount", list.getLevelOverrides().size());
            // \ls is the 1-based position in the collection, so the first list is written as \ls1
            // whatever list id it held when it was read.
            this.context.getTextWriter().writeControlWord("\\ls", index + 1);
            java.util.Iterator levelOverrides = list.getLevelOverrides().iterator();
            while (levelOverrides.hasNext())
            {
                com.belvovio.comparison.internal.fields2.RtfListOverrideLevel overrideLevel = (com.belvovio.comparison.internal.fields2.RtfListOverrideLevel) levelOverrides.next();
                this.context.getTextWriter().openGroup("\\lfolevel");
                // With a start override, \levelstartat is written here only when no formatting
                // follows, because the full level written below carries its own \levelstartat.
                if (overrideLevel.hasStartAt)
                {
                    this.context.getTextWriter().writeControlWord("\\listoverridestartat");
                    if (!overrideLevel.hasFormatting)
                    {
                        this.context.getTextWriter().writeControlWord("\\levelstartat", overrideLevel.startAt);
                    }
                }
                if (overrideLevel.hasFormatting)
                {
                    // A formatting override writes the complete level, marked hybrid according to
                    // the owning definition's type.
                    this.context.getTextWriter().writeControlWord("\\listoverrideformat", 9);
                    this.writeListLevel(overrideLevel.getLevel(), (overrideLevel.getLevel()).getLevelIndex(), list.getListDefinition().getListType() == 2);
                }
                this.context.getTextWriter().closeGroup();
            }
            this.context.getTextWriter().closeGroup();
        }
        this.context.getTextWriter().closeGroup();
        this.context.getTextWriter().writeLineBreak();
    }

    private void writeListLevel(com.belvovio.comparison.internal.fields2.ListLevel level, int levelIndex, boolean isHybrid) throws Exception
    {
        this.context.getTextWriter().openGroup("\\listlevel");
        // Number style and alignment are each written twice, under the plain and the n-suffixed
        // keyword, both of which ListLevelHandler reads into one field.
        int numberStyle = com.belvovio.comparison.internal.datetime.CharUtil.toInt32(level.getNumberStyle());
        this.context.getTextWriter().writeControlWord("\\levelnfc", numberStyle);
        this.context.getTextWriter().writeControlWord("\\levelnfcn", numberStyle);
        int alignment = com.belvovio.comparison.internal.datetime.CharUtil.toInt32(level.getAlignment());
        this.context.getTextWriter().writeControlWord("\\leveljc", alignment);
        this.context.getTextWriter().writeControlWord("\\leveljcn", alignment);
        this.context.getTextWriter().writeControlWord("\\levelstartat", level.getStartAt());
        // Legacy fields are written only for legacy levels, introduced by \levelold.
        if (level.isLegacy())
        {
            this.context.getTextWriter().writeBoolControlWord("\\levelold", true);
            this.context.getTextWriter().writeBoolControlWord("\\levelprev", level.isLegacyPrev());
            this.context.getTextWriter().writeBoolControlWord("\\levelprevspace", level.isLegacyPrevSpace());
            this.context.getTextWriter().writeControlWord("\\levelindent", level.getLegacyIndent());
            this.context.getTextWriter().writeControlWord("\\levelspace", level.getLegacySpace());
        }
        this.context.getTextWriter().openGroup("\\leveltext");
        if (isHybrid)
        {
            this.context.getTextWriter().writeControlWord("\\leveltemplateid", levelIndex);
        }
        String numberFormat = level.getNumberFormat();
        StringBuilder levelNumbers = new StringBuilder();
        StringBuilder levelText;
        // The level text starts with its length as a hex byte; placeholders are written as hex escapes
        // and their positions are collected for \levelnumbers.
        com.belvovio.comparison.internal.datetime.CharUtil.append(levelText = new StringBuilder(), "\\'");
        // Only the low eight bits of the length become two hex digits: a length of 3 gives 03, 26
        // gives 1a, and 300 gives 2c.
        int length = numberFormat.length();
        levelText.append(HEX_DIGITS[length >> 4 & 15]);
        levelText.append(HEX_DIGITS[length & 15]);
        for (int charIndex = 0; charIndex < numberFormat.length(); ++charIndex)
        {
            char formatChar;
            // Placeholder characters are written as a hex escape of their low byte, and their
            // 1-based positions are recorded. Placeholders at index 0 and 2 give positions 1 and
            // 3, which matches the code-minus-one check in ListLevelHandler.
            if (com.belvovio.comparison.internal.fields2.ListLevel.isPlaceholder(formatChar = numberFormat.charAt(charIndex)))
            {
                com.belvovio.comparison.internal.datetime.CharUtil.append(levelText, "\\'");
                levelText.append(com.belvovio.comparison.internal.datetime.TextUtil.toHex((byte) formatChar));
                levelNumbers.append((char) (charIndex + 1));
            }
            else
            {
                levelText.append(formatChar);
            }
        }
        this.context.getTextWriter().writeText(levelText.toString(), true);
        this.context.getTextWriter().writeTerminator();
        this.context.getTextWriter().closeGroup();
        this.context.getTextWriter().openGroup("\\levelnumbers");
        // Each recorded position is written as a character code inside \levelnumbers.
        for (int numberIndex = 0; numberIndex < levelNumbers.length(); ++numberIndex)
        {
            this.context.getTextWriter().writeCharCode(levelNumbers.charAt(numberIndex));
        }
        this.context.getTextWriter().writeTerminator();
        this.context.getTextWriter().closeGroup();
        this.context.getTextWriter().writeControlWord("\\levelfollow", com.belvovio.comparison.internal.datetime.CharUtil.toInt32(Integer.valueOf(level.getTrailingCharacter())));
        this.context.getTextWriter().writeFlag("\\levellegal", level.isLegal());
        this.context.getTextWriter().writeFlag("\\levelnorestart", level.isNoRestart());
        this.context.getRunWriter().writeRunProperties(level.getRunProperties(), false);
        // The style index is written only when it differs from 4095.
        if (level.getStyleIndex() != 4095)
        {
            this.context.getTextWriter().writeControlWord("\\s", level.getStyleIndex());
        }
        this.context.getParagraphWriter().writeParagraphProperties(level.getParagraphProperties(), false, true);
        // \levelpicture is written only when the level has a picture.
        if (level.hasPicture())
        {
            this.context.getTextWriter().writeControlWord("\\levelpicture", level.getPictureIndex());
        }
        this.context.getTextWriter().closeGroup();
        this.context.getTextWriter().writeLineBreak();
    }
}
