package app.text

import base.StreamCloser

/**
 * Текстов форматировчик.
 */
open class TextFormatter : StreamCloser() {
    /** Премахва общата водещата незначителна част от изравняването на редовете, от препоръчителен вход. */
    fun trimIndent() = "\n                \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner\n                \n                \n                ".trimIndent()
}
