/*
 * Shows an HTML page in the web view inherited from HTMLActivity, with a progress bar, and closes
 * itself through an error dialog when the main page fails to load. Before each load it installs a
 * fresh web view client and chrome client. Page start shows the bar, progress updates fill it, and
 * page finish hides it and checks loadFailed. The error callbacks set loadFailed only for
 * main-frame failures. Links and non-redirect navigations open in external apps.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import jp.co.renmeto.quiz_kit.R;

@SuppressLint("SetJavaScriptEnabled")
public class ProgressHTMLActivity extends HTMLActivity {
    private ProgressBar progressBar;
    /**
     * Set by the error callbacks and read in onPageFinished. It is cleared in onBeforeLoad so a
     * failure from one load does not carry into the next.
     */
    boolean loadFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.progressBar = findViewById(R.id.qk_html_progress_bar);

    }

    @Override
    protected void onBeforeLoad() {
        loadFailed = false;
        final WebViewClient webViewClient = new WebViewClient() {
            // Kept per client instance, so the error dialog appears at most once per installed
            // client even if onPageFinished fires again after a failure.
            private boolean errorShown = false;
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.INVISIBLE);

                if (loadFailed) {
                    // エラー表示処理
                    if (errorShown) {
                        return;
                    }
                    errorShown = true;
                    // The web view is hidden so the failed page's content is not shown behind the
                    // dialog. Closing the dialog finishes the activity.
                    view.setVisibility(View.INVISIBLE);
                    new AlertDialog.Builder(ProgressHTMLActivity.this)
                        .setTitle(R.string.qk_server_error)
                        .setMessage(R.string.qk_server_error_message)
                        .setPositiveButton(R.string.qk_close, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

                // Subresource failures, such as a missing image, are ignored. Only a failure of
                // the page itself counts as a failed load.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            @TargetApi(Build.VERSION_CODES.M)
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                // An HTTP error status on the main document, for example a 404 or 500 response,
                // also marks the load failed.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                // From Android 6 the request-based overloads above handle errors, so this older
                // callback marks a failure only on earlier versions.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // Android 6 未満はメインフレームのエラーも onReceivedError で通知される。
                    loadFailed = true;
                }
            }

            // Every link opens in an external app instead of inside this WebView; returning true
            // stops the WebView from navigating itself. From Android 7, server redirects stay in the
            // WebView.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                ProgressHTMLActivity.this.startActivity(intent);
                return true;
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Returning false lets the web view follow the redirect itself, so a server
                // redirect of a page being loaded does not launch an external app.
                if (request.isRedirect()) {
                    return false;
                }
                final Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                ProgressHTMLActivity.this.startActivity(intent);
                return true;
            }
        };

        getWebView().setWebViewClient(webViewClient);
        getWebView().setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    @Override
    protected boolean isFooterBannerEnabled() {
        return false;
    }
}
