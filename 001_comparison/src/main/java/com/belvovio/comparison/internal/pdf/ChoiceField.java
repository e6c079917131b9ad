package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.types.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfArray;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public abstract class ChoiceField extends FormField {
    /** 
     Represents no selection
    */
    protected static final int NO_SELECTION = -1;

    /**
     * Built on the first call to getOptions and reused afterwards, so every accessor sees one
     * option list over the engine dictionary.
     */
    private OptionList options = null;
    
    public boolean getCommitImmediately()

    {
        // Tests bit 27 (0x4000000, that is 1 << 26) of the field flags read from the engine
        // object; the setter flips the same bit.
        return (getFieldFlags((PdfObject) getEngineObj()) & 0x4000000) != 0;
    }

    public void setCommitImmediately(boolean value)
    {
        setFieldFlag(0x4000000, value);
    }

    public boolean getMultiSelect()

    {
        return (getFieldFlags((PdfObject) getEngineObj()) & 0x200000) != 0;
    }

    public void setMultiSelect(boolean value)
    {
        setFieldFlag(0x200000, value);
    }

    public int getSelected()

    {
        // integer option representation
        // find value        
        String value = DateFormatter.getString(getEngineDict(), "V");
        // When V is an array rather than a string, only its first element is used; an empty or
        // missing array leaves value null.
        if (value == null) {
            // for compatibility only
            List arr = DateFormatter.getList(getEngineDict(), "V");
            if (arr != null && arr.size() > 0) {
                value = TypeHelper.as(arr.get(0), String.class);
            }
        }

        ChoiceOption oi = getOptions().findByValue(value);
        // Both a missing value and a value that matches no option give NO_SELECTION.
        return (value != null && oi != null) ? oi.getIndex() : NO_SELECTION;
    }

    public void setSelected(int value)

    {
        // Only numbers from 1 to size write V from that option's export value; NO_SELECTION
        // empties V, and any other number leaves V as it was.
        if (value > 0 && value <= getOptions().size()) {
            setRawValue(getOptions().getOption(value).getValue());
        } else if (value == NO_SELECTION) {
            super.setRawValue(StringFormatter.EMPTY);
        }

        if (!getEngineDict().containsKey("I")) {
            getEngineDict().add("I", new PdfArray((PdfDictionaryType) TypeHelper.as(getEngineObj(), PdfDictionaryType.class)));
        }
        if (getMultiSelect() && value != NO_SELECTION) {           
            // insert the index before the first greater one, or append it
            boolean found = false;
            int i = 0;
            for (PdfObject n : getEngineDict().get("I").asArray()) {
                if (n.isNumber() && (n.asNumber().intValue() > (value - 1))) {
                    // The loop breaks right after inserting, so it does not keep walking the array
                    // it just changed.
                    getEngineDict().get("I").asArray().insert(new PdfNumber(value - 1), i);
                    found = true;
                    break;
                }

                i++;
            }

            // No larger entry was found, so i equals the array length and the insert appends.
            if (!found) {
                getEngineDict().get("I").asArray().insert(new PdfNumber(value - 1), i);
            }
        } else {
            // remove all
            while (getEngineDict().get("I").asArray().getCount() > 0) {
                getEngineDict().get("I").asArray().removeAt(0);
            }

            if (value > 0 && value <= getOptions().size()) {
                getEngineDict().get("I").asArray().add(new PdfNumber(value - 1));
            }
        }
    }

    public int[] getSelectedItems()
    {
        // Stays null when multi-select is on but V is neither a string nor a list.
        int[] result = null;

        // integer option representation 
        if (getMultiSelect()) {
            // find value        
            String value = DateFormatter.getString(getEngineDict(), "V");
            // A single string V gives a one-element result; a V array maps each entry by its text
            // to an option index, with NO_SELECTION for entries that match nothing.
            if (value != null) {
                ChoiceOption oi = getOptions().findByValue(value);
                result = new int[] {(oi != null) ? oi.getIndex() : NO_SELECTION};
            } else {
                IGenericList<PdfObject> arr = DateFormatter.getList(getEngineDict(), "V");
                if (arr != null) {
                    result = new int[arr.size()];
                    for (int i = 0; i < arr.size(); i++) {
                        String val = arr.get_Item(i).toString();
                        ChoiceOption oi = getOptions().findByValue(val);
                        if (oi != null) {
                            result[i] = oi.getIndex();
                        } else {
                            result[i] = NO_SELECTION; // no selection
                        }

                    }
                }
            }

        } else {
            // Without multi-select the result always has exactly one element, possibly
            // NO_SELECTION.
            result = new int[] {getSelected()};
        }

        return result;
    }

    public void setSelectedItems(int[] value)

    {
        // A null array clears the selection through setSelected, which also empties I.
        if (value == null) {
            setSelected(NO_SELECTION);
        } else {

            if (!getMultiSelect()) {
                throw new InvalidOperationException("SelectedItems is applicatble only for multiselect fields");
            }

            // arrays for names and indexes
            PdfArray arrI = new PdfArray((PdfDictionaryType) TypeHelper.as(getEngineObj(), PdfDictionaryType.class));
            PdfArray arrV = new PdfArray((PdfDictionaryType) TypeHelper.as(getEngineObj(), PdfDictionaryType.class));

            // fill values    
            value = value.clone();
            Arrays.sort(value);
            for (int v : value) {
                arrI.add((PdfObject) new PdfNumber(v - 1));
                arrV.add((PdfObject) new PdfTextLiteral(TypeHelper.as(getEngineObj(), PdfDictionaryType.class), getOptions().getOption(v).getValue()));
            }

            getEngineDict().set("I", arrI);
            getEngineDict().set("V", arrV);
        }
    }

    /** 
     Gets the list of options of this choice field.
    */
    public OptionList getOptions()
    {
        if (options == null) {
            options = new OptionList(new DictItemCollection(getEngineDict(), this));
        }
        return options;
    }

    public final void setOptions(List<String> options) {
        // Replaces every option; unlike addOption, it does not call updateAppearances afterwards.
        getOptions().clear();
        for (String opt : options) {
            getOptions().add(opt);
        }
    }
    
    ChoiceField(PdfIndirectObject indirectObj, PdfDocument document) {
        super(indirectObj, document);
    }
    
    ChoiceField() {
    }

    public ChoiceField(Page2 page, DoubleRectangle rect) {
        super(page, rect);
    }
    
    public ChoiceField(PdfDocument document) {
        super(document);
    }

    public ChoiceField(PdfDocument document, DoubleRectangle rect) {
        super(document, rect);
    }

    public void addOption(String optionName) {
        getOptions().add(optionName);
        // Appearances are rebuilt after every single option that is added.
        updateAppearances();
    }

    public void addOption(String export, String name) {
        getOptions().addPair(export, name);
        updateAppearances();
    }

    public void deleteOption(String optionName) {
        getOptions().deleteOption(optionName);
        // delete widget filtered for this option
        Iterator<WidgetAnnotation> enumWidgets = iterator();
        while (enumWidgets.hasNext()) {
            WidgetAnnotation widget = enumWidgets.next();
            RadioButtonWidget rb = TypeHelper.as(widget, RadioButtonWidget.class);
            if (rb != null) {
                // Only the first radio-button widget whose option name equals the deleted option
                // is removed: it is detached from this field's kids, from the pages and from the
                // AcroForm, and then the loop stops.
                if (StringFormatter.areEqual(rb.getOptionName(), optionName)) {
                    //remove from page
                    removeKid((PdfAnnotation) rb);
                    // also remove the widget from the document
                    document.getPages().deleteWidget(rb);
                    // remove from acroform fields
                    rb.removeFromAcroForm();
                    break;
                }
            }
        }
    }

    @Override
    public String getValue() 
    {
        return super.getValue();
    }

    @Override
    public void setValue(String value) {
        ChoiceOption oi = getOptions().findByValue(value);

        if (oi != null) {
            setSelected(oi.getIndex());
        } else {
            setSelected(NO_SELECTION);
            setRawValue(value);
            getEngineDict().remove("I");
        }
    }   
}
