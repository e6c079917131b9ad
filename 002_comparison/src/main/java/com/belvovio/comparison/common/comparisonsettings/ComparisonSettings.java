package com.belvovio.comparison.common.comparisonsettings;

import com.belvovio.comparison.internal.com.aspose.ms.System.Array;
import com.belvovio.comparison.internal.com.aspose.ms.System.Drawing.Color;
import com.belvovio.comparison.internal.com.aspose.ms.System.Text.msStringBuilder;
import com.belvovio.comparison.internal.com.aspose.ms.lang.Operators;
import com.belvovio.comparison.utils.ColorConverter;
import com.belvovio.comparison.utils.ComparisonLogger2;
import com.belvovio.comparison.utils.common.Public;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Comparison settings (excepting direct of comparison).
 */
public class ComparisonSettings {

    /**
     * Fixed at red. No setter exists, so getHighlightColor always returns this value.
     */
    private Color highlightColor = ColorConverter.ofInternal(Color.getRed()).toInternal();
    private int sensitivityOfComparison;

    /**
     * Show the deleted content of document on result (Default value is true).
     */
    private boolean showDeletedContent;
    /**
     * Generate page of summary in result document.
     */
    private boolean generateSummaryPage;
    /**
     * Consider difference in style as text changes. Default value is false.
     */
    private boolean styleChangeDetection;
    /**
     * Mark elements also as deleted/inserted when we added/deleted content in
     * side of element. Default value is false.
     */
    private boolean markDeletedInsertedContentDeep;
    /**
     * Calculate the coordinates of components for further custom using. Default
     * value is false.
     */
    private boolean calculateComponentCoordinates;
    /**
     * Detail level of comparison from low to high.
     */
    private int detailLevel;
    /**
     * This is needed to draw html frames around inserted and deleted
     * tables/drawings/... to make these objects more visible. Default value is
     * false.
     */
    private boolean useFramesForDelInsElements;
    /**
     * Set the style for inserted items in reviewed document.
     */
    private StyleSettings insertedItemsStyle;
    /**
     * Set the style for deleted items in reviewed document.
     */
    private StyleSettings deletedItemsStyle;
    /**
     * Set the style for style changed items in reviewed document.
     */
    private StyleSettings styleChangedItemsStyle;
    /**
     * The option of comparison meta data in result document. Default value is
     * 'Default'.
     */
    private int cloneMetadata;
    /**
     * Users's metadata.
     */
    private ComparisonMetadata metaData;
    /**
     * Original diagram size.
     */
    private OriginalSize originalSize;
    /**
     * The option of password in result document. Default value is 'NONE'.
     */
    private int passwordSaveOption;
    /**
     * Diagram master settings.
     */
    private DiagramMasterSetting diagramMasterSetting;
    /**
     * The password for using Document Compare with password protected Microsoft
     * Office Open XML document formats.
     */
    private String password;
    private String outputPath;
    private ComparisonMetadata secondaryMetadata;
    private Pattern wordPattern;
    private Pattern separatorPattern;
    private CharacterRange[] characterRanges;
    private boolean ignoreWordsSeparator;
    private Charset charset = Charset.defaultCharset();

