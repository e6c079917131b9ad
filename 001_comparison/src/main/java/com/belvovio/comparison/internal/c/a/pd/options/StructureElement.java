/*
 * Keeps the tagging data of one structure element (a marked-content ID, a language and an
 * alternate text), backed by a StructureNode. Elements built from values start as modified.
 * buildDictionary then writes the values into a fresh dictionary and rebuilds the node from it, so
 * later calls reuse that node until something changes. For a node of type 4, the MCID lives in the
 * node's attribute map rather than in the separate field.
 */
package com.belvovio.comparison.internal.c.a.pd.options;

import com.belvovio.comparison.internal.pdf.Nullable2;
import com.belvovio.comparison.internal.c.a.pd.internal.apstopdf.DateFormatter;
import com.belvovio.comparison.internal.c.a.pd.internal.factories.Flags;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.StructureNode;
import com.belvovio.comparison.internal.c.a.pd.internal.structure.StructureNodeConverter;

public class StructureElement {

    final StructureNode getStructureNode() {
        return this.structureNode;
    }

    /**
     * Type 4 nodes read the MCID from their attributes and report no value when it is missing or
     * not an integer; other nodes return the stored field.
     */
    public final Nullable2<Integer> getMcid() {
        if (getStructureNode().type != 4) {
            return mcid;
        }
        Dictionary2<String, StructureNode> attributes = getStructureNode().getAttributes();
        if (attributes.containsKey("MCID") && attributes.get_Item("MCID").isInteger()) {
            return new Nullable2<Integer>(attributes.get_Item("MCID").getIntValue());
        }
        return new Nullable2<Integer>();
    }

    /**
     * Only the non-type-4 path sets the modified flag; writes to the attribute map go straight
     * into the node.
     */
    final void setMcid(Nullable2<Integer> value) {
        if (getStructureNode().type != 4) {
            modified = true;
            value.copyTo(mcid);
        } else {
            if (value.hasValue()) {
                getStructureNode().getAttributes().set_Item("MCID", new StructureNode(value.getValue()));
            } else {
                getStructureNode().getAttributes().removeItemByKey("MCID");
            }
        }
    }

    /**
     * Copies the given node into a new one rather than keeping the reference. The modified flag
     * stays false, so buildDictionary converts this node instead of building from the value
     * fields.
     */
    public StructureElement(StructureNode node) {
        this.structureNode = new StructureNode();
        node.copyTo(this.structureNode);
    }

    public StructureElement() {
        this(new Nullable2<Integer>(), null, null);
    }

    /**
     * A null mcid throws, since copyTo is called on it.
     */
    public StructureElement(Nullable2<Integer> mcid, String lang, String altText) {
        mcid.copyTo(this.mcid);
        this.language = lang;
        this.alternateText = altText;
        this.modified = true;
    }


    /**
     * When modified, builds a dictionary holding E, Lang and MCID for whichever values are present
     * (null or empty strings are skipped), replaces the node with one converted from that
     * dictionary, and clears the flag. Otherwise, a node of type 0 yields an empty dictionary, and
     * any other node is converted back into a dictionary.
     */
    final PdfObject buildDictionary(PdfDictionaryType dictionaryType) {
        if (modified) {
            ArtifactFactory result = Flags.createDictionary(dictionaryType);
            if (!DateFormatter.isNullOrEmpty(alternateText)) {
                result.put("E", Flags.createText(alternateText, dictionaryType));
            }
            if (!DateFormatter.isNullOrEmpty(language)) {
                result.put("Lang", Flags.createText(language, dictionaryType));
            }
            if (mcid.hasValue()) {
                result.put("MCID", Flags.createInt(mcid.getValue()));
            }
            this.structureNode = new StructureNode();
            StructureNodeConverter.convert(result).copyTo(this.structureNode);
            modified = false;
            return result;
        }
        if (this.structureNode.type == 0) {
            return Flags.createDictionary(dictionaryType);
        }
        return StructureNodeConverter.convert(this.structureNode.getElement(), dictionaryType);
    }

    private StructureNode structureNode = new StructureNode();
    private boolean modified;
    private Nullable2<Integer> mcid = new Nullable2<Integer>();
    private String language;
    private String alternateText;


}
