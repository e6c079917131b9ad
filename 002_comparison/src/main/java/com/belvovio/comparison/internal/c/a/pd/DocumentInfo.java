/*
 * Exposes a PDF document's info dictionary as a string-to-string map, alongside typed properties
 * such as title, author and the creation and modification dates. The typed getters and setters
 * delegate to the engine info object. Every setter and every map mutation ends in refreshItems,
 * which rebuilds the inherited map from the engine's custom data dictionary, so the base map is
 * only a snapshot of that dictionary. The constructor must run first: it fetches the engine info,
 * switches off its updatable flag, captures the custom data and fills the map once. get_Item reads
 * the custom data through DocumentIdentifier.lookup instead of the snapshot.
 */
package com.belvovio.comparison.internal.c.a.pd;

import com.belvovio.comparison.internal.c.a.pd.internal.engine.DocumentIdentifier;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineDocumentInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.engine.EngineWritableInfo;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.EngineHexString;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.util.NameList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTimeConverter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.DateTimeValue;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ErrorList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;

import java.util.Date;
import java.util.TimeZone;

/**
 * Represents a document info.
 */
public final class DocumentInfo extends Dictionary2<String, String> {
    /**
     * Engine-side info object that every typed property reads and writes; assigned once in the
     * constructor.
     */
    private EngineDocumentInfo engineInfo;
    /**
     * Dictionary behind the map view; refreshItems copies it into the inherited map, and addItem,
     * clear and clearCustomData change it directly.
     */
    private PdfDictionary customData;
    /**
     * The nine standard info keys; isPredefinedKey tests membership, and clearCustomData keeps
     * entries with these names.
     */
    private final static NameList predefinedKeys = new NameList(
            "Title",
            "Creator",
            "Author",
            "Subject",
            "Keywords",
            "Producer",
            "CreationDate",
            "ModDate",
            "Trapped");

    /**
     * Gets document title.
     */
    public String getTitle() {
        return engineInfo.getTitle();
    }

    /**
     * Gets document creator, i.e. application used for producing.
     */
    public String getCreator() {
        return engineInfo.getCreator();
    }

    /**
     * Sets a document title.
     */
    void setTitle(String value) {
        engineInfo.setTitle(value);
        refreshItems();
    }

    /**
     * Gets document author.
     */
    public String getAuthor() {
        return engineInfo.getAuthor();
    }

    /**
     * Sets document author.
     */
    public void setAuthor(String value) {
        engineInfo.setAuthor(value);
        refreshItems();
    }

    /**
     * Gets document subject.
     */
    public String getSubject() {
        return engineInfo.getSubject();
    }

    /**
     * Gets document keywords.
     */
    public String getKeywords() {
        return engineInfo.getKeywords();
    }

    /**
     * Sets a document creator, i.e. application used for producing.
     */
    void setCreator(String value) {
        ((EngineWritableInfo) engineInfo).setCreator(value);
        // setCreator casts the engine info to EngineWritableInfo, so it fails with
        // ClassCastException when the info is not writable; the refresh then brings the map in
        // step with custom data.
        refreshItems();
    }

    DateTimeValue getCreationDateValue() {
        return engineInfo.getCreationDate();
    }

    /**
     * Gets creation date of the document.
     */
    public Date getCreationDate() {
        // The creation date is turned into a Date from its tick count, while getModDate hands the
        // DateTimeValue itself to toDate.
        return DateTimeValue.toDate(getCreationDateValue().getTicks());
    }

    /**
     * Sets creation date of the document.
     */
    public void setCreationDate(Date value) {
        setCreationDateValue(DateTimeValue.fromDate(value));
    }

    void setCreationDateValue(DateTimeValue dateTime) {
        engineInfo.setCreationDate(dateTime.getTicks());
        // The zone offset is computed from the default time zone at the current moment, not at the
        // moment held in dateTime.
        engineInfo.setCreationDateTimeZone(
                DateTimeConverter.convertToLocal(TimeZone.getDefault(),
                        DateTimeValue.now().getTicks()));
        refreshItems();
    }

    /**
     * Gets modification date of the document.
     */
    public Date getModDate() {
        return DateTimeValue.toDate(getModDateValue());
    }

    DateTimeValue getModDateValue() {
        return engineInfo.getModDate();
    }

    /**
     * Sets modification date of the document.
     */
    public void setModDate(Date value) {
        setModDateValue(DateTimeValue.fromDate(value));
    }

    void setModDateValue(DateTimeValue dateTime) {
        engineInfo.setModDate(dateTime.getTicks());
        engineInfo.setModDateTimeZone(
                DateTimeConverter.convertToLocal(TimeZone.getDefault(),
                        DateTimeValue.now().getTicks()));
        refreshItems();
    }

    /**
     * Gets a value indicating, whether the document has been trapped or not.
     */
    public String getTrapped() {
        return engineInfo.getTrapped();
    }

    public DocumentInfo(IDocument document) {
        engineInfo = document.getEngineDoc().getInfo();
        // Updatable is switched off before custom data is captured and the first refresh runs.
        engineInfo.setUpdatable(false);
        customData = engineInfo.getCustomData();
        refreshItems();
    }

    @Override
    public void clear() {
        // Removes every custom data entry, predefined keys included; the names are read by index
        // from a separate ErrorList, walking from the last index down to 0.
        ErrorList<String> keys = new ErrorList<String>(customData.getKeys());
        for (int i = customData.getKeys().size() - 1; i >= 0; i--) {
            customData.remove(keys.get_Item(i));
        }
        refreshItems();
    }

    private void refreshItems() {
        // Rebuilds the map from scratch, so keys removed from customData also disappear here.
        super.clear();
        for (KeyValuePair2<String, PdfObject> entry : customData) {
            // PdfName values are stored by their bare name, and every other value by its toString
            // text.
            if (entry.getValue() instanceof PdfName) {
                super.addItem(entry.getKey(), ((PdfName) entry.getValue()).getName());
            } else {
                super.addItem(entry.getKey(), entry.getValue().toString());
            }
        }
    }

    @Override
    public void addItem(String key, String value) {
        // The value is wrapped in an EngineHexString bound to customData before the map is
        // rebuilt.
        customData.put(key, new EngineHexString(customData, value));
        refreshItems();
    }

    @Override
    public String get_Item(String key) {
        // Reads customData through the lookup helper, not the snapshot held in the base map.
        return DocumentIdentifier.lookup(customData, key);
    }

    @Override
    public void set_Item(String key, String value) {
        // Setting an item is the same operation as adding one.
        addItem(key, value);
    }

    public void clearCustomData() {
        // Unlike clear, keeps the standard keys: with keys Title and Foo, only Foo is removed.
        ErrorList<String> keys = new ErrorList<String>(customData.getKeys());
        for (int i = customData.getKeys().size() - 1; i >= 0; i--) {
            if (!isPredefinedKey(keys.get_Item(i))) {
                customData.remove(keys.get_Item(i));
            }
        }
        refreshItems();
    }

    public static boolean isPredefinedKey(String key) {
        // Positions 0 to 8 are the nine predefined names; any other result from indexOf falls to
        // default and yields false.
        switch (predefinedKeys.indexOf(key)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return true;
            default:
                return false;
        }
    }
}
