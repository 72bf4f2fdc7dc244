package app.model

/**
 * One entry of an editor option strip: its icon and its label. The label is matched against the
 * option string resources when the entry is clicked.
 */
class EditingOption(val iconRes: Int, val label: String)
