/*
 * Static access point that lets code outside this package reach package-private members: the
 * settings of a SettingsHolder, the structure data of a StructureElement, and the PermissionFlags
 * constructor. Each method forwards a single call and keeps no state.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.FormXObject;
import com.belvovio.comparison.internal.pdf.FormatAwareObject;
import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.pdf.Page2;
import com.belvovio.comparison.internal.c.a.pd.internal.licensing.ValueHolder;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.IO.Stream;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.StructureNode;
import com.belvovio.comparison.internal.c.a.pd.internal.util.TypeHelper;

public class PdfHelper {
    private PdfHelper() {
    }

    public static void convertStream(Stream stream, FormatAwareObject options, Stream outputStream) {
        GraphicsImporter.convert(stream, options, outputStream);
    }

    /**
     * A component that is not a SettingsHolder is ignored without error.
     */
    public static void setSettingsOn(Object component, ValueHolder settings) {
        if (TypeHelper.isInstance(component, SettingsHolder.class)) {
            TypeHelper.cast(component, SettingsHolder.class).setSettings(settings);
        }
    }

    public static ValueHolder getSettings(SettingsHolder holder) {
        return holder.getSettings();
    }

    /**
     * Delegates to the structure-tree merger with the source page, the destination page and the
     * copied form object.
     */
    public static void copyPageContent(Page2 source, Page2 destination, FormXObject copy) {
        StructTreeMerger.mergeParentTree(source, destination, copy);
    }

    public static PdfObject buildStructureDictionary(StructureElement element, PdfDictionaryType type) {
        return element.buildDictionary(type);
    }

    public static StructureNode getStructureNode(StructureElement element) {
        return element.getStructureNode();
    }

    /**
     * For a node of type 4, the MCID is written into the node's attributes; for other nodes, it is
     * stored on the element and marks the element as modified.
     */
    public static void setStructureMcid(StructureElement element, Nullable2<Integer> mcid) {
        element.setMcid(mcid);
    }

    /**
     * Only the lowest 12 bits of value are kept, so createFlags(4100) reports a getValue() of 4.
     */
    public static PermissionFlags createFlags(int value) {
        return new PermissionFlags(value);
    }

    public static int getFlagValue(PermissionFlags flags) {
        return flags.getValue();
    }
}
