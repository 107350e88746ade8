package no.melbetra.app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar

class ProgressWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both lazy views are first touched in init, so they are created during construction.
     */
    private val webview by lazy { WebView(context) }
    private val progress by lazy { ProgressBar(context) }
    private lateinit var webViewClient: ProgressWebViewClient
    private var url: String? = null

    init {
        progress.also {
            it.isIndeterminate = true
            val params = FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.CENTER
            it.layoutParams = params
            addView(progress)
        }

        webViewClient = ProgressWebViewClient(progress)
        webview.webViewClient = webViewClient
        webview.settings.javaScriptEnabled = true
        // Inserted below the progress bar, so in this FrameLayout the progress bar is drawn above it.
        addView(webview, 0)
    }

    fun loadUrl(url: String?) {
        url ?: return
        this.url = url
        webview.loadUrl(url)
    }

    inner class ProgressWebViewClient(private val progressBar: ProgressBar) : WebViewClient() {

        init {
            progressBar.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            // This compares the requested URL with the page currently shown. Only a request for
            // that same page is consumed; other navigations are loaded.
            return request?.url?.toString() == view?.url
        }

        override fun onPageFinished(view: WebView, url: String) {
            // hides the site's header and footer elements
            view.loadUrl(
                "javascript:(function() { document.getElementsByClassName('site-header')[0].style.display='none'; document.getElementsByClassName('footer-widgets')[0].style.display='none';document.getElementsByClassName('site-footer')[0].style.display='none';})()"
            )
            // The bar is made visible only in the client's init, so after the first finished page
            // it stays hidden.
            progressBar.visibility = View.GONE
        }
    }
}
