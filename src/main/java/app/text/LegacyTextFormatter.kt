/*
 * An open subclass of TextFormatter that adds no members of its own.
 */
package app.text

open class LegacyTextFormatter : TextFormatter()
