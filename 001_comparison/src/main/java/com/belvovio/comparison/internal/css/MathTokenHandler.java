/*
 * Reads math tokens and routes each one, by named index, to a setter on the object held by the
 * current reader entry. selectHandler claims indices strictly between 137 and 230. dispatchToken
 * picks a family of setters from the named index, and each apply method then switches on
 * getTokenType, the session parser's current index, to choose the exact property. A group opened
 * by token 194 collects level and alignment values from tokens 191 and 192 and is handed to the
 * current object's spacing group in finishElement. Run-property tokens go to a
 * RunPropertiesParser.
 */
package com.belvovio.comparison.internal.css;

import com.belvovio.comparison.internal.crypto.internal.KeywordTable;
import com.belvovio.comparison.internal.crypto.internal.NumberFormatter2;
import com.belvovio.comparison.internal.crypto.internal.TypeCast;

final class MathTokenHandler extends MathHandlerBase implements LayoutHost
{
    /**
     * Built once with this handler as its host. It serves both the 188 attribute path and the 195
     * run-property path.
     */
    private RunPropertiesParser runPropertiesHandler;
    /**
     * Level and properties of the group being read. applyProperty resets them on token 194,
     * handleRunLevel updates them, and finishElement hands them on.
     */
    private int groupLevel;
    private GroupProperties groupProperties;
    /**
     * Position 0 and position 1 in this table select the level branch and the flag branch in
     * handleAttribute.
     */
    private final static KeywordTable alignmentKeywords = new KeywordTable("\\mjc", "\\maln");

    MathTokenHandler(MathParent parent)
    {
        super(parent);
        this.runPropertiesHandler = new RunPropertiesParser(parent, this);
    }

    /**
     * Token 194 opens a group with level 1 and a new GroupProperties, so values from an earlier
     * group never carry over.
     */
    @Override
    final void applyProperty(MathToken token) throws Exception
    {
        switch (getTokenType())
        {
            case 194:
                this.groupLevel = 1;
                this.groupProperties = new GroupProperties();
                break;
            default:
                super.applyProperty(token);
                break;
        }
    }

    @Override
    final void finishElement() throws Exception
    {
        // For 195, every TextRun3 among the entry's children from getChildren(0, false) gets the
        // document's default run properties. For 194, the collected group and level go to the
        // spacing group of the current object, which must be a SpacingTarget.
        switch (getTokenType())
        {
            case 195:
                for (Object current : getReaderContext().getEntry().getChildren(0, false))
                {
                    TextRun3 textRun;
                    if ((textRun = TypeCast.tryCast((DocNode) current, TextRun3.class)) != null)
                    {
                        textRun.getRunProperties().setValue(getDocumentSource().getOptions().defaultProperties.getValue());
                    }
                }
                break;
            case 194:
                SpacingTarget spacing;
                (spacing = (SpacingTarget) getCurrentObject()).getSpacingGroup().add(this.groupProperties, this.groupLevel);
                break;
            default:
                super.finishElement();
                break;
        }
    }

    /**
     * Keyword 0 sets the level from the token number and keyword 1 sets the flag, but only when
     * the current object supports that interface; otherwise control falls through to the end and
     * nothing changes. Any other keyword goes to the run-property parser under token type 188,
     * where a token it rejects is skipped, and to the base handler under any other token type.
     */
    @Override
    final void handleAttribute(MathToken token) throws Exception
    {
        switch (alignmentKeywords.indexOf(token.getKeyword()))
        {
            case 0:
                RunLevelTarget levelTarget;
                if ((levelTarget = TypeCast.tryCast(getCurrentObject(), RunLevelTarget.class)) != null)
                {
                    levelTarget.setLevel(token.getNumber());
                    return;
                }
                break;
            case 1:
                RunFlags runFlags;
                if ((runFlags = TypeCast.tryCast(getCurrentObject(), RunFlags.class)) != null)
                {
                    runFlags.setFlagged(true);
                    return;
                }
                break;
            default:
                if (getTokenType() == 188)
                {
                    if (!this.runPropertiesHandler.process(token))
                    {
                        skipAttribute(token);
                        return;
                    }
                }
                else
                {
                    super.handleAttribute(token);
                    return;
                }
                break;
        }
    }

