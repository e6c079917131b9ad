/*
 * Wraps a VBA project storage in an object model: while it is being constructed it reads the
 * storage's module table and reference directory into a module collection and a reference
 * collection. The storage is still where the project name and module data looked up by alias come
 * from, while the collections hold wrapper objects built once during initialization. Comparison
 * walks both projects' modules by index, and copying builds a fresh default project and adds
 * copied modules to it. Iterators are disposed in finally blocks whenever they implement
 * IDisposable.
 */
package com.belvovio.comparison.internal.c.a.s;

import com.belvovio.comparison.internal.c.a.s.Collections.Generic.KeyValuePair;
import com.belvovio.comparison.internal.c.a.s.exceptions.ArgumentNullException;
import com.belvovio.comparison.internal.c.a.s.exceptions.InvalidOperationException;
import com.belvovio.comparison.internal.c.a.s.internal.lang.ObjectExtensions;
import com.belvovio.comparison.internal.c.a.s.internal.vba.DllReferenceRecord;
import com.belvovio.comparison.internal.c.a.s.internal.vba.OleTypeLibReferenceRecord;
import com.belvovio.comparison.internal.c.a.s.internal.vba.ProjectReferenceRecord;
import com.belvovio.comparison.internal.c.a.s.internal.vba.VbaModuleData;
import com.belvovio.comparison.internal.c.a.s.internal.vba.VbaProjectStorage;
import com.belvovio.comparison.internal.c.a.s.internal.vba.VbaReferenceRecord;
import com.belvovio.comparison.internal.runtime.IDisposable;
import com.belvovio.comparison.internal.c.a.s.ms.System.StringExtensions;

import java.util.Iterator;

/**
 * Implements the IVbaProject interface and allows to manipulate a VBA Project object.
 */
public final class VbaProject implements IVbaProject {
    private VbaProjectStorage container;
    private VbaModuleCollection modules;
    private VbaReferenceCollection references;

    public VbaProject() {
        // 1252 is the code page of the new project
        this.initialize(new VbaProjectStorage(1252, "VBAProject"));
    }

    VbaProject(VbaProjectStorage vbaContainer) {
        this.initialize(vbaContainer);
    }

    /**
     * Order matters here: both collections must exist and the container must be assigned before
     * loadModules and loadReferences run, because the loaders read the container and add into the
     * collections. A null container throws before any field is set.
     */
    private void initialize(VbaProjectStorage container) {
        if (container == null) {
            throw new ArgumentNullException();
        }
        this.modules = new VbaModuleCollection(this);
        this.references = new VbaReferenceCollection(this);
        this.container = container;
        this.loadModules();
        this.loadReferences();
    }

    /**
     * This property returns name of the VBA Project
     */
    public final String getName() {
        // Read from the storage's directory name record on every call, so a change made through
        // setName shows up at once.
        return this.container.getContent().getDirectory().getInformation().getNameRecord().getName();
    }

    /**
     * This property contains a collection of VBA Modules defined within the current VBA Project.
     */
    @Override
    public final IVbaModuleCollection getModules() {
        return this.modules;
    }

    /**
     * Builds a new VbaModule wrapper on each call instead of returning the one held in the modules
     * collection.
     */
    final VbaModule getModule(String alias) {
        VbaModuleData moduleData = this.container.getModule(alias);
        return new VbaModule(alias, moduleData);
    }

    final void setName(String value) {
        this.container.setName(value);
    }

    final boolean isEquivalentTo(VbaProject anotherProject) {
        if (anotherProject == null) {
            return false;
        }
        // Checks run cheapest first: name, then module count, then module content. Modules are
        // paired by position, so the same modules in a different order count as different.
        if (!StringExtensions.areEqual(anotherProject.getName(), this.getName())) {
            return false;
        }

        if (anotherProject.getModules().size() != this.getModules().size()) {
            return false;
        }

        for (int i = 0; i < this.getModules().size(); i++) {
            if (!((VbaModule) this.getModules().get_Item(i)).equalsModule(
                    (VbaModule) anotherProject.getModules().get_Item(i))) {
                return false;
            }
        }

        return true;
    }

    final VbaProject copy() {
        VbaProject project = new VbaProject();
        // The name is written to the name record directly and modules go through addModule, while
        // the copy's references come from its new default storage, not from this project.
        project.container.getContent().getDirectory().getInformation().getNameRecord().setName(this.getName());

        Iterator iterator = this.getModules().iterator();
        try {
            while (iterator.hasNext()) {
                VbaModule vbaModule = (VbaModule) iterator.next();
                project.modules.addModule(vbaModule.copy());
            }
        } finally {
            if (ObjectExtensions.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return project;
    }

    private void loadModules() {
        Iterator iterator = this.container.getContent().getModules().iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair moduleInfo = (KeyValuePair) iterator.next();
                VbaModuleData module = (VbaModuleData) moduleInfo.getValue();
                // Only modules whose type reports supported are wrapped; others stay in the
                // storage but are missing from the collection, so its size can be smaller than the
                // storage's module count.
                if (module.getHeader().getModuleType().isSupported()) {
                    VbaModule m = new VbaModule((String) moduleInfo.getKey(), module);
                    this.modules.addModule(m);
                }
            }
        } finally {
            if (ObjectExtensions.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    private void loadReferences() {

        // A storage without a references section is rejected instead of being treated as an empty
        // list.
        if (this.container.getContent().getDirectory().getReferences() == null) {
            throw new InvalidOperationException();
        }

        Iterator iterator = this.container.getContent().getDirectory().getReferences().getItems().iterator();
        try {
            while (iterator.hasNext()) {
                VbaReferenceRecord reference = (VbaReferenceRecord) iterator.next();
                // get name from reference definition if it set otherwise empty string
                String name = "";
                if (reference.getNameRecord() != null && reference.getNameRecord().getName() != null) {
                    name = reference.getNameRecord().getName();
                }
                // Each record is matched against three concrete types in turn: project, OLE type
                // library (which also keeps its LibId), then DLL. Any other record type stops
                // loading with an exception, and the collection keeps only the references added
                // before it.
                ProjectReferenceRecord prjReference = ObjectExtensions.as(reference.getRecord(), ProjectReferenceRecord.class);
                if (prjReference != null) {
                    VbaProjectReference ref = new VbaProjectReference(name);
                    this.references.getReferences().addItem(ref);
                } else {
                    OleTypeLibReferenceRecord oleTypeLibRef = ObjectExtensions.as(reference.getRecord(), OleTypeLibReferenceRecord.class);
                    if (oleTypeLibRef != null) {
                        VbaReferenceOleTypeLib ref = new VbaReferenceOleTypeLib(name, oleTypeLibRef.getLibId());
                        this.references.getReferences().addItem(ref);
                    } else {
                        DllReferenceRecord dllref = ObjectExtensions.as(reference.getRecord(), DllReferenceRecord.class);
                        if (dllref != null) {
                            VbaDllReference ref = new VbaDllReference(name);
                            this.references.getReferences().addItem(ref);
                        } else {
                            throw new InvalidOperationException("Unknown VBA Project reference type");
                        }
                    }
                }
            }
        } finally {
            if (ObjectExtensions.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

    }

    final VbaProjectStorage getContainer() {
        return container;
    }

}
