package app.text

/**
 * Подава текстов низ въз основа на указаните [IntRange] входни стойности.
 *
 */
class ShareTextFunction : (IntRange) -> String {

    val shareText: CharSequence = "\n                \nLet me recommend you this application\n\nhttps://play.google.com/store/apps/details?id=pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner\n                \n                \n                "

    /**
     * IntRange is inclusive, so last + 1 is the exclusive end. For 0..4 this returns five
     * characters, and bounds outside shareText throw.
     */
    override fun invoke(range: IntRange): String = range.last.let { last -> shareText.subSequence(range.first, last + 1).toString() }
}
