package com.belvovio.comparison.internal.latex.command;

import com.belvovio.comparison.internal.pdf.model.Node2;

/**
 * Handles \end{document}. After finish(), nothing else from this token reaches the context.
 */
public class EndDocumentCommand extends CommandHandler {
    @Override
    public boolean matches(String token) {
        return token.startsWith("\\end{document}");
    }

    @Override
    Node2 parseCommand(String token) {
        // the rest of the token is not parsed
        context.finish();
        return null;
    }
}