    @Public
    public ComparisonSettings() {
        // By default, deleted content is shown and a summary page is generated. Style,
        // deep-marking, coordinate and frame options are off, and the detail level is Middle.
        this.setShowDeletedContent(true);
        this.setGenerateSummaryPage(true);
        this.setStyleChangeDetection(false);
        this.setMarkDeletedInsertedContentDeep(false);
        this.setCalculateComponentCoordinates(false);
        this.setDetailLevel(DetailLevel.Middle);
        this.setUseFramesForDelInsElements(false);
        // Each style object is assigned before its getter is used on the following lines;
        // reversing that order would call the setters on null.
        this.setInsertedItemsStyle((new StyleSettings()));
        this.getInsertedItemsStyle().setFontColor(ColorConverter.ofInternal(Color.getBlue()).toJava());
        this.getInsertedItemsStyle().setBold(false);
        this.getInsertedItemsStyle().setItalic(false);
        this.getInsertedItemsStyle().setUnderline(false);
        this.getInsertedItemsStyle().setStrikeThrough(false);
        this.setDeletedItemsStyle((new StyleSettings()));
        this.getDeletedItemsStyle().setFontColor(ColorConverter.ofInternal(Color.getRed()).toJava());
        this.getDeletedItemsStyle().setBold(false);
        this.getDeletedItemsStyle().setItalic(false);
        this.getDeletedItemsStyle().setUnderline(false);
        this.getDeletedItemsStyle().setStrikeThrough(false);
        this.setStyleChangedItemsStyle((new StyleSettings()));
        this.getStyleChangedItemsStyle().setFontColor(ColorConverter.ofInternal(Color.getGreen()).toJava());
        this.getStyleChangedItemsStyle().setBold(false);
        this.getStyleChangedItemsStyle().setItalic(false);
        this.getStyleChangedItemsStyle().setUnderline(false);
        this.getStyleChangedItemsStyle().setStrikeThrough(false);
        this.setCloneMetadata(TypeMetadata.Default);
        this.setMetaData(new ComparisonMetadata());
        this.setPasswordSaveOption(PasswordSaveOption.None);
        // The password and output path start as null, not as empty strings.
        this.setPassword(null);
        this.setOutputPath(null);
        this.setSecondaryMetadata(new ComparisonMetadata());
        // An empty separator list yields the default tokenizing pattern built in
        // createSeparatorPattern.
        this.wordPattern = this.createSeparatorPattern(new char[0]);
        this.separatorPattern = this.createSeparatorPattern(new char[0]);
        this.setIgnoreWordsSeparator(false);
        // This starts as an empty array rather than null. computeCharacterRanges only ever
        // replaces it with a non-empty array, so it never becomes null.
        this.characterRanges = (CharacterRange[]) Array.unboxing(Array.createInstance(Operators.typeOf(CharacterRange.class), 0));
        this.setDiagramMasterSetting((new DiagramMasterSetting()));
        this.setOriginalSize(new OriginalSize());
        // The default height of 877 and width of 620 apply until the caller changes them.
        this.getOriginalSize().setHeight(877);
        this.getOriginalSize().setWidth(620);
        // This goes through the clamping setter, so the default of 75 stays within 0 to 100.
        this.setSensitivityOfComparison(75);
    }

    /**
     * Gets the sensitivity level of comparison.
     * <p>
     * Can be 0 to 100.
     * <p/>
     * Set 0 to compare documents as is. Set 100 for ignoring any differences
     * except characters and attachments
     * </p>
     *
     * @return SensitivityOfComparison
     */
    @Public
    public int getSensitivityOfComparison() {
        return sensitivityOfComparison;
    }

    /**
     * Sets the sensitivity level of comparison.
     * <p>
     * Can be 0 to 100.
     * <p/>
     * Set 0 to compare documents as is. Set 100 for ignoring any differences
     * except characters and attachments
     * </p>
     *
     * @param value
     */
    @Public
    public void setSensitivityOfComparison(int value) {
        // Out-of-range values are clamped rather than rejected: 150 becomes 100 and -5 becomes 0.
        if (value > 100) {
            this.sensitivityOfComparison = 100;
        } else if (value < 0) {
            this.sensitivityOfComparison = 0;
        } else {
            this.sensitivityOfComparison = value;
        }
    }

    /**
     * Shows the deleted content of document on result (Default value is true).
     *
     * @return ShowDeletedContent
     */
    @Public
    public boolean getShowDeletedContent() {
        return this.showDeletedContent;
    }

    /**
     * Shows the deleted content of document on result (Default value is true).
     *
     * @param value
     */
    @Public
    public void setShowDeletedContent(boolean value) {
        this.showDeletedContent = value;
    }

    /**
     * Generates page of summary in result document.
     *
     * @return GenerateSummaryPage
     */
    @Public
    public boolean getGenerateSummaryPage() {
        return this.generateSummaryPage;
    }

    @Public
    public void setGenerateSummaryPage(boolean value) {
        this.generateSummaryPage = value;
    }

    /**
     * Gets styleChangeDetection.
     *
     * @return StyleChangeDetection
     */
    @Public
    public boolean getStyleChangeDetection() {
        return this.styleChangeDetection;
    }

    /**
     * Considers difference in style as text changes. Default valus is false.
     *
     * @param value
     */
    @Public
    public void setStyleChangeDetection(boolean value) {
        this.styleChangeDetection = value;
    }

    /**
     * Marks elements also as deleted/inserted when we added/deleted content in
     * side of element. Default value is false.
     *
     * @return Boolean
     */
    @Public
    public boolean getMarkDeletedInsertedContentDeep() {
        return this.markDeletedInsertedContentDeep;
    }

    /**
     * Marks elements also as deleted/inserted when we added/deleted content in
     * side of element. Default value is false.
     *
     * @param value Boolean
     */
    @Public
    public void setMarkDeletedInsertedContentDeep(boolean value) {
        this.markDeletedInsertedContentDeep = value;
    }

