/*
 * Builds lookup tables from a tree of U3D scene records by walking it depth-first once, at
 * construction. Each record is sent by its getOffset() code to a collector that fills one table:
 * per-element node transforms and resource name links, modifier groups, material colours, or
 * material aliases. The case codes match the ones U3dImageReader.readElement uses for the same
 * record classes, and each collector except collectTransforms also checks the record type before
 * casting. For names, groups, materials and aliases the first record with a given name wins and
 * later duplicates are ignored.
 */
package com.belvovio.comparison.internal.conversion.engine.cad.internals.u3dindex;

import com.belvovio.comparison.internal.conversion.engine.cad.internals.types.TypeUtils;
import com.belvovio.comparison.internal.u3d.scene.Material2;
import com.belvovio.comparison.internal.u3d.scene.MaterialModifier;
import com.belvovio.comparison.internal.u3d.scene.Record;
import com.belvovio.comparison.internal.u3d.scene.ResourceBlock2;
import com.belvovio.comparison.internal.u3d.scene.ResourceModifier;
import com.belvovio.comparison.internal.u3d.scene.SceneNode;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.conversion.engine.cad.internals.graphics.Vertex;
import com.belvovio.comparison.internal.conversion.engine.cad.fileformats.u3d.elements.U3dMatrix4x4F;
import com.belvovio.comparison.internal.collections3.Dictionary2;
import com.belvovio.comparison.internal.collections3.ItemList;

import java.util.HashSet;
import java.util.Iterator;

/**
 * An index of elements in a 3D scene.
 */
public final class ElementIndex {

    /**
     * Element name to node name to the distinct matrices seen for that pair; node names also get
     * their own, possibly empty, top-level entry.
     */
    private Dictionary2<String, Dictionary2<String, HashSet<U3dMatrix4x4F>>> meshTransforms
            = new Dictionary2<String, Dictionary2<String, HashSet<U3dMatrix4x4F>>>();
    /**
     * Block name to resource name, filled only from ResourceBlock2 records where both names are
     * non-empty.
     */
    private Dictionary2<String, String> nameLinks = new Dictionary2<String, String>();
    /**
     * Modifier name to the first entry of each of its non-empty name lists.
     */
    private Dictionary2<String, ItemList<String>> groups = new Dictionary2<String, ItemList<String>>();
    /**
     * Material name to a Vertex holding diffuse x, y, z and opacity as the fourth value.
     */
    private Dictionary2<String, Vertex> materials = new Dictionary2<String, Vertex>();
    /**
     * Modifier name to the alias name it carries.
     */
    private Dictionary2<String, String> aliases = new Dictionary2<String, String>();

