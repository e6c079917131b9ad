package com.belvovio.comparison.options;

import com.belvovio.comparison.internal.c.a.b.a.text.MutableString;
import com.belvovio.comparison.logging.ComparisonLogger;
import com.belvovio.comparison.options.enums.CalculateCoordinatesModeEnumeration;
import com.belvovio.comparison.options.enums.ComparisonType;
import com.belvovio.comparison.options.enums.FolderComparisonExtension;
import com.belvovio.comparison.options.enums.ImagesInheritance;
import com.belvovio.comparison.options.enums.PaperSize;
import com.belvovio.comparison.options.enums.PasswordSaveOption;
import com.belvovio.comparison.options.style.DetalisationLevel;
import com.belvovio.comparison.options.style.DiagramMasterSetting;
import com.belvovio.comparison.options.style.StyleSettings;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds every option a comparison reads. The no-argument constructor fills in all defaults, so a
 * new instance is usable without further calls.
 */
public class CompareOptions {

    //region const
    private final Color defaultDeletedColor = Color.RED;
    //endregion

    private Pattern separatorPattern;
    /**
     * Ranges of character codes to ignore on comparing.
     */
    private List<DiffWindow> characterRanges;
    /**
     * Off unless set; it is independent of generateSummaryPage, which the constructor turns on.
     */
    private boolean extendedSummaryPage = false;
    /**
     * a set of word characters allows to mark space char or char array as a word.
     */
    private Pattern wordPattern;
    /**
     * the measures of sensitivity of comparison,
     * being set as a percentage (0 - 100%).
     */
    private int sensitivityOfComparison;
    /**
     * the measures of sensitivity of comparison of tables,
     * being set as a percentage (0 - 100%).
     */
    private Integer sensitivityOfComparisonForTables;

    /**
     * paper size
     */
    private PaperSize paperSize = PaperSize.DEFAULT;
    /**
     * Determines whether to show, or not deleted content on resultant document.
     */
    private boolean showDeletedContent;
    /**
     * Determines whether to show, or not added content on resultant document.
     */
    private boolean showInsertedContent;
    /**
     * Determines whether or not to create a separate page at the beginning of the resultant document,
     * that shows information about compared documents.
     */
    private boolean generateSummaryPage;
    /**
     * Gets a value indicating whether only summary page should be generated;
     * documents with differences will not be generated or returned.
     */
    private boolean showOnlySummaryPage;

    /**
     * Determines whether or not the style changes is to be detected.
     */
    private boolean detectStyleChanges;
    /**
     * Determines whether to mark added, or deleted nested content.
     */
    private boolean markNestedContent;
    /**
     * Determines whether to calculate coordinates of resultant Stream,
     * returned by comparison method.
     */
    private boolean calculateCoordinates;
    /**
     * Determines whether to compare Headers/Footers or not.
     */
    private boolean headerFootersComparison;
    /**
     * Detalization level for possible levels see DetalisationLevel.
     */
    private DetalisationLevel detalisationLevel = DetalisationLevel.LOW;
    /**
     * Mark changed content with specified style;
     * if false, mark inserted and deleted content with specified styles.
     */
    private boolean markChangedContent;
    /**
     * Gets the style settings of inserted document items.
     */
    private StyleSettings insertedItemStyle;
    /**
     * Gets the style settings of deleted document items.
     */
    private StyleSettings deletedItemStyle;
    /**
     * Gets the style settings of changed document items.
     */
    private StyleSettings changedItemStyle;
    /**
     * Determines whether to mark line breaks.
     */
    private boolean markLineBreaks;
    /**
     * Gets images inheritance rules.
     */
    private ImagesInheritance imagesInheritanceMode;
    /**
     * Get or set a value determining whether or not images should be compared in Pdf documents.
     */
    private boolean compareImagesPdf;
    /**
     * Document encryption password save options.
     */
    private PasswordSaveOption passwordSaveOption = PasswordSaveOption.NONE;
    /**
     * More info in OriginalSize class.
     */
    private OriginalSize originalSize;
    /**
     * Diagram master setting.
     */
    private DiagramMasterSetting diagramMasterSetting;
    /**
     * Determines whether comparing will be done automatically for all equal length documents.
     */
    private boolean multipleComparison;

    /**
     * Allows define user metadata.
     */
    private FileAuthorMetadata savedMetaData;
    /**
     * Stays null until the first call to getAdditionalSettings, which creates it there.
     */
    private ComparisonSession additionalSettings;
    /**
     * Determines whether gaps will be left for the empty pages.
     */
    private boolean leaveGaps;
    /**
     * Gets or sets a type of comparison.
     */
    private ComparisonType comparisonType = ComparisonType.UNDEFINED;
    /**
     * Gets or sets a how changes will be shown into the resultant docx document.
     */
    private boolean wordTrackChanges;
    /**
     * Path to user master file;
     * If is set null then default master template will be used.
     */
    private String userMasterPath;
    /**
     * Author name using for comparing documents.
     */
    private String revisionAuthorName;
    /**
     * Both flags start false and are changed only through their setters or the Builder.
     */
    private boolean directoryCompare = false;
    private boolean showOnlyChanged = false;
    /**
     * Determines what results of comparison documents with different extension will be returned.
     */
    private FolderComparisonExtension folderComparisonExtension = FolderComparisonExtension.TXT;
    /**
     * Determines whether Bookmarks comparison or not.
     */
    private boolean compareBookmarks;
    /**
     * an option responsible for comparing and determining an expopsable ranges of Variable Property
     * of a compared slides; by default is set to false.
     */
    private boolean compareVariableProperty;
    /**
     * an option responsible for comparing and determining an expopsable ranges of Document Property
     * of a compared slides; by default is set to false.
     */
    private boolean compareDocumentProperty;
    /**
     * Determines whether comparing will done with showing revisions or no.
     */
    private boolean showRevisions;

