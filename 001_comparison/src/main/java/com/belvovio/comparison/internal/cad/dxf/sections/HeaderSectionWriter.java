/*
 * Writes the DXF HEADER section from a CadHeader. Each variable becomes a code-9 name line
 * starting with "$", followed by each of its parameters. Variables in a fixed exclusion list,
 * filled by the constructor, are skipped. filterHeaderVariables first reorders the variables so
 * that ACADVER, DWGCODEPAGE and LASTSAVEDBY lead, and it always supplies a code page. Custom
 * properties are written directly after the code page variable, and a default $HANDSEED is
 * appended when the header has none. Each loop ends with a finally block that calls dispose on its
 * iterator when d.a reports it as an ar.
 */
package com.belvovio.comparison.internal.cad.dxf.sections;

import com.belvovio.comparison.internal.c.a.cd.f.eb.d;
import com.belvovio.comparison.internal.cad.dxf.sections.k;
import com.belvovio.comparison.internal.cad.dxf.sections.n;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.M;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Y;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.ar;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.CadImage;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadconsts.CadHeaderAttribute;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadobjects.CadHeader;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadParameter;
import com.belvovio.comparison.internal.c.a.cd.fileformats.cad.cadparameters.CadStringParameter;
import com.belvovio.comparison.internal.collections3.a;
import com.belvovio.comparison.internal.collections3.h;
import com.belvovio.comparison.internal.collections3.i;

import java.util.Iterator;
import java.util.List;

public class HeaderSectionWriter implements n {
    // Header variables that are skipped when writing
    private final i<CadHeaderAttribute> headerAttributes = new i<>();

    /**
     * A null header writes nothing. An empty header still produces a section, because
     * filterHeaderVariables always adds DWGCODEPAGE and a default $HANDSEED follows: SECTION,
     * $DWGCODEPAGE, any custom properties, $HANDSEED, ENDSEC.
     */
    @Override
    public final void a(CadImage image, k writer) {
        CadHeader cadHeader = image.getHeader();
        if (cadHeader == null) {
            return;
        }

        writer.M(0, "SECTION");
        writer.M(2, "HEADER");

        List<CadParameter> parameters;
        CadParameter parameter;
        // The two flags track, across the whole loop, which of the specially handled variables
        // have been seen.
        boolean handseedFound = false;
        boolean drwCodePageFound = false;
        // The loop runs over the reordered copy, not over the map from cadHeader.a() directly,
        // which sets the output order.
        a.a_2 iterator = filterHeaderVariables(cadHeader.a()).iterator();
        try {
            while (iterator.hasNext()) {
                h entry = iterator.dYS();
                // The exclusion list is scanned in full for each entry. The matcher compares keys
                // null-safely, so a null key is excluded only if the list holds a null.
                if (this.headerAttributes.findAll(new M() {
                    public boolean matches(CadHeaderAttribute k) {
                        return k == null ? entry.getKey() == null : k.equals(entry.getKey());
                    }

                    @Override
                    public boolean a(Object obj) {
                        return matches((CadHeaderAttribute) obj);
                    }
                }).size() > 0) {
                    continue;
                }

                String entryName = entry.getKey().toString();
                // Seeing HANDSEED here stops the default $HANDSEED from being appended after the
                // loop.
                if ("HANDSEED".equals(entryName)) {
                    handseedFound = true;
                } else if ("DWGCODEPAGE".equals(entryName)) {
                    drwCodePageFound = true;
                }

                // The name line is built by Y.a from "$" and the key's string form. The key
                // WFPREC3DD is the only one renamed, and it is emitted as 3DDWFPREC.
                writer.M(9, Y.a(new String[]{"$", ("WFPREC3DD".equals(entryName)) ? "3DDWFPREC" : entryName}));

                // A variable can carry several parameters. Each is written in list order with its
                // own type code.
                parameters = (List<CadParameter>) entry.getValue();
                Iterator parametersIterator = parameters.iterator();
                try {
                    while (parametersIterator.hasNext()) {
                        parameter = (CadParameter) parametersIterator.next();
                        writer.b(parameter.getType(), parameter, true);
                    }
                } finally {
                    if (d.a(parametersIterator, ar.class)) {
                        ((ar) parametersIterator).dispose();
                    }
                }

                // custom properties follow the code page variable
                if (drwCodePageFound) {
                    // The flag is reset right after use, so the properties are written exactly
                    // once. Because DWGCODEPAGE is always placed second or first, they appear near
                    // the top of the section.
                    writeCustomProperties(cadHeader.b(), writer);
                    drwCodePageFound = false;
                }
            }
        } finally {
            if (d.a(iterator, ar.class)) {
                ((ar) iterator).dispose();
            }
        }

        // The default is written under code 5 as the literal "2800000" only when no HANDSEED key
        // passed the filter.
        if (!handseedFound) {
            writer.M(9, "$HANDSEED");
            writer.M(5, "2800000");
        }

        writer.M(0, "ENDSEC");
    }

