/*
 * An open subclass of LegacyTextFormatter that adds no members of its own.
 */
package app.text

open class ExtendedTextFormatter : LegacyTextFormatter()