    /**
     * Method of calculation range coordinates trought the compare method.
     */
    private CalculateCoordinatesModeEnumeration calculateCoordinatesMode;

    /**
     * Public, so callers may replace it directly as well as through setIgnoreChangeSettings;
     * either way nothing stops it becoming null.
     */
    public IgnoreChangeSensitivitySettings ignoreChangeSettings;

    /**
     * No default is assigned, so getOcr returns null until setOcr is called.
     */
    private OcrOptions ocr;

    /**
     * Sets the defaults. Some calls go through setters with null checks and others write fields
     * directly, so the order of the style and size steps matters.
     */
    public CompareOptions() {
        setShowDeletedContent(true);
        setShowInsertedContent(true);
        setGenerateSummaryPage(true);
        setShowOnlySummaryPage(false);
        setDetectStyleChanges(false);
        setMarkNestedContent(false);
        setCalculateCoordinates(false);
        // Replaces the LOW given in the field initializer, so a new instance reports MIDDLE.
        setDetalisationLevel(DetalisationLevel.MIDDLE);
        setMarkChangedContent(false);
        // The style object must be installed before the getter calls below configure it, or they
        // would act on null.
        setInsertedItemStyle(new StyleSettings());
        getInsertedItemStyle().setFontColor(Color.BLUE);
        getInsertedItemStyle().setBold(false);
        getInsertedItemStyle().setItalic(false);
        getInsertedItemStyle().setUnderline(false);
        getInsertedItemStyle().setStrikethrough(false);
        setDeletedItemStyle(new StyleSettings());
        getDeletedItemStyle().setFontColor(Color.RED);
        getDeletedItemStyle().setBold(false);
        getDeletedItemStyle().setItalic(false);
        getDeletedItemStyle().setUnderline(false);
        getDeletedItemStyle().setStrikethrough(false);
        setChangedItemStyle(new StyleSettings());
        // The changed-item color is the default changed color, green (0, 128, 0), unlike the plain
        // AWT color constants used for the inserted and deleted styles.
        getChangedItemStyle().setFontColor(new Color(0, 128, 0));
        getChangedItemStyle().setBold(false);
        getChangedItemStyle().setItalic(false);
        getChangedItemStyle().setUnderline(false);
        getChangedItemStyle().setStrikethrough(false);
        compareBookmarks = false;
        compareVariableProperty = false;
        compareDocumentProperty = false;
        setPasswordSaveOption(PasswordSaveOption.NONE);
        // The metadata takes its dates when this options object is built, not when a result is
        // saved.
        setSavedMetaData2(new FileAuthorMetadata());
        // An empty array selects the built-in default regex for both the word and separator
        // patterns.
        wordPattern = buildWordPattern(new char[0]);
        separatorPattern = buildWordPattern(new char[0]);
        setMultipleComparison2(false);
        setDiagramMasterSetting(new DiagramMasterSetting());
        // Starts empty; only setIgnoreCharacters replaces it with computed ranges.
        characterRanges = new ArrayList<>();
        // Installed before the size is set below, since getOriginalSize would otherwise return
        // null.
        setOriginalSize(new OriginalSize());
        // Default size is height 877 and width 620.
        getOriginalSize().setHeight(877);
        getOriginalSize().setWidth(620);
        // Passes through the clamping setter; 75 is already inside 0 to 100.
        setSensitivityOfComparison(75);
        // Null means no separate table sensitivity has been chosen.
        setSensitivityOfComparisonForTables(null);
        setHeaderFootersComparison(true);
        setPaperSize(PaperSize.DEFAULT);
        showRevisions = true;
        setLeaveGaps(false);
        userMasterPath = null;
        revisionAuthorName = null;
        setCalculateCoordinatesMode(CalculateCoordinatesModeEnumeration.RESULT);
        setMarkLineBreaks(false);
        compareImagesPdf = true;
        imagesInheritanceMode = ImagesInheritance.SOURCE;
        // Created disabled with a zero percent, so comparisons behave as if no ignore setting
        // exists until it is changed.
        ignoreChangeSettings = new IgnoreChangeSensitivitySettings();
        ignoreChangeSettings.setIgnore(false);
        ignoreChangeSettings.setIgnorePercent(0);
    }