    // Puts ACADVER, DWGCODEPAGE and LASTSAVEDBY first; a default code page is used when none is present.
    private a<CadHeaderAttribute, List<CadParameter>> filterHeaderVariables(a<CadHeaderAttribute, List<CadParameter>> headerAttributes) {
        // Builds a new map instead of changing the header's own. The leading keys are inserted
        // first, and the rest are added afterwards in the source map's iteration order.
        a<CadHeaderAttribute, List<CadParameter>> filteredHeaderAttributes = new a<>();

        if (headerAttributes.containsKey(CadHeaderAttribute.ACADVER)) {
            filteredHeaderAttributes.addItem(CadHeaderAttribute.ACADVER, headerAttributes.get_Item(CadHeaderAttribute.ACADVER));
        }

        List<CadParameter> codePageValueList;
        if (headerAttributes.containsKey(CadHeaderAttribute.DWGCODEPAGE)) {
            codePageValueList = headerAttributes.get_Item(CadHeaderAttribute.DWGCODEPAGE);
        } else {
            // When the header has no code page, a CadStringParameter of type 3 holding "ANSI_1251"
            // is used in a one-item list.
            CadStringParameter codePageValue = new CadStringParameter(3);
            codePageValue.setValue("ANSI_1251");
            codePageValueList = new i<>();
            codePageValueList.add(codePageValue);
        }

        // DWGCODEPAGE is added unconditionally, which is why every written header carries a code
        // page.
        filteredHeaderAttributes.addItem(CadHeaderAttribute.DWGCODEPAGE, codePageValueList);

        if (headerAttributes.containsKey(CadHeaderAttribute.LASTSAVEDBY)) {
            filteredHeaderAttributes.addItem(CadHeaderAttribute.LASTSAVEDBY, headerAttributes.get_Item(CadHeaderAttribute.LASTSAVEDBY));
        }

        a.a_2 iterator = headerAttributes.iterator();
        try {
            while (iterator.hasNext()) {
                h kvp = iterator.dYS();
                // The containsKey check stops the three leading keys from being added a second
                // time. For example, a source order of LASTSAVEDBY, ACADVER, X becomes ACADVER,
                // DWGCODEPAGE, LASTSAVEDBY, X.
                if (!filteredHeaderAttributes.containsKey((CadHeaderAttribute) kvp.getKey())) {
                    filteredHeaderAttributes.addItem((CadHeaderAttribute) kvp.getKey(), (List<CadParameter>) kvp.getValue());
                }
            }
        } finally {
            if (d.a(iterator, ar.class)) {
                ((ar) iterator).dispose();
            }
        }

        return filteredHeaderAttributes;
    }

    /**
     * Each property pair becomes four lines: $CUSTOMPROPERTYTAG, the key under code 1,
     * $CUSTOMPROPERTY, and the value under code 1. An empty map writes nothing.
     */
    private void writeCustomProperties(a<String, String> customProperties, k writer) {
        a.a_2 iterator = customProperties.iterator();
        try {
            while (iterator.hasNext()) {
                h kvp = iterator.dYS();
                writer.M(9, Y.a(new String[]{"$", "CUSTOMPROPERTYTAG"}));
                writer.M(1, (String) kvp.getKey());
                writer.M(9, Y.a(new String[]{"$", "CUSTOMPROPERTY"}));
                writer.M(1, (String) kvp.getValue());
            }
        } finally {
            if (d.a(iterator, ar.class)) {
                ((ar) iterator).dispose();
            }
        }
    }

    /**
     * Fills the exclusion list with 38 attributes. Any attribute listed here is never written,
     * even when the header holds it; DWGCODEPAGE and HANDSEED are not among them.
     */
    public HeaderSectionWriter() {
        this.headerAttributes.addItem(CadHeaderAttribute.DIMTFILL);
        this.headerAttributes.addItem(CadHeaderAttribute.PELLIPSE);
        this.headerAttributes.addItem(CadHeaderAttribute.ISOLINES);
        this.headerAttributes.addItem(CadHeaderAttribute.TEXTQLTY);
        this.headerAttributes.addItem(CadHeaderAttribute.FACETRES);
        this.headerAttributes.addItem(CadHeaderAttribute.MENUNAME);
        this.headerAttributes.addItem(CadHeaderAttribute.CMATERIAL);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMALTMZF);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMALTMZS);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMMZF);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMMZS);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMLTYPE);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMLTEX1);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMLTEX2);
        this.headerAttributes.addItem(CadHeaderAttribute.APPID_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.DIMSTYLE_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.ACAD_GROUP);
        this.headerAttributes.addItem(CadHeaderAttribute.ACAD_MLINESTYLE);
        this.headerAttributes.addItem(CadHeaderAttribute.NAMED_OBJECTS);
        this.headerAttributes.addItem(CadHeaderAttribute.DICTIONARY_LAYOUTS);
        this.headerAttributes.addItem(CadHeaderAttribute.DICTIONARY_PLOTSETTINGS);
        this.headerAttributes.addItem(CadHeaderAttribute.DICTIONARY_PLOTSTYLES);
        this.headerAttributes.addItem(CadHeaderAttribute.DICTIONARY_MATERIALS);
        this.headerAttributes.addItem(CadHeaderAttribute.DICTIONARY_COLORS);
        this.headerAttributes.addItem(CadHeaderAttribute.DICTIONARY_VISUALSTYLE);
        this.headerAttributes.addItem(CadHeaderAttribute.LTYPE_BLOCK_RECORD_PAPER_SPACE);
        this.headerAttributes.addItem(CadHeaderAttribute.LTYPE_BLOCK_RECORD_MODEL_SPACE);
        this.headerAttributes.addItem(CadHeaderAttribute.LTYPE_BYLAYER);
        this.headerAttributes.addItem(CadHeaderAttribute.LTYPE_BYBLOCK);
        this.headerAttributes.addItem(CadHeaderAttribute.LTYPE_CONTINUOUS);
        this.headerAttributes.addItem(CadHeaderAttribute._3DDWFPREC);
        this.headerAttributes.addItem(CadHeaderAttribute.BLOCK_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.LAYER_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.STYLE_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.LINETYPE_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.VIEW_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.UCS_CONTROL_OBJECT);
        this.headerAttributes.addItem(CadHeaderAttribute.VPORT_CONTROL_OBJECT);
    }
}
