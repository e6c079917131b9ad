package com.belvovio.comparison.internal.c.a.t;

import com.belvovio.comparison.internal.c.a.t.private_.Collections.Generic.List;

public class VbaProject {
    private List<VbaProjectItem> items;
    private VbaModuleCollection modules;
    private VbaReferenceCollection references;

    /**
     Initializes a new instance of the VbaProject class.
     */
    VbaProject() {
        setReferences(new VbaReferenceCollection());
        setModules(new VbaModuleCollection());

        setItems(new List<VbaProjectItem>());
    }

    final void setItems(List<VbaProjectItem> value) {
        items = value;
    }

    /**
     Sets the modules.

     @param value The modules.
     */
    private void setModules(VbaModuleCollection value) {
        modules = value;
    }


    /**
     Sets the references.

     @param value The references.
     */
    private void setReferences(VbaReferenceCollection value) {
        references = value;
    }

}