    /**
     * Creates options with default values and replaces the given non-null item styles.
     */
    public CompareOptions(StyleSettings insertedItemStyle, StyleSettings deletedItemStyle,
            StyleSettings changedItemStyle) {
        // Runs all defaults first, so any style left null below keeps the default created there.
        this();
        if (insertedItemStyle != null) {
            // Assigned straight to the fields, so a null argument keeps the default instead of
            // throwing as the setters do.
            this.insertedItemStyle = insertedItemStyle;
        }
        if (deletedItemStyle != null) {
            this.deletedItemStyle = deletedItemStyle;
        }
        if (changedItemStyle != null) {
            this.changedItemStyle = changedItemStyle;
        }
    }

    /**
     * Ocr configuration settings
     * @return Ocr configuration settings
     */
    public OcrOptions getOcr(){
        return this.ocr;
    }
    /**
     * Ocr configuration settings
     * @param value Ocr configuration settings
     */
    public void setOcr(OcrOptions value){
        this.ocr = value;
    }

    /**
     * Get Ignore Change Settings
     * @return enable/disable method and percent
     */
    public IgnoreChangeSensitivitySettings getIgnoreChangeSettings(){
        // Returns the same object held in the public field, not a copy.
        return this.ignoreChangeSettings;
    }

    /**
     * Set Ignore Change Settings
     * @param ignoreChangeSettings Ignore Change Settings
     */
    public void setIgnoreChangeSettings(IgnoreChangeSensitivitySettings ignoreChangeSettings){
        // Stores the reference as given, with no null check.
        this.ignoreChangeSettings = ignoreChangeSettings;
    }

    /**
     * Gets or sets user master path.
     * If is set null then default master template will be used.
     *
     * @return user master path.
     */
    public String getUserMasterPath() {
        return userMasterPath;
    }

    /**
     * @param userMasterPath param, mention user master path, being set as string data type.
     *                       Gets or sets user master path.
     *                       If is set null then default master template will be used.
     */
    public void setUserMasterPath(String userMasterPath) {
        this.userMasterPath = userMasterPath;
    }

    /**
     * Gets or sets a revision author name.
     * Revision author name using for comparing documents.
     *
     * @return revision author name.
     */
    @Deprecated
    public String getRevisionAuthorName() {
        return revisionAuthorName;
    }

    /**
     * @param revisionAuthorName param, mention author name, being set as string data type.
     *                           Gets or sets a revision author name.
     *                           Revision author name using for comparing documents.
     */
    @Deprecated
    public void setRevisionAuthorName(String revisionAuthorName) {
        this.revisionAuthorName = revisionAuthorName;
    }

    /**
     * Gets or sets a  value indicating whether gaps will be left for the empty pages.
     *
     * @return the leaveGaps
     */
    @Deprecated
    public boolean isLeaveGaps() {
        return leaveGaps;
    }

    /**
     * @param leaveGaps a value to set. Gets or sets a  value indicating whether gaps will be left for the empty pages.
     */
    @Deprecated
    public void setLeaveGaps(boolean leaveGaps) {
        this.leaveGaps = leaveGaps;
    }

    /**
     * Gets or sets a type of comparison.
     */
    public ComparisonType getComparisonType() {
        return comparisonType;
    }

    /**
     * @param comparisonType set type of comparison.
     */
    public void setComparisonType(ComparisonType comparisonType) {
        this.comparisonType = comparisonType;
    }

    /**
     * Compiled from the same separator characters as the word pattern, so the two always match the
     * same text; they are separate Pattern objects.
     */
    public Pattern getSeparatorPattern() {
        return separatorPattern;
    }

    /**
     * Returns the live list, not a copy; changes made through it affect these options.
     */
    public List<DiffWindow> getCharacterRanges() {
        return characterRanges;
    }

    public Pattern getWordPattern() {
        return wordPattern;
    }

    /**
     * paper size
     */
    public final PaperSize getPaperSize() {
        return paperSize;
    }

    public final void setPaperSize(PaperSize paperSize) {
        this.paperSize = paperSize;
    }

    /**
     * Gets or sets the mode, which allows to set the method of calculation of range boundaries through the compare method.
     */
    public CalculateCoordinatesModeEnumeration getCalculateCoordinatesMode() {
        return calculateCoordinatesMode;
    }

    /**
     * @param calculateCoordinatesMode set calculateCoordinatesMode value.
     */
    public void setCalculateCoordinatesMode(CalculateCoordinatesModeEnumeration calculateCoordinatesMode) {
        this.calculateCoordinatesMode = calculateCoordinatesMode;
    }

    /**
     * Determines whether to show, or not deleted content on resultant document.
     */
    public final boolean isShowDeletedContent() {
        return showDeletedContent;
    }

    /**
     * Determines whether to show, or not deleted content on resultant document.
     */
    @Deprecated
    public final boolean getShowDeletedContent() {
        // The deprecated get-forms here and below only delegate to the matching is-form, so both
        // always agree.
        return isShowDeletedContent();
    }

    public final void setShowDeletedContent(boolean showDeletedContent) {
        this.showDeletedContent = showDeletedContent;
    }

    /**
     * Determines whether to show, or not added content on resultant document.
     */
    public final boolean isShowInsertedContent() {
        return showInsertedContent;
    }

