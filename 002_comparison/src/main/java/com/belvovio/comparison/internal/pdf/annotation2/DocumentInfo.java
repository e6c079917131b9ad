/*
 * Exposes the document information dictionary as a key/value list. Every change goes to the
 * underlying info dictionary first. rebuildItems then clears the inherited list and refills it
 * from that dictionary, so the list is a derived view that is brought back in step after each
 * mutation. Font-reference values appear as extracted text, and all other values appear through
 * toString.
 */
package com.belvovio.comparison.internal.pdf.annotation2;

import com.belvovio.comparison.internal.pdf.annotation2.engine.collections.ValueList;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentHelper;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.DocumentInfoData;
import com.belvovio.comparison.internal.pdf.annotation2.engine.document.ExtendedDocumentInfoData;
import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.DateTime;
import com.belvovio.comparison.internal.pdf.annotation2.engine.dotnet.system.TimeZoneConverter;
import com.belvovio.comparison.internal.pdf.annotation2.engine.generics.ArrayList2;
import com.belvovio.comparison.internal.pdf.annotation2.engine.generics.KeyValuePair;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfDictionary;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfFontRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfObjectRef;
import com.belvovio.comparison.internal.pdf.annotation2.engine.objects.PdfStringValue;
import com.belvovio.comparison.internal.pdf.annotation2.engine.util.StringList;

import java.util.TimeZone;

public final class DocumentInfo extends ValueList {

    private DocumentInfoData infoDictionary;
    private PdfDictionary infoItems;
    private static final StringList standardKeys = new StringList(
            "Title",
            "Creator",
            "Author",
            "Subject",
            "Keywords",
            "Producer",
            "CreationDate",
            "ModDate",
            "Trapped");

    void setTitle(String setter) {
        infoDictionary.setTitle(setter);
        rebuildItems();
    }

    public void setAuthor(String setter) {
        infoDictionary.setAuthor(setter);
        rebuildItems();
    }

    /**
     * Keywords are set through the extended info type, so this throws ClassCastException if the
     * info data is only of the base type.
     */
    void setKeywords(String setter) {
        ((ExtendedDocumentInfoData) infoDictionary).setKeywords(setter);
        rebuildItems();
    }

    void setCreationDate(DateTime setter) {
        infoDictionary.setCreationDate(setter.toDate());
        // The stored offset is that of the default time zone at the current moment, not at the
        // given date: a winter creation date set during summer records the summer offset.
        infoDictionary.setTimeZoneOffset(TimeZoneConverter.getUtcOffset(TimeZone.getDefault(), DateTime.getNow().toDate()));
        rebuildItems();
    }

    public DocumentInfo(PdfDocument doc) {
        infoDictionary = doc.getAnnotations().getInfo();
        // The info dictionary is made writable before any change goes through it.
        infoDictionary.setReadOnly(false);
        infoItems = infoDictionary.getDictionary();
        rebuildItems();
    }

    @Override
    public void clear() {
        // Keys are copied into a separate list first, so removal does not iterate the live key
        // collection. Removal runs from the last index down to 0.
        ArrayList2<String> items = new ArrayList2<String>(infoItems.getKeys());
        for (int i = infoItems.getKeys().size() - 1; i >= 0; i--) {
            infoItems.removeKey(items.get_Item(i));
        }
        rebuildItems();
    }

    private void rebuildItems() {
        // Clearing first stops keys that were removed from the dictionary from staying in the
        // list.
        super.clear();
        for (KeyValuePair val : infoItems) {
            if (val.getValue() instanceof PdfFontRef) {
                super.addItem(((String) val.getKey()).toString(), (((PdfFontRef) val.getValue())).extractText());
            } else
                super.addItem(((String) val.getKey()).toString(), (((PdfObjectRef) val.getValue())).toString());
        }
    }

    @Override
    public void addItem(Object key, Object value) {

        // Values are always stored as string objects, and both key and value must be Strings or
        // the casts throw.
        infoItems.set((String) key, new PdfStringValue(infoItems, (String) value));
        rebuildItems();
    }

    @Override
    public void removeItem(Object item) {
        infoItems.removeKey((String) item);
        rebuildItems();
    }

    @Override
    public Object get_Item(Object item) {
        // Reads straight from the dictionary, not from the rebuilt list.
        return DocumentHelper.getStringValue(infoItems, (String) item);
    }

    @Override
    public void set_Item(Object item, Object value) {
        // Indexed assignment behaves like addItem, so it either overwrites an existing key or
        // creates it.
        addItem(item, value);
    }
}
