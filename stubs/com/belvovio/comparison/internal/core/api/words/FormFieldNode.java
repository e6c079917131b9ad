// Stand-in for the word-processing engine's form field (type 25; also named fz): check box (type
// 71), text input (70) or drop-down (83) with its result.
package com.belvovio.comparison.internal.core.api.words;

import com.belvovio.comparison.internal.css.DocNode;
import com.belvovio.comparison.internal.css.Document3;
import com.belvovio.comparison.internal.css.eX;
import com.belvovio.comparison.internal.css.DocNode;

public class FormFieldNode extends DocNode {
    int type = 70;
    String result = "";
    boolean checked;
    String name = "";
    final eX font = new eX();

    public FormFieldNode(Document3<?> doc) {
        super(doc);
    }

    @Override
    public int getNodeType() {
        return 25;
    }

    @Override
    protected void copyFields(DocNode source) {
        FormFieldNode s = (FormFieldNode) source;
        type = s.type;
        result = s.result;
        checked = s.checked;
        name = s.name;
    }

    public int getType() { return type; }
    public String vAg() { return result; }
    public boolean getChecked() { return checked; }
    public String getName() { return name; }
    public eX vyg() { return font; }

    @Override
    public String getText() {
        return "";
    }
}