    /**
     * Determines whether to show, or not added content on resultant document.
     */
    @Deprecated
    public final boolean getShowInsertedContent() {
        return isShowInsertedContent();
    }

    public final void setShowInsertedContent(boolean showInsertedContent) {
        this.showInsertedContent = showInsertedContent;
    }

    /**
     * Determines whether or not to create a separate page at the beginning of the resultant document,
     * that shows information about compared documents.
     */
    public final boolean isGenerateSummaryPage() {
        return generateSummaryPage;
    }

    /**
     * Determines whether or not to create a separate page at the beginning of the resultant document,
     * that shows information about compared documents.
     */
    @Deprecated
    public final boolean getGenerateSummaryPage() {
        return isGenerateSummaryPage();
    }

    public final void setGenerateSummaryPage(boolean generateSummaryPage) {
        this.generateSummaryPage = generateSummaryPage;
    }

    /**
     * Gets a value indicating whether extended summary page should be generated;
     */
    public boolean isExtendedSummaryPage() {
        return extendedSummaryPage;
    }

    /**
     * Sets a value indicating whether extended summary page should be generated;
     */
    public void setExtendedSummaryPage(boolean extendedSummaryPage) {
        this.extendedSummaryPage = extendedSummaryPage;
    }

    /**
     * Gets a value indicating whether only summary page should be generated;
     * documents with differences will not be generated or returned.
     */
    public boolean isShowOnlySummaryPage() {
        return showOnlySummaryPage;
    }

    /**
     * Sets a value indicating whether only summary page should be generated;
     */
    public void setShowOnlySummaryPage(boolean showOnlySummaryPage) {
        this.showOnlySummaryPage = showOnlySummaryPage;
    }

    /**
     * Determines whether or not the style changes is to be detected.
     */
    public final boolean isDetectStyleChanges() {
        return detectStyleChanges;
    }

    /**
     * Determines whether or not the style changes is to be detected.
     */
    @Deprecated
    public final boolean getDetectStyleChanges() {
        return isDetectStyleChanges();
    }

    public final void setDetectStyleChanges(boolean detectStyleChanges) {
        this.detectStyleChanges = detectStyleChanges;
    }

    /**
     * Determines whether to mark added, or deleted nested content.
     */
    public final boolean isMarkNestedContent() {
        return markNestedContent;
    }

    /**
     * Determines whether to mark added, or deleted nested content.
     */
    @Deprecated
    public final boolean getMarkNestedContent() {
        return isMarkNestedContent();
    }

    public final void setMarkNestedContent(boolean markNestedContent) {
        this.markNestedContent = markNestedContent;
    }

    /**
     * Determines whether to calculate coordinates of resultant Stream,
     * returned by comparison method.
     */
    public final boolean isCalculateCoordinates() {
        return calculateCoordinates;
    }

    /**
     * Determines whether to calculate coordinates of resultant Stream,
     * returned by comparison method.
     */
    @Deprecated
    public final boolean getCalculateCoordinates() {
        return isCalculateCoordinates();
    }

    public final void setCalculateCoordinates(boolean calculateCoordinates) {
        this.calculateCoordinates = calculateCoordinates;
    }

    /**
     * Determines whether to compare Headers/Footers or not.
     */
    public final boolean isHeaderFootersComparison() {
        return headerFootersComparison;
    }

    /**
     * Determines whether to compare Headers/Footers or not.
     */
    @Deprecated
    public final boolean getHeaderFootersComparison() {
        return isHeaderFootersComparison();
    }

    public final void setHeaderFootersComparison(boolean headerFootersComparison) {
        this.headerFootersComparison = headerFootersComparison;
    }

    /**
     * Detalization level for possible levels see DetalisationLevel.
     */
    public final DetalisationLevel getDetalisationLevel() {
        return detalisationLevel;
    }

    public final void setDetalisationLevel(DetalisationLevel detalisationLevel) {
        if (detalisationLevel == null) {
            // A null level is rejected and the previous level stays in place.
            throw new IllegalArgumentException("Detalization level must not be null");
        }
        this.detalisationLevel = detalisationLevel;
    }

    /**
     * Mark changed content with specified style;
     * if false, mark inserted and deleted content with specified styles.
     */
    public final boolean isMarkChangedContent() {
        return markChangedContent;
    }

    /**
     * Mark changed content with specified style;
     * if false, mark inserted and deleted content with specified styles.
     */
    @Deprecated
    public final boolean getMarkChangedContent() {
        return isMarkChangedContent();
    }

    public final void setMarkChangedContent(boolean markChangedContent) {
        this.markChangedContent = markChangedContent;
    }

    /**
     * Gets the style settings of inserted document items.
     */
    public final StyleSettings getInsertedItemStyle() {
        return insertedItemStyle;
    }

    public final void setInsertedItemStyle(StyleSettings insertedItemStyle) {
        // Rejects null so the inserted style can never be null after construction.
        if (insertedItemStyle == null) {
            throw new IllegalArgumentException("Style settings must not be null");
        }
        this.insertedItemStyle = insertedItemStyle;
    }

    /**
     * Gets the style settings of deleted document items.
     */
    public final StyleSettings getDeletedItemStyle() {
        return deletedItemStyle;
    }

