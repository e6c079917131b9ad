/*
 * Base for scanners that gather type definitions from every classpath resource under a fixed
 * metadata prefix plus the subclass's folder name. loadTypes scans each resource URL through the
 * subclass's scanUrl and keeps results in insertion order. It then folds definitions with equal
 * name, namespace and signature into one. Subclasses supply only scanUrl and getFolder.
 */
package com.belvovio.comparison.internal.external.engine.imaging.runtime.scanning;

import com.belvovio.comparison.internal.external.engine.imaging.runtime.logging.Log;
import com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata.TypeDefinition;
import com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata.TypeGroup;

import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class MetadataScanner {

    public final com.belvovio.comparison.internal.external.engine.imaging.runtime.metadata.TypeDefinition[] loadTypes() {
        Set<TypeDefinition> typeSet = new LinkedHashSet<>();

        try {
            // Several jars or directories can provide the same folder, so every matching URL is
            // scanned, not just the first.
            Enumeration<URL> urlEnumerator = Thread.currentThread().getContextClassLoader().getResources("com/aspose/metadata/" + this.getFolder());
            URL url;
            while (urlEnumerator.hasMoreElements()) {
                // A failing URL is logged and skipped so the other URLs still contribute; if the
                // lookup itself fails, the result is empty.
                try {
                    url = urlEnumerator.nextElement();
                    typeSet.addAll(scanUrl(url));
                } catch (Exception e) {
                    Log.write(e.toString());
                }
            }
        } catch (Exception e) {
            Log.write(e.toString());
        }

        // The set drops only identical objects, so separately scanned copies of one type are
        // merged here by key instead.
        typeSet = mergeDuplicates(typeSet);
        TypeDefinition[] types = new TypeDefinition[typeSet.size()];
        typeSet.toArray(types);
        return types;
    }

    private static Set<TypeDefinition> mergeDuplicates(Set<TypeDefinition> types) {
        Set<TypeDefinition> result = new LinkedHashSet<>();
        Iterator iterator = types.iterator();

        while (true) {
            while (iterator.hasNext()) {
                TypeDefinition type = (TypeDefinition) iterator.next();
                // Example: scans yield type A with groups [g1] and then [g2]; the first A is kept
                // and its overloads become [g1, g2].
                TypeDefinition duplicate = findMatch(result, type);
                if (duplicate == null) {
                    result.add(type);
                } else {
                    Set<TypeGroup> members = mergeMembers(duplicate, type);
                    duplicate.overloads = new TypeGroup[members.size()];
                    members.toArray(duplicate.overloads);
                }
            }

            return result;
        }
    }

    private static Set<TypeGroup> mergeMembers(TypeDefinition left, TypeDefinition right) {
        Set<TypeGroup> result = new LinkedHashSet<>();
        // Left's groups come first, and a group object present in both arrays is kept once.
        Collections.addAll(result, left.overloads);
        Collections.addAll(result, right.overloads);
        return result;
    }

    private static TypeDefinition findMatch(Set<TypeDefinition> types, TypeDefinition searchedType) {
        // Linear search over the kept types, so n scanned types cost about n squared key
        // comparisons.
        Iterator iterator = types.iterator();

        while (iterator.hasNext()) {
            TypeDefinition type = (TypeDefinition) iterator.next();
            if (type.key.name.equals(searchedType.key.name) && type.key.namespace.equals(searchedType.key.namespace) && type.key.signature.equals(searchedType.key.signature)) {
                return type;
            }
        }

        return null;
    }

    protected abstract Set<TypeDefinition> scanUrl(URL url) throws Exception;

    protected abstract String getFolder();
}
