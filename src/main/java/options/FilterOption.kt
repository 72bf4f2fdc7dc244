package options

/**
 * One entry of the Editor's filter strip: its icon and its name.
 */
class FilterOption(val icon: Int, val name: String)