    public final void setDeletedItemStyle(StyleSettings deletedItemStyle) {
        if (deletedItemStyle == null) {
            throw new IllegalArgumentException("Style settings must not be null");
        }
        this.deletedItemStyle = deletedItemStyle;
    }

    /**
     * Gets the style settings of changed document items.
     */
    public final StyleSettings getChangedItemStyle() {
        return changedItemStyle;
    }

    public final void setChangedItemStyle(StyleSettings changedItemStyle) {
        // Unlike the inserted and deleted setters, this one stores null without complaint.
        this.changedItemStyle = changedItemStyle;
    }

    /**
     * Determines whether to mark line breaks.
     *
     * @return the markLineBreaks
     */
    @Deprecated
    public boolean isMarkLineBreaks2() {
        return markLineBreaks;
    }

    /**
     * @param markLineBreaks the MarkLineBreaks to set
     */
    @Deprecated
    public void setMarkLineBreaks(boolean markLineBreaks) {
        this.markLineBreaks = markLineBreaks;
    }

    /**
     * Gets a value determining whether or not images should be compared in Pdf documents
     *
     * @return the CompareImagesPdf
     */
    @Deprecated
    public boolean isCompareImagesPdf() {
        return compareImagesPdf;
    }

    /**
     * Sets a value determining whether or not images should be compared in Pdf documents
     *
     * @param compareImagesPdf the CompareImagesPdf to set
     */
    @Deprecated
    public void setCompareImagesPdf(boolean compareImagesPdf) {
        this.compareImagesPdf = compareImagesPdf;
    }

    /**
     * Gets images inheritance rules
     *
     * @return the ImagesInheritanceMode
     */
    @Deprecated
    public ImagesInheritance getImagesInheritanceMode() {
        return imagesInheritanceMode;
    }

    /**
     * Set images inheritance rules
     *
     * @param imagesInheritanceMode the ImagesInheritanceMode to set
     */
    @Deprecated
    public void setImagesInheritanceMode(ImagesInheritance imagesInheritanceMode) {
        this.imagesInheritanceMode = imagesInheritanceMode;
    }

    /**
     * Gets Determines whether Bookmarks comparison or not
     *
     * @return the CompareBookmarks
     */
    @Deprecated
    public boolean isCompareBookmarks() {
        return compareBookmarks;
    }

    /**
     * Sets Determines whether Bookmarks comparison or not
     *
     * @param compareBookmarks the CompareBookmarks to set
     */
    @Deprecated
    public void setCompareBookmarks(boolean compareBookmarks) {
        this.compareBookmarks = compareBookmarks;
    }

    /**
     * Gets a value determining whether or not compare variable property of document
     *
     * @return the compareVariableProperty
     */
    @Deprecated
    public boolean isCompareVariableProperty() {
        return compareVariableProperty;
    }

    /**
     * Sets a value determining whether or not compare variable property of document
     *
     * @param compareVariableProperty the compareVariableProperty to set
     */
    @Deprecated
    public void setCompareVariableProperty(boolean compareVariableProperty) {
        this.compareVariableProperty = compareVariableProperty;
    }

    /**
     * Gets a value determining whether or not compare document property
     *
     * @return the compareDocumentProperty
     */
    @Deprecated
    public boolean isCompareDocumentProperty() {
        return compareDocumentProperty;
    }

    /**
     * Sets a value determining whether or not compare document property
     *
     * @param compareDocumentProperty the compareDocumentProperty to set
     */
    @Deprecated
    public void setCompareDocumentProperty(boolean compareDocumentProperty) {
        this.compareDocumentProperty = compareDocumentProperty;
    }

    /**
     * Gets the measures of sensitivity of comparison, being set as a percentage (0 - 100%).
     */
    public final int getSensitivityOfComparison() {
        return sensitivityOfComparison;
    }

    /**
     * @param sensitivityOfComparison the sensitivityOfComparison to set
     */
    public final void setSensitivityOfComparison(int sensitivityOfComparison) {
        // Clamps to the 0 to 100 range, so 150 becomes 100 and -5 becomes 0.
        if (sensitivityOfComparison > 100) {
            this.sensitivityOfComparison = 100;
        } else {
            this.sensitivityOfComparison = Math.max(sensitivityOfComparison, 0);
        }
    }

    /**
     * Gets or sets the measures of sensitivity of tables comparison, being set as a percentage (0 - 100%).
     *
     * @param value the sensitivityOfComparisonForTables to set
     */
    public void setSensitivityOfComparisonForTables(Integer value) {
        // Null is kept as null; other values are clamped like the main sensitivity, so 120 becomes
        // 100 and -3 becomes 0.
        if (value == null) {
            this.sensitivityOfComparisonForTables = null;
        } else if (value > 100) {
            this.sensitivityOfComparisonForTables = 100;
        } else if (value < 0) {
            this.sensitivityOfComparisonForTables = 0;
        } else {
            this.sensitivityOfComparisonForTables = value;
        }
    }

    /**
     * Gets or sets the measures of sensitivity of tables comparison, being set as a percentage (0 - 100%).
     */
    public final Integer getSensitivityOfComparisonForTables() {
        return sensitivityOfComparisonForTables;
    }

