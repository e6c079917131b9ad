package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.List;
import com.belvovio.comparison.internal.c.a.s.Collections.Generic.SortedList;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.comparison.internal.c.a.s.internal.runtime.TypeChecks;
import com.belvovio.comparison.internal.c.a.s.ms.System.ArrayTarget;
import com.belvovio.comparison.internal.c.a.s.ms.System.Duration;
import com.belvovio.comparison.internal.c.a.s.ms.System.DurationParts;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.IntConverter;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringComparer;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringUtil;

import java.util.Date;
import java.util.Iterator;

/**
 * Built-in properties live in fixed slots: 16 strings, 3 dates and 3 flags. Each accessor
 * hard-codes its slot. Strings: 0 title, 1 subject, 2 author, 3 keywords, 4 comments, 5 category,
 * 6 content status, 7 content type, 8 last saved by, 9 application name, 10 company, 11 manager,
 * 12 presentation format, 13 application template, 14 hyperlink base, 15 app version. Dates: 0
 * created, 1 last saved, 2 last printed. Flags: 0 shared, 1 links up to date, 2 hyperlinks
 * changed.
 */
public class DocumentProperties implements IDocumentProperties, IGenericCloneable<IDocumentProperties>, Cloneable {

    private String[] builtInStrings;
    private DurationParts[] builtInDates;
    private boolean[] builtInFlags;
    private Presentation presentation;
    private int revisionNumber;
    private Duration extendedState = new Duration();
    /**
     * Custom properties are keyed by name and ordered by the default string comparer. Index-based
     * lookups therefore follow that key order, not insertion order.
     */
    private SortedList<String, Object> customProperties = new SortedList<String, Object>(StringComparer.getDefault());

    /**
     * Version number for this application.
     *
     * @return Returns the version.
     */
    public final String getAppVersion() {
        // Slot 15 is overwritten with a computed version string on every clearBuiltInProperties
        // call.
        return this.builtInStrings[15];
    }

    final void setAppVersion(String value) {
        this.builtInStrings[15] = value;
    }

    /**
     * Name of application
     *
     * @return Returns the name of application
     */
    @Override
    public final String getNameOfApplication() {
        return this.builtInStrings[9];
    }

    /**
     * Set the name of application
     *
     * @param value the name of application
     */
    @Override
    public final void setNameOfApplication(String value) {
        this.builtInStrings[9] = value;
    }

    /**
     * Company name.
     *
     * @return Returns the company.
     */
    @Override
    public final String getCompany() {
        return this.builtInStrings[10];
    }

    /**
     * Company name.
     *
     * @param value the company
     */
    @Override
    public final void setCompany(String value) {
        this.builtInStrings[10] = value;
    }

    /**
     * Manager's name.
     *
     * @return Returns the manager.
     */
    @Override
    public final String getManager() {
        return this.builtInStrings[11];
    }

    /**
     * Manager's name.
     *
     * @param value the manager
     */
    @Override
    public final void setManager(String value) {
        this.builtInStrings[11] = value;
    }

    /**
     * Returns slide size formatting.
     *
     * @return Returns the presentation format.
     */
    @Override
    public final String getPresentationFormat() {
        return this.builtInStrings[12];
    }

    /**
     * Slide size formatting.
     *
     * @param value the presentation format
     */
    @Override
    public final void setPresentationFormat(String value) {
        this.builtInStrings[12] = value;
    }

    /**
     * Whether the document is shared or not.
     *
     * @return Returns the shareddocument.
     */
    @Override
    public final boolean getSharedDoc() {
        return this.builtInFlags[0];
    }

    /**
     * Whether the document is shared or not.
     *
     * @param value the shareddocument
     */
    @Override
    public final void setSharedDoc(boolean value) {
        this.builtInFlags[0] = value;
    }

    /**
     * Application Template
     *
     * @return the application template
     */
    @Override
    public final String getApplicationTemplate() {
        return this.builtInStrings[13];
    }

    /**
     * Application Template
     *
     * @param value the application template
     */
    @Override
    public final void setApplicationTemplate(String value) {
        this.builtInStrings[13] = value;
    }

    Duration getExtendedState() {
        return this.extendedState;
    }

    void copyExtendedStateTo(Duration target) {
        target.copyTo(this.extendedState);
    }

    /**
     * Title.
     *
     * @return Returns the title.
     */
    @Override
    public final String getTitle() {
        return this.builtInStrings[0];
    }

