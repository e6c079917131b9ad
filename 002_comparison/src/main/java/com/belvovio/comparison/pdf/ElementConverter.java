/*
 * Turns one parsed appearance operation into the page object the comparison works with, choosing
 * the class by the operation's runtime type. convert tests the types in a fixed order and returns
 * on the first match, so an object that passes more than one test takes the earlier branch.
 * Anything that passes none falls through to a DocumentAdapter built from the operation itself. No
 * state is kept between calls, and each call builds a new object.
 */
package com.belvovio.comparison.pdf;

import com.belvovio.comparison.internal.core.lib.ms.runtime.Operators;
import com.belvovio.comparison.internal.pdf.annotation2.AppearanceOperation;
import com.belvovio.comparison.pdf.contracts.objects.PageObject;
import com.belvovio.comparison.pdf.factory.AffineAdapter;
import com.belvovio.comparison.pdf.factory.ContainerAdapter;
import com.belvovio.comparison.pdf.factory.DocumentAdapter;
import com.belvovio.comparison.pdf.factory.EmptyAdapter;
import com.belvovio.comparison.pdf.factory.FontAdapter;
import com.belvovio.comparison.pdf.factory.LineAdapter;
import com.belvovio.comparison.pdf.factory.NamedAdapter;
import com.belvovio.comparison.pdf.factory.PageAdapter;
import com.belvovio.comparison.pdf.factory.PathAdapter;
import com.belvovio.comparison.pdf.factory.PointAdapter;
import com.belvovio.comparison.pdf.factory.RectangleAdapter;
import com.belvovio.comparison.pdf.factory.ShapeAdapter;
import com.belvovio.comparison.pdf.factory.SizeAdapter;
import com.belvovio.comparison.pdf.factory.TextAdapter;
import com.belvovio.comparison.pdf.factory.TransformAdapter;
import com.belvovio.comparison.pdf.factory.VectorAdapter;
import com.belvovio.comparison.pdf.factory.wrappers.ArcWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.CurveWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.EllipseWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.ImageWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.LineWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.PathWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.RectangleWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.SolidColorWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.TextMarkWrapper;
import com.belvovio.comparison.pdf.factory.wrappers.TextRunWrapper;