    @Override
    final NamedIndexHandler selectHandler(NamedIndex index) throws Exception
    {
        // The bounds are exclusive: 138 through 229 are handled here, while 137 and 230 go to the
        // base class.
        return 137 < index.getIndex() && index.getIndex() < 230 ? this : super.selectHandler(index);
    }

    @Override
    final void dispatchToken(MathToken token) throws Exception
    {
        // Casts the current object to the interface the chosen family needs, so a mismatched
        // object raises ClassCastException. Indices 159, 160, 161, 166, 179, 180 and 204 go
        // through handle methods that first check the object's kind. 191 and 192 feed the open
        // group, and unlisted indices fall to the base handler.
        switch (getCurrentNamedIndex().getIndex())
        {
            case 182:
                applyFlag((BoolFlagTarget) getCurrentObject(), token);
                break;
            case 161:
                handleBaseJustification(token);
                break;
            case 159:
                handleSpace(token);
                break;
            case 172:
            case 171:
            case 174:
            case 173:
                applySpacing((SpacingTarget) getCurrentObject(), token);
                break;
            case 179:
                handleChar(token);
                break;
            case 177:
                applyCharFlags((CharFlags) getCurrentObject(), token);
                break;
            case 180:
                handleGrow(token);
                break;
            case 155:
                applyScriptAttributes((ScriptSettings) getCurrentObject(), token);
                break;
            case 152:
            case 153:
            case 154:
                applyScriptAttributes((ScriptSettings) getCurrentObject(), token);
                break;
            case 166:
                handlePosition(token);
                break;
            case 167:
                applyAlignment((ItemPosition) getCurrentObject(), token);
                break;
            case 176:
            case 178:
                applyCharFlags((CharFlags) getCurrentObject(), token);
                break;
            case 204:
                handleLineBreak(token);
                break;
            case 158:
            case 157:
                applyPositionFlags((ControlProperties) getCurrentObject(), token);
                break;
            case 219:
            case 218:
            case 221:
            case 220:
            case 222:
                applyBooleanFlags((BooleanFlagTarget) getCurrentObject(), token);
                break;
            case 160:
                handleSpace(token);
                break;
            case 206:
                applySizeValue((SizeTarget) getCurrentObject(), token);
                break;
            case 205:
                handleRunProperty(token);
                break;
            case 203:
            case 201:
            case 202:
                applyRunFlags((RunFlags) getCurrentObject(), token);
                break;
            case 186:
                applyBreakFlag((RendererBase) getCurrentObject(), token);
                break;
            case 191:
                handleRunLevel(token);
                break;
            case 143:
            case 148:
            case 147:
            case 150:
            case 144:
            case 145:
            case 146:
            case 149:
                applyStyleFlags((StyleFlags) getCurrentObject(), token);
                break;
            case 163:
                applyFont((FontSettings) getCurrentObject(), token);
                break;
            case 192:
                handleRunLevel(token);
                break;
            default:
                super.dispatchToken(token);
                break;
        }
    }

    /**
     * Only the exact, case-sensitive string "on" is true; "ON", "off" or null give false.
     */
    private static boolean isOnValue(MathToken token)
    {
        return "on".equals(token.getValue());
    }

    /**
     * Keeps only the first character of the value, and an empty value gives char 0.
     */
    private static char getFirstChar(MathToken token)
    {
        String text;
        return (text = token.getValue()).length() > 0 ? text.charAt(0) : 0;
    }

    /**
     * Token types 218 to 222 each map to the setter with the same number; any other type changes
     * nothing.
     */
    private void applyBooleanFlags(BooleanFlagTarget target, MathToken token)
    {
        boolean v = isOnValue(token);
        switch (getTokenType())
        {
            case 218:
                target.setFlag218(v);
                break;
            case 219:
                target.setFlag219(v);
                break;
            case 220:
                target.setFlag220(v);
                break;
            case 221:
                target.setFlag221(v);
                break;
            case 222:
                target.setFlag222(v);
                break;
        }
    }

    /**
     * Only token type 163 is applied; the value is parsed into a font kind.
     */
    private void applyFont(FontSettings font, MathToken token)
    {
        switch (getTokenType())
        {
            case 163:
                font.setFontValue(EnumUtil.parseFontKind(token.getValue()));
                break;
        }
    }

