/*
 * Exposes an option's attributes and keeps a selected state that starts from the selected
 * attribute but then lives apart from it. The first call to isSelected or setSelectedAttribute
 * copies the attribute's presence into that state. After that, or after setSelected, changes to
 * the attribute no longer move it.
 */
package com.belvovio.comparison.internal.html;

import com.belvovio.comparison.internal.core.rendering.html.common.system.lang.StringUtils;
import com.belvovio.comparison.internal.dom.HtmlDocument;
import com.belvovio.comparison.internal.dom.QualifiedName;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.ContentAccessor;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Exposed;
import com.belvovio.comparison.internal.core.rendering.html.dom.annotations.Internal;

@Internal
@Exposed
public class OptionElement extends HtmlElement {
  public OptionElement(QualifiedName fullyQualifiedName, HtmlDocument ownerDocument) {
    super(fullyQualifiedName, ownerDocument);
  }

  @Exposed
  @ContentAccessor
  public HtmlFormElement getContentModel() {
    // Searches the ancestors on every call and caches nothing, so an option that has moved reports
    // its current form.
    return findAncestor(HtmlFormElement.class);
  }

  @Exposed
  public boolean hasSelectedAttribute() {
    return hasAttribute(Selected);
  }

  @Exposed
  public void setSelectedAttribute(boolean value) {
    // Seeding runs before the toggle, so the state reflects the attribute as it was: with the
    // attribute present, setSelectedAttribute(false) removes it, yet isSelected still returns
    // true.
    initSelectedAttribute();
    toggleAttribute(Selected, value);
  }

  /**
   * Initialization for selectedAccessed and selected's values.
   */
  private void initSelectedAttribute() {
    if (selectedAccessed) {
      return;
    }
    selected = hasSelectedAttribute();
    selectedAccessed = true;
  }

  @Exposed
  public String getText() {
    return getTextContent();
  }

  @Exposed
  public int getIndex() {
    // Always 0, whatever the option's position.
    return 0;
  }

  @Exposed
  public boolean getDisabled() {
    return hasAttribute(Disabled);
  }

  @Exposed
  public void setDisabled(boolean value) {
    toggleAttribute(Disabled, value);
  }

  @Exposed
  public String getLabel() {
    return getAttributeOrDefault("label", StringUtils.EMPTY);
  }

  @Exposed
  public void setLabel(String value) {
    setAttribute("label", value);
  }

  private boolean selectedAccessed;
  private boolean selected;

  @Exposed
  public boolean isSelected() {
    initSelectedAttribute();
    return selected;
  }

  @Exposed
  public void setSelected(boolean value) {
    // Marking the state as accessed stops initSelectedAttribute from later overwriting this value
    // with the attribute's presence.
    selected = value;
    selectedAccessed = true;
  }

  @Exposed
  public String getValue() {
    return getAttributeOrDefault("value", StringUtils.EMPTY);
  }

  @Exposed
  public void setValue(String value) {
    setAttribute("value", value);
  }

  private static final String Disabled = "disabled";
  private static final String Selected = "selected";
}
