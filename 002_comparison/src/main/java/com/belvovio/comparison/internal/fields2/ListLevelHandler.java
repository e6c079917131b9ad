/*
 * Reads one list level. Depending on the constructor, it either appends a new ListLevel to a
 * collection or fills an existing level. Level-specific keywords set fields on the level directly.
 * Other control words go first to a ParagraphPropertiesHandler and then to a LevelNumberHandler;
 * both write back through getRunProperties and getParagraphProperties, so they act on
 * currentLevel. Text of type-67 groups becomes the level text, and text of type-68 groups
 * validates the number format. When the type-66 group closes, a style index carried in the
 * paragraph properties is moved onto the level.
 */
package com.belvovio.comparison.internal.fields2;

final class ListLevelHandler extends ControlHandler implements HasShapeProperties
{
    private ListLevelCollection levelCollection;
    private LevelNumberHandler levelNumberHandler;
    private ParagraphPropertiesHandler levelTextHandler;
    private ListLevel currentLevel;
    private static final com.belvovio.comparison.internal.datetime.AttributeIndex KEYWORDS = new com.belvovio.comparison.internal.datetime.AttributeIndex("\\levelnfc", "\\levelnfcn", "\\leveljc", "\\leveljcn", "\\levelstartat", "\\levelold", "\\levelprev", "\\levelprevspace", "\\levelindent", "\\levelspace", "\\levelfollow", "\\levellegal", "\\levelnorestart", "\\levelpicture");

    /**
     * The sub-handlers get this object as their property source, so they see whichever level
     * currentLevel holds when they run.
     */
    private ListLevelHandler(RtfParserContext parserContext)
    {
        super(parserContext);
        this.levelNumberHandler = new LevelNumberHandler(parserContext, this);
        this.levelTextHandler = new ParagraphPropertiesHandler(parserContext, this);
    }

    /**
     * Fills an existing level; onGroupStart then creates nothing because currentLevel is already
     * set.
     */
    ListLevelHandler(RtfParserContext parserContext, ListLevel level)
    {
        this(parserContext);
        this.currentLevel = level;
    }

    /**
     * Appends a new level when the type-66 group starts.
     */
    ListLevelHandler(RtfParserContext parserContext, ListLevelCollection levels)
    {
        this(parserContext);
        this.levelCollection = levels;
    }

    @Override
    final void onGroupStart(RtfControlWord controlWord)
    {
        if (this.currentNode().getType() == 66 && this.currentLevel == null)
        {
            // The new level's index is the collection count, so a list that already has two levels
            // gets index 2.
            this.currentLevel = new com.belvovio.comparison.internal.fields2.ListLevel(this.getDocument(), this.levelCollection.getCount());
            this.levelCollection.add(this.currentLevel);
        }
    }

    @Override
    final void onGroupEnd() throws Exception
    {
        if (this.currentNode().getType() == 66)
        {
            // Property 1000 is moved out of the paragraph properties into the level's own style
            // index, and run properties 370 and 360 are dropped, before the base handler finishes
            // the group.
            if (this.currentLevel.getParagraphProperties().contains(1000))
            {
                this.currentLevel.setStyleIndex(this.currentLevel.getParagraphProperties().getStyleIndex());
                this.currentLevel.getParagraphProperties().remove(1000);
            }
            this.currentLevel.getRunProperties().remove(370);
            this.currentLevel.getRunProperties().remove(360);
        }
        super.onGroupEnd();
    }

    @Override
    final void onControlWord(RtfControlWord controlWord) throws Exception
    {
        switch (KEYWORDS.indexOf(controlWord.getName()))
        {
        case 0:
        case 1:
            // Each keyword and its n-suffixed form set the same value.
            this.currentLevel.setNumberStyle(controlWord.getIntValue());
            break;
        case 2:
        case 3:
            this.currentLevel.setAlignment(controlWord.getIntValue());
            break;
        case 4:
            this.currentLevel.setStartAt(controlWord.getIntValue());
            break;
        case 5:
            this.currentLevel.setLegacy(controlWord.getBoolValue());
            break;
        case 6:
            this.currentLevel.setLegacyPrev(controlWord.getBoolValue());
            break;
        case 7:
            this.currentLevel.setLegacyPrevSpace(controlWord.getBoolValue());
            break;
        case 8:
            this.currentLevel.setLegacyIndent(controlWord.getIntValue());
            break;
        case 9:
            this.currentLevel.setLegacySpace(controlWord.getIntValue());
            break;
        case 10:
            this.currentLevel.setTrailingCharacter(controlWord.getIntValue());
            break;
        case 11:
            this.currentLevel.isLegal(controlWord.getBoolValue());
            break;
        case 12:
            // Only a true \levelnorestart sets restart-after-level to -1; a false value leaves it
            // unchanged.
            if (controlWord.getBoolValue())
            {
                this.currentLevel.setRestartAfterLevel(-1);
            }
            break;
        case 13:
            this.currentLevel.setPictureIndex(controlWord.getIntValue());
            break;
        default:
            // Paragraph properties are tried before level-number keywords; only a word that
            // neither accepts is reported as unknown.
            if (!this.levelTextHandler.tryHandle(controlWord) && !this.levelNumberHandler.tryHandle(controlWord))
            {
                this.handleUnknownControlWord(controlWord);
            }
            break;
        }

    }

    @Override
    final void onText(RtfControlWord controlWord)
    {
        switch (this.currentNode().getType())
        {
        case 67:
            String levelText;
            if (com.belvovio.comparison.internal.datetime.TextUtil.isNotEmpty(levelText = controlWord.getText()))
            {
                // The first character holds the length of the level text.
                int textLength = Math.min((int) levelText.charAt(0), levelText.length() - 1);
                // Clamping to the characters actually present keeps substring in range: with 5
                // characters and a first character of code 10, textLength is 4 and characters 1 to
                // 4 are kept.
                this.currentLevel.setLevelText(levelText.substring(1, textLength + 1));
            }
            break;
        case 68:
            String levelNumbers = controlWord.getText();
            String numberFormat = this.currentLevel.getNumberFormat();

            boolean isValid = true;
            // Each character's code minus one must index a level placeholder in the number format,
            // and an empty string passes. Example: codes 1 and 3 check positions 0 and 2 of the
            // format.
            for (int index = 0; index < levelNumbers.length(); ++index)
            {
                char levelNumber;
                int position;
                if ((position = (levelNumber = levelNumbers.charAt(index)) - 1) >= 0 && position <= numberFormat.length() - 1)
                {
                    if (com.belvovio.comparison.internal.fields2.ListLevel.isLevelPlaceholder(numberFormat.charAt(position)))
                    {
                        continue;
                    }

                    isValid = false;
                    break;
                }

                isValid = false;
                break;
            }

            if (!isValid)
            {
                // Any out-of-range or non-placeholder position clears the whole number format,
                // rather than dropping just that entry.
                this.currentLevel.setNumberFormat("");
            }
            break;
        }

    }

    @Override
    final ControlHandler createHandler(RtfNode node)
    {
        // Level-text and level-number groups are handled here; other nested groups get no handler.
        switch (node.getType())
        {
        case 67:
        case 68:
            return this;
        default:
            return null;
        }
    }

    @Override
    public final RunProperties getRunProperties()
    {
        return this.currentLevel.getRunProperties();
    }

    @Override
    public final CharacterProps getParagraphProperties()
    {
        return this.currentLevel.getParagraphProperties();
    }
}
