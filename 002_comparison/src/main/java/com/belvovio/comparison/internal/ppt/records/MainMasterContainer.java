/*
 * Resolves four named sub-containers, tagged ___PPT9 through ___PPT12, each wrapped in a
 * ProgTagsContainer that findByName locates. A found or created inner container is cached in its
 * field and returned on later calls. When the tag is absent and this container is expanded, a
 * wrapper holding a name record and a fresh expanded inner container is appended. When not
 * expanded, null is returned. The four getters follow the same pattern and differ only in the tag
 * and the inner type.
 */
package com.belvovio.comparison.internal.ppt.records;

public class MainMasterContainer extends NamedContainer {
    private DocumentContainer2 ppt9;
    private DocumentContainer ppt10;
    private ViewContainer ppt11;
    private ByteContainer ppt12;

    public DocumentContainer2 getPpt9() {
        if (ppt9 != null)
            return ppt9;
        // The wrapped record is cast to the type expected for this tag; a different type fails
        // with ClassCastException.
        ContainerRecord cont = findByName("___PPT9");
        if (cont != null) {
            ppt9 = (DocumentContainer2) cont.getContainedRecord();
        } else if (isExpanded()) {
            cont = new ProgTagsContainer();
            cont.setParent(this);
            // The wrapper is appended at the end of the children, not placed by any type order.
            getChildren().addItem(cont);
            // Inside the wrapper, the name record with instance 0 goes in before the content
            // record.
            StringRecord2 name = new StringRecord2("___PPT9", (short) 0);
            name.setParent(cont);
            cont.getChildren().addItem(name);
            ppt9 = new DocumentContainer2();
            // The inner container is marked expanded so its own lazy getters can create missing
            // children.
            ppt9.setExpanded(true);
            ppt9.setParent(cont);
            cont.getChildren().addItem(ppt9);
        }
        return ppt9;
    }

    public DocumentContainer getPpt10() {
        if (ppt10 != null)
            return ppt10;
        ContainerRecord cont = findByName("___PPT10");
        if (cont != null) {
            ppt10 = (DocumentContainer) cont.getContainedRecord();
        } else if (isExpanded()) {
            cont = new ProgTagsContainer();
            cont.setParent(this);
            getChildren().addItem(cont);
            StringRecord2 name = new StringRecord2("___PPT10", (short) 0);
            name.setParent(cont);
            cont.getChildren().addItem(name);
            ppt10 = new DocumentContainer();
            ppt10.setExpanded(true);
            ppt10.setParent(cont);
            cont.getChildren().addItem(ppt10);
        }
        return ppt10;
    }

    public ViewContainer getPpt11() {
        if (ppt11 != null)
            return ppt11;
        ContainerRecord cont = findByName("___PPT11");
        if (cont != null) {
            ppt11 = (ViewContainer) cont.getContainedRecord();
        } else if (isExpanded()) {
            cont = new ProgTagsContainer();
            cont.setParent(this);
            getChildren().addItem(cont);
            StringRecord2 name = new StringRecord2("___PPT11", (short) 0);
            name.setParent(cont);
            cont.getChildren().addItem(name);
            ppt11 = new ViewContainer();
            ppt11.setExpanded(true);
            ppt11.setParent(cont);
            cont.getChildren().addItem(ppt11);
        }
        return ppt11;
    }

    public ByteContainer getPpt12() {
        if (ppt12 != null)
            return ppt12;
        ContainerRecord cont = findByName("___PPT12");
        if (cont != null) {
            ppt12 = (ByteContainer) cont.getContainedRecord();
        } else if (isExpanded()) {
            cont = new ProgTagsContainer();
            cont.setParent(this);
            getChildren().addItem(cont);
            StringRecord2 name = new StringRecord2("___PPT12", (short) 0);
            name.setParent(cont);
            cont.getChildren().addItem(name);
            ppt12 = new ByteContainer();
            ppt12.setExpanded(true);
            ppt12.setParent(cont);
            cont.getChildren().addItem(ppt12);
        }
        return ppt12;
    }
}
