/*
 * Builds OkHttp multipart parts from an Android file or content Uri and looks up that Uri's name,
 * size and MediaStore id. createFormPart joins a filename from getFileName with a Uri-backed
 * request body. The lookups return null or -1 when nothing can be resolved.
 */
package app.upload

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.net.MultipartUtil
import app.net.body.UriRequestBody
import java.io.File
import java.io.FileNotFoundException
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * A given newFilename wins; otherwise the name comes from the Uri and may be null.
 */
@JvmOverloads
fun Uri.createFormPart(
    context: Context,
    key: String,
    newFilename: String? = null,
    contentType: MediaType? = null,
): MultipartBody.Part = MultipartUtil.createFormData(
    key,
    newFilename ?: getFileName(context),
    createRequestBodyWithType(context, contentType)
)

@JvmOverloads
fun Uri.createRequestBodyWithType(
    context: Context,
    contentType: MediaType? = null,
): RequestBody = UriRequestBody(context, this, contentType)

fun Uri.getFileName(context: Context): String? = when (scheme) {
    "file" -> lastPathSegment
    else -> queryColumn(context.contentResolver, "_display_name")
}

/**
 * Reads only the first row's single projected column, and gives null when the query returns no
 * cursor or the cursor is empty.
 */
fun Uri.queryColumn(contentResolver: ContentResolver, columnName: String): String? {
    contentResolver.query(this, arrayOf(columnName), null, null, null)?.use { c ->
        if (c.moveToFirst()) return c.getString(0)
    }
    return null
}

/**
 * Gives -1 for a null Uri, a missing file, a null descriptor or a FileNotFoundException.
 */
fun Uri?.getFileSize(contentResolver: ContentResolver): Long = when {
    this == null -> -1L
    scheme == "file" -> File(path).takeIf { it.exists() }?.length() ?: -1L
    else -> try {
        contentResolver.openFileDescriptor(this, "r")?.use { it.statSize } ?: -1L
    } catch (ex: FileNotFoundException) {
        -1L
    }
}

fun Uri?.getFileSize(context: Context): Long = getFileSize(context.contentResolver)

fun Uri.findUriByPathAndName(
    context: Context,
    filename: String?,
    relativePath: String?,
): Uri? {
    if (
        filename.isNullOrEmpty() ||
        relativePath.isNullOrEmpty()
    ) return null

    // Strips one leading slash and ensures a trailing one, so "/Download/App" becomes
    // "Download/App/".
    val edited = relativePath
        .run { if (startsWith("/")) substring(1) else this }
        .run {
            // cursor 比较需要结尾的 "/"
            if (!endsWith("/")) "$this/" else this
        }
    context.contentResolver.run {
        query(
            this@findUriByPathAndName,
            arrayOf(MediaStore.Files.FileColumns._ID),
            "${MediaStore.Files.FileColumns.RELATIVE_PATH}=? AND ${MediaStore.Files.FileColumns.DISPLAY_NAME}=?",
            arrayOf(edited, filename),
            null,
        )
    }?.use { cursor ->
        if (cursor.moveToFirst()) {
            // Appends the matched _ID to this collection Uri.
            return ContentUris.withAppendedId(this, cursor.getLong(0))
        }
    }
    return null
}