    /**
     * Records each attribute node's matrix under the element's name and the node's name, creating
     * the outer and inner map entries on first use.
     */
    private void collectTransforms(Record element) {
        Iterator iterator = element.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                SceneNode node = (SceneNode) iterator.next();
                if (!getMeshTransforms().containsKey(node.name)) {
                    getMeshTransforms().addItem(node.name, new Dictionary2<String, HashSet<U3dMatrix4x4F>>());
                }

                if (!getMeshTransforms().containsKey(element.getName())) {
                    getMeshTransforms().addItem(element.getName(), new Dictionary2<String, HashSet<U3dMatrix4x4F>>());
                }

                if (!getMeshTransforms().get_Item(element.getName()).containsKey(node.name)) {
                    HashSet<U3dMatrix4x4F> items = new HashSet<U3dMatrix4x4F>();
                    // The matrix is cloned before storing, so later changes to the node's matrix
                    // do not change the stored set.
                    items.add(node.matrix.Clone());
                    getMeshTransforms().get_Item(element.getName()).addItem(node.name, items);
                } else if (!getMeshTransforms().get_Item(element.getName()).get_Item(node.name)
                        .contains(node.matrix.Clone())) {
                    getMeshTransforms().get_Item(element.getName()).get_Item(node.name).add(node.matrix.Clone());
                }
            }
        } finally {
            // Disposes the attribute iterator when it supports Disposable, including on an
            // exception.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Only ResourceBlock2 records are linked; others, and blocks missing either name, leave the
     * table unchanged.
     */
    private void collectNames(Record element) {
        if (!(TypeUtils.isOfType(element, ResourceBlock2.class))) {
            return;
        }

        ResourceBlock2 block = (ResourceBlock2) element;
        if (((StringUtils.isNullOrEmpty(block.getName())) || (StringUtils.isNullOrEmpty(block.getResourceName())))) {
            return;
        }

        // Keeps the first link for a block name and ignores later blocks with the same name.
        if (!getNameLinks().containsKey(block.getName())) {
            getNameLinks().addItem(block.getName(), block.getResourceName());
        }
    }

    /**
     * A modifier whose name is already present is skipped, so only the first modifier's lists are
     * kept.
     */
    private void collectGroups(Record element) {
        if (!(TypeUtils.isOfType(element, ResourceModifier.class))) {
            return;
        }

        ResourceModifier modifier = (ResourceModifier) element;
        if (getGroups().containsKey(modifier.getName())) {
            return;
        }

        getGroups().addItem(modifier.getName(), new ItemList<String>());
        // Empty name lists add nothing; a modifier whose lists are all empty still gets an empty
        // group entry.
        for (ItemList<String> items : modifier.getNameLists()) {
            if (items.size() > 0) {
                getGroups().get_Item(modifier.getName()).add(items.get(0));
            }
        }
    }

    /**
     * Skips records that are not Material2 and names already indexed, so the first material with a
     * name supplies its colour.
     */
    private void collectMaterials(Record element) {
        if (!(TypeUtils.isOfType(element, Material2.class))) {
            return;
        }

        Material2 material = (Material2) element;
        if (getMaterials().containsKey(material.getName())) {
            return;
        }

        Vertex vertex = new Vertex(material.getDiffuseColor().getCoordX(), material.getDiffuseColor().getCoordY(), material.getDiffuseColor().getCoordZ(),
                material.getOpacity());
        getMaterials().addItem(material.getName(), vertex);
    }

    /**
     * Stores the alias of the first MaterialModifier seen under each name; later ones with the
     * same name are ignored.
     */
    private void collectAliases(Record element) {
        if (!(TypeUtils.isOfType(element, MaterialModifier.class))) {
            return;
        }

        MaterialModifier modifier = (MaterialModifier) element;
        if (!getAliases().containsKey(modifier.getName())) {
            getAliases().addItem(modifier.getName(), modifier.getAliasName());
        }
    }

    /**
     * A null list, including a record with no children, ends this branch of the walk.
     */
    private void processElements(ItemList<Record> elements) {
        if (elements == null) {
            return;
        }

        Iterator<Record> iterator = elements.iterator();
        try {
            while (iterator.hasNext()) {
                Record element = iterator.next();
                // record type codes
                switch ((int) element.getOffset()) {
                    // Resource blocks feed both the transform table and the name-link table.
                    case -222: {
                        collectTransforms(element);
                        collectNames(element);
                        break;
                    }

                    case -187: {
                        collectGroups(element);
                        break;
                    }

                    case -173: {
                        collectAliases(element);
                        break;
                    }

                    case -172: {
                        collectMaterials(element);
                        break;
                    }
                }

                // Children are walked after their parent is handled, so on duplicate names a
                // parent wins over its descendants.
                processElements(element.getChildren());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * All indexing happens here; the tables are complete once construction returns.
     */
    ElementIndex(ItemList<Record> elements) {
        processElements(elements);
    }

    /**
     * Index elements in a 3D scene.
     *
     * @param elements A list of elements.
     * @return An index of elements in a 3D scene.
     */
    public static ElementIndex create(ItemList<Record> elements) {
        return new ElementIndex(elements);
    }

    /**
     * Gets the mesh transforms.
     *
     * @return The mesh transforms.
     */
    public Dictionary2<String, Dictionary2<String, HashSet<U3dMatrix4x4F>>> getMeshTransforms() {
        // Returns the live map rather than a copy, so changes by callers alter the index; the
        // other getters behave the same.
        return this.meshTransforms;
    }

    /**
     * Gets the name links.
     *
     * @return The name links.
     */
    public Dictionary2<String, String> getNameLinks() {
        return this.nameLinks;
    }

    /**
     * Gets the group bindings.
     *
     * @return The group bindings.
     */
    public Dictionary2<String, ItemList<String>> getGroups() {
        return this.groups;
    }

    /**
     * Gets the material bindings.
     *
     * @return The material bindings.
     */
    public Dictionary2<String, Vertex> getMaterials() {
        return this.materials;
    }

    /**
     * Gets the material name aliases.
     *
     * @return The material name aliases.
     */
    public Dictionary2<String, String> getAliases() {
        return this.aliases;
    }
}
