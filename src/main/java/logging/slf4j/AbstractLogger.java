/*
 * Serializable logger base whose final toString always gives the runtime class name followed by
 * "(NOP)".
 */
package logging.slf4j;

import java.io.Serializable;

import logapi.LoggerApi;

public abstract class AbstractLogger implements LoggerApi, Serializable {
    @Override
    public final String toString() {
        return getClass().getName() + "(NOP)";
    }
}
