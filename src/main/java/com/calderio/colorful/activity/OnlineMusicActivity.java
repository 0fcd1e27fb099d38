/*
 * Shows a web page loaded from a URL passed in the intent, with floating buttons for back,
 * forward, home and close, and a back key that walks web history. On resume it binds to this app's
 * recorder service and receives microphone amplitude. Each reading is scaled to 0..100 and sent
 * over Bluetooth to the selected connected devices. onPause detaches the listener, onResume binds
 * if needed and reattaches it, and onDestroy destroys the WebView and unbinds.
 */
package com.calderio.colorful.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;

import com.calderio.colorful.R;
import com.calderio.colorful.data.CommonControl;
import com.calderio.colorful.service.AudioRecorderService;
import com.calderio.colorful.utils.BluetoothUtil;
import com.calderio.colorful.views.floatingactionbutton.FloatingActionButton;

import java.util.Random;

public class OnlineMusicActivity extends BaseActivity implements View.OnClickListener, AudioRecorderService.MicStatusListener {

    private WebView webView;
    private FloatingActionButton floatingActionButtonBack;
    private FloatingActionButton floatingActionButtonNext;
    private FloatingActionButton floatingActionButtonHome;
    private FloatingActionButton floatingActionButtonClose;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Back and forward act only when the WebView has history in that direction, so taps at
            // either end do nothing.
            case R.id.id_fab_navigation_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.id_fab_navigation_next:
                if (webView.canGoForward()) {
                    webView.goForward();
                }
                break;
            case R.id.id_fab_navigation_close:
                finish();
                break;
            case R.id.id_fab_navigation_home:
                // Home reloads the URL read from the intent, not the current page.
                webView.loadUrl(url);
                break;
            default:
                break;
        }

    }

    /**
     * webViewClient 与webView组件处理各种通知&请求事件
     */
    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        //在跳转链接时强制在当前webview中加载
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps every link inside this WebView instead
            // of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        // 在页面加载完毕时
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // 在页面加载开始时
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    };

    /**
     * WebChromeClient组件提供关于影响浏览器 chrome 的事件回调，处理 JavaScript 的对话框、网站图标、网站标题、加载进度等
     */
    private WebChromeClient webChromeClient = new WebChromeClient() {
        // These JavaScript dialog and title callbacks all defer to the default WebChromeClient
        // handling.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        //更新标题
        @Override
        public void onReceivedTitle(WebView view, String
                title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Start page from the intent extra, reused by the home button; null when the extra is missing.
     */
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_web_view);
        floatingActionButtonBack = findViewById(R.id.id_fab_navigation_back);
        floatingActionButtonNext = findViewById(R.id.id_fab_navigation_next);
        floatingActionButtonHome = findViewById(R.id.id_fab_navigation_home);
        floatingActionButtonClose = findViewById(R.id.id_fab_navigation_close);
        floatingActionButtonBack.setOnClickListener(this);
        floatingActionButtonNext.setOnClickListener(this);
        floatingActionButtonHome.setOnClickListener(this);
        floatingActionButtonClose.setOnClickListener(this);
        webView = findViewById(R.id.id_wb_music_website);
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back steps through web history first and finishes the activity only when none is
                // left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        /* WebView的设置信息 */
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        //启用多窗口支持
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT); // 保持数据最新
        webSettings.setDomStorageEnabled(true); // 启用或禁用DOM缓存
        webSettings.setLoadWithOverviewMode(true);  //主要是设置WebView加载的页面的模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//用于设置缓存模式来控制缓存行为
        webSettings.setSupportZoom(false); // 不需要缩放
        webSettings.setBuiltInZoomControls(false); // 不需要内置缩放控制
        // Read after the WebView is configured, so the first load already uses these settings.
        url = getIntent().getStringExtra("wl.extra.online.music.url");
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed first; startRecorder(false) then unbinds if bound and clears
        // the service reference.
        webView.destroy();
        startRecorder(false);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Detaching the listener stops amplitude callbacks while paused; the binding itself stays,
        // and onResume attaches the listener again.
        if (null != recorderService) {
            recorderService.setMicStatusListener(null);
        }
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Binds only when no service is connected; on the first resume recorderService is still
        // null here, so the listener is attached in onServiceConnected instead.
        startRecorder(true);
        if (null != recorderService) {
            recorderService.setMicStatusListener(this);
        }
        webView.onResume();
        super.onResume();
    }

    /**
     * Set from bindService's result and cleared on unbind, so unbindService is only called after a
     * successful bind.
     */
    private boolean isServiceBind;

    /**
     * false unbinds only when a bind succeeded and always drops the service reference.
     */
    private void startRecorder(boolean start) {
        if (start) {
            //start recorder service
            if (null == recorderService) {
                // setPackage limits this implicit action to this app, and BIND_AUTO_CREATE creates
                // the service if it is not running.
                Intent intent = new Intent("wl.action.service.RecorderService");
                intent.setPackage(getPackageName());
                isServiceBind = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
            }
        } else {
            if (isServiceBind) {
                unbindService(serviceConnection);
                isServiceBind = false;
            }
            recorderService = null;
        }
    }

    /**
     * Set on connection and cleared on disconnect or unbind; while it is null, no listener can be
     * attached.
     */
    private AudioRecorderService recorderService;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioRecorderService.RecorderServiceBinder binder = (AudioRecorderService.RecorderServiceBinder) service;
            recorderService = binder.getService();
            // Attaching here covers the resume that started the bind, which found no service yet.
            recorderService.setMicStatusListener(OnlineMusicActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection is lost while still bound, so isServiceBind stays true
            // and unbinding still happens in onDestroy.
            recorderService = null;
        }
    };

    @Override
    public void onUpdateAmplitude(double amplitude) {
        // map the amplitude range 20..83 onto 0..100
        int progressValue = (int) ((amplitude - 20.0) * 100 / 63.0);
        if (progressValue < 0) {
            progressValue = 0;
        } else if (progressValue > 100) {
            progressValue = 100;
        }
        // A new Random is made for each reading, and its nextInt() is sent with every amplitude.
        Random random = new Random();
        // Each reading goes to all addresses in the current connected selection list.
        BluetoothUtil.getInstance().sendMusicAmplitude(OnlineMusicActivity.this,
                CommonControl.getInstance().getSelectConnectedAddressList(),
                random.nextInt(), progressValue, true);
    }
}