    /**
     * Sets the set of chars allows to mark space char or char array as a word.
     */
    public final void setWordsSeparatorChars(char[] wordsSeparatorChars) {
        // A null array is rejected; an empty array is allowed and selects the default regex.
        if (wordsSeparatorChars == null) {
            throw new IllegalArgumentException("Words separator chars must not be null");
        }

        // Both patterns are rebuilt from the same characters so they stay in step with each other.
        this.wordPattern = buildWordPattern(wordsSeparatorChars);
        this.separatorPattern = buildWordPattern(wordsSeparatorChars);
    }

    /**
     * Document encryption password save options.
     */
    public final PasswordSaveOption getPasswordSaveOption() {
        return passwordSaveOption;
    }

    public final void setPasswordSaveOption(PasswordSaveOption passwordSaveOption) {
        if (passwordSaveOption == null) {
            throw new IllegalArgumentException("Password save option must not be null");
        }
        this.passwordSaveOption = passwordSaveOption;
    }

    /**
     * More info in OriginalSize class.
     */
    public final OriginalSize getOriginalSize() {
        return originalSize;
    }

    public final void setOriginalSize(OriginalSize originalSize) {
        if (originalSize == null) {
            throw new IllegalArgumentException("Oritinal size must not be null");
        }
        this.originalSize = originalSize;
    }

    /**
     * Gets Diagram master setting.
     */
    public final DiagramMasterSetting getDiagramMasterSetting() {
        return diagramMasterSetting;
    }

    public final void setDiagramMasterSetting(DiagramMasterSetting diagramMasterSetting) {
        if (diagramMasterSetting == null) {
            throw new IllegalArgumentException("Diagram master setting must not be null");
        }
        this.diagramMasterSetting = diagramMasterSetting;
    }

    /**
     * Determines whether comparing will done with showing revisions or no.
     */
    @Deprecated
    public boolean isShowRevisions() {
        return showRevisions;
    }

    /**
     * Determines whether comparing will done with showing revisions or no.
     */
    @Deprecated
    public void setShowRevisions(boolean showRevisions) {
        this.showRevisions = showRevisions;
    }

    /**
     * Determines whether comparing will be done automatically for all equal length documents.
     */
    public final boolean isMultipleComparison() {
        return multipleComparison;
    }

    public final void setMultipleComparison2(boolean multipleComparison) {
        this.multipleComparison = multipleComparison;
    }

    /**
     * ComparisonSession contains additional settings.
     */
    public ComparisonSession getAdditionalSettings() {
        // Created on first access, so this getter never returns null.
        if (additionalSettings == null) {
            additionalSettings = new ComparisonSession();
        }
        return additionalSettings;
    }

    /**
     * Allows define user metadata.
     */
    public final FileAuthorMetadata getSavedMetaData() {
        return savedMetaData;
    }

    public final void setSavedMetaData2(FileAuthorMetadata savedMetaData) {
        this.savedMetaData = savedMetaData;
    }

    /**
     * Always returns the fixed red constant, whatever color the deleted item style currently
     * holds.
     */
    public final Color getDefaultDeletedColor() {
        return defaultDeletedColor;
    }

    /**
     * Gets or sets a how changes will be shown into the resultant docx document.
     *
     * @return the wordTrackChanges
     */
    @Deprecated
    public boolean isWordTrackChanges() {
        return wordTrackChanges;
    }

    /**
     * @param wordTrackChanges the wordTrackChanges to set. Gets or sets a how changes will be shown into the resultant docx document.
     */
    @Deprecated
    public void setWordTrackChanges(boolean wordTrackChanges) {
        this.wordTrackChanges = wordTrackChanges;
    }

    /**
     * @return the directoryCompare
     */
    public boolean isDirectoryCompare() {
        return directoryCompare;
    }

    /**
     * @param directoryCompare the directoryCompare to set
     */
    public void setDirectoryCompare(boolean directoryCompare) {
        this.directoryCompare = directoryCompare;
    }

    /**
     * @return the showOnlyChanged
     */
    public boolean isShowOnlyChanged() {
        return showOnlyChanged;
    }

    /**
     * @param showOnlyChanged the showOnlyChanged to set
     */
    public void setShowOnlyChanged(boolean showOnlyChanged) {
        this.showOnlyChanged = showOnlyChanged;
    }

    /**
     * Gets value which determines extension of result Text files in folder based comaprison
     *
     * @return the folderComparisonExtension
     */
    public FolderComparisonExtension getFolderComparisonExtension() {
        return folderComparisonExtension;
    }

    /**
     * Sets value which determines extension of result Text files in folder based comaprison
     *
     * @param folderComparisonExtension the folderComparisonExtension to set
     */
    public void setFolderComparisonExtension(FolderComparisonExtension folderComparisonExtension) {
        this.folderComparisonExtension = folderComparisonExtension;
    }