    /**
     * Title.
     *
     * @param value the title
     */
    @Override
    public final void setTitle(String value) {
        this.builtInStrings[0] = value;
    }

    /**
     * Subject.
     *
     * @return Returns the subject.
     */
    @Override
    public final String getSubject() {
        return this.builtInStrings[1];
    }

    /**
     * Subject.
     *
     * @param value the subject
     */
    @Override
    public final void setSubject(String value) {
        this.builtInStrings[1] = value;
    }

    /**
     * Author name.
     *
     * @return Returns the author.
     */
    @Override
    public final String getAuthor() {
        return this.builtInStrings[2];
    }

    /**
     * Author name.
     *
     * @param value the author
     */
    @Override
    public final void setAuthor(String value) {
        this.builtInStrings[2] = value;
    }

    /**
     * Keywords that describe the document content.
     *
     * @return Returns the keywords.
     */
    @Override
    public final String getKeywords() {
        return this.builtInStrings[3];
    }

    /**
     * Keywords that describe the document content.
     *
     * @param value the keywords
     */
    @Override
    public final void setKeywords(String value) {
        this.builtInStrings[3] = value;
    }

    /**
     * Comments.
     *
     * @return Returns the comments.
     */
    @Override
    public final String getComments() {
        return this.builtInStrings[4];
    }

    /**
     * Comments.
     *
     * @param value the comments
     */
    @Override
    public final void setComments(String value) {
        this.builtInStrings[4] = value;
    }

    /**
     * Category.
     *
     * @return Returns the category.
     */
    @Override
    public final String getCategory() {
        return this.builtInStrings[5];
    }

    /**
     * Category.
     *
     * @param value the category
     */
    @Override
    public final void setCategory(String value) {
        this.builtInStrings[5] = value;
    }

    /**
     * Creation time.
     *
     * @return Returns the creation time.
     */
    @Override
    public final java.util.Date getCreatedTime() {
        return DurationParts.toDate(getCreatedTimeValue());
    }

    DurationParts getCreatedTimeValue() {
        return this.builtInDates[0];
    }

    /**
     * Creation time.
     *
     * @param value the creation time
     */
    @Override
    public final void setCreatedTime(java.util.Date value) {
        copyCreatedTimeValueTo(DurationParts.fromDate(value));
    }

    void copyCreatedTimeValueTo(DurationParts target) {
        // The existing slot object is overwritten in place, never replaced. A DurationParts
        // obtained earlier from getCreatedTimeValue sees the new time.
        target.copyTo(this.builtInDates[0]);
    }

    /**
     * This class exposes no public setter for the last saved time. Only copyLastSavedTimeValueTo
     * writes date slot 1.
     */
    @Override
    public final java.util.Date getLastSavedTime() {
        return DurationParts.toDate(getLastSavedTimeValue());
    }

    DurationParts getLastSavedTimeValue() {
        return this.builtInDates[1];
    }

    /**
     * Time of the last printing.
     *
     * @return Returns the last printed time.
     */
    @Override
    public final java.util.Date getLastPrinted() {
        return DurationParts.toDate(getLastPrintedValue());
    }

    DurationParts getLastPrintedValue() {
        return this.builtInDates[2];
    }

    /**
     * Time of the last printing.
     *
     * @param value the last printed time
     */
    @Override
    public final void setLastPrinted(java.util.Date value) {
        copyLastPrintedValueTo(DurationParts.fromDate(value));
    }

    void copyLastPrintedValueTo(DurationParts target) {
        target.copyTo(this.builtInDates[2]);
    }

    /**
     * Name of last person to save the document.
     *
     * @return Returns the lastsavedby.
     */
    @Override
    public final String getLastSavedBy() {
        return this.builtInStrings[8];
    }

    /**
     * Name of last person to save the document.
     *
     * @param value the lastsavedby
     */
    @Override
    public final void setLastSavedBy(String value) {
        this.builtInStrings[8] = value;
    }

    @Override
    public final int getRevisionNumber() {
        return this.revisionNumber;
    }

    @Override
    public final void setRevisionNumber(int value) {
        this.revisionNumber = value;
    }

    /**
     * Presentation status (Draft, Reviewed, Edited etc.)
     *
     * @return Returns a value that specifies the presentation status.
     */
    @Override
    public final String getContentStatus() {
        return this.builtInStrings[6];
    }

