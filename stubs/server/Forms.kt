// Stand-in server's request reading: query strings, form-urlencoded bodies and a small multipart/form-data parser.
package server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

class Part(val name: String, val filename: String?, val type: String?, val data: ByteArray) {
    fun text() = String(data, Charsets.UTF_8)
}

internal class Req(private val ex: HttpExchange, base: String) {
    val method: String = ex.requestMethod
    val path = ex.requestURI.path.removePrefix(base).trim('/')
    val query = parseUrlEncoded(ex.requestURI.rawQuery)
    private val body: ByteArray by lazy { ex.requestBody.readBytes() }
    private val contentType get() = header("Content-Type").orEmpty()

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)
    fun text() = String(body, Charsets.UTF_8)

    /** Every field of a multipart or form-urlencoded body; files have a filename. */
    fun parts(): List<Part> = when {
        contentType.startsWith("multipart/form-data") -> parseMultipart(body, contentType)
        contentType.startsWith("application/x-www-form-urlencoded") -> parseUrlEncoded(text()).map { (k, v) -> Part(k, null, null, v.toByteArray()) }
        body.isEmpty() -> emptyList()
        else -> throw HttpError(415, "Unsupported content type: $contentType")
    }

    fun fields(): Map<String, String> = parts().filter { it.filename == null }.associate { it.name to it.text() }
}

fun parseUrlEncoded(s: String?): Map<String, String> = s.orEmpty().split('&').filter { it.isNotEmpty() }
    .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }

/** Splits a multipart/form-data body on its boundary; bytes map 1:1 to ISO-8859-1 chars, so file data survives. */
fun parseMultipart(body: ByteArray, contentType: String): List<Part> {
    val boundary = Regex("boundary=\"?([^\";]+)\"?").find(contentType)?.groupValues?.get(1)
        ?: throw HttpError(400, "multipart boundary missing")
    val s = String(body, Charsets.ISO_8859_1)
    val delimiter = "--$boundary"
    fun bad(): Nothing = throw HttpError(400, "Malformed multipart body")
    var pos = s.indexOf(delimiter).takeIf { it >= 0 } ?: bad()
    val parts = mutableListOf<Part>()
    while (true) {
        pos += delimiter.length
        if (s.startsWith("--", pos)) return parts
        val headEnd = s.indexOf("\r\n\r\n", pos).takeIf { it >= 0 } ?: bad()
        val end = s.indexOf("\r\n$delimiter", headEnd).takeIf { it >= 0 } ?: bad()
        val headers = s.substring(pos, headEnd).split("\r\n").filter { ':' in it }
            .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
        val disposition = headers["content-disposition"] ?: bad()
        fun attr(n: String) = Regex("(?:^|;)\\s*$n=\"([^\"]*)\"").find(disposition)?.groupValues?.get(1)
        parts += Part(attr("name") ?: bad(), attr("filename"), headers["content-type"],
            s.substring(headEnd + 4, end).toByteArray(Charsets.ISO_8859_1))
        pos = end + 2
    }
}
