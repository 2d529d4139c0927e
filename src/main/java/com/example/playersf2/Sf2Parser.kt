/*
 * Reads the preset list from an SF2 file, which is a RIFF file of form type sfbk. It walks the
 * top-level chunks and skips everything except a LIST chunk of type pdta. Inside that chunk it
 * walks the sub-chunks until it reaches phdr, then decodes the fixed-size preset header records. A
 * bad header gives an empty list. Any exception is printed, and the presets gathered so far are
 * returned.
 */
package com.example.playersf2

import java.io.File
import java.io.RandomAccessFile
import java.nio.charset.Charset

object Sf2Parser {
    
    data class Sf2Preset(val name: String, val bank: Int, val presetId: Int) {
        /**
         * Bank 0, preset 5 and name Piano give "000:005 - Piano".
         */
        override fun toString(): String = String.format("%03d:%03d - %s", bank, presetId, name)
    }

    fun parsePresets(file: File): List<Sf2Preset> {
        val presets = mutableListOf<Sf2Preset>()
        try {
            RandomAccessFile(file, "r").use { raf ->
                // Check RIFF header
                if (readFourCC(raf) != "RIFF") return emptyList()
                // Skips the RIFF size field.
                raf.skipBytes(4)
                if (readFourCC(raf) != "sfbk") return emptyList()

                while (raf.filePointer < raf.length()) {
                    val chunkName = readFourCC(raf)
                    val chunkSize = readIntLE(raf)
                    
                    if (chunkName == "LIST") {
                        val listType = readFourCC(raf)
                        if (listType == "pdta") {
                            // chunkSize counts the four list-type bytes already read, hence the
                            // minus 4. If the pointer is 104 after the type and chunkSize is 1000,
                            // the end is 1100.
                            val pdtaEnd = raf.filePointer - 4 + chunkSize
                            while (raf.filePointer < pdtaEnd) {
                                val subName = readFourCC(raf)
                                val subSize = readIntLE(raf)
                                
                                if (subName == "phdr") {
                                    // SF2 preset header record is 38 bytes
                                    val recordCount = subSize / 38
                                    for (i in 0 until recordCount) {
                                        val nameBytes = ByteArray(20)
                                        raf.readFully(nameBytes)
                                        // Trimming every char up to space strips the NUL and space
                                        // padding of the fixed 20-byte field.
                                        val name = String(nameBytes, Charset.forName("ASCII")).trim { it <= ' ' }
                                        val presetId = readShortLE(raf)
                                        val bank = readShortLE(raf)
                                        raf.skipBytes(14) // wPresetBagNdx, dwLibrary, dwGenre, dwMorphology
                                        
                                        // The check comes after the whole record is read, so the
                                        // terminating record is consumed but not listed.
                                        if (name.equals("EOP", ignoreCase = true)) break
                                        presets.add(Sf2Preset(name, bank, presetId))
                                    }
                                    // Returns at the first phdr chunk, and use still closes the
                                    // file.
                                    return presets
                                } else {
                                    raf.skipBytes(subSize)
                                }
                            }
                            // A pdta list without phdr ends the walk, so the result is empty.
                            break
                        } else {
                            // skip other lists
                            raf.skipBytes(chunkSize - 4)
                        }
                    } else {
                        // Non-LIST chunks are skipped by their declared size.
                        raf.skipBytes(chunkSize)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return presets
    }

    private fun readFourCC(raf: RandomAccessFile): String {
        val b = ByteArray(4)
        // Throws EOFException at the end of the file, which parsePresets catches.
        raf.readFully(b)
        return String(b, Charset.forName("ASCII"))
    }

    private fun readIntLE(raf: RandomAccessFile): Int {
        val b0 = raf.read()
        val b1 = raf.read()
        val b2 = raf.read()
        val b3 = raf.read()
        // Little-endian: the bytes 0x10, 0x27, 0, 0 give 16 + 9984 = 10000.
        return b0 or (b1 shl 8) or (b2 shl 16) or (b3 shl 24)
    }

    private fun readShortLE(raf: RandomAccessFile): Int {
        val b0 = raf.read()
        val b1 = raf.read()
        // The result is unsigned, 0 to 65535. Bytes 0x80, 0x00 give 128.
        return b0 or (b1 shl 8)
    }
}
