package com.belvovio.comparison.internal.fields2;

import com.belvovio.comparison.internal.datetime.CharUtil;
import com.belvovio.comparison.internal.common.ObjectPair;
import com.belvovio.comparison.internal.common.ObjectSet;
import com.belvovio.comparison.internal.datetime.StringCompare;
import com.belvovio.comparison.internal.common.TextUtil;

import java.util.HashSet;
import java.util.Set;

public class Style2 implements ElementContext, ParagraphAttributes, Cloneable {
    
    protected Style2(int type)
    {
        this.type = type;
    }

    /**
     * 4095 is the "no style" value throughout. Lookups return null for it, and clearing a
     * reference sets it back.
     */
    private int styleIndex = 4095;

    private int styleIdentifier = 4095;

    private int cloneIndex = 4095;

    /**
     * Types 1, 2 and 4 give a plain style. Type 3 gives an RtfCellSink, which the type 3 branch of
     * isEquivalentTo depends on when it casts. Any other type throws.
     */
    static Style2 createByType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 4:
                return new Style2(type);

            case 3:

                return new RtfCellSink();
        }

        throw new IllegalStateException("Unknown style type.");
    }

    static Style2 create(int type, int istd, int sti, String name) {
        Style2 result = createByType(type);

        // Assigning the field directly skips setStyleIndexInternal. No tracking or self-reference
        // clearing runs, and the properties' own style index is not set here.
        result.styleIndex = istd;
        result.setStyleIdentifier(sti);
        result.setName(name);
        // The new style names itself as its next style by default.
        result.setNextStyleIndex(istd);

        return result;
    }

    /* <summary> The type of this style. </summary> */
    private int type;

    /* <summary> An index of the style this style is based on. </summary> */
    private int baseStyleIndex = 4095;

    /* <summary> An index of the following (successor) paragraph style. </summary> */
    private int nextStyleIndex = 4095;

    private boolean isPrimary;
    private boolean hidden;
    private boolean isSemiHidden;
    private boolean isUnhideWhenUsed;
    private boolean isDefaultOnly;
    private boolean quickStyle;
    private int uiPriority;
    private boolean isLocked2;
    private boolean isPersonal;
    private boolean isPersonalCompose;
    private boolean isPersonalReply;

    /* <summary> An index of the linked style. </summary> */
    private int linkedStyleIndex = 4095;

    private int nextParagraphIndex;

    /* <summary> The name of the style. </summary> */
    private String mName;

    private CharacterProps paraProps = new CharacterProps();

    private RunProperties runProps = new RunProperties();

    private DocumentStyles styleSheet;

    private FontFormat listStyleLink;

    private ParagraphFormat2 tableStyleInfo;

    private ParagraphListFormat styleLink;

    private static RunProperties defaultRunProps = new RunProperties();

    private static CharacterProps defaultParaProps = new CharacterProps();

    /* <summary> Returns the style name. </summary> */
    public String getName() {
        return mName;
    }

    final String[] getAliases()
    /* <summary> Returns aliases of the style. </summary> */
    {
        // The full name is split on commas. This requires a style sheet.
        return StringCompare.split(getStyleSheet().getFullName(this, false), ',');
    }

    final void setNameInternal(String value, boolean isTracked)
    /* <summary> Sets the style name. </summary> */
    {
        // The sheet gets the old name before the field is overwritten. Tracking requires
        // styleSheet to be set.
        if (isTracked)
            styleSheet.onNameChanged(this, mName, value);

        mName = value;
    }

    final void setName(String value) {
        setNameInternal(value, false);
    }

    public int getStyleIdentifier()
    /*
     * <summary> The built-in style identifier of this style. The value 4094 marks
     * a custom style. </summary>
     */
    {
        return styleIdentifier;
    }

    public boolean isHeading() {
        // Only identifiers 1 through 9 count as headings.
        return getStyleIdentifier() > 0 && getStyleIdentifier() <= 9;
    }

    /* <summary> Returns the type of the style. </summary> */
    public int getType() {
        return type;
    }

    public DocumentBase getDocument() {
        return styleSheet != null ? styleSheet.getDocument() : null;
    }

    public String getBaseStyleName()
    /*
     * <summary> Returns the name of the style this style is based on. Returns an
     * empty string if none. </summary>
     */
    {
        Style2 base = getBaseStyle();
        return base != null ? base.getName() : "";
    }

    /*
     * <summary> Finds out if the given style is a built-in style. </summary>
     */
    public boolean getBuiltIn() {
        return styleIdentifier != 4094;
    }

    /*
     * <summary> Gets font formatting associated with this style. Returns null
     * for numbering styles. </summary>
     */

    public FontFormat getListStyleLink() {
        // The wrapper is created once on first use and needs a style sheet.
        if (type == 4)
            return null;

        if (listStyleLink == null)
            listStyleLink = new FontFormat(this, styleSheet.getDocument());

        return listStyleLink;
    }

    public ParagraphFormat2 getTableStyleInfo()
    /*
     * <summary> Returns format information for this style. Returns null for
     * style types 2 and 4. </summary>
     */
    {
        // Types 2 and 4 get no wrapper; types 1 and 3 create one lazily.
        if (type == 2 || type == 4)
            return null;

        if (tableStyleInfo == null)
            tableStyleInfo = new ParagraphFormat2(this, getStyleSheet());

        return tableStyleInfo;
    }

    /*
     * <summary> Returns the underlying list template for list styles. Returns
     * null for other style types. </summary>
     */
    public List2 getListTemplate() {
        if (type != 4)
            return null;

        // A style with no document returns null even for type 4.
        if (getDocument() != null)
            return getDocument().getHeaders().getByListId(paraProps.getListId());

        return null;
    }

    /*
     * <summary> Returns true if this style is a quick style. </summary>
     */
    public boolean isQuickStyle() {
        return quickStyle;
    }

    public void isQuickStyle(boolean value) {
        quickStyle = value;
    }

    /* <summary> The index of this style. </summary> */
    final int getStyleIndex() {
        return styleIndex;
    }

    final int getBaseStyleIndex() {
        return baseStyleIndex;
    }

    /**
     * Setting the base to the style's own index leaves it at 4095.
     */
    final void setBaseStyleIndex(int value) {
        baseStyleIndex = value;

        // Clear self-references
        clearSelfReferences();
    }

    final int getNextStyleIndex() {
        return nextStyleIndex;
    }

    final void setNextStyleIndex(int value) {
        nextStyleIndex = value;
    }

    final int getLinkedStyleIndex() {
        return linkedStyleIndex;
    }

    final void setLinkedStyleIndex(int value) {
        linkedStyleIndex = value;

        // Clear self-references
        clearSelfReferences();
    }

    final int getNextParagraphIndex() {
        return nextParagraphIndex;
    }

    final void setNextParagraphIndex(int value) {
        nextParagraphIndex = value;
    }

    final boolean isPrimaryFlag() {
        return isPrimary;
    }

    final void setPrimaryFlag(boolean value) {
        isPrimary = value;
    }

    final boolean getHidden() {
        return hidden;
    }

    final void setHidden(boolean value) {
        hidden = value;
    }

    final boolean isSemiHiddenFlag() {
        return isSemiHidden;
    }

    final void setSemiHiddenFlag(boolean value) {
        isSemiHidden = value;
    }

    final boolean isUnhideWhenUsedFlag() {
        return isUnhideWhenUsed;
    }

    final void setUnhideWhenUsedFlag(boolean value) {
        isUnhideWhenUsed = value;
    }

    final boolean isDefaultOnlyFlag() {
        return isDefaultOnly;
    }

    final void setDefaultOnlyFlag(boolean value) {
        isDefaultOnly = value;
    }

    final int getUiPriority() {
        return uiPriority;
    }

    final void setUiPriority(int value) {
        uiPriority = value;
    }

    final boolean isPersonalFlag() {
        return isPersonal;
    }

    final void setPersonalFlag(boolean value) {
        isPersonal = value;
    }

    final boolean isPersonalComposeFlag() {
        return isPersonalCompose;
    }

    final void setPersonalComposeFlag(boolean value) {
        isPersonalCompose = value;
    }

    final boolean isPersonalReplyFlag() {
        return isPersonalReply;
    }

    final void setPersonalReplyFlag(boolean value) {
        isPersonalReply = value;
    }

    final boolean isLockedFlag() {
        return isLocked2;
    }

    final void setLockedFlag(boolean value) {
        isLocked2 = value;
    }

    final boolean isDefaultParagraphStyle()
    /* <summary> If is the default paragraph style. </summary> */
    {
        // Only a type 1 style with no base counts as the default paragraph style.
        return getType() == 1 && baseStyleIndex == 4095;
    }

    public DocumentStyles getStyleSheet() {
        return styleSheet;
    }

    /*
     * <summary> A list of paragraph properties for this style. </summary>
     */
    final CharacterProps getParaProps() {
        return paraProps;
    }

    final void setParaProps(CharacterProps value) {
        paraProps = value;
    }

    /*
     * <summary> A list of character properties for this style. </summary>
     */
    final RunProperties getRunProps() {
        return runProps;
    }

    final void setRunProps(RunProperties value) {
        runProps = value;
    }

    final boolean hasRevisions()
    /*
     * <summary> Returns a value indicating whether this style has any revisions
     * in its definition. </summary>
     */
    {
        // Revisions in either property list count.
        return runProps.hasRevisions() || paraProps.hasRevisions();
    }

    /**
     * The shallow clone shares every reference, so the property lists are deep-cloned to keep the
     * copy's edits off this style. The sheet is cleared and the lazily built format wrappers are
     * reset because they were bound to the original style and sheet.
     */
    Style2 copyStyle() throws Exception {
        Style2 res = (Style2) memberwiseClone();

        res.paraProps = (CharacterProps) paraProps.deepClone();
        res.runProps = (RunProperties) runProps.deepClone();

        res.styleSheet = null;

        res.listStyleLink = null;
        res.tableStyleInfo = null;
        res.styleLink = null;

        // The copy records this style's identifier in cloneIndex, not its index.
        res.cloneIndex = styleIdentifier;

        return res;
    }

    /*
     * <summary> Checks whether this style is equivalent to the other one, including
     * the styles they refer to. </summary>
     */
    final boolean isSameAs(Style2 other)
    {
        return isEquivalentTo(other, new ObjectSet());
    }

    final boolean isEquivalentTo(Style2 rhs, ObjectSet visitedPairs) {
        if (rhs == null)
            return false;

        // Try check by references.
        if (CharUtil.referenceEquals(this, rhs))
            return true;

        // Pairs already visited are treated as equivalent.
        if (visitedPairs.contains(new ObjectPair(this, rhs)))
            return true;

        // Recording the pair before visiting the base, linked and next styles stops cycles in
        // those references from recursing forever. A pair met again while it is still being
        // compared counts as equivalent, so a mismatch must come from some other part of the
        // comparison.
        visitedPairs.add(new ObjectPair(this, rhs));

        // Predefined styles with the same identifier need no further property checks.
        if (!StyleIndexUtil.isPredefined(rhs) || getStyleIdentifier() != rhs.getStyleIdentifier()) {
            // Check simple properties
            boolean equivalent =
                    // If styles with different built-in identifiers
                    !getBuiltIn() || !rhs.getBuiltIn() ||
                            // Ignore ambiguous/undefined identifiers
                            ((!StyleIndexUtil.isAmbiguous(styleIndex)
                                    && !StyleIndexUtil.isAmbiguous(rhs.styleIndex)) || styleIndex == rhs.styleIndex);

            // This fails only when both styles are built-in, their indices differ, and at least
            // one index is ambiguous. A custom style on either side always passes.
            if (!equivalent)
                return false;

            equivalent = getType() == rhs.getType() && isHeading() == rhs.isHeading()
                    && isQuickStyle() == rhs.isQuickStyle() && isPrimary == rhs.isPrimary
                    && isUnhideWhenUsed == rhs.isUnhideWhenUsed && isDefaultOnly == rhs.isDefaultOnly
                    && isLocked2 == rhs.isLocked2 && isPersonal == rhs.isPersonal
                    && isPersonalCompose == rhs.isPersonalCompose && isPersonalReply == rhs.isPersonalReply
                    && isDefaultParagraphStyle() == rhs.isDefaultParagraphStyle() && hasRevisions() == rhs.hasRevisions();

            if (!equivalent)
                return false;

            // The property sets compared depend on type. Type 4 relies on the list comparison that
            // follows.
            switch (getType()) {
                case 1:
                    equivalent = runProps.isEquivalent(rhs.runProps, propertyIdsMinusListIds)
                            && paraProps.isEquivalent(rhs.paraProps, propertyIdsMinusListIds);
                    break;

                case 2:
                    equivalent = runProps.isEquivalent(rhs.runProps, propertyIdsMinusListIds);
                    break;

                case 3:
                    RtfCellSink cs1 = (RtfCellSink) this;
                    RtfCellSink cs2 = (RtfCellSink) rhs;

                    equivalent = runProps.isEquivalent(rhs.runProps, propertyIdsMinusListIds)
                            && paraProps.isEquivalent(rhs.paraProps, propertyIdsMinusListIds)
                            && cs1.getTableProps().isEquivalent(cs2.getTableProps(), propertyIdsMinusListIds)
                            && cs1.getRowProps().isEquivalent(cs2.getRowProps(), propertyIdsMinusListIds)
                            && cs1.getCellProps().isEquivalent(cs2.getCellProps(), propertyIdsMinusListIds);
                    break;

                case 4:
                    equivalent = true;
                    break;

                default:
                    throw new IllegalStateException(StringCompare.format("Unexpected style type '{0}'.", getType()));
            }

            if (!equivalent)
                return false;

            // Check lists
            List2 listA = getStyleList();
            List2 listB = rhs.getStyleList();
            // Exactly one style having a list is a mismatch. Two lists are compared with the same
            // visited set, so cycles stay bounded.
            if (CharUtil.isOnlyOneNull(listA, listB))
                return false;

            equivalent = CharUtil.areBothNull(listA, listB) || listA.isEquivalentTo(listB, visitedPairs);

            if (!equivalent)
                return false;
        }

        // Check related styles
        if (!isEquivalentStyle(getBaseStyle(), rhs.getBaseStyle(), visitedPairs))
            return false;
        if (!isEquivalentStyle(getLinkedStyle(), rhs.getLinkedStyle(), visitedPairs))
            return false;
        if (!isEquivalentStyle(getNextStyle(), rhs.getNextStyle(), visitedPairs))
            return false;

        return true;
    }

    /**
     * Two null references are equivalent; one null is not.
     */
    static boolean isEquivalentStyle(Style2 lhs, Style2 rhs, ObjectSet visitedPairs) {
        if (CharUtil.isOnlyOneNull(lhs, rhs))
            return false;
        if (CharUtil.areBothNull(lhs, rhs))
            return true;

        return lhs.isEquivalentTo(rhs, visitedPairs);
    }

    final void setStyleSheet(DocumentStyles value)
    /* <summary> Internal method. Sets the style sheet this style belongs to. </summary> */
    {
        styleSheet = value;
    }

    final void setStyleIndex(int value) throws Exception
    /* <summary> Sets the index of this style. </summary> */
    {
        setStyleIndexInternal(value, false);
    }

    /**
     * The tracking callback receives the old index, so it must run before the assignment. Clearing
     * afterwards drops base or linked references that now equal the new index. Type 3 updates
     * neither property list.
     */
    final void setStyleIndexInternal(int value, boolean isTracked) throws Exception {
        if (isTracked)
            styleSheet.onStyleIndexChanged(this, styleIndex, value);

        styleIndex = value;

        // Clear self-references
        clearSelfReferences();

        // Set Istd property.
        switch (type) {
            case 1:
            case 4:
                paraProps.setStyleIndex(value);
                break;

            case 2:
                runProps.setStyleIndex(value);
                break;

        }
    }

    final void setStyleIdentifier(int value)
    /* <summary>Sets the built-in style identifier of this style.</summary> */
    {
        setStyleIdentifierInternal(value, false);
    }

    final void setStyleIdentifierInternal(int value, boolean isTracked) {
        if (isTracked)
            styleSheet.onStyleIdentifierChanged(this, getStyleIdentifier(), value);

        styleIdentifier = value;
    }

    final Style2 getBaseStyle()
    /*
     * <summary> Base style of this style (that this style is based on). This
     * property returns null for style without base style. </summary>
     */
    {
        clearSelfReferences();

        // Self-references are cleared on every read, so a base equal to the own index reads as
        // null. A set index requires styleSheet to be non-null.
        return baseStyleIndex != 4095 ? styleSheet.getStyleByIndex(baseStyleIndex, 4095) : null;
    }

    final Style2 getNextStyle()
    /*
     * <summary> The following (successor) paragraph style. Returns null if not
     * specified. </summary>
     */
    {
        if (nextStyleIndex != 4095)
            return styleSheet.getStyleByIndex(nextStyleIndex, styleIndex);

        return null;
    }

    final Style2 getLinkedStyle()
    /*
     * <summary> Linked style. Returns null if not specified. </summary>
     */
    {
        // Remove self-references
        clearSelfReferences();

        return linkedStyleIndex != 4095 ? styleSheet.getStyleByIndex(linkedStyleIndex, 4095) : null;
    }

    boolean hasDirectAttrs() {
        return paraProps.getCount() > 0 || runProps.getCount() > 0;
    }

    private void clearSelfReferences()
    // Remove self-references
    {
        if (baseStyleIndex == styleIndex)
            baseStyleIndex = 4095;

        if (linkedStyleIndex == styleIndex)
            linkedStyleIndex = 4095;
    }

    final void validateBaseStyle()
    /* <summary> Clears the base style index if no such style exists. </summary> */
    {
        // Indices below 14 are looked up with the built-in flag set.
        boolean useBuiltIn = baseStyleIndex < 14;

        if (baseStyleIndex != 4095 && styleSheet.findStyle(baseStyleIndex, useBuiltIn) == null)
            baseStyleIndex = 4095;
    }

    final void validateBaseStyleChain()
    /*
     * <summary> Checks the base style chain of this style. </summary> <remarks>
     * If the chain has a circular reference or a style of a different type, the
     * base style index is cleared. </remarks>
     */
    {
        // A base of another type, or a chain that leads back to this style, is cleared.
        if (!isValidBaseStyle(getBaseStyle(), false))
            baseStyleIndex = 4095;
    }

    private boolean isValidBaseStyle(Style2 candidate, boolean isThrow) {
        // The walk follows base styles until null. It fails on a type mismatch, on reaching this
        // style's own index, or on meeting a style already walked, either of which closes a loop.
        Set<Style2> visited = new HashSet<Style2>();
        while (candidate != null) {
            if (candidate.type != type) {
                if (isThrow)
                    throw new IllegalStateException("Cannot base a style on a style of different type.");

                return false; // Based-on style is of different type
            }

            if (candidate.styleIndex == styleIndex || !visited.add(candidate)) {
                if (isThrow)
                    throw new IllegalStateException("This operation will create a circular reference between styles.");

                return false; // Circular reference in style chain
            }

            candidate = candidate.getBaseStyle();
        }

        return true;
    }


    /**
     * The base chain is walked first, so each child style writes over its parent. A type 3 style
     * with no direct attributes does not recurse into its base and starts from the defaults.
     * Option bit 1 picks the sheet defaults over the static ones, and bit 0x40 is passed on to
     * copyTo.
     */
    final void getParaAttrsInto(CharacterProps props, int retrieveOptions) throws Exception {
        // Get bottom-most style
        Style2 base = getBaseStyle();
        if (base != null && hasOwnAttrs())
            base.getParaAttrsInto(props, retrieveOptions);
        else {
            // Start from the default properties
            CharacterProps def = (retrieveOptions & 1) != 0 ? getStyleSheet().getDefaultParaProps() : defaultParaProps;
            def.copyTo(props, (retrieveOptions & 0x40) != 0);
        }

        // Copy properties from direct-formatted prl
        CharacterProps own = paraProps.selectForOptions(retrieveOptions);
        // The list id and level are set or removed before the list attributes are applied, so the
        // list level's values sit under this style's own values. own.applyTo runs after that, so
        // direct values always win over list-level ones.
        Object lid = own.get(1120);
        Object lvl = own.get(1110);
        props.setOrRemove(1120, lid);
        props.setOrRemove(1110, lvl);

        // Apply list properties when list attributes are present
        if (lid != null || lvl != null)
            getDocument().getHeaders().applyListAttrs(props, props);

        // Copy other properties in the child-most style
        own.applyTo(props);

        own.applyStyleIndex(props);

        // Option 2 marks the result as tracked
        if (((retrieveOptions & 2) != 0))
            props.markTracked();
    }

    final CharacterProps getParaAttrs(int retrieveOptions) throws Exception {
        CharacterProps res = new CharacterProps();
        getParaAttrsInto(res, retrieveOptions);
        return res;
    }

    /**
     * Run attributes build up the same way, base first. Option bit 0x20 marks the copied defaults
     * as tracked.
     */
    final void getRunAttrsInto(RunProperties props, int retrieveOptions) throws Exception {
        // Get bottom-most style
        Style2 base = getBaseStyle();
        if (base != null && hasOwnAttrs())
            base.getRunAttrsInto(props, retrieveOptions);
        else {
            // Start from the default properties
            boolean isTracked = (retrieveOptions & 0x20) != 0;
            RunProperties def = (retrieveOptions & 1) != 0 ? getStyleSheet().getDefaultRunProps() : defaultRunProps;
            def.copyTo(props, isTracked);

            if (isTracked) {
                // Attribute 500 is removed unless it is empty.
                if (!TextUtil.isNullOrEmpty((String) props.get(500)))
                    props.remove(500);
            }
        }

        // Style identifier 65 only passes the style index
        if (getStyleIdentifier() == 65)
            runProps.copyAttrTo(50, props, false);
        else {
            // Add self's style options and current style's properties
            RunProperties own = runProps.selectForOptions(retrieveOptions);

            own.applyStyleOptions(props);

            if (styleIdentifier == 0) {
                if ((retrieveOptions & 2) != 0) {
                    // The clone keeps the removals off the stored runProps. Without it, every
                    // tracked lookup would delete size 24 from the style itself.
                    own = (RunProperties) own.deepClone();

                    if (own.getSize() == 24)
                        own.remove(190);

                    if (own.getSecondarySize() == 24)
                        own.remove(350);
                }
            }
            own.applyTo(props);
        }
    }

    final RunProperties getRunAttrs(int retrieveOptions) throws Exception {
        RunProperties res = new RunProperties();
        getRunAttrsInto(res, retrieveOptions);
        return res;
    }

    final Object getAttr(int attrId, boolean isInherit) throws Exception
    /*
     * <summary> Gets the run attribute of the style. </summary> <param
     * name="attrId"> The ID of the attribute to get. </param> <param
     * name="isInherit"> If set to true, the document default value is used when
     * no style in the chain has the attribute.</param> <returns> Returns null, if
     * the attribute is not found. </returns>
     */
    {
        // Deal with built-in style
        if (styleIdentifier != 65) {
            final Object value = runProps.get(attrId);
            if (value != null) {
                if (value instanceof BooleanAttr)
                    return ((BooleanAttr) value).resolve(this, attrId);

                return value;
            }
        }

        // Lookup parent style
        return getInheritedAttr(attrId, isInherit);
    }

    /**
     * Steps run in order. The heading default is set before the range check, so identifier 3 gets
     * outline level 2 and passes the 0 to 9 check.
     */
    final void validate(Logger2 value) {
        Logger2 realLogger = value;

        // Correct invalid style reference
        if (getType() == 1)
            if (runProps.getStyleIndex() == styleIndex) {
                WarningUtil.warn(realLogger, "Paragraph style '{0}' has incorrect Istd set.", new Object[] {getName()});

                runProps.remove(50);
            }

        // Validate linked style reference
        if (linkedStyleIndex != 4095 && getStyleSheet().findStyle(linkedStyleIndex, false) == null) {
            WarningUtil.warn(realLogger, "Style '{0}' refers to non-existent style, removed invalid reference.",
                    new Object[] {getName()});

            // The setter also clears a self-reference.
            setLinkedStyleIndex(4095);
        }

        paraProps.remove(1125);

        // Remove placeholder values
        removeInvalidValue(runProps, 190);
        removeInvalidValue(runProps, 350);

        // Style Id 0 is reserved for "Normal" style.
        if (this.styleIndex == 0 && this.getStyleIdentifier() != 0)
            reportWarning(realLogger, BORDER_EVENT_MESSAGE_LEVEL, 18, StringCompare.format(
                    "Style index reserved for built-in style '{0}' is used in style '{1}'.", "Normal", getName()));

        // Style Id 10 is reserved for "DefaultParagraphFont" style.
        if (this.styleIndex == 10 && this.getStyleIdentifier() != 65)
            reportWarning(realLogger, BORDER_EVENT_MESSAGE_LEVEL, 18, StringCompare.format(
                    "Style index reserved for built-in style '{0}' is used in style '{1}'.", "DefaultParagraphFont",
                    getName()));

        // Zero out attributes for style id 105.
        if (this.getStyleIdentifier() == 105) {
            // Identifier 105 keeps no run or paragraph attributes at all.
            this.runProps.clearRunAttrs();
            this.paraProps.clearParaAttrs();
        }

        // Set default outline level for headings
        if (this.isHeading()) {
            if (this.paraProps.get(1280) == null)
                this.paraProps.set(1280, this.getStyleIdentifier() - 1);
        }

        // Fix invalid outline level
        final int level = this.paraProps.getOutlineLevel();
        if (level < 0 || 9 < level) {
            // Remove bad attribute
            this.paraProps.removeParaAttr(1280);

            WarningUtil.warn(realLogger, "Style '{0}' has incorrect OutlineLevel, removed.", new Object[] {this.getName()});
        }
    }

    private boolean hasOwnAttrs() {
        // Types other than 3 always count as having attributes, so they always recurse into their
        // base.
        return getType() != 3 || (paraProps.getCount() > 0 || runProps.getCount() > 0);
    }

    private static void removeInvalidValue(RunProperties prl, int key) {
        final Object obj = prl.get(key);
        if (obj == null || ((Integer) obj) != 3276)
            return;

        prl.remove(key);
    }

    private static void reportWarning(Logger2 realLogger, int treeLevel, int elementType, String message) {
        if (realLogger != null)
            realLogger.warning(new ReportEvent(BORDER_EVENT_MESSAGE_LEVEL, 18, message));
    }

    private static final int BORDER_EVENT_MESSAGE_LEVEL = 0x0100_0000;

    /**
     * This recurses through getAttr up the base chain. Document defaults are read only at the root
     * and only when isRecursive is set; otherwise a missing attribute yields null.
     */
    final Object getInheritedAttr(int attrId, boolean isRecursive) throws Exception
    // Gets the base style's value if any. Falls back to the document default
    // value if recursive is set to true.
    {
        // Lookup parent style
        final Style2 parent = getBaseStyle();
        if (parent != null)
            return parent.getAttr(attrId, isRecursive);
        else // Get default document value (if recursive)
            return isRecursive ? styleSheet.getDefaultRunProps().fetchAttr(attrId) : null;
    }

    /*
     * <summary> Returns the number of direct paragraph properties. </summary>
     */

    @Override
    @Deprecated
    public int getDirectParaAttrsCount() {
        return paraProps.getCount();
    }

    /*
     * <summary> Sets the direct paragraph property value corresponding to the
     * supplied attribute ID. </summary>
     */

    @Override
    @Deprecated
    public void setParaAttr(int attributeId, Object value) {
        paraProps.set(attributeId, value);
    }

    /*
     * <summary> Removes the direct paragraph property value corresponding to the
     * supplied attribute ID. </summary>
     */

    @Override
    @Deprecated
    public void removeParaAttr(int keyId)
    {
        paraProps.remove(keyId);
    }

    /*
     * <summary> Removes all direct paragraph properties of this style.
     * </summary>
     */

    @Override
    @Deprecated
    public void clearParaAttrs() {
        paraProps.clear();
    }

    /*
     * <summary> Gets the paragraph attribute value that this style inherits.
     * </summary>
     */

    @Override
    @Deprecated
    public Object fetchInheritedParaAttr(int attributeId)
    {
        // Level 0 is searched through the list and base chain, then the sheet's paragraph
        // defaults.
        final Object result = getParaAttrFallback(attributeId, 0);
        return result != null ? result : getStyleSheet().getDefaultParaProps().fetchParaAttr(attributeId);
    }

    /**
     * This and getParaAttrWithDefault call each other: list level first, then the base style's
     * direct value at the level, then that base's own fallback.
     */
    private Object getParaAttrFallback(int attributeId, int propertyLevel)
    // Fetches properties from non-direct sources of this style.
    {
        // Check the style (that may also inherit from list)
        final Object result = getInheritedParaAttr(attributeId);
        if (result != null) {
            return result;
        } else // If not found - check based-on style
        {
            final Style2 baseStyle = getBaseStyle();
            if (baseStyle != null)
                return baseStyle.getParaAttrWithDefault(attributeId, propertyLevel);
        }

        return null;
    }

    final Object getParaAttrWithDefault(int attributeId, int propertyLevel)
    // Finds out if current style or its based-on styles contain requested
    // value.
    {
        // The direct value at the given level wins over anything inherited.
        final Object result = paraProps.getAtLevel(attributeId, propertyLevel);
        return result != null ? result : getParaAttrFallback(attributeId, propertyLevel);
    }

    final Object getInheritedParaAttr(int attributeId)
    // Gets the attribute value from the applied list level.
    {
        // The list id and level are never taken from a list level; only other attributes are.
        switch (attributeId) {
            case 1110:
            case 1120:
                return null;
        }

        // fetchParaAttr must return a value for 1120 here, since unboxing null into an int throws.
        // An id of 0 means no list.
        int listId = (int) fetchParaAttr(1120);
        if (listId != 0) {
            final List2 list = getDocument().getHeaders().getList(listId);
            ListLevel listLevel = list.getLevel((Integer) fetchParaAttr(1110));
            return listLevel.getParaProps().get(attributeId);
        }

        else if (paraProps.hasNoList()) {
            // With no list, 1160 and 1170 resolve to 0 and do not fall through to the base style.
            if (attributeId == 1160 || attributeId == 1170)
                return 0;
        }

        return null;
    }

    /*
     * <summary> Returns the direct paragraph property key that corresponds to
     * the provided attribute identifier. </summary>
     */

    @Override
    @Deprecated
    public int getDirectParaKey(int attributeId) {
        return paraProps.getKey(attributeId);
    }

    /*
     * <summary> Gets non-inherited (direct) paragraph property value from the
     * style. </summary>
     */

    @Override
    @Deprecated
    public Object getDirectParaAttr(int keyId) {
        return paraProps.get(keyId);
    }

    /*
     * <summary> Gets paragraph property value of the style. Returns the direct
     * value if present, otherwise the inherited one. </summary>
     */

    @Override
    @Deprecated
    public Object fetchParaAttr(int keyId)
    {
        final Object attr = paraProps.get(keyId);
        if (attr != null)
            return attr;

        return fetchInheritedParaAttr(keyId);
    }

    /*
     * <summary> Gets the direct run attribute of the style. This attribute is
     * not inherited. </summary> <param name="keyId"> The ID of the attribute to
     * get. </param> <returns> Returns <c>null</c>, if the style does not have
     * this attribute set. </returns>
     */

    @Override
    @Deprecated
    public Object getDirectRunAttr(int keyId) {
        return runProps.get(keyId);
    }

    /*
     * <summary> Gets the run property value inherited from the base styles or
     * the document defaults. </summary>
     */

    @Override
    @Deprecated
    public Object fetchInheritedRunAttr(int keyId) throws Exception
    {
        return getInheritedAttr(keyId, true);
    }

    /*
     * <summary> Sets a direct run property value of this style. </summary>
     */

    @Override
    @Deprecated
    public void setRunAttr(int keyId, Object value) {
        runProps.set(keyId, value);
    }

    /*
     * <summary> Removes a direct run property value of this style. </summary>
     */

    @Override
    @Deprecated
    public void removeRunAttr(int keyId)
    {
        runProps.remove(keyId);
    }

    /*
     * <summary> Removes all direct run properties of this style. </summary>
     */

    @Override
    @Deprecated
    public void clearRunAttrs()
    {
        runProps.clear();
    }

    private List2 getStyleList()
    /* <summary> Gets the list of the style. </summary> */
    {
        // A list id of 0 means no list. A style with no document also returns null.
        if (paraProps.get(1120) != null) {
            final Integer lfo = (Integer) paraProps.get(1120);
            if (lfo != 0 && getDocument() != null)
                return getDocument().getHeaders().findList(lfo);
        }

        return null;
    }

    /**
     * This is a shallow copy. The class implements Cloneable, so the catch is not expected to run.
     */
    protected Object memberwiseClone() {
        try {
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This ID set is passed to every isEquivalent call in isEquivalentTo.
     */
    static int[] propertyIdsMinusListIds = {30, 40, 50, 1000, 1120, 1580, 4005, 4400};
}
