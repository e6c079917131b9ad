/*
 * Holds the DocMDP transform parameters of a signature reference (a type name, a permissions
 * number and a version name) and writes them as a dictionary with the keys Type, P and V. Values
 * come either from the setters or from the string-and-enum constructor, which wraps them into PDF
 * objects.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.signature.reference;

import com.belvovio.comparison.internal.pdf.StringAlignment;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArrayObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfNumber;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.NameObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.TaskResult;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.NumberFormatter;

public class DocMdpTransformParams extends TransformParams {
    private static final String VERSION = "1.2";
    private NameObject type;
    private TaskResult permissions;
    /**
     * Version defaults to the name 1.2, so both constructors produce a V entry even when no
     * version is given.
     */
    private NameObject version = new PdfName(VERSION);

    public NameObject getType() {
        return this.type;
    }

    public void setType(NameObject value) {
        this.type = value;
    }

    public TaskResult getPermissions() {
        return this.permissions;
    }

    public void setPermissions(TaskResult value) {
        this.permissions = value;
    }

    public NameObject getVersion() {
        return this.version;
    }

    public void setVersion(NameObject value) {
        this.version = value;
    }

    public DocMdpTransformParams() {
    }

    public DocMdpTransformParams(String type, StringAlignment permissions, String version) {
        this.type = new PdfName(type);
        // The enum's numeric value is formatted to text and wrapped as a PDF number, so P holds
        // the permission level as an integer.
        this.permissions = new PdfNumber(NumberFormatter.formatNumber((Object) permissions.getValue()));
        // A null or empty version keeps the 1.2 default instead of writing an empty name.
        if (!StringFormatter.isNullOrEmpty(version)) {
            this.version = new PdfName(version);
        }
    }

    @Override
    public ArtifactFactory toDictionary(PdfDictionaryType context, ArrayObject incls) {
        ArtifactFactory result = new PdfDictionary(context);
        result.put("Type", this.type);
        result.put("P", this.permissions);
        result.put("V", this.version);
        return result;
    }
}
