/*
 * Collects assembly metadata from every classpath resource with a given name, and lets a subclass
 * choose that name and how one resource is parsed. getAssemblies asks the context class loader for
 * all matching resources, so several jars can each contribute a file. Each parse result is added
 * to one ordered set. Assemblies with equal name, public key token and version are then merged
 * into the first one seen, with their module lists joined, and the survivors are returned as an
 * array.
 */
package com.belvovio.comparison.internal.metadata.xml;

import com.belvovio.comparison.internal.metadata.reflection.model.ModuleInfo;
import com.belvovio.comparison.internal.metadata.reflection.model.Assembly;
import com.belvovio.comparison.internal.metadata.diagnostics.DiagnosticLog;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

abstract class AssemblyScanner {
    protected abstract String getResourceName();
    
    protected abstract Set<Assembly> parseResource(java.net.URL resource) throws Exception;

    public final Assembly[] getAssemblies() {
        Set<Assembly> result = new LinkedHashSet<Assembly>();

        try {
            // Resources are looked up under a fixed folder prefix joined to the subclass's
            // resource name; if the lookup itself fails it is logged and an empty array results.
            Enumeration<java.net.URL> en = Thread.currentThread().getContextClassLoader().getResources("com/aspose/metadata/" + getResourceName());
            while (en.hasMoreElements()) {
                // A resource that fails to parse is logged and skipped, so the remaining resources
                // are still read.
                try {
                    result.addAll(parseResource(en.nextElement()));
                } catch (Exception e) {
                    DiagnosticLog.report(e.toString());
                }
            }
        } catch (Exception e) {
            DiagnosticLog.report(e.toString());
        }

        result = mergeAssemblies(result);

        Assembly[] array = new Assembly[result.size()];
        return result.toArray(array);
    }

    /**
     * Keeps the first assembly of each identity, and later ones with that identity only contribute
     * their modules. For example, two entries for one name, token and version with modules {A} and
     * {B} become one assembly holding A then B.
     */
    private static Set<Assembly> mergeAssemblies(Set<Assembly> assemblies) {
        Set<Assembly> orphans = new LinkedHashSet<Assembly>();

        for (final Assembly assembly : assemblies) {
            final Assembly existentAssembly = findSameAssembly(orphans, assembly);
            if (existentAssembly == null) {
                orphans.add(assembly);
            } else {
                Set<ModuleInfo> updatedModules = mergeModules(existentAssembly, assembly);
                final ModuleInfo[] array = new ModuleInfo[updatedModules.size()];
                existentAssembly.modules = updatedModules.toArray(array);
            }
        }

        return orphans;
    }

    private static Set<ModuleInfo> mergeModules(Assembly assembly0, Assembly assembly1) {
        Set<ModuleInfo> modules = new LinkedHashSet<ModuleInfo>();
        // The first assembly's modules come first; a module from the second is dropped only if it
        // equals one already in the set.
        Collections.addAll(modules, assembly0.modules);
        Collections.addAll(modules, assembly1.modules);

        return modules;
    }

    /**
     * A linear search over the kept assemblies, so merging n assemblies can take up to about n²/2
     * comparisons.
     */
    private static Assembly findSameAssembly(final Set<Assembly> assemblies, final Assembly assembly) {
        for (Assembly existentAssembly : assemblies) {
            if (existentAssembly.assemblyName.name.equals(assembly.assemblyName.name)
                    && existentAssembly.assemblyName.publicKeyToken.equals(assembly.assemblyName.publicKeyToken)
                    && existentAssembly.assemblyName.version.equals(assembly.assemblyName.version)) {
                return existentAssembly;
            }
        }

        return null;
    }
}
