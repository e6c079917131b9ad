/*
 * Read-only view of one output intent, backed either by an indirect object or by a direct
 * dictionary, whichever constructor was used. getDict prefers the indirect object's dictionary.
 * The four string getters read their key once, cache the result in a field and return the empty
 * string when the key or dictionary is absent. getSubtype reads S on every call and is the key
 * OutputIntentCollection uses to tell intents apart.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.pdf.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.pdf.internal.objects.PdfIndirectObject;
import com.belvovio.comparison.internal.pdf.internal.ms.System.StringFormatter;

public final class OutputIntent 
{
    private PdfIndirectObject pdfObject;
    private ArtifactFactory dict;

    private String outputCondition;
    private String outputConditionIdentifier;
    private String registryName;
    private String info;

    final PdfIndirectObject getPdfObject()
    {
        return pdfObject;
    }

    final ArtifactFactory getDict()
    {
        // The indirect object's dictionary takes priority over a directly supplied dictionary.
        if (getPdfObject() != null)
        {
            return pdfObject.toDictionary();
        }
        else
        {
            return dict;
        }
    }

    public final String getSubtype()
    {
        // Returns the empty string when no dictionary is available.
        return getDict() != null ?  DateFormatter.getNameValue(getDict(), "S") : StringFormatter.Empty;
    }

    public final String getOutputCondition()
    {
        // The field stays null until the first read. After that the stored value, possibly the
        // empty string, is returned without reading the dictionary again.
        if (outputCondition == null)
        {
            if (getDict() != null)
            {
                outputCondition = DateFormatter.getString(getDict(), "OutputCondition");
            }

            if (outputCondition == null)
            {
                outputCondition = StringFormatter.Empty;
            }
        }

        return outputCondition;
    }


    public final String getOutputConditionIdentifier()
    {
        if (outputConditionIdentifier == null)
        {
            if (getDict() != null)
            {
                outputConditionIdentifier = DateFormatter.getString(getDict(), "OutputConditionIdentifier");
            }

            if (outputConditionIdentifier == null)
            {
                outputConditionIdentifier = StringFormatter.Empty;
            }
        }

        return outputConditionIdentifier;
    }


    public final String getRegistryName()
    {
        if (registryName == null)
        {
            if (getDict() != null)
            {
                registryName = DateFormatter.getString(getDict(), "RegistryName");
            }

            if (registryName == null)
            {
                registryName = StringFormatter.Empty;
            }
        }

        return registryName;
    }


    public final String getInfo()
    {
        if (info == null)
        {
            if (getDict() != null)
            {
                info = DateFormatter.getString(getDict(), "Info");
            }

            if (info == null)
            {
                info = StringFormatter.Empty;
            }
        }
        return info;
    }


    /**
     * Used for intents held as indirect objects.
     */
    OutputIntent(PdfIndirectObject obj)
    {
        this.pdfObject = obj;
    }

    /**
     * Used for intents stored inline in the OutputIntents array.
     */
    OutputIntent(ArtifactFactory dict)
    {
        this.dict = dict;
    }
}
