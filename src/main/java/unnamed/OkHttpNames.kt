package unnamed

import okhttp3.Call
import okhttp3.Response
import okhttp3.ResponseBody
import okio.BufferedSource
import java.io.InputStream

// OkHttp under the names the update download uses: ck1 Call (d execute), the response's code (h) and body (k), the
// body's contentLength (b) and source (e), the source's inputStream (N).
typealias ck1 = Call

fun Call.d(): Response = execute()

val Response.h: Int get() = code

val Response.k: ResponseBody? get() = body

fun ResponseBody.b(): Long = contentLength()

fun ResponseBody.e(): BufferedSource = source()

fun BufferedSource.N(): InputStream = inputStream()
