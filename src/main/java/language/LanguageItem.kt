package language

/** One row of the language list: its shown name, its locale code and whether it is chosen. */
class LanguageItem(val name: String, @JvmField val code: String, @JvmField var selected: Boolean = false)