    /**
     * Objects of kind 5 take run flags. Otherwise the lexer's current index must be 195, which
     * routes the token to the run-property parser; any other case throws IllegalStateException.
     */
    private void handleLineBreak(MathToken token) throws Exception
    {
        switch (getCurrentObject().getKind())
        {
            case 5:
                applyRunFlags((RunFlags) getCurrentObject(), token);
                break;
            default:
                if (MathSession.current().getLexer().getCurrentIndex().getIndex() == 195)
                {
                    handleRunProperty(token);
                    break;
                }
                throw new IllegalStateException("Unexpected MathObject type for MathLineBreak.");
        }
    }

    /**
     * Checks that the lexer sits at 195 before delegating. Unlike handleAttribute, it ignores the
     * parser's result.
     */
    private void handleRunProperty(MathToken token) throws Exception
    {
        if (MathSession.current().getLexer().getCurrentIndex().getIndex() != 195)
        {
            throw new IllegalStateException("Unexpected token for MathRunProperty.");
        }
        this.runPropertiesHandler.process(token);
    }

    /**
     * Types 201, 202 and 203 set the first, second and third flags from "on". Type 204 builds a
     * new Painter whose colour index is the parsed integer value and assigns it to the run flags.
     */
    private void applyRunFlags(RunFlags runFlags, MathToken token)
    {
        switch (getTokenType())
        {
            case 203:
                runFlags.setThirdFlag(isOnValue(token));
                break;
            case 201:
                runFlags.setFirstFlag(isOnValue(token));
                break;
            case 202:
                runFlags.setSecondFlag(isOnValue(token));
                break;
            case 204:
                Painter painter;
                Painter painter1 = painter = new Painter();
                MathToken mathToken = token;
                painter1.setColorIndex(NumberFormatter2.parseInt(token.getValue()));
                runFlags.setPainter(painter);
                break;
        }
    }

    /**
     * Only token type 182 toggles the enabled state; any other type is ignored.
     */
    private void applyFlag(BoolFlagTarget target, MathToken token)
    {
        switch (getTokenType())
        {
            case 182:
                target.setEnabled(isOnValue(token));
                break;
        }
    }

    /**
     * Token types 143 through 150 map in order to setOption0 through setOption7.
     */
    private void applyStyleFlags(StyleFlags flags, MathToken token)
    {
        boolean v = isOnValue(token);
        switch (getTokenType())
        {
            case 148:
                flags.setOption5(v);
                break;
            case 147:
                flags.setOption4(v);
                break;
            case 150:
                flags.setOption7(v);
                break;
            case 143:
                flags.setOption0(v);
                break;
            case 144:
                flags.setOption1(v);
                break;
            case 145:
                flags.setOption2(v);
                break;
            case 146:
                flags.setOption3(v);
                break;
            case 149:
                flags.setOption6(v);
                break;
        }
    }

    /**
     * 176 parses an alignment kind, 177 stretch, 178 large operator, 179 stores the first
     * character and 180 movable. 179 and 180 arrive here through handleChar and handleGrow for
     * objects of kind 21.
     */
    private void applyCharFlags(CharFlags flags, MathToken token)
    {
        switch (getTokenType())
        {
            case 177:
                flags.setStretch(isOnValue(token));
                break;
            case 179:
                flags.setCharValue(getFirstChar(token));
                break;
            case 178:
                flags.setLargeOp(isOnValue(token));
                break;
            case 180:
                flags.setMovable(isOnValue(token));
                break;
            case 176:
                flags.setAlignment(EnumUtil.parseAlignKind(token.getValue()));
                break;
        }
    }

    /**
     * Serves indices 157 and 158 directly, and 159 to 161 through handleSpace and
     * handleBaseJustification for kind 9. The span count is clamped to 0..4, but the column count
     * is stored as parsed.
     */
    private void applyPositionFlags(ControlProperties properties, MathToken token)
    {
        switch (getTokenType())
        {
            case 158:
                properties.setLocked(isOnValue(token));
                break;
            case 157:
                properties.setHidden(isOnValue(token));
                break;
            case 160:
                properties.setSpanCount(clampLevel(token));
                break;
            case 159:
                MathToken mathToken = token;
                properties.setColumnCount(NumberFormatter2.parseInt(token.getValue()));
                break;
            case 161:
                properties.setBreakKind(TypeParser.parseType(token.getValue()));
                break;
        }
    }