    /**
     * Flag shows that must be calculated top/left coordinates in page of
     * source/target/result document for each changed element.
     *
     * @return CalculateComponentCoordinates
     */
    @Public
    public boolean getCalculateComponentCoordinates() {
        return this.calculateComponentCoordinates;
    }

    /**
     * Sets - need calculate coordinates for changes in page of changed
     * document.(Default value is false)
     *
     * @param value Boolean
     */
    @Public
    public void setCalculateComponentCoordinates(boolean value) {
        this.calculateComponentCoordinates = value;
    }

    /**
     * Gets the value of Detail Level of comparison from low to high.
     *
     * @return Integer
     */
    @Public
    public int getDetailLevel() {
        return detailLevel;
    }

    /**
     * Sets the value of Detail Level of comparison from low to high.
     *
     * @param value Integer
     */
    @Public
    public void setDetailLevel(int value) {
        // The value is stored as given, with no check against the DetailLevel constants 0 to 2.
        this.detailLevel = value;
    }

    /**
     * @return UseFramesForDelInsElements
     */
    @Public
    public boolean getUseFramesForDelInsElements() {
        return this.useFramesForDelInsElements;
    }

    /**
     * This is needed to draw html frames around inserted and deleted
     * tables/drawings/... to make these objects more visible. Default value is
     * false.
     *
     * @param value 
     */
    @Public
    public void setUseFramesForDelInsElements(boolean value) {
        this.useFramesForDelInsElements = value;
    }

    /**
     * @return InsertedItemsStyle
     */
    @Public
    public StyleSettings getInsertedItemsStyle() {
        return this.insertedItemsStyle;
    }

    /**
     * @param value 
     */
    @Public
    public void setInsertedItemsStyle(StyleSettings value) {
        this.insertedItemsStyle = value;
    }

    /**
     * @return DeletedItemsStyle
     */
    @Public
    public StyleSettings getDeletedItemsStyle() {
        return this.deletedItemsStyle;
    }

    /**
     * @param value 
     */
    @Public
    public void setDeletedItemsStyle(StyleSettings value) {
        this.deletedItemsStyle = value;
    }

    /**
     * @return StyleChangedItemsStyle
     */
    @Public
    public StyleSettings getStyleChangedItemsStyle() {
        return this.styleChangedItemsStyle;
    }

    /**
     * @param value 
     */
    @Public
    public void setStyleChangedItemsStyle(StyleSettings value) {
        this.styleChangedItemsStyle = value;
    }

    /**
     * The option of meta data behavior in result document. Default value is
     * 'Default'
     *
     * @return CloneMetadata
     */
    @Public
    public int getCloneMetadata() {
        return this.cloneMetadata;
    }

    /**
     * The option of comparison meta data in result document. Default value is
     * 'Default'
     *
     * @param value
     */
    @Public
    public void setCloneMetadata(int value) {
        this.cloneMetadata = value;
    }

    /**
     * User's metadata
     *
     * @return MetaData
     */
    @Public
    public ComparisonMetadata getMetaData() {
        return this.metaData;
    }

    /**
     * User's metadata
     *
     * @param value Object of ComparisonMetadata
     */
    @Public
    public void setMetaData(ComparisonMetadata value) {
        this.metaData = value;
    }

    /**
     * Original diagram size.
     *
     * @return OriginalSize
     */
    @Public
    public final OriginalSize getOriginalSize() {
        return originalSize;
    }

    @Public
    public final void setOriginalSize(OriginalSize originalSize) {
        this.originalSize = originalSize;
    }

    /**
     * The option of password in result document. Default value is 'NONE'
     *
     * @return PasswordSaveOption
     */
    @Public
    public int getPasswordSaveOption() {
        return this.passwordSaveOption;
    }

    /**
     * The option of password in result document. Default value is 'NONE'
     *
     * @param value
     */
    @Public
    public void setPasswordSaveOption(int value) {
        this.passwordSaveOption = value;
    }

    /**
     * Diagram master options.
     *
     * @return DiagramMasterSetting
     */
    @Public
    public final DiagramMasterSetting getDiagramMasterSetting() {
        return diagramMasterSetting;
    }

    @Public
    public final void setDiagramMasterSetting(DiagramMasterSetting diagramMasterSetting) {
        this.diagramMasterSetting = diagramMasterSetting;
    }

    @Public
    public String getPassword() {
        return password;
    }

    @Public
    public void setPassword(String password) {
        this.password = password;
    }

