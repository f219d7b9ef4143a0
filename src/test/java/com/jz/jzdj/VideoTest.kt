/*
 * Robolectric tests of the video host MainActivity2: its tab titles, the index and article lists
 * filled from the server, an article's detail, and saving a still when storage is granted and when
 * it is denied. Small helpers find lists and rows and drain the main looper before they read a
 * row.
 */
package com.jz.jzdj

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.lifecycleScope
import com.jz.jzdj.TestServer.waitFor
import com.jz.jzdj.ui.MainActivity2
import com.jz.jzdj.ui.video.BzFragment
import com.jz.jzdj.ui.video.XjcActivity
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoTest : ScreenTest() {
    init {
        // Touches the shared server so it exists before any screen loads its lists, although these
        // tests keep no reference to it.
        TestServer.server
    }

    /**
     * Both storage permissions are granted or denied together.
     */
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun host() = open<MainActivity2>()

    private fun MainActivity2.list(id: Int) = findViewById<RecyclerView>(id)

    private fun RecyclerView.row(position: Int): View {
        // Runs the pending main-looper tasks so that rows are bound before the holder lookup. The
        // !! fails if the position is not laid out.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The video host on its article tab, once both lists arrived. */
    private fun articles(): MainActivity2 = host().apply {
        click(R.id.main2_tab_xjc_tv)
        // The article list may be absent until its tab is shown, so the lookup is null-safe; two
        // articles mean the data has arrived.
        waitFor { list(R.id.rv_xjc)?.adapter?.itemCount == 2 }
    }

    @Test
    fun hostShowsItsTabs() {
        val host = host()
        // The host opens on the 剧照 tab, and the loop ends on that same tab.
        assertEquals("剧照", host.text(R.id.tv_title))
        for ((tab, title) in listOf(R.id.main2_tab_xjc_tv to "小剧场", R.id.main2_tab_user_tv to "个人中心", R.id.main2_tab_bz_tv to "剧照")) {
            host.click(tab)
            assertEquals(title, host.text(R.id.tv_title))
        }
    }

    @Test
    fun indexAndArticleListsShowWhatTheServerLists() {
        val host = articles()
        assertEquals(2, host.list(R.id.rv_index).adapter!!.itemCount)
        val series = host.list(R.id.rv_index).row(0)
        assertEquals("弄堂里的春天", series.text(R.id.tv_title01))
        assertEquals("更新至12集", series.text(R.id.tv_title02))
        val article = host.list(R.id.rv_xjc).row(0)
        assertEquals("剧组探班：弄堂里的春天", article.text(R.id.tv_01))
        assertEquals("1500", article.text(R.id.tv_03))
    }

    @Test
    fun articleOpensItsDetail() {
        val host = articles()
        host.list(R.id.rv_xjc).row(0).performClick()
        val detail = open<XjcActivity>(host.started<XjcActivity>())
        assertEquals("剧组探班：弄堂里的春天", detail.text(R.id.tv_title))
        assertEquals("投稿作者小剧场编辑部", detail.text(R.id.tv_02))
        assertEquals("阅读量：1500", detail.text(R.id.tv_03))
        assertEquals("开机第一天，剧组在老城厢的弄堂里搭起了布景。", detail.text(R.id.tv_04))
    }

    @Test
    fun savingAStillWritesToTheGalleryOnceStorageIsGranted() {
        shadowOf(App.instance).grantPermissions(*storage)
        val host = host()
        host.list(R.id.rv_index).row(0).performLongClick()
        // the toast is posted before the stream closes: wait for the save to end as well
        val save = host.supportFragmentManager.fragments.filterIsInstance<BzFragment>().single().viewLifecycleOwner.lifecycleScope.coroutineContext.job
        // The save counts as finished only when the toast is shown and the scope's job has no
        // children left.
        waitFor { toastShown("保存成功！") && save.children.none() }
        // A granted save inserts into external images.
        assertTrue(shadowOf(host.contentResolver).insertStatements.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
    }

    @Test
    fun savingSaysWhyNotWhenStorageIsDenied() {
        val host = host()
        // With a rationale expected, a denial leads to the explanatory toast.
        storage.forEach { shadowOf(host.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        host.list(R.id.rv_index).row(0).performLongClick()
        val request = shadowOf(host).lastRequestedPermission
        // The denial is delivered straight to the activity, for every requested permission.
        host.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(storage.size) { PackageManager.PERMISSION_DENIED })
        waitFor { toastShown("拒绝存储权限不能使用该功能") }
        // A denied save writes nothing.
        assertTrue(shadowOf(host.contentResolver).insertStatements.isEmpty())
    }
}
