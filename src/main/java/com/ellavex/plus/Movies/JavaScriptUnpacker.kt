/*
 * Recovers readable JavaScript from code packed as eval(function(p,a,c,k,e,...)). detect checks
 * for that wrapper once spaces are removed. unpack reads the payload, radix, count and
 * pipe-separated word table from the call's arguments. It then replaces each word in the payload
 * with the table entry at the index that word encodes in that radix. The parsed values live in
 * fields, so each unpack call overwrites them, and lookup depends on unpack having set them first.
 */
package com.ellavex.plus.Movies

import kotlin.text.MatchResult
import kotlin.text.Regex
import kotlin.text.RegexOption

class JavaScriptUnpacker {
    private var payload: String = ""  // Asignado al declararlo
    private var symtab: List<String> = emptyList()  // Asignado al declararlo
    private var radix: Int = 0
    private var count: Int = 0
    private var unbaser: Unbaser? = null

    // Función para verificar si el código es un eval packed
    fun detect(source: String): Boolean {
        // Only plain spaces are removed; tabs and newlines stay in the text that is searched.
        val cleanSource = source.replace(" ", "")
        return Regex("eval\\(function\\(p,a,c,k,e,[r|d]?").containsMatchIn(cleanSource)
    }

    // Función para desempaquetar el código
    fun unpack(source: String): String? {
        // Groups are 1 payload, 2 radix, 3 count and 4 word table; the lazy matches stop at the
        // first closing quote that the next token allows.
        val patternResult = Regex("\\}\\('(.+?)',\\s*(\\d+),\\s*(\\d+),\\s*'(.+?)'\\.split\\('\\|'\\)", RegexOption.DOT_MATCHES_ALL).find(source)

        if (patternResult != null) {
            payload = patternResult.groupValues[1]
            radix = patternResult.groupValues[2].toIntOrNull() ?: return null
            count = patternResult.groupValues[3].toIntOrNull() ?: return null
            // Escaped quotes and backslashes in the table are undone before splitting on '|'.
            symtab = patternResult.groupValues[4].replace("\\'", "'").replace("\\\\", "\\").split('|')

            println("Payload: $payload")
            println("Radix: $radix")
            println("Count: $count")
            println("Symtab size: ${symtab.size}")

            // Validación de consistencia
            if (count != symtab.size) {
                println("Error: El 'count' no coincide con el tamaño de 'symtab'.")
                return null
            }

            unbaser = Unbaser(radix)

            // Realiza la sustitución
            val unpackedCode = payload.replace(Regex("\\b\\w+\\b")) { matchResult ->
                lookup(matchResult)
            }.replace("\\", "")

            return replaceStrings(unpackedCode)
        } else {
            println("No se encontró un patrón coincidente en el código fuente.")
        }
        return null
    }

    private fun lookup(match: MatchResult): String {
        val word = match.value
        unbaser?.let {
            val index = it.unbase(word)
            val replacement = symtab.getOrNull(index)
            println("Word: $word, Unbased: $index, Replacement: '$replacement'")
            // A word keeps its text when its index is out of range or points to an empty entry.
            return if (!replacement.isNullOrEmpty()) replacement else word
        }
        return word
    }

    private fun replaceStrings(source: String): String {
        return source
    }
}