    /**
     * The open, close and separator characters keep only the first char, so a value "(|" stores
     * '('. Type 180 arrives through handleGrow for kind 6.
     */
    private void applyScriptAttributes(ScriptSettings settings, MathToken token)
    {
        switch (getTokenType())
        {
            case 153:
                settings.setCloseChar(getFirstChar(token));
                break;
            case 152:
                settings.setOpenChar(getFirstChar(token));
                break;
            case 155:
                settings.setKind(EnumUtil.parseScriptKind(token.getValue()));
                break;
            case 180:
                settings.setStretchy(isOnValue(token));
                break;
            case 154:
                settings.setSeparatorChar(getFirstChar(token));
                break;
        }
    }

    /**
     * Reached through handlePosition for objects of kind 3; only type 166 sets the level.
     */
    private void applyPositionValue(ItemLevel item, MathToken token)
    {
        switch (getTokenType())
        {
            case 166:
                item.setLevel(EnumUtil.parseLevelKind(token.getValue()));
                break;
        }
    }

    /**
     * Reached through index 167, through handleChar for kind 15 (179) and through handlePosition
     * for kind 15 (166).
     */
    private void applyAlignment(ItemPosition position, MathToken token)
    {
        switch (getTokenType())
        {
            case 167:
                position.setPositionKind(EnumUtil.parseTypeKind(token.getValue()));
                break;
            case 179:
                position.setAlignChar(getFirstChar(token));
                break;
            case 166:
                position.setPosition(EnumUtil.parseLevelKind(token.getValue()));
                break;
        }
    }

    /**
     * The level and right level are clamped to 0..4, while the three widths are stored as parsed.
     * Types 159, 160 and 161 reach it through handleSpace or handleBaseJustification for kind 19.
     */
    private void applySpacing(SpacingTarget spacing, MathToken token)
    {
        switch (getTokenType())
        {
            case 173:
                spacing.setSpaceLevelRight(clampLevel(token));
                break;
            case 160:
                spacing.setSpaceLevel(clampLevel(token));
                break;
            case 171:
                spacing.setSpaceVisible(isOnValue(token));
                break;
            case 161:
                spacing.setSpaceKind(TypeParser.parseType(token.getValue()));
                break;
            case 159:
                MathToken mathToken = token;
                spacing.setSpaceWidth(NumberFormatter2.parseInt(token.getValue()));
                break;
            case 174:
                MathToken mathToken1 = token;
                spacing.setSpaceWidthRight(NumberFormatter2.parseInt(token.getValue()));
                break;
            case 172:
                MathToken mathToken2 = token;
                spacing.setSpaceWidthLeft(NumberFormatter2.parseInt(token.getValue()));
                break;
        }
    }

    /**
     * Requires that token 194 has opened a group, since type 192 writes into groupProperties; 191
     * replaces the level set to 1 there.
     */
    private void handleRunLevel(MathToken token)
    {
        switch (getTokenType())
        {
            case 192:
                this.groupProperties.setAlignmentValue(ValueParser.parseValue(token.getValue()));
                break;
            case 191:
                MathToken mathToken = token;
                this.groupLevel = NumberFormatter2.parseInt(token.getValue());
                break;
        }
    }

    /**
     * Reached through handleChar for objects of kind 2; stores the first character of the value.
     */
    private void applyCharValue(CharValueTarget target, MathToken token)
    {
        switch (getTokenType())
        {
            case 179:
                target.setChar(getFirstChar(token));
                break;
        }
    }

    /**
     * A parsed value of 0 leaves the size untouched, so zero can never be stored.
     */
    private static void applySizeValue(SizeTarget target, MathToken token)
    {
        MathToken mathToken = token;
        int value;
        if ((value = NumberFormatter2.parseInt(token.getValue())) != 0)
        {
            target.setSize(value);
        }
    }

