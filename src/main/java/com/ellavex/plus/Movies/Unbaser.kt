/*
 * The constructor picks the digit alphabet once from the radix, and each unbase call reads the
 * word left to right against it.
 */
package com.ellavex.plus.Movies

/**
 * Turns a word of a P.A.C.K.E.R. script back into the number it stands for, in base [radix]:
 * up to 36 the digits and lowercase letters, up to 62 the uppercase letters too, and up to 95
 * the printable ASCII characters. A word that is not a number in that base gives -1.
 */
class Unbaser(private val radix: Int) {
    private val alphabet: String? = when {
        radix <= 36 -> null
        radix <= 62 -> ALPHABET_62.substring(0, radix)
        else -> ALPHABET_95.substring(0, minOf(radix, ALPHABET_95.length))
    }

    fun unbase(word: String): Int {
        // Up to base 36 the standard parser decides, so either letter case and a leading sign are
        // accepted; "z" in base 36 gives 35.
        if (alphabet == null) return word.toIntOrNull(radix) ?: -1
        var value = 0
        for (c in word) {
            val digit = alphabet.indexOf(c)
            if (digit < 0) return -1
            // Horner step: with radix 62, "A1" gives 36 * 62 + 1 = 2233.
            value = value * radix + digit
        }
        return value
    }

    private companion object {
        const val ALPHABET_62 = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        val ALPHABET_95 = (32..126).map { it.toChar() }.joinToString("")
    }
}