    /**
     * Chars to ignore on comparing.
     */
    public final void setIgnoreCharacters(String ignoreCharacters) {

        //Convert characters to codes and store them in the list
        List<Integer> ignoredCharCodes = new ArrayList<>();

        // ignoreCharacters must not be null, since its length is read without a check.
        for (int i = 0; i < ignoreCharacters.length(); ++i) {
            char character = ignoreCharacters.charAt(i);
            // Control codes below 32 are dropped and repeated characters are kept once; contains
            // scans the list, so each check grows with the number kept.
            if (character < 32 || ignoredCharCodes.contains((int) character)) {
                continue;
            }

            ignoredCharCodes.add((int) character);
        }

        // Sorting is required because the grouping below compares each code with the previous one.
        Collections.sort(ignoredCharCodes);

        //No characters to ignore
        if (ignoredCharCodes.isEmpty()) {
            // Returns without touching characterRanges, so an earlier set of ranges is kept when
            // nothing usable is passed.
            return;
        }

        //Init list with character ranges to be ignored
        List<DiffWindow> diffList = null;

        //If there is only one character to ignore
        if (ignoredCharCodes.size() == 1) {
            // A single code becomes a window whose start and end are the same code.
            diffList = new ArrayList<>(Collections.singletonList(new DiffWindow((ignoredCharCodes.get(0)),
                    (ignoredCharCodes.get(0)))));
        }
        //In other case
        else {
            List<DiffWindow> ranges = new ArrayList<>();
            int value = ignoredCharCodes.get(0);

            //Distributing the characters on the ranges
            for (int i = 1; i < ignoredCharCodes.size(); ++i) {
                // A gap of more than 10 closes the current window. For "abz", codes 97, 98 and 122
                // give the windows 97–98 and 122–122. For "ak", codes 97 and 107 differ by exactly
                // 10, so they form one window 97–107 that also spans codes that were not listed.
                if (ignoredCharCodes.get(i) - ignoredCharCodes.get(i - 1) > 10) {
                    ranges.add(new DiffWindow(value, ignoredCharCodes.get(i - 1)));
                    value = ignoredCharCodes.get(i);
                }
            }

            // The last window is never closed inside the loop, so it is added here.
            ranges.add(new DiffWindow(value, ignoredCharCodes.get(ignoredCharCodes.size() - 1)));
            diffList = ranges;
        }

        // Replaces any previous ranges rather than merging with them.
        this.characterRanges = diffList;
    }

    /**
     * Builds the tokenizing regex. Each separator character matches as its own token, and any run
     * of other characters forms a word token. The array must not be null.
     */
    public final Pattern buildWordPattern(char[] wordsSeparatorChars) {

        //initialize list of symbols that have strange behaviour with "\" symbol
        List<Character> specialSymbols = new ArrayList<>(Arrays.asList('.', '\\', '*', '+',
                '?', '^', '$', '(', ')', '[', ']', '{', '}', '|'));

        // With no separators, the default regex makes runs of letters or underscores one token,
        // runs of digits another, and each other non-word character its own token, so "abc123"
        // splits into "abc" and "123".
        Pattern buffer;

        //If user set words separator chars
        if (wordsSeparatorChars.length > 0) {
            MutableString stringRegEx = new MutableString();
            // Opens the single group that encloses every alternative.
            stringRegEx.append("(");

            //Building output string for words splitting using regex
            for (char character : wordsSeparatorChars) {
                //special symbols should be avoided by "\" symbol
                if (specialSymbols.contains(character)) {
                    // Regex metacharacters are escaped so they match literally rather than acting
                    // as operators.
                    stringRegEx.append("\\" + character + "|");
                } else {
                    stringRegEx.append(character + "|");
                }
            }
            // Strips the "(" and "|" added so far and reuses the rest as a negated class.
            // Separators ',' and ' ' give "(,| |[^, ]+)", which matches a comma, a space, or a run
            // of anything else.
            stringRegEx.append("[^" + stringRegEx.toString().replaceAll("[|(]", "") + "]+)");
            String text = stringRegEx.toString();

            //Save RegEx string pattern
            ComparisonLogger.trace("9122c38277fd - Executing code which uses Regular Expressions");
            buffer = Pattern.compile(text);
        }
        //If there is no words separator chars defined
        else {
            //Regex expression by default
            buffer = Pattern.compile("([\\p{L}_]+|[\\d]+|[\\W]|\\s+)");
        }

        return buffer;
    }

    /**
     * Each builder wraps one CompareOptions created with all constructor defaults, and every
     * setter forwards to that instance.
     */
    public static class Builder {
        private CompareOptions instance;

        public Builder() {
            this.instance = new CompareOptions();
        }

        public Builder setPaperSize(PaperSize paperSize) {
            instance.setPaperSize(paperSize);
            return this;
        }

        public Builder setCalculateCoordinatesMode(CalculateCoordinatesModeEnumeration coordinatesMode) {
            instance.setCalculateCoordinatesMode(coordinatesMode);
            return this;
        }

        public Builder setShowDeletedContent(boolean showDeletedContent) {
            instance.setShowDeletedContent(showDeletedContent);
            return this;
        }

        public Builder setGenerateSummaryPage(boolean generateSummaryPage) {
            instance.setGenerateSummaryPage(generateSummaryPage);
            return this;
        }

