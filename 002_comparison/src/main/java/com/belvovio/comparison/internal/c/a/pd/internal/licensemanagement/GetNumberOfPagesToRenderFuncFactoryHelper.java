/*
 * Looks up and runs a function kept in the shared FactoryRegistry that receives a renderer, a
 * document and an editable pair of a Boolean and an Integer, and returns a Disposable. It can also
 * register a default version that leaves everything untouched. The factory key is made from the
 * class names of Func3, the three parameter types, the two generic arguments of EditableTuple, and
 * Disposable, and the function sits under Short's class name. invokeFunc only works once some
 * function has been registered under exactly these keys.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.licensemanagement;

import com.belvovio.comparison.internal.c.a.pd.internal.disposing.EmptyDisposable;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.EditableTuple;
import com.belvovio.comparison.internal.c.a.pd.internal.helpers.FactoryRegistry;
import com.belvovio.comparison.internal.c.a.pd.internal.html.dom.InternalDocument;
import com.belvovio.comparison.internal.c.a.pd.internal.html.rendering.InternalRenderer;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.Converted;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.ConvertedType;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.StaticMember;
import com.belvovio.comparison.internal.delegates.Func3;
import com.belvovio.comparison.internal.c.a.pd.internal.translation.NetName;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Disposable;

/// <summary>
/// A helper class for the function which gets the number of pages to be rendered.
/// </summary>
@ConvertedType
@StaticMember
@NetName(name = "T:Aspose.Html.Rendering.LicenseManagement.GetNumberOfPagesToRenderFuncFactoryHelper")
public class GetNumberOfPagesToRenderFuncFactoryHelper {
    /**
     * Runs the registered function. The tuple is passed by reference, so a registered function can
     * report its answer by editing the tuple in place as well as through the returned Disposable.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.GetNumberOfPagesToRenderFuncFactoryHelper.InvokeFunc(Renderer,Document,EditableTuple<bool, int>)")
    public static Disposable invokeFunc(InternalRenderer renderer, InternalDocument document, EditableTuple<Boolean, Integer> editableTuple) {
        // The generic arguments Boolean and Integer are flattened into the key after
        // EditableTuple. This string and the one in registerEmpty have to be built identically.
        final Func3 func = (Func3) FactoryRegistry.getFactory(new StringBuilder().append(Func3.class.getName()).append(InternalRenderer.class.getName()).append(InternalDocument.class.getName()).append(EditableTuple.class.getName()).append(Boolean.class.getName()).append(Integer.class.getName()).append(Disposable.class.getName()).toString()).get(Short.class.getName());
        return (Disposable) func.invoke(renderer, document, editableTuple);
    }

    /**
     * Registers a default that leaves the tuple exactly as the caller filled it in.
     */
    @Converted
    @StaticMember
    @NetName(name = "M:Aspose.Html.Rendering.LicenseManagement.GetNumberOfPagesToRenderFuncFactoryHelper.RegisterEmpty()")
    public static void registerEmpty() {
        // Writes into the same factory and under the same Short class name that invokeFunc reads.
        FactoryRegistry.getFactory(new StringBuilder().append(Func3.class.getName()).append(InternalRenderer.class.getName()).append(InternalDocument.class.getName()).append(EditableTuple.class.getName()).append(Boolean.class.getName()).append(Integer.class.getName()).append(Disposable.class.getName()).toString()).register(Short.class.getName(), new Func3<InternalRenderer, InternalDocument, EditableTuple<Boolean, Integer>, Disposable>() {
            @Override
            public Disposable invoke(InternalRenderer renderer, InternalDocument document, EditableTuple<Boolean, Integer> editableTuple) {
                // Renderer, document and tuple are all ignored, so whatever Boolean and Integer
                // the caller put into the tuple stay in force.
                return EmptyDisposable.getInstance();
            }
        });
    }
}
