/*
 * Checks that JavaScriptUnpacker detects a script in P.A.C.K.E.R.'s eval form and restores its
 * exact source for radices 36 and 62, while a plain script is not detected. The local pack helper
 * builds the packed input from a known source, so the round trip can be compared character for
 * character.
 */
package com.ellavex.plus.Movies

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class JavaScriptUnpackerTest {
    private val url = "https://cdn.example.test/hls/master.m3u8?t=abc"

    /** Packs [source] the way P.A.C.K.E.R. does: each word becomes its symtab index in base [radix]. */
    private fun pack(source: String, radix: Int): String {
        val digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
        // Writes n in base radix, most significant digit first. For n = 40, radix 36 gives "1"
        // plus digits[4], which is "14", and radix 62 gives the single digit "E".
        fun encode(n: Int): String = if (n < radix) digits[n].toString() else encode(n / radix) + digits[n % radix]
        // Keeps each distinct word in first-seen order, so a repeated word always maps back to one
        // index.
        val symtab = Regex("\\b\\w+\\b").findAll(source).map { it.value }.distinct().toList()
        // Numeric words such as "1" are replaced by their index too, so the unpacker has to
        // substitute every token.
        val payload = source.replace(Regex("\\b\\w+\\b")) { encode(symtab.indexOf(it.value)) }
        // The inner function returns p untouched, so the unpacker must do the substitution itself
        // instead of running the script.
        return "eval(function(p,a,c,k,e,d){return p}('$payload',$radix,${symtab.size},'${symtab.joinToString("|")}'.split('|'),0,{}))"
    }

    @Test
    fun unpacksScriptsPackedInBase36And62AndLeavesPlainScriptsAlone() {
        // Forty filler words push the symtab past 36 entries, so base 62 needs its uppercase digits.
        val fillers = (1..40).joinToString(";") { "var filler$it=$it" }
        val source = "$fillers;var file=\"$url\";jwplayer().setup({sources:[{file:file}]})"
        for (radix in listOf(36, 62)) {
            val packed = pack(source, radix)
            val unpacker = JavaScriptUnpacker()
            assertTrue(unpacker.detect(packed))
            val unpacked = unpacker.unpack(packed)
            assertNotNull(unpacked)
            assertEquals(source, unpacked)
            assertEquals(url, Regex("""https://[^"]+\.m3u8[^"]*""").find(unpacked!!)?.value)
        }
        // Without the eval wrapper, detect must refuse the script.
        assertFalse(JavaScriptUnpacker().detect("var file=\"$url\";jwplayer().setup({file:file})"))
    }
}
