/*
 * Helpers shared by the tests and StartApp.
 */
package com.example

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.example.data.AppDatabase
import org.robolectric.Shadows.shadowOf

/** The launcher's intent, a VIEW intent when a link is given. */
fun shopIntent(link: String? = null): Intent =
    Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        .apply { if (!link.isNullOrEmpty()) setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)) }

fun visibleWebView(view: View): WebView? = when {
    !view.isShown -> null
    view is WebView -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { visibleWebView(view.getChildAt(it)) }
    else -> null
}

/** The address the visible web view was asked to load; Robolectric's web view loads nothing. */
fun shownUrl(activity: Activity): String? =
    visibleWebView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl }

/**
 * AppDatabase keeps one instance per process, while Robolectric gives each test a new app; the
 * database file outlives a test unless deleted.
 */
fun closeDatabase(delete: Boolean = true) {
    val app = ApplicationProvider.getApplicationContext<Context>()
    AppDatabase.getDatabase(app).close()
    AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    if (delete) app.deleteDatabase("sukhimall_db")
}
