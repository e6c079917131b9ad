/*
 * Wraps the observer-suppressed flag of one SVGValueType as a Boolean property. Both the getter
 * and the setter close over the same value object, so each read or write through PropertyBase goes
 * straight to that object's flags instead of a copy.
 */
package com.belvovio.comparison.internal.c.a.pd.internal.html.dom.svg.datatypes;

import com.belvovio.comparison.internal.c.a.pd.internal.common.PropertyBase;
import com.belvovio.comparison.internal.c.a.pd.internal.ms.System.Action;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.ApiMarker;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.DocReferenceAttribute;
import com.belvovio.comparison.internal.c.a.pd.internal.porting.Getter;

/**
 * Defines scope where observer are suppresed
 *
 */
@DocReferenceAttribute(docId = "T:Aspose.Html.Dom.Svg.DataTypes.ObserverSuppressScope")
public class ObserverSuppressScope extends PropertyBase<Boolean> {

    /**
     * value must be non-null whenever the getter or setter runs, because both dereference it.
     * Setting true makes that value's notifyPropertyChanged return before any observer is told.
     */
    @ApiMarker
    @DocReferenceAttribute(docId = "M:Aspose.Html.Dom.Svg.DataTypes.ObserverSuppressScope.#ctor(SVGValueType)")
    public ObserverSuppressScope(final SVGValueType value) {
        super(new Getter() {
                  public Boolean getValue() {
                      return value.isObserverSuppressed();
                  }

                  @Override
                  public Object invoke() {
                      // Delegates to getValue, so both entry points read the live flag at call
                      // time rather than a value captured at construction.
                      return getValue();
                  }
              },
                (new Action<Boolean>() {
                    @Override
                    public void accept(Boolean obj) {
                        value.setObserverSuppressed(obj);
                    }
                }),
                true);
    }
}
