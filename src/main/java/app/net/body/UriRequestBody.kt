package app.net.body

import android.content.Context
import android.net.Uri
import app.upload.getFileSize
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

/** The content at a Uri, streamed through the ContentResolver when the request is written. */
class UriRequestBody(private val context: Context, private val uri: Uri, private val contentType: MediaType?) : RequestBody() {
    override fun contentType() = contentType

    override fun contentLength() = uri.getFileSize(context)

    override fun writeTo(sink: BufferedSink) {
        context.contentResolver.openInputStream(uri)!!.source().use { sink.writeAll(it) }
    }
}
