/*
 * Reads and adds document-level named JavaScript actions in a name tree reached through the
 * catalog's Names dictionary. Names are listed by walking the tree depth-first and taking keys
 * from leaf nodes only. Adding a script builds an S/JS action dictionary, wraps it in a new object
 * numbered by the registrar, and stores it under the deepest node whose limits cover the name. A
 * root is fetched through getOrCreateRoot first if the catalog gave none at construction.
 */
package com.belvovio.comparison.internal.pdf;

import com.belvovio.comparison.internal.c.a.pd.internal.runtime.TypeHelper;
import com.belvovio.comparison.internal.c.a.pd.internal.nametree.NameTree;
import com.belvovio.comparison.internal.c.a.pd.internal.nametree.NameTreeEntry;
import com.belvovio.comparison.internal.c.a.pd.internal.nametree.NameTreeNode;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionaryType;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfJavaScriptAction;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.PdfTextLiteral;
import com.belvovio.comparison.internal.c.a.pd.internal.objects.ArtifactFactory;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Collections.Generic.ItemList;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class JavaScriptNameTree {
    private ArtifactFactory catalog;
    private NameTreeNode nameTree;

    /**
     * The root is read only when the catalog's Names entry is a dictionary; otherwise nameTree
     * stays null until set_Item calls ensureNameTree.
     */
    JavaScriptNameTree(ArtifactFactory catalog) {
        this.catalog = catalog;
        
        ArtifactFactory names = catalog.getItem("Names").asDictionary();
        if (names != null) {
            nameTree = new NameTree(names).getRoot();
        }
    }

    
    /**
     * Descends into the first kid whose Limits pair brackets the key, inclusive at both ends, and
     * skips kids without Limits. If no kid matches, or the node has no kids, the current node is
     * returned, so a key outside every range is added at that parent. Example: kids limited to [a,
     * f] and [g, m] send key "h" into the second kid.
     */
    private NameTreeNode findNameNode(NameTreeNode node, String key) {
        if (node.getKids() != null) {
            // Non-leaf node
            for (int i = 0; i < node.getKids().length; i++) {
                NameTreeNode localNode = node.getKids()[i];
                if (localNode.getLimits() != null) {
                    String limitMin = localNode.getLimits().get(0).asString().getText();
                    String limitMax = localNode.getLimits().get(1).asString().getText();
                    if (StringFormatter.compare(limitMin, key) <= 0 && StringFormatter.compare(limitMax, key) >= 0) {
                        return findNameNode(localNode, key);
                    }
                }
            }
        }
        
        return node;
    }

    private void insertAction(NameTreeNode destinationPage, String name, PdfObject action) {
        NameTreeNode parentsNode = findNameNode(destinationPage, name);
        
        // The registrar supplies the object number and the generation is 0.
        PdfJavaScriptAction javaScriptAction = new PdfJavaScriptAction(
                TypeHelper.castAs(destinationPage, PdfDictionaryType.class),
                TypeHelper.castAs(destinationPage, PdfDictionaryType.class).getRegistrar().nextObjectNumber(), 0, action);
        
        // The key string and the action are both bound to the dictionary of the node passed in.
        parentsNode.addEntry(new PdfTextLiteral(TypeHelper.castAs(destinationPage, PdfDictionaryType.class), name),
                javaScriptAction);
    }

    
    /**
     * A node with Names counts as a leaf, and its Kids are not visited.
     */
    private void collectNamesInto(NameTreeNode node, ItemList<String> list) {
        if (node.getNames() != null) {
            // Leaf node
            for (NameTreeEntry item : node.getNames()) {
                list.addItem(item.getKey().asString().getText());
            }
        }
        else if (node.getKids() != null) {
            // Intermediate node
            for (NameTreeNode _node : node.getKids()) {
                collectNamesInto(_node, list);
            }
        }
    }

    
    /**
     * Copies the collected names into a java.util list in tree order; empty when there is no tree.
     */
    public List<String> getNameList() {
        List<String> result = new ArrayList<>();
        for(String item : collectNames())
        {
            result.add(item);
        }
        return result;
    }

    
    IGenericList<String> collectNames() {
        ItemList<String> names = new ItemList<String>();
        if (nameTree != null) {
            collectNamesInto(nameTree, names);
        }

        return names;
    }

    
    /**
     * The action's dictionary and script string are bound to the catalog, while insertAction binds
     * the key to the tree root.
     */
    public void set_Item(String name, String script) {
        if (nameTree == null) {
            ensureNameTree();
        }

        ArtifactFactory action = new PdfDictionary(TypeHelper.castAs(catalog, PdfDictionaryType.class));
        action.put("S", new PdfName("JavaScript"));
        action.put("JS", new PdfTextLiteral(TypeHelper.castAs(catalog, PdfDictionaryType.class), script));
        insertAction(nameTree, name, action);
    }

    private void ensureNameTree() {
        if (nameTree == null) {
            ArtifactFactory javaScript = catalog.getItem("Names").asDictionary();
            // Unlike the constructor, which uses getRoot, this path calls getOrCreateRoot(true) so
            // that insertAction has a node to work on.
            nameTree = new NameTree(javaScript).getOrCreateRoot(true);
        }
    }
}
