/*
 * Builds a typed lookup table from the value records of a Properties60 or Properties70 node and
 * answers name queries against it, optionally falling back to a parent table. The constructor
 * converts each P or Property child into a TypedEntry according to its type name. The tryGet and
 * getOr families read those entries through out-arrays or fallback values. The colour and material
 * helpers combine several lookups into colour vectors and a PhongMaterial. Entries do not change
 * after construction.
 */
package com.belvovio.comparison.internal.fbx.properties;

import com.belvovio.comparison.internal.external.drawing.cad.core.exceptions.OverflowException2;
import com.belvovio.comparison.internal.external.drawing.cad.core.geometry.PhongMaterial;
import com.belvovio.comparison.internal.external.drawing.cad.core.geometry.Vector3;
import com.belvovio.comparison.internal.external.drawing.cad.core.geometry.Vertex;
import com.belvovio.comparison.internal.external.drawing.cad.core.reflection.KeyIndex;
import com.belvovio.comparison.internal.external.drawing.cad.core.reflection.TypeUtils;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.Disposable;
import com.belvovio.comparison.internal.core.engine.imaging.framework.system.StringUtils;
import com.belvovio.comparison.internal.collections3.Dictionary2;

import java.util.Iterator;

public class FbxProperties {
    /**
     * Table consulted when includeParent is true; may be null for a root table.
     */
    private final FbxProperties parent;
    private final Dictionary2<String, PropertyEntry> entries = new Dictionary2<String, PropertyEntry>();

    /**
     * The indices here drive the switches in the constructor: 0 and 1 are the accepted node names
     * and 2 to 24 are the value type names, so inserting or reordering a name shifts every case
     * label.
     */
    private static final KeyIndex propertyTypes = new KeyIndex(
            "Properties60", // 0
            "Properties70", // 1
            "KString", // 2
            "Bool", // 3
            "bool", // 4
            "int", // 5
            "Int", // 6
            "enum", // 7
            "Enum", // 8
            "Integer", // 9
            "ULongLong", // 10
            "KTime", // 11
            "Vector3D", // 12
            "ColorRGB", // 13
            "Vector", // 14
            "Color", // 15
            "Lcl Translation", // 16
            "Lcl Rotation", // 17
            "Lcl Scaling", // 18
            "double", // 19
            "Number", // 20
            "Float", // 21
            "FieldOfView", // 22
            "UnitScaleFactor", // 23
            "ColorAndAlpha" // 24
    );