    /**
     * Presentation status (Draft, Reviewed, Edited etc.)
     *
     * @param value the contentstatus
     */
    @Override
    public final void setContentStatus(String value) {
        this.builtInStrings[6] = value;
    }

    /**
     * Presentation file MIME content type.
     *
     * @return Returns the content type.
     */
    @Override
    public final String getContentType() {
        return this.builtInStrings[7];
    }

    /**
     * Presentation file MIME content type.
     *
     * @param value the contenttype
     */
    @Override
    public final void setContentType(String value) {
        this.builtInStrings[7] = value;
    }

    /**
     * Base URI for the hyperlinks within a presentation.
     *
     * @return Returns the hyperlink base.
     */
    @Override
    public final String getHyperlinkBase() {
        return this.builtInStrings[14];
    }

    /**
     * Base URI for the hyperlinks within a presentation.
     *
     * @param value the hyperlinkbase
     */
    @Override
    public final void setHyperlinkBase(String value) {
        this.builtInStrings[14] = value;
    }

    /**
     * Return the number of custom properties
     *
     * @return Return the number of custom properties
     */
    @Override
    public final int getCountOfCustomProperties() {
        return this.customProperties.size();
    }

    /**
     * Returns the name of the custom property at the given index.
     *
     * @param index the index
     * @return the property name
     */
    @Override
    public final String getCustomPropertyName(int index) {
        // Valid indices run from 0 to count minus 1, in sorted name order. For example, with names
        // "b" and "a", index 0 returns "a".
        if (index < 0 || index >= getCountOfCustomProperties()) {
            throw new ArgumentOutOfRangeException("index", (int) index, "Property index is out of range.");
        }

        return (String) this.customProperties.getKeys().get_Item(index);
    }

    final Object getCustomPropertyValue(String name) {
        Object[] oval = new Object[]{null};
        // An absent name leaves the holder at null, so null is returned without throwing.
        this.customProperties.tryGetValue(name, oval);

        return oval[0];
    }

    /**
     * Stores the value of a custom property.
     *
     * @param name  Name of custom property
     * @param value value to set
     * @throws PptxEditException when value type is not one of: bool, int, float, double, string, DateTime.
     */
    final void putCustomProperty(String name, Object value) {
        // Accepted value types are Boolean, Integer, Float, Double, String, Date, DurationParts
        // and Duration. Anything else throws PptxEditException and leaves the map unchanged.
        if (value != null && TypeChecks.isOfType(value, Boolean.class) || TypeChecks.isOfType(value, DurationParts.class) || TypeChecks.isOfType(value, String.class) ||
                TypeChecks.isOfType(value, Duration.class) || TypeChecks.isOfType(value, Integer.class) || TypeChecks.isOfType(value, Float.class) ||
                TypeChecks.isOfType(value, Double.class) || TypeChecks.isOfType(value, java.util.Date.class)) {
            this.customProperties.set_Item(name, value);
        } else {
            throw new PptxEditException("Wrong value type of the custom property. The type can be bool, int, float, double, string, DateTime.");
        }
    }

    public final void setCustomPropertyValue(String name, boolean value) {
        putCustomProperty(name, Boolean.valueOf(value));
    }

    public final void setCustomPropertyValue(String name, int value) {
        putCustomProperty(name, Integer.valueOf(value));
    }

    void setCustomPropertyDate(String name, DurationParts value) {
        // The boxed form is stored, so a null value throws NullPointerException here before any
        // type check.
        putCustomProperty(name, value.box());
    }

    public final void setCustomPropertyValue(String name, String value) {
        putCustomProperty(name, value);
    }

    public final void setCustomPropertyValue(String name, float value) {
        putCustomProperty(name, Float.valueOf(value));
    }

    public final void setCustomPropertyValue(String name, double value) {
        putCustomProperty(name, Double.valueOf(value));
    }

