/*
 * Reads a text file line by line and returns, in file order, every line that StringUtils.isEmpty
 * accepts as non-empty and that does not start with "#".
 */
package com.zx.xdt_ring.ble

import com.zx.xdt_ring.util.StringUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

class OTAParser {
    fun getFileData(path: String):List<String>{
        val file = File(path)
        val bd = BufferedReader(FileReader(file))
        val list = arrayListOf<String>()
        var str = ""
        bd.use { while (bd.readLine()?.also { str = it } != null) if (!StringUtils.isEmpty(str) && !str.startsWith("#")) list.add(str) }
        return list
    }
}
