/*
 * Tests the app.upload helpers against Files, a content provider registered under authority
 * "files" that serves one five-byte temp file as id 7. createFormPart must give a form part with
 * the file's name and bytes. getFileSize must give -1 for null, an unknown id or a missing file,
 * and the size otherwise. findUriByPathAndName must find id 7 only for photo.png under
 * /Download/app. A last test hosts GameTypeAdapter in a bare list and checks how the selected row
 * is styled.
 */
package com.tellerel.core

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.upload.createFormPart
import app.upload.findUriByPathAndName
import app.upload.getFileSize
import com.elvonex.core.beans.Sort
import com.tellerel.core.activities.NoticeActivity
import com.tellerel.core.game.tab.GameTypeAdapter
import java.io.File
import java.io.FileNotFoundException
import okio.Buffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.settle

/** Files by id: 7 is photo.png in Download/app/. */
class Files : ContentProvider() {
    /**
     * Returning true keeps the provider usable once Robolectric creates it.
     */
    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply {
            // Matches by id or by selection args (relative path with trailing slash, then name). A
            // query by id gets back the name; a search gets back the id. So
            // findUriByPathAndName("photo.png", "/Download/app") matches only because it sends
            // "Download/app/".
            if (uri.lastPathSegment == "7" || args?.toList() == listOf("Download/app/", "photo.png")) addRow(arrayOf(if (args == null) "photo.png" else 7))
        }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        // Only id 7 has content; any other id throws, as a missing file does.
        if (uri.lastPathSegment != "7") throw FileNotFoundException()
        return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY)
    }

    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        /**
         * One shared file of five bytes for all tests; being in the companion, openFile and the
         * size checks read the same path.
         */
        val photo: File = File.createTempFile("photo", ".png").apply { writeBytes(byteArrayOf(1, 2, 3, 4, 5)) }
    }
}

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val files = Uri.parse("content://files")

    init {
        // Runs for each test instance, before any test method, so every resolver call reaches this
        // provider.
        Robolectric.setupContentProvider(Files::class.java, "files")
    }

    @Test
    fun aFormPartOfAContentUriCarriesItsNameAndBytes() {
        val part = Uri.withAppendedPath(files, "7").createFormPart(context, "file")
        // The disposition carries the form field name and the file name the provider returned for
        // id 7.
        assertEquals("form-data; name=\"file\"; filename=\"photo.png\"", part.headers!!["Content-Disposition"])
        assertEquals(5L, part.body.contentLength())
        // Writes the body into a buffer to compare the exact bytes served.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), Buffer().also { part.body.writeTo(it) }.readByteArray())
    }

    @Test
    fun sizesAndLookUps() {
        assertEquals(-1L, (null as Uri?).getFileSize(context))
        // Unknown id 8, a file that does not exist, and null all give -1.
        assertEquals(-1L, Uri.withAppendedPath(files, "8").getFileSize(context))
        assertEquals(-1L, Uri.fromFile(File(Files.photo.path + ".gone")).getFileSize(context))
        assertEquals(5L, Uri.fromFile(Files.photo).getFileSize(context))
        assertEquals(Uri.withAppendedPath(files, "7"), files.findUriByPathAndName(context, "photo.png", "/Download/app"))
        assertNull(files.findUriByPathAndName(context, "photo.png", "/Music"))
        // An empty name or a different folder finds nothing.
        assertNull(files.findUriByPathAndName(context, "", "/Download/app"))
    }

    @Test
    fun gameTypeRowsStyleTheSelectedOne() {
        // NoticeActivity only hosts the list; its content view is replaced below.
        val activity = Robolectric.buildActivity(NoticeActivity::class.java).setup().get()
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        activity.setContentView(list)
        list.adapter = GameTypeAdapter().apply { setList(listOf(Sort(name = "角色", isSelect = true), Sort(name = "卡牌"))) }
        settle(2)
        val (selected, other) = listOf(0, 1).map { list.getChildAt(it).findViewById<TextView>(R.id.tv)!! }
        // The selected row is #FA8C08 and bold, with a drawable at the start; the other row is
        // #333333, plain and without one.
        assertEquals(listOf(Color.parseColor("#FA8C08"), Color.parseColor("#333333")), listOf(selected, other).map { it.currentTextColor })
        assertEquals(listOf(Typeface.DEFAULT_BOLD, Typeface.DEFAULT), listOf(selected, other).map { it.typeface })
        assertEquals(listOf(true, false), listOf(selected, other).map { it.compoundDrawables[0] != null })
        assertEquals("角色", selected.text)
    }
}