    /**
     * Only token type 186 sets whether the renderer is breakable.
     */
    private void applyBreakFlag(RendererBase renderer, MathToken token)
    {
        switch (getTokenType())
        {
            case 186:
                renderer.setBreakable(isOnValue(token));
                break;
        }
    }

    /**
     * Kind 21 treats the token as a char flag and kind 6 as a script attribute; any other kind
     * throws.
     */
    private void handleGrow(MathToken token)
    {
        switch (getCurrentObject().getKind())
        {
            case 21:
                applyCharFlags((CharFlags) getCurrentObject(), token);
                break;
            case 6:
                applyScriptAttributes((ScriptSettings) getCurrentObject(), token);
                break;
            default:
                throw new IllegalStateException("Unexpected MathObject type for MathGrow.");
        }
    }

    /**
     * Kind 3 sets a level and kind 15 a position; any other kind throws.
     */
    private void handlePosition(MathToken token)
    {
        switch (getCurrentObject().getKind())
        {
            case 3:
                applyPositionValue((ItemLevel) getCurrentObject(), token);
                break;
            case 15:
                applyAlignment((ItemPosition) getCurrentObject(), token);
                break;
            default:
                throw new IllegalStateException("Unexpected MathObject type for MathPosition.");
        }
    }

    /**
     * Kind 19 takes spacing and kind 9 control properties; any other kind throws.
     */
    private void handleBaseJustification(MathToken token)
    {
        switch (getCurrentObject().getKind())
        {
            case 19:
                applySpacing((SpacingTarget) getCurrentObject(), token);
                break;
            case 9:
                applyPositionFlags((ControlProperties) getCurrentObject(), token);
                break;
            default:
                throw new IllegalStateException("Unexpected MathObject type for MathBaseJustification.");
        }
    }

    /**
     * Kinds 21, 15 and 2 each take the character in their own way; any other kind throws.
     */
    private void handleChar(MathToken token)
    {
        switch (getCurrentObject().getKind())
        {
            case 21:
                applyCharFlags((CharFlags) getCurrentObject(), token);
                break;
            case 15:
                applyAlignment((ItemPosition) getCurrentObject(), token);
                break;
            case 2:
                applyCharValue((CharValueTarget) getCurrentObject(), token);
                break;
            default:
                throw new IllegalStateException("Unexpected MathObject type for MathChar.");
        }
    }

    /**
     * Same kind routing as handleBaseJustification, but for the space indices 159 and 160.
     */
    private void handleSpace(MathToken token)
    {
        switch (getCurrentObject().getKind())
        {
            case 9:
                applyPositionFlags((ControlProperties) getCurrentObject(), token);
                break;
            case 19:
                applySpacing((SpacingTarget) getCurrentObject(), token);
                break;
            default:
                throw new IllegalStateException("Unexpected MathObject type for MathSpace.");
        }
    }

    private int getTokenType()
    {
        // Read from the session's parser, not from getCurrentNamedIndex, which dispatchToken uses.
        return MathSession.current().getParser().getCurrentIndex().getIndex();
    }

    private MathObject getCurrentObject()
    {
        // Returns null when the current entry is not a ReaderEntry.
        if (getReaderContext().getEntry() instanceof ReaderEntry)
        {
            return ((ReaderEntry) getReaderContext().getEntry()).getObject();
        }
        else
        {
            return null;
        }
    }

    // Limits the parsed value to the range 0..4.
    private static int clampLevel(MathToken token)
    {
        MathToken mathToken = token;
        int value;
        if ((value = NumberFormatter2.parseInt(token.getValue())) < 0)
        {
            return 0;
        }
        if (value > 4)
        {
            return 4;
        }
        return value;
    }

    @Override
    public final ChangeEvent getContent()
    {
        // Falls back to a new ChangeEvent when the entry is not a ReaderEntry; otherwise returns
        // the entry's own event.
        ChangeEvent changeEvent = new ChangeEvent();

        if (getReaderContext().getEntry() instanceof ReaderEntry)
        {
            changeEvent = ((ReaderEntry) getReaderContext().getEntry()).getChangeEvent();
        }

        return changeEvent;
    }

    @Override
    public final StyleSink createLayout()
    {
        // Each call returns a new StyleSink.
        return new StyleSink();
    }
}