    /**
     * Resets every built-in string to empty rather than null, every date to the default value and
     * every flag to false. It also empties the extended state and sets the revision to 1. Custom
     * properties are left untouched.
     */
    public final void clearBuiltInProperties() {
        for (int i = 0; i < 16; i++) {
            this.builtInStrings[i] = StringUtil.EMPTY;
        }

        for (int i = 0; i < 3; i++) {
            DurationParts.getDefault().copyTo(this.builtInDates[i]);
        }

        for (int i = 0; i < 3; i++) {
            this.builtInFlags[i] = false;
        }

        Duration.EMPTY.copyTo(this.extendedState);
        this.revisionNumber = 1;
        String[] tokens = StringUtil.split("20.8", '.');
        // "20.8" splits into two tokens, so the third part is 0. The {0:00}.{1:00}{2:00} pattern
        // with 20, 8 and 0 then yields "20.0800".
        String version = StringUtil.format("{0:00}.{1:00}{2:00}", 20, 8, tokens.length > 2 ? IntConverter.parse(tokens[2]) : 0);
        this.setAppVersion(version);
    }

    final boolean getLinksUpToDate() {
        return this.builtInFlags[1];
    }

    final void setLinksUpToDate(boolean value) {
        this.builtInFlags[1] = value;
    }

    final boolean getHyperlinksChanged() {
        return this.builtInFlags[2];
    }

    final void setHyperlinksChanged(boolean value) {
        this.builtInFlags[2] = value;
    }

    public DocumentProperties() {
        // The public constructor leaves the presentation null. The package constructor instead
        // rejects a null parent with ArgumentNullException.
        this.presentation = null;
        this.initialize();
    }

    DocumentProperties(Presentation parent) {
        if (parent == null) {
            throw new ArgumentNullException("parent");
        }

        this.presentation = parent;
        this.initialize();
    }

    /**
     * Returns true as soon as the application name starts with one of the listed prefixes, and
     * false once the list is exhausted.
     */
    final boolean isKnownApplication() {
        List<String> knownApp = new List();
        knownApp.addItem("Microsoft Office PowerPoint");
        knownApp.addItem("Microsoft PowerPoint");
        knownApp.addItem("Aspose.Slides for");
        knownApp.addItem("Microsoft Macintosh PowerPoint");
        Iterator iterator = knownApp.iterator();

        try {
            String app;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                app = (String) iterator.next();
            } while (!StringUtil.startsWith(this.getNameOfApplication(), app));

            return true;
        } finally {
            // The iterator is disposed on every exit path, including the early returns inside the
            // loop.
            if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }
    }

    final void copyLastSavedTimeValueTo(DurationParts target) {
        target.copyTo(this.builtInDates[1]);
    }

    /**
     * The array sizes 16, 3 and 3 must match the loop bounds in clearBuiltInProperties and the
     * hard-coded slot indices. Growing one means changing all of them.
     */
    private void initialize() {
        this.builtInStrings = new String[16];
        this.builtInDates = (DurationParts[]) ArrayTarget.toJavaArray(ArrayTarget.createInstance(TypeChecks.toType(DurationParts.class), 3));
        this.builtInFlags = new boolean[3];
        // Clearing here is what gives a new instance empty strings and a revision of 1 instead of
        // null slots.
        this.clearBuiltInProperties();
    }

    /**
     * Creates a copy of these properties that is not attached to a presentation.
     *
     * @return the copy
     */
    @Override
    public final IDocumentProperties cloneT() {
        DocumentProperties documentProperties = (DocumentProperties) this.memberwiseClone();
        documentProperties.builtInStrings = this.builtInStrings.clone();
        documentProperties.builtInFlags = this.builtInFlags.clone();
        documentProperties.builtInDates = (DurationParts[]) ArrayTarget.toJavaArray(ArrayTarget.createInstance(TypeChecks.toType(DurationParts.class), 3));
        for (int i = 0; i < 3; i++) {
            this.builtInDates[i].copyTo(documentProperties.builtInDates[i]);
        }

        documentProperties.extendedState = new Duration();
        this.extendedState.copyTo(documentProperties.extendedState);
        // Custom properties are copied pair by pair into a new list, so adding or removing entries
        // on the copy leaves the original's set of names unchanged.
        documentProperties.customProperties = new SortedList();
        Iterator iterator = this.customProperties.iterator();

        try {
            while (iterator.hasNext()) {
                KeyValuePair pair = (KeyValuePair) iterator.next();
                ((SortedList) documentProperties.customProperties).addItem(pair.getKey(), pair.getValue());
            }
        } finally {
            if (TypeChecks.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // The copy is detached from any presentation, whatever the original belonged to.
        documentProperties.presentation = null;
        return documentProperties;
    }

    protected Object memberwiseClone() {
        try {
            // Cannot actually fail, because the class implements Cloneable. The checked exception
            // is rethrown unchecked only to satisfy the signature.
            return this.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
