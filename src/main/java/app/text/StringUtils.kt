package app.text

import util.isSpaceOrSpecialCharacter

object StringUtils : BaseTextUtils() {

    /** @return `true` ако низът е съставен от интервали, символи на табулация или знаци за нов ред; `false` в противен случай. */
    fun isBlank(sequence : CharSequence) = sequence.length == 0 || sequence.all { character -> character.isSpaceOrSpecialCharacter() }

    /** Връща `true`, ако текущият низ има един и същи подниз на предоставения аргумент. */
    fun regionMatches(otherOffset: Int, length: Int, text: String, other: String, ignoreCase: Boolean) =
        if (!ignoreCase)
            /**
             * Compares text from index 0 with other from otherOffset over length characters, and
             * out-of-range bounds give false.
             */
            text.regionMatches(0, other, otherOffset, length)
        else
            text.regionMatches(0, other, otherOffset, length, ignoreCase)
}
