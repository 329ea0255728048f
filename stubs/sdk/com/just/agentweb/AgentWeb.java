// Stand-in for AgentWeb (com.just.agentweb): builds a WebView (with a top progress bar as the default indicator) inside the given parent and loads a URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static class AgentBuilder {
        final Activity activity;
        ViewGroup parent;
        ViewGroup.LayoutParams lp;
        boolean indicator;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
            this.parent = parent;
            this.lp = lp;
            return new IndicatorBuilder(this);
        }
    }

    public static class IndicatorBuilder {
        private final AgentBuilder b;

        IndicatorBuilder(AgentBuilder b) {
            this.b = b;
        }

        /** A thin progress bar over the top of the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            b.indicator = true;
            return new CommonBuilder(b);
        }
    }

    public static class CommonBuilder {
        private final AgentBuilder b;

        CommonBuilder(AgentBuilder b) {
            this.b = b;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(b);
        }
    }

    public static class PreAgentWeb {
        private final AgentBuilder b;
        private WebView webView;

        PreAgentWeb(AgentBuilder b) {
            this.b = b;
        }

        /** Adds the web view to the parent. */
        public PreAgentWeb ready() {
            if (webView != null) return this;
            FrameLayout frame = new FrameLayout(b.activity);
            webView = new WebView(b.activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (b.indicator) {
                ProgressBar bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * b.activity.getResources().getDisplayMetrics().density)));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                        bar.setProgress(newProgress);
                        bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }
            b.parent.addView(frame, b.lp);
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (url != null) webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
