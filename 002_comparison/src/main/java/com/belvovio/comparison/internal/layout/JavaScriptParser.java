/*
 * Reads a JavaScript element into a JavaScript object: the ID attribute sets its ID, and the
 * values of the nodes read up to the first type 15 node become its script content.
 */
package com.belvovio.comparison.internal.layout;

final class JavaScriptParser {
  private static com.belvovio.comparison.internal.c.a.pd.e.hB.n emptyCulture = new com.belvovio.comparison.internal.c.a.pd.e.hB.n("");

  /**
   * Returns null when m21 is true either before or after m5, so callers must handle a missing
   * result.
   */
  static com.belvovio.comparison.internal.document.JavaScript parse(com.belvovio.comparison.internal.document.PdfDocument document, com.belvovio.comparison.internal.c.a.pd.e.hU.eU xmlReader) {
    com.belvovio.comparison.internal.document.JavaScript javaScript = new com.belvovio.comparison.internal.document.JavaScript();

    for (boolean moreAttrs = xmlReader.m6(); moreAttrs; moreAttrs = xmlReader.m7()) {
      String name = xmlReader.m23();
      String content;
      if ((content = xmlReader.m32()) == null || com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m3(content).length() == 0) {
        continue;
      }
      if (com.belvovio.comparison.internal.c.a.pd.e.d.a.A.b(name, "ID", true, emptyCulture) == 0) {
        javaScript.setID(content);
        continue;
      }

      // ID is the only accepted attribute; any other name throws only under schema checking, and
      // attributes with blank content are skipped before this test.
      if (document.isXmlSchemaCheckedOnBind()) {
        throw new IllegalStateException(com.belvovio.comparison.internal.c.a.pd.e.d.a.A.m1(new String[] {
          "Unknown attribute in JavaScript element. The attribute name is ", name, "." }));
      }
    }

    if (xmlReader.m21()) {
      return null;
    }

    xmlReader.m5();

    if (xmlReader.m21()) {
      return null;
    }

    // read the script text up to the closing tag, skipping comments
    StringBuilder script = null;
    // script stays null when the first node that is not type 8 is type 15, so an empty element
    // leaves setScriptContent uncalled instead of storing an empty string.
    while (xmlReader.m8()) {
      if (xmlReader.m26() == 8) {
        continue;
      }
      if (xmlReader.m26() == 15) {
        break;
      }
      // Each node that is read is appended to the content collected so far, up to type 15.
      if (script == null) {
        script = new StringBuilder();
      }
      String value = xmlReader.m32();
      // A node whose value is null adds nothing but still counts as content, since script has
      // already been created.
      if (value != null) {
        script.append(value);
      }
    }
    if (script != null) {
      javaScript.setScriptContent(script.toString());
    }
    return javaScript;
  }
}