        public Builder setDetectStyleChanges(boolean detectStyleChanges) {
            instance.setDetectStyleChanges(detectStyleChanges);
            return this;
        }

        public Builder setMarkNestedContent(boolean markNestedContent) {
            instance.setMarkNestedContent(markNestedContent);
            return this;
        }

        public Builder setCalculateCoordinates(boolean calculateCoordinates) {
            instance.setCalculateCoordinates(calculateCoordinates);
            return this;
        }

        public Builder setHeaderFootersComparison(boolean headerFootersComparison) {
            instance.setHeaderFootersComparison(headerFootersComparison);
            return this;
        }

        public Builder setDetalisationLevel(DetalisationLevel detalisationLevel) {
            instance.setDetalisationLevel(detalisationLevel);
            return this;
        }

        public Builder setMarkChangedContent(boolean markChangedContent) {
            instance.setMarkChangedContent(markChangedContent);
            return this;
        }

        public Builder setLeaveGaps(boolean leaveGaps) {
            instance.setLeaveGaps(leaveGaps);
            return this;
        }

        public Builder setInsertedItemStyle(StyleSettings insertedItemStyle) {
            instance.setInsertedItemStyle(insertedItemStyle);
            return this;
        }

        public Builder setDeletedItemStyle(StyleSettings deletedItemStyle) {
            instance.setDeletedItemStyle(deletedItemStyle);
            return this;
        }

        public Builder setChangedItemStyle(StyleSettings changedItemStyle) {
            instance.setChangedItemStyle(changedItemStyle);
            return this;
        }

        public Builder setSensitivityOfComparison(int sensitivityOfComparison) {
            instance.setSensitivityOfComparison(sensitivityOfComparison);
            return this;
        }

        public Builder setWordsSeparatorChars(char[] wordsSeparatorChars) {
            instance.setWordsSeparatorChars(wordsSeparatorChars);
            return this;
        }

        public Builder setPasswordSaveOption(PasswordSaveOption passwordSaveOption) {
            instance.setPasswordSaveOption(passwordSaveOption);
            return this;
        }

        public Builder setOriginalSize(OriginalSize originalSize) {
            instance.setOriginalSize(originalSize);
            return this;
        }

        public Builder setDiagramMasterSetting(DiagramMasterSetting diagramMasterSetting) {
            instance.setDiagramMasterSetting(diagramMasterSetting);
            return this;
        }

        public Builder setMultipleComparison(boolean multipleComparison) {
            instance.setMultipleComparison2(multipleComparison);
            return this;
        }

        public Builder setSavedMetaData(FileAuthorMetadata savedMetaData) {
            instance.setSavedMetaData2(savedMetaData);
            return this;
        }

        public Builder setCompareBookmarks(boolean compareBookmarks) {
            instance.setCompareBookmarks(compareBookmarks);
            return this;
        }

        public Builder setCompareVariableProperty(boolean compareVariableProperty) {
            instance.setCompareVariableProperty(compareVariableProperty);
            return this;
        }

        public Builder setCompareDocumentProperty(boolean compareDocumentProperty) {
            instance.setCompareDocumentProperty(compareDocumentProperty);
            return this;
        }

        public Builder setShowRevisions(boolean showRevisions) {
            instance.setShowRevisions(showRevisions);
            return this;
        }

        public Builder setExtendedSummaryPage(boolean extendedSummaryPage) {
            instance.setExtendedSummaryPage(extendedSummaryPage);
            return this;
        }

        /**
         * Sets comparisonType.
         */
        public Builder setComparisonType(ComparisonType comparisonType) {
            instance.setComparisonType(comparisonType);
            return this;
        }

        /**
         * @param wordTrackChanges the wordTrackChanges to set. Gets or sets a how changes will be shown into the resultant docx document.
         */
        public Builder setWordTrackChanges(boolean wordTrackChanges) {
            instance.setWordTrackChanges(wordTrackChanges);
            return this;
        }

        /**
         * Set revisionAuthorName.
         */
        public Builder setRevisionAuthorName(String revisionAuthorName) {
            instance.setRevisionAuthorName(revisionAuthorName);
            return this;
        }

        /**
         * Set userMasterPath.
         */
        public Builder setUserMasterPath(String userMasterPath) {
            instance.setUserMasterPath(userMasterPath);
            return this;
        }

        /**
         * Set directoryCompare.
         */
        public Builder setDirectoryCompare(boolean directoryCompare)
        {
            instance.setDirectoryCompare(directoryCompare);
            return this;
        }

        /**
         * Determines extension which result Text file will have
         */
        public Builder setFolderComparisonExtension(FolderComparisonExtension folderComparisonExtension)
        {
            instance.setFolderComparisonExtension(folderComparisonExtension);
            return this;
        }

        /**
         * Set showOnlyChanged.
         */
        public Builder setShowOnlyChanged(boolean showOnlyChanged)
        {
            instance.setShowOnlyChanged(showOnlyChanged);
            return this;
        }

        /**
         * Hands out the instance and clears the field in finally. After one build, any further
         * setter call or second build on this builder fails with a NullPointerException.
         */
        public final CompareOptions build() {
            try {
                return instance;
            } finally {
                instance = null;
            }
        }
    }
}
