package com.calnolix.foolkeyboard.web.view

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.calnolix.foolkeyboard.R

/**
 * Shows the page of the "link" extra under the "title" extra. The client keeps navigation in the
 * WebView.
 */
class WebViewActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        findViewById<TextView>(R.id.titleTextView)?.text = intent.getStringExtra("title")
        findViewById<WebView>(R.id.webView)?.apply {
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("link") ?: return)
        }
    }
}
