/*
 * Exposes stored files to scripts as type File with parent type name Blob. It adds two properties,
 * name and lastModified, which read the underlying StoredFile and convert the values with
 * toScriptValue.
 */
package com.belvovio.comparison.internal.html.bindings;

import com.belvovio.comparison.internal.storage.StoredFile;
import com.belvovio.comparison.internal.delegates.ValueGetter;
import com.belvovio.comparison.internal.formulas.functions.PropertyRegistry;
import com.belvovio.comparison.internal.core.markup.html.script.runtime.types.TypeUtils;
import com.belvovio.comparison.internal.scripting.ast.ScriptValue;

/**
 * No constructor is declared, so the implicit one calls ElementBinding's no-argument constructor,
 * unlike the event bindings that pass a DomDocument.
 */
public class FileBinding extends ElementBinding<StoredFile> {
    @Override
    public String getName() {
        return "File";
    }

    @Override
    public String getParentTypeName() {
        return "Blob";
    }

    @Override
    protected void registerProperties(PropertyRegistry registry) {
        registry.addProperty("name", 1, new ValueGetter() {

            public ScriptValue get(StoredFile obj) {
                return getFileName(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((StoredFile) obj);
            }
        }, null);
        registry.addProperty("lastModified", 1, new ValueGetter() {

            public ScriptValue get(StoredFile obj) {
                return getLastModified(obj);
            }

            @Override
            public Object invoke(Object obj) {
                return get((StoredFile) obj);
            }
        }, null);
    }

    private ScriptValue getFileName(StoredFile file) {
        return toScriptValue(file.getName());
    }

    private ScriptValue getLastModified(StoredFile file) {
        // The modification value is boxed before conversion, whereas the name is passed to
        // toScriptValue directly.
        return toScriptValue(TypeUtils.box(file.getLastModified()));
    }
}