public class ElementConverter {
    /**
     * Each branch pairs an Operators.is test with an Operators.as cast to the same class, so the
     * cast is reached only after its test has passed. Supporting a new type means adding both
     * parts before the final fallback.
     */
    public static PageObject convert(AppearanceOperation obj) {
        // CloseOperator and ShowTextOperator both yield a TextAdapter, but through different
        // constructors: the first receives the whole operator, the second only the string from
        // getText.
        if (Operators.is(obj, AppearanceOperation.CloseOperator.class))
            return new TextAdapter(Operators.as(obj, AppearanceOperation.CloseOperator.class));
        if (Operators.is(obj, AppearanceOperation.ShowTextOperator.class))
            return new TextAdapter(Operators.as(obj, AppearanceOperation.ShowTextOperator.class).getText());
        if (Operators.is(obj, AppearanceOperation.LineOperator.class))
            return new LineAdapter(Operators.as(obj, AppearanceOperation.LineOperator.class));
        if (Operators.is(obj, AppearanceOperation.VectorOperator.class))
            return new VectorAdapter(Operators.as(obj, AppearanceOperation.VectorOperator.class));
        if (Operators.is(obj, AppearanceOperation.TransformOperation.class))
            return new TransformAdapter(Operators.as(obj, AppearanceOperation.TransformOperation.class));
        if (Operators.is(obj, AppearanceOperation.AffineOperator.class))
            return new AffineAdapter(Operators.as(obj, AppearanceOperation.AffineOperator.class));
        if (Operators.is(obj, AppearanceOperation.FontOperator.class))
            return new FontAdapter(Operators.as(obj, AppearanceOperation.FontOperator.class));
        if (Operators.is(obj, AppearanceOperation.XObjectOperation.class))
            return new NamedAdapter(Operators.as(obj, AppearanceOperation.XObjectOperation.class));
        if (Operators.is(obj, AppearanceOperation.PageOperator.class))
            return new PageAdapter(Operators.as(obj, AppearanceOperation.PageOperator.class));
        if (Operators.is(obj, AppearanceOperation.ContainerOperator.class))
            return new ContainerAdapter(Operators.as(obj, AppearanceOperation.ContainerOperator.class));
        if (Operators.is(obj, AppearanceOperation.EmptyOperator.class))
            return new EmptyAdapter(Operators.as(obj, AppearanceOperation.EmptyOperator.class));
        // From TextRunOperator through TextMarkOperator, the operation is handed to a class from
        // the wrappers package rather than to a factory adapter.
        if (Operators.is(obj, AppearanceOperation.TextRunOperator.class))
            return new TextRunWrapper(Operators.as(obj, AppearanceOperation.TextRunOperator.class));
        if (Operators.is(obj, AppearanceOperation.LineShapeOperator.class))
            return new LineWrapper(Operators.as(obj, AppearanceOperation.LineShapeOperator.class));
        if (Operators.is(obj, AppearanceOperation.RectangleShapeOperator.class))
            return new RectangleWrapper(Operators.as(obj, AppearanceOperation.RectangleShapeOperator.class));
        if (Operators.is(obj, AppearanceOperation.EllipseOperator.class))
            return new EllipseWrapper(Operators.as(obj, AppearanceOperation.EllipseOperator.class));
        if (Operators.is(obj, AppearanceOperation.PathOperator.class))
            return new PathWrapper(Operators.as(obj, AppearanceOperation.PathOperator.class));
        if (Operators.is(obj, AppearanceOperation.ImageOperator.class))
            return new ImageWrapper(Operators.as(obj, AppearanceOperation.ImageOperator.class));
        if (Operators.is(obj, AppearanceOperation.ArcOperator.class))
            return new ArcWrapper(Operators.as(obj, AppearanceOperation.ArcOperator.class));
        if (Operators.is(obj, AppearanceOperation.CurveOperator.class))
            return new CurveWrapper(Operators.as(obj, AppearanceOperation.CurveOperator.class));
        if (Operators.is(obj, AppearanceOperation.SetFillColor.class))
            return new SolidColorWrapper(Operators.as(obj, AppearanceOperation.SetFillColor.class));
        if (Operators.is(obj, AppearanceOperation.TextMarkOperator.class))
            return new TextMarkWrapper(Operators.as(obj, AppearanceOperation.TextMarkOperator.class));
        // RectangleOperator is tested after RectangleShapeOperator and the other wrapper types, so
        // a class that passed both tests would be wrapped earlier and never reach
        // RectangleAdapter.
        if (Operators.is(obj, AppearanceOperation.RectangleOperator.class))
            return new RectangleAdapter(Operators.as(obj, AppearanceOperation.RectangleOperator.class));
        // The two graphics-state operations carry no data into the result: each branch uses a
        // no-argument constructor and does not pass the operation on.
        if (Operators.is(obj, AppearanceOperation.RestoreGraphicsState.class)) return new ShapeAdapter();
        if (Operators.is(obj, AppearanceOperation.SaveGraphicsState.class)) return new PathAdapter();
        // PointOperator and SizeOperator are the last specific types checked before the fallback.
        if (Operators.is(obj, AppearanceOperation.PointOperator.class))
            return new PointAdapter(Operators.as(obj, AppearanceOperation.PointOperator.class));
        if (Operators.is(obj, AppearanceOperation.SizeOperator.class))
            return new SizeAdapter(Operators.as(obj, AppearanceOperation.SizeOperator.class));
        // Fallback for every operation that passed none of the tests above; the cast is to
        // AppearanceOperation, the parameter's own declared type.
        return new DocumentAdapter(Operators.as(obj, AppearanceOperation.class)); //any other operation
    }
}