    @Public
    public void setWordsSeparatorChars(char[] ignoreWordsSeparator) {
        // Both patterns are built from the same characters, so after this call they match the same
        // tokens. An empty array restores the default pattern.
        this.wordPattern = this.createSeparatorPattern(ignoreWordsSeparator);
        this.separatorPattern = this.createSeparatorPattern(ignoreWordsSeparator);
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public ComparisonMetadata getSecondaryMetadata() {
        return secondaryMetadata;
    }

    public void setSecondaryMetadata(ComparisonMetadata secondaryMetadata) {
        this.secondaryMetadata = secondaryMetadata;
    }

    public Pattern getWordPattern() {
        return this.wordPattern;
    }

    public Pattern getSeparatorPattern() {
        return this.separatorPattern;
    }

    public CharacterRange[] getCharacterRanges() {
        return this.characterRanges;
    }

    public boolean isIgnoreWordsSeparator() {
        return this.ignoreWordsSeparator;
    }

    public void setIgnoreWordsSeparator(boolean value) {
        this.ignoreWordsSeparator = value;
    }

    /**
     * Builds the regex that splits text into tokens. With no separators, it matches a run of
     * letters or underscores, a run of digits, or one non-word character. Whitespace also matches
     * [\W], which is tried before \s+, so whitespace comes out one character per token.
     */
    private Pattern createSeparatorPattern(char[] ignoreWordsSeparator) {
        // These regex metacharacters get a backslash so that each separator matches literally.
        List<Character> specialChars = new ArrayList<Character>(Arrays.asList(new Character[]{'.', '\\', '*', '+', '?', '^', '$', '(', ')', '[', ']', '{', '}', '|'}));
        Pattern result = Pattern.compile("([\\p{L}_]+|[\\d]+|[\\W]|\\s+)");
        if (ignoreWordsSeparator.length > 0) {
            msStringBuilder separatorStringBuilder = new msStringBuilder().append("(");

            for (char separator : ignoreWordsSeparator) {
                if (specialChars.contains(separator)) {
                    separatorStringBuilder.append("\\" + separator + "|");
                } else {
                    separatorStringBuilder.append(separator + "|");
                }
            }

            // Removing '|' and '(' leaves only the separators, which form the negated class. For
            // {'.', '-'} the builder holds "(\.|-|" and this gives "\.-". The final pattern is
            // "(\.|-|[^\.-]+)": one separator, or a run of any other characters.
            String separatorWord = separatorStringBuilder.toString().replaceAll("[|(]", "");
            separatorStringBuilder.append("[^" + separatorWord + "]+)");

            String regexPattern = separatorStringBuilder.toString();
            ComparisonLogger2.forClass(getClass()).info("16a7cb98-3096-400f-89f6-4189fa7f85d2 - making regex: " + regexPattern);

            result = Pattern.compile(regexPattern);
        }

        return result;
    }

    /**
     * Groups the distinct printable characters of the word into ranges,
     * starting a new range where two neighbouring codes are more than 10 apart.
     */
    public void computeCharacterRanges(String word) {
        List<CharacterRange> ranges = new ArrayList<CharacterRange>();
        List<Integer> charNumbers = new ArrayList<Integer>();

        for (int i = 0; i < word.length(); i++) {
            char letter = word.charAt(i);
            // Characters below 32 are skipped, and a repeated character is counted once.
            if (letter >= 32 && !charNumbers.contains((int) letter)) {
                charNumbers.add((int) letter);
            }
        }

        Collections.sort(charNumbers);

        // A word with no character at or above 32 returns here and leaves the previous ranges
        // unchanged.
        if (charNumbers.isEmpty()) {
            return;
        }

        // A single distinct code gives one range that starts and ends on it.
        if (charNumbers.size() == 1) {
            this.characterRanges = new CharacterRange[]{new CharacterRange(charNumbers.get(0), charNumbers.get(0))};
            return;
        }

        int min = charNumbers.get(0);
        for (int i = 1; i < charNumbers.size(); i++) {
            short deltaLimit = 10;
            // A gap of exactly 10 stays in the same range. For "abz" the codes are 97, 98 and 122;
            // since 122 - 98 = 24 exceeds 10, the ranges are 97-98 and 122-122.
            if (charNumbers.get(i) - charNumbers.get(i - 1) > deltaLimit) {
                ranges.add(new CharacterRange(min, charNumbers.get(i - 1)));
                min = charNumbers.get(i);
            }
        }
        // The loop closes a range only when it meets a gap, so the last open range is closed here.
        ranges.add(new CharacterRange(min, charNumbers.get(charNumbers.size() - 1)));
        this.characterRanges = ranges.toArray(new CharacterRange[ranges.size()]);
    }

    /**
     * Gets the highlight color.
     *
     * @return Color
     */
    public Color getHighlightColor() {
        return highlightColor;
    }
}
