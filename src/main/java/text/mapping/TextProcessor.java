/*
 * Contract with prepare, a process step that turns a TextModel into a TextResult, and close;
 * prepare and process may throw ProcessingException.
 */
package text.mapping;

import errors.ProcessingException;
import input.TextModel;
import result.TextResult;

public interface TextProcessor {
    void close();

    TextResult process(TextModel textModel) throws ProcessingException;

    void prepare() throws ProcessingException;
}
