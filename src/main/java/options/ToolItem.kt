package options

/**
 * One entry of the main screen's tools strip: its icon and its label.
 */
class ToolItem(val icon: Int, val title: String)