    public FbxProperties(FbxNode node, FbxProperties parent) {
        // index of the first value column: 3 for Properties60, 4 for Properties70
        int offset;
        {
            // Any node name other than these two throws OverflowException2 before a single child
            // is read.
            switch (propertyTypes.indexOf(node.name)) {
                case 0:
                    offset = 3;
                    break;
                case 1:
                    offset = 4;
                    break;
                default:
                    throw new OverflowException2();
            }
        }

        Iterator iterator = node.children.iterator();
        try {
            while (iterator.hasNext()) {
                FbxNode child = (FbxNode) iterator.next();
                // Skips children not named P or Property, and records with at most two columns,
                // since column 0 holds the key and column 1 the type name.
                if (!"P".equals(child.name) && !"Property".equals(child.name) || child.record.getCount() <= 2) {
                    continue;
                }

                String key = child.record.getString(0);
                // The first record wins: a later record with the same key is ignored, so
                // duplicates never replace an earlier value.
                if (this.entries.containsKey(key)) {
                    continue;
                }

                // Example: a Properties70 record "DiffuseColor", "Color", ..., 0.8, 0.8, 0.8 maps
                // Color to index 15, so columns 4, 5 and 6 become a Vector3. Unknown type names
                // fall to default and add nothing.
                switch (propertyTypes.indexOf(child.record.getString(1))) {
                    case 2:
                        this.entries.addItem(key, new TypedEntry(child.record.getString(offset)));
                        break;
                    case 3:
                    case 4:
                        // Booleans are read as integers from the record; any non-zero value
                        // becomes true.
                        this.entries.addItem(key, new TypedEntry(Boolean.valueOf(child.record.getInt(offset) != 0)));
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                        this.entries.addItem(key, new TypedEntry(Integer.valueOf(child.record.getInt(offset))));
                        break;
                    case 10:
                        // ULongLong and KTime both become Long entries read from the same column.
                        this.entries.addItem(key, new TypedEntry(Long.valueOf(child.record.getLong(offset))));
                        break;
                    case 11:
                        this.entries.addItem(key, new TypedEntry(Long.valueOf(child.record.getLong(offset))));
                        break;
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18: {
                        // Vector, colour and local transform types read three consecutive columns,
                        // starting at the offset.
                        float x = child.record.getFloat(offset);
                        float y = child.record.getFloat(offset + 1);
                        float z = child.record.getFloat(offset + 2);
                        this.entries.addItem(key, new TypedEntry(new Vector3(x, y, z)));
                        break;
                    }
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        // double, Number, Float, FieldOfView and UnitScaleFactor are all stored as
                        // a Float entry from getFloat.
                        this.entries.addItem(key, new TypedEntry(Float.valueOf(child.record.getFloat(offset))));
                        break;
                    case 24: {
                        // ColorAndAlpha reads four consecutive columns into a Vertex.
                        float x = child.record.getFloat(offset);
                        float y = child.record.getFloat(offset + 1);
                        float z = child.record.getFloat(offset + 2);
                        float w = child.record.getFloat(offset + 3);
                        this.entries.addItem(key, new TypedEntry(new Vertex(x, y, z, w)));
                        break;
                    }
                    default:
                        break;
                }
            }
        } finally {
            // Disposes the iterator when it implements Disposable, even if a record accessor
            // throws partway through.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        this.parent = parent;
    }

    /**
     * Looks only in this table, never in the parent.
     */
    public final boolean tryGet(String name, PropertyEntry[] value) {
        return this.tryGetWithParent(name, value, false);
    }

    /**
     * Clears value[0] first, so a miss leaves null. The parent is searched with tryGet, so the
     * fallback reaches one level up and never the grandparent.
     */
    public final boolean tryGetWithParent(String name, PropertyEntry[] value, boolean includeParent) {
        value[0] = null;
        if (this.entries.tryGetValue(name, value)) {
            return true;
        } else {
            return includeParent && this.parent != null && this.parent.tryGet(name, value);
        }
    }

    /**
     * Presets value[0] to TypeUtils.defaultValueOf(type), so a miss leaves that default. On a hit
     * the stored object is written into the array, which must accept the entry's actual class;
     * otherwise the store fails with ArrayStoreException.
     */
    public final <T> boolean tryGetTyped(Class<T> type, String name, T[] value, boolean includeParent) {
        value[0] = (T) TypeUtils.defaultValueOf(type);
        PropertyEntry[] r = new PropertyEntry[]{null};
        boolean res = this.tryGetWithParent(name, r, includeParent);
        PropertyEntry entry = r[0];
        if (res) {
            value[0] = entry.getValue();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Searches own entries only; the fallback is returned when the name is absent.
     */
    public final <T> T getOr(String name, T value) {
        return this.getOrDefault(name, value, false);
    }

    /**
     * The stored value is cast unchecked to T, so a type mismatch shows up as ClassCastException
     * where the caller uses the result, not here.
     */
    public final <T> T getOrDefault(String name, T value, boolean includeParent) {
        PropertyEntry[] r = new PropertyEntry[]{null};
        boolean res = this.tryGetWithParent(name, r, includeParent);
        PropertyEntry entry = r[0];
        if (res) {
            return entry.getValue();
        }
        return value;
    }

    /**
     * Derives both names from the base, for example "Diffuse" gives "DiffuseColor" and
     * "DiffuseFactor", and searches the parent table as well.
     */
    public final boolean tryGetColor(String baseName, Vector3[] result) {
        return this.tryGetColorFactor(StringUtils.join(new String[]{baseName, "Color"}), StringUtils.join(new String[]{baseName, "Factor"}), true, result);
    }

    /**
     * Looks up the colour as a Vector3; on a miss it puts a zero vector in result[0] and returns
     * false. With a null or empty factor name it returns true without a factor. Otherwise a Float
     * factor, such as one stored from a Number record, scales the colour when present, and the
     * method returns true either way. Both lookups include the parent.
     */
    public final boolean tryGetColorFactor(String nameC, String nameF, boolean includeParent, Vector3[] result) {
        Vector3 rgb = new Vector3();
        Vector3[] thisValue = new Vector3[]{rgb};
        boolean isNull = !this.tryGetTyped(Vector3.class, nameC, thisValue, true);
        thisValue[0].set((Vector3) rgb);
        if (isNull) {
            result[0] = new Vector3(0.0F, 0.0F, 0.0F);
            return false;
        } else if (StringUtils.isNullOrEmpty(nameF)) {
            rgb.set(result[0]);
            return true;
        } else {
            Float[] factorValue = new Float[]{0.0F};
            boolean hasFactor = this.tryGetTyped(Float.class, nameF, factorValue, true);
            float factor = factorValue[0];
            if (hasFactor) {
                Vector3.scale(rgb, factor).set(rgb);
            }

            rgb.set(result[0]);
            return true;
        }
    }

    /**
     * Starts from ambient 0.2, diffuse 0.8 and zero specular, emissive and shininess. It then
     * consults the Ambient, Diffuse and Emissive colour-and-factor pairs, SpecularColor and
     * ShininessExponent, all with parent fallback. The returned material gets copies of the four
     * vectors.
     */
    public final PhongMaterial getPhongMaterial(String name) {
        Vector3 ambient = new Vector3(0.2F, 0.2F, 0.2F);
        Vector3 diffuse = new Vector3(0.8F, 0.8F, 0.8F);
        Vector3 specular = new Vector3(0.0F, 0.0F, 0.0F);
        Vector3 emissive = new Vector3(0.0F, 0.0F, 0.0F);
        float shininess = 0.0F;
        Vector3 rgb = new Vector3();
        Vector3[] thisValue = new Vector3[]{rgb};
        boolean isNull = this.tryGetColor("Ambient", thisValue);
        thisValue[0].set((Vector3) rgb);
        if (isNull) {
            rgb.set(ambient);
        }

        thisValue[0] = rgb;
        isNull = this.tryGetColor("Diffuse", thisValue);
        thisValue[0].set((Vector3) rgb);
        if (isNull) {
            rgb.set(diffuse);
        }

        thisValue[0] = rgb;
        isNull = this.tryGetColor("Emissive", thisValue);
        thisValue[0].set((Vector3) rgb);
        // The Maya|emissive pair is tried only when the plain Emissive lookup finds nothing.
        if (isNull) {
            rgb.set(emissive);
        } else {
            thisValue[0] = rgb;
            isNull = this.tryGetColor("Maya|emissive", thisValue);
            thisValue[0].set((Vector3) rgb);
            if (isNull) {
                rgb.set(emissive);
            }
        }

        thisValue[0] = rgb;
        isNull = this.tryGetTyped(Vector3.class, "SpecularColor", thisValue, true);
        thisValue[0].set((Vector3) rgb);
        if (isNull) {
            rgb.set(specular);
        }

        Float[] shininess1 = new Float[]{0.0F};
        isNull = this.tryGetTyped(Float.class, "ShininessExponent", shininess1, true);
        float shininessValue = shininess1[0];
        // shininess keeps 0 unless ShininessExponent is present.
        if (isNull) {
            shininess = shininessValue;
        }

        return new PhongMaterial(name, ambient.copy(), diffuse.copy(), specular.copy(), emissive.copy(), shininess);
    }
}
