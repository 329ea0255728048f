/*
 * Plays a live camera stream in a SurfaceView and sends pan, tilt, focus and zoom commands for
 * that camera. onViewCreated runs its setup in a fixed order: it starts the login and the drawing
 * thread, sets the listeners, registers the playback receiver, then starts the timer that hides
 * the control bar. Playback is asked of VideoService with parameters held in the static
 * SoftResource fields. Status and frame broadcasts come back to broadcastRec, which turns most of
 * them into messages for the main-thread handler. The handler draws frames taken from
 * SoftResource.bmp_queue on a background HandlerThread, or retries and shows the error text.
 */
package com.zentatix.lcwxlhphone.view.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zentatix.lcwxlhphone.R;
import com.zentatix.lcwxlhphone.application.MyApplication;
import com.zentatix.lcwxlhphone.entity.BaseDataEntity;
import com.zentatix.lcwxlhphone.skxVideo.LoginRsp;
import com.zentatix.lcwxlhphone.skxVideo.SoftResource;
import com.zentatix.lcwxlhphone.skxVideo.VideoService;
import com.zentatix.lcwxlhphone.skxVideo.VideoTBPresenter;
import com.zentatix.lcwxlhphone.view.activity.SkxVideoActivity;
import com.zentatix.utils.NetWorkUtils;
import com.zentatix.utils.ToastUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Every view is reached through ButterKnife bindings, so each method that touches a view assumes
 * onCreateView has already run.
 */
public class SKXVideoFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = SKXVideoFragment.class.getSimpleName();
    /**
     * Set by the second constructor or taken from getActivity in onCreateView; used for
     * runOnUiThread, finish and the vibrator service.
     */
    private SkxVideoActivity mainActivity;
    /**
     * A playback request kept while login is still pending. lookUpVideoMonitor fills it, and the
     * login receiver either plays it after a successful login or drops it with a toast after a
     * failure.
     */
    private BaseDataEntity mIsLoginResetentity=null;
    @BindView(R.id.rl_main)
    public RelativeLayout rl_main;
    @BindView(R.id.tv_Title)
    public TextView mTitle;
    @BindView(R.id.btn_Back)
    public ImageView mBtBack;
    @BindView(R.id.content)
    public LinearLayout mGloble;
    @BindView(R.id.sur_player)
    public SurfaceView mSurfaceView;
    @BindView(R.id.rl_surface)
    public RelativeLayout mRlSurface;
    @BindView(R.id.control_layout)
    public RelativeLayout mRlControl;
    @BindView(R.id.ibtn_monitor_play)
    public ImageButton mIbtnMonitorPlay;
    @BindView(R.id.btn_left)
    public ImageView btn_left;
    @BindView(R.id.btn_right)
    public ImageView btn_right;
    @BindView(R.id.btn_up)
    public ImageView btn_up;
    @BindView(R.id.btn_down)
    public ImageView btn_down;
    @BindView(R.id.focusnear)
    public ImageView focusnear;
    @BindView(R.id.focusfar)
    public ImageView focusfar;
    @BindView(R.id.zoomin)
    public ImageView zoomin;
    @BindView(R.id.zoomout)
    public ImageView zoomout;
    @BindView(R.id.ytShowBtn)
    public ImageView ytShowBtn;
    @BindView(R.id.ytPlaylayout_full)
    public RelativeLayout ytPlaylayout_full;

    @BindView(R.id.ll_refresh)
    public LinearLayout ll_refresh;

    Unbinder unbinder;


    boolean paintOver=false;
    /**
     * When true, case 100 of the handler ignores new frames. The close paths set it, and
     * playMonitor clears it again.
     */
    boolean over=false;
    /**
     * Set when the home-key reason arrives. While true, videodata broadcasts still take frames
     * from the queue but never draw them; playMonitor clears it.
     */
    boolean hide=false;
    /**
     * Holds the last pan/tilt/focus/zoom command. An event from a view that matches no branch
     * leaves the previous value, and that value is sent again.
     */
    private int cmd_type;
    private Bitmap bitmap=null;
    /**
     * Written only by the login receiver: true after error code 0, false otherwise.
     */
    private boolean mIsLogin;
    /**
     * Keeps the login receiver from being registered twice by repeated loginSKX calls, and tells
     * onDestroy whether to unregister it.
     */
    private boolean mLoginReceiverRegistered;
    private VideoTBPresenter mPresenter;
    private BaseDataEntity mEntity;

    public SKXVideoFragment() {
    }

    public SKXVideoFragment(SkxVideoActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the no-argument constructor, for example when the system recreates the fragment,
        // the host activity is taken from getActivity and cast to SkxVideoActivity.
        if (mainActivity == null) {
            mainActivity = (SkxVideoActivity) getActivity();
        }
        View view = inflater.inflate(R.layout.fragment_skx_video, container, false);
        // Binding must finish before onViewCreated, because each setup step there dereferences
        // bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init must run before initControl so that mDrawHandler exists before frame messages can
        // arrive. initControl also caches the SurfaceHolder that drawing needs.
        init();
        setListeners();
        initControl();
        resetDismissTimer();
    }
    /**
     * Called from the Timer thread, so the visibility change is posted to the UI thread.
     */
    public void dissmissControlView() {
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mRlControl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restarts the 2500 ms countdown from now. Each tap therefore gives the bar a full 2500 ms
     * before it hides.
     */
    private void resetDismissTimer() {
        cancelDismissControlViewTimer();//先取消隐藏控制栏的任务，以便重新设置定时
        startDismissControlViewTimer();//重新设置定时
    }

    /**
     * 开始隐藏底部控制的定时器
     */
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        // A cancelled java.util.Timer cannot schedule again, so a new Timer and a new task are
        // created each time.
        DISMISS_CONTROL_VIEW_TIMER = new Timer();
        mDismissControlViewTimerTask = new DismissControlViewTimerTask();
        // A one-shot task: after 2500 ms it hides the control bar once and is not repeated.
        DISMISS_CONTROL_VIEW_TIMER.schedule(mDismissControlViewTimerTask, 2500);
    }

    /**
     * 取消隐藏底部控制的定时器
     */
    public void cancelDismissControlViewTimer() {
        if (DISMISS_CONTROL_VIEW_TIMER != null) {
            DISMISS_CONTROL_VIEW_TIMER.cancel();
        }
        if (mDismissControlViewTimerTask != null) {
            mDismissControlViewTimerTask.cancel();
        }
    }

    public class DismissControlViewTimerTask extends TimerTask {
        @Override
        public void run() {
            //隐藏播放控制层
            dissmissControlView();
        }
    }
    private DismissControlViewTimerTask mDismissControlViewTimerTask;
    /**
     * Static, so the timer is shared by every instance of this fragment. Starting it from one
     * instance cancels the countdown of another.
     */
    private static Timer DISMISS_CONTROL_VIEW_TIMER;
    /**
     * Click listeners handle one-shot actions. The touch listener handles the camera-control
     * buttons, which need both the press and the release.
     */
    private void setListeners() {
        mBtBack.setOnClickListener(this);
        mIbtnMonitorPlay.setOnClickListener(this);
        rl_main.setOnClickListener(this);
        ytShowBtn.setOnClickListener(this);
        ll_refresh.setOnClickListener(this);
        btn_left.setOnTouchListener(imageview_listerner);
        btn_right.setOnTouchListener(imageview_listerner);
        btn_up.setOnTouchListener(imageview_listerner);
        btn_down.setOnTouchListener(imageview_listerner);
        focusnear.setOnTouchListener(imageview_listerner);
        focusfar.setOnTouchListener(imageview_listerner);
        zoomin.setOnTouchListener(imageview_listerner);
        zoomout.setOnTouchListener(imageview_listerner);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_Back:
                // mClose stops the automatic restart when the video server dies. over stops
                // drawing further frames. The videoclose broadcast is limited to this app's
                // package before the activity finishes.
                mClose = true;
                over = true;
                Intent intent = new Intent("com.frameclient.videoclose");
                intent.putExtra("respons", 1);
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
                mainActivity.finish();
                break;
            case R.id.ibtn_monitor_play:
                playMonitor();
                break;
            case R.id.ll_refresh:
                playMonitor();
                break;
            case R.id.rl_main:
                // A tap on the main area closes the camera-control panel if it is open; otherwise
                // it toggles the control bar. Both branches restart the hide timer. For example,
                // with the bar visible and the panel gone, a tap hides the bar now, and the timer
                // later sets it to GONE again.
                if(ytPlaylayout_full.getVisibility()==View.VISIBLE){
                    ytPlaylayout_full.setVisibility(View.GONE);
                    resetDismissTimer();
                }else {
                    if(mRlControl.getVisibility()==View.VISIBLE){
                        mRlControl.setVisibility(View.GONE);
                    }else {
                        mRlControl.setVisibility(View.VISIBLE);
                    }
                    resetDismissTimer();
                }
                break;
            case R.id.ytShowBtn:
                // Toggles only the camera-control panel and does not restart the hide timer.
                if(ytPlaylayout_full.getVisibility()==View.VISIBLE){
                    ytPlaylayout_full.setVisibility(View.GONE);
                }else {
                    ytPlaylayout_full.setVisibility(View.VISIBLE);
                }
                break;

        }
    }
    /**
     * Stops the presenter's service, hides the surface, broadcasts videoend and shows the play
     * button again. onVisibilityChange does the same when the fragment becomes invisible.
     */
    public void stopPlay(){
        if(mPresenter!=null){
            mPresenter.stopService();
        }
        mSurfaceView.setVisibility(View.GONE);
        Intent intent = new Intent("com.frameclient.videoend");
        intent.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(intent);
        mIbtnMonitorPlay.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onVisibilityChange(boolean isVisible) {
        super.onVisibilityChange(isVisible);
        if(!isVisible){
            if(mPresenter!=null){
                mPresenter.stopService();
            }
            mSurfaceView.setVisibility(View.GONE);
            Intent intent = new Intent("com.frameclient.videoend");
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
            mIbtnMonitorPlay.setVisibility(View.VISIBLE);
        }else {
            mSurfaceView.setVisibility(View.VISIBLE);
            mSurfaceView.setBackgroundColor(Color.parseColor("#545454"));
        }


    }
    private void init() {
        loginSKX();
        // This thread's looper backs mDrawHandler, so each bitmap is drawn off the main thread.
        HandlerThread ht = new HandlerThread("MyHandlerThread");
        ht.start();
        mDrawHandler = new Handler(ht.getLooper());
    }
    /**
     * The login receiver is registered once, and each call replaces the presenter.
     */
    public void loginSKX() {
        if (!mLoginReceiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.frameclient.login.rsp");
            registerAppReceiver(loginBroadcastRec, intentFilter);
            mLoginReceiverRegistered = true;
        }
        // Each call builds a new presenter and starts a login. The result comes back only as the
        // com.frameclient.login.rsp broadcast handled by loginBroadcastRec.
        mPresenter = new VideoTBPresenter(getContext());
        mPresenter.login();
    }

    private BroadcastReceiver loginBroadcastRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String ACTION = intent.getAction();
            if (ACTION.equals("com.frameclient.login.rsp")) {
                // A missing error extra defaults to -100, which counts as a failed login.
                int error_code = intent.getIntExtra("error", -100);
                LoginRsp rsp = intent.getParcelableExtra("response");
                if(error_code==0){
                    mIsLogin=true;
                    // The service is initialised first, then the request kept in
                    // mIsLoginResetentity is played and cleared, so it plays at most once.
                    mPresenter.initVideoFromService();
                    if(mIsLoginResetentity!=null){
                        lookUpVideoMonitor(mIsLoginResetentity);
                        mIsLoginResetentity=null;
                    }
                }else {
                    mIsLogin=false;
                    // The failure toast appears only when a playback request was waiting for this
                    // login.
                    if(mIsLoginResetentity!=null){
                        mIsLoginResetentity=null;
                        ToastUtils.showShort("视频监控初始化失败");
                    }
                }
                // Runs after both a successful and a failed login; the method body is empty.
                initData(rsp);
            }
        }
    };
    public void lookUpVideoMonitor(BaseDataEntity entity){
        //绑定视频数据信息
        SoftResource.cameraid=entity.getVedioid();
        SoftResource.stream=VideoTBPresenter.VIDEOIP;
        if(mIsLogin){
            mIsLoginResetentity=null;
            play(entity);
        }else {
            // Without a network the request is dropped with a toast. With a network it is kept and
            // a new login is started, and the login receiver plays it.
            if(!NetWorkUtils.isNetWorkConnection(MyApplication.getInstance().getApplicationContext())){
                ToastUtils.showShort("视频监控初始化失败");
            }else {
                mIsLoginResetentity=entity;
                loginSKX();
            }
        }
    }

    private void play(BaseDataEntity entity) {
        // Resets the retry counter, so each new camera again gets two automatic reconnects.
        isFirst=0;
        initMonitorDetail(entity);
        // A null or empty video id never starts the service. Instead, after 500 ms the dialog is
        // dismissed and a message says the site is not connected.
        if(entity.getVedioid()!=null&&!entity.getVedioid().isEmpty()){
            playMonitor();
        }
        else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    over("视频监控平台未接入该视频站点");
                }
            }, 500);
        }


    }
    private void initData(LoginRsp rsp) {

    }

    /**
     * Starts VideoService with opera 0 and the uid, stream and camera id from SoftResource, then
     * shows a cancelable progress dialog. Playback status comes back through broadcastRec.
     */
    private void playMonitor() {
        // Returns when the fragment is detached, because both the service start and the dialog
        // need a context.
        if (this.getContext() == null) {
            return;
        }
        String uid = SoftResource.uid;
        String id = SoftResource.cameraid;
        String ip = SoftResource.stream;
        //设置传输参数
        Intent intentService = new Intent(getContext(), VideoService.class);
        Bundle bundle = new Bundle();
        bundle.putInt("opera", 0);
        bundle.putString("uid", uid);
        bundle.putString("stream", ip);
        bundle.putString("id", id);
        intentService.putExtras(bundle);
        getContext().startService(intentService);
        // Any earlier dialog is dismissed first, so a retry never stacks a second dialog.
        if (this.proDialog != null)
            this.proDialog.dismiss();
        proDialog = ProgressDialog.show(getContext(), "连接中..", "连接中..请稍后....", true, true); // 给用户看的连接提示
        proDialog.setCanceledOnTouchOutside(false);
        // Cancelling the dialog with back marks playback closed and broadcasts videoclose, the
        // same as the back button but without finishing the activity.
        proDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                mClose = true;
                over = true;
                Intent intent = new Intent("com.frameclient.videoclose");
                intent.putExtra("respons", 1);
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
            }
        });
        // Clears hide and over so that frames from the new session are drawn. mClose is left as it
        // was.
        hide=false;
        over=false;
    }
    public void initMonitorDetail(BaseDataEntity entity) {
        if (entity.getName()!=null) {
            mTitle.setText(entity.getName());
        }
        mEntity=entity;
    }
    private void initControl() {
        // Drops frames left from an earlier session, so stale images are not drawn first.
        if(!SoftResource.bmp_queue.isEmpty()){
            SoftResource.bmp_queue.clear();
        }
        // The holder is cached for drawInSurface and resetSurfaceView.
        holder = mSurfaceView.getHolder();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.frameclient.videostart.rsp");
        intentFilter.addAction("com.frameclient.videoend.rsp");
        intentFilter.addAction("com.frameclient.videodata");
        intentFilter.addAction("com.frameclient.nodata");
        intentFilter.addAction("com.frameclient.socket.err");
        intentFilter.addAction("com.frameclient.video.err");
        intentFilter.addAction("com.frameclient.videoserver.dead");
        intentFilter.addAction("com.frameclient.video.firstframe");
        intentFilter.addAction("com.frameclient.video.pixel.change");
        intentFilter.addAction("com.frameclient.notify");
        intentFilter.addAction("com.frameclient.otherlogin.rsp");
        // The system close-dialogs broadcast is how the home key is detected; it sets hide.
        intentFilter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerAppReceiver(broadcastRec, intentFilter);

    }

    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // On API 33 and above a receiver flag is required. RECEIVER_NOT_EXPORTED accepts only this
        // app's broadcasts, and every broadcast sent here is limited to this package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(receiver, filter);
        }
    }

    /**
     * Runs on the drawing thread. It scales the current bitmap to the whole surface frame. When
     * lockCanvas returns null, for example because the surface is not ready, the frame is skipped.
     * It logs the time spent drawing and posting.
     */
    private void drawInSurface() {
        if(this.bitmap!=null){
            if (mPaint == null) {
                mPaint = new Paint();
            }
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }

            Rect dst = this.holder.getSurfaceFrame();
            long t_start = System.currentTimeMillis();
            canvas.drawBitmap(this.bitmap, null, dst, mPaint);
            long t_end = System.currentTimeMillis();
            holder.unlockCanvasAndPost(canvas);
            Log.i("timetime", "draw:" + (t_end - t_start) + "/post:" + (System.currentTimeMillis() - t_end));
        }

    }

    private Handler mDrawHandler;
    /**
     * Posted once for each frame message, so each post draws the bitmap most recently taken from
     * the queue.
     */
    Runnable mBackgroundRunnable = new Runnable() {
        @Override
        public void run() {
            drawInSurface();
        }
    };
    Runnable mSwitchRunnable = new Runnable() {
        @Override
        public void run() {
            // Redraws the current bitmap 60 times, 10 ms apart, which is about 600 ms of repeated
            // drawing.
            for (int i=0;i<60;i++){
                drawInSurface();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private void go_back(String msg) {
        over(msg);
    }
    /**
     * Paints the surface grey with a bitmap the size of the view. The view must already be laid
     * out, because Bitmap.createBitmap rejects a width or height of 0.
     */
    private void resetSurfaceView() {
        if(holder!=null){
            Bitmap bitmap = Bitmap.createBitmap(mSurfaceView.getWidth(), mSurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.parseColor("#545454"));
            Canvas canvas = holder.lockCanvas(holder.getSurfaceFrame());
            if (canvas == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, holder.getSurfaceFrame(), new Paint());
            holder.unlockCanvasAndPost(canvas);
        }

    }
    /**
     * Ends the connecting state: it dismisses the progress dialog and shows the message as a short
     * toast.
     */
    private void over(String msg){
        if (proDialog != null)
            proDialog.dismiss();
        if(msg!="")
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show(); // 提示错误
    }
    /**
     * Counts automatic reconnects; play resets it to 0.
     */
    private int isFirst=0;
    /**
     * A Handler made without a looper uses the thread that creates the fragment, the main thread,
     * so its cases may touch views and dialogs.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int message = msg.getData().getInt("message");
            // Any code other than 100, including 500, first causes up to two reconnects 2000 ms
            // apart and skips the switch. For example, with isFirst at 0, the first error sets it
            // to 1 and the second to 2, each scheduling playMonitor. Only the third error reaches
            // the switch and shows its text.
            if(message!=100){
                if(isFirst<2){//重连2次
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playMonitor();
                        }
                    }, 2000);
                    isFirst++;
                    return;
                }
            }

            switch (message) {
                case 1001:
                    go_back("数据库访问出错");
                    break;
                case -2:
                    go_back("数据通道无数据");
                    resetSurfaceView();
                    break;
                case 100:
                    // Each frame message takes at most one bitmap from the queue. Frames that
                    // arrive while over is true stay queued until initControl clears them.
                    if (!over) {//播放未结束时才取数据显示
                        paintOver = false;
                        if (!SoftResource.bmp_queue.isEmpty()) {
                            bitmap = SoftResource.bmp_queue.poll();
                            mDrawHandler.post(mBackgroundRunnable);
                        }

                        paintOver = true;
                    }
                    break;
                case 1:
                    go_back("没登陆");
                    break;
                case 2:
                    go_back("网络错误");
                    break;
                case 0:
                    go_back("超时无数据");
                    break;
                case 500:
                    // Replaces the connecting dialog with a new one. This one has no cancel
                    // listener, so cancelling it does not broadcast videoclose.
                    if (proDialog != null) {
                        proDialog.dismiss();
                        proDialog = null;
                    }
                    proDialog = ProgressDialog.show(getContext(), "视频请求中..", "连接中..请稍后....", true, true); // 给用户看的连接提示

                    break;
                case 501:
                    go_back("登录错误");
                    break;
                case -3:
                    go_back("连接流媒体失败");
                    resetSurfaceView();
                    break;
                case -4:
                    go_back("本地连接已断开");
                    resetSurfaceView();
                    break;
                case 10:
                    go_back("没初始化");
                    break;
                case 11:
                    go_back("参数错误");
                    break;
                case 12:
                    go_back("数据错误");
                    break;
                case 1101:
                    go_back("摄像机不存在");
                    break;
                case 1102:
                    go_back("没找到转发服务器");
                    break;
                case 1103:
                    go_back("设备未登陆");
                    break;
                case 1104:
                    go_back("设备流打开错误");
                    break;
                case 1105:
                    go_back("连接流媒体或转码服务器失败");
                    break;
                case 1106:
                    go_back("当前连接摄像头过多，请稍后重试");
                    break;
                case 1107:
                    go_back("设备断开");
                    break;
                case 1108:
                    go_back("设备模块没载入");
                    break;
                case 1109:
                    go_back("无权限");
                    break;
                case 1201:
                    go_back("下级资源没启动");
                    resetSurfaceView();
                    break;
                case 1202:
                    go_back("没有找到下级资源");
                    resetSurfaceView();
                    break;
                case 1203:
                    go_back("下级没有该摄像机");
                    resetSurfaceView();
                    break;
                case 1301:
                    go_back("有其他用户在控制云台");
                    resetSurfaceView();
                    break;
                case 1302:
                    go_back("有其他用户在控制云台");
                    resetSurfaceView();
                    break;
                case 1303:
                    go_back("有其他用户在控制云台");
                    resetSurfaceView();
                    break;

            }
        }
    };
    /**
     * Turns service broadcasts into handler messages with the code under the key "message". The
     * first-frame, server-dead and home-key cases act directly.
     */
    private BroadcastReceiver broadcastRec = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Message msg;
            Bundle bundle;
            Log.i("intent.getAction()",intent.getAction());
            if (intent.getAction().equals("com.frameclient.videostart.rsp")) {
                // A missing error extra defaults to 1. Only err_net_failure is forwarded to the
                // handler; other values are ignored.
                int error_code = intent.getIntExtra("error", 1);
                if (error_code == SoftResource.err_net_failure) {
                    //网络错误
                    msg = new Message();
                    bundle = new Bundle();
                    bundle.putInt("message", SoftResource.err_net_failure);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }

            } else if (intent.getAction().equals("com.frameclient.videoend.rsp")) {
            } else if (intent.getAction().equals("com.frameclient.nodata")) {
                // No data ends the session: the play button comes back, message -2 is queued, and
                // playback is marked closed with a videoclose broadcast.
                mIbtnMonitorPlay.setVisibility(View.VISIBLE);

                paintOver = true;
                msg = new Message();
                bundle = new Bundle();
                bundle.putInt("message", -2);
                msg.setData(bundle);
                handler.sendMessage(msg);

                mClose = true;
                over = true;
                Intent intentc = new Intent("com.frameclient.videoclose");
                intentc.putExtra("respons", 1);
                intentc.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intentc);

            } else if (intent.getAction().equals("com.frameclient.video.firstframe")) {
                // The first frame makes the background transparent so the drawn frames show
                // through, hides the play button and dismisses the dialog.
                mSurfaceView.setBackgroundColor(Color.TRANSPARENT);
                mIbtnMonitorPlay.setVisibility(View.GONE);
                if (proDialog != null) {
                    proDialog.dismiss();
                    proDialog = null;
                }
            } else if (intent.getAction().equals("com.frameclient.videodata")) {
                // While hidden, frames are still taken from the queue so it keeps draining, but
                // they are only stored in bitmap and never drawn.
                if (!hide) {
                    msg = new Message();
                    bundle = new Bundle();
                    bundle.putInt("message", 100);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                } else {
                    if (!SoftResource.bmp_queue.isEmpty()) {
                        bitmap = SoftResource.bmp_queue.poll();
                    }
                }
            } else if (intent.getAction().equals("com.frameclient.socket.err")) {
                msg = new Message();
                mIbtnMonitorPlay.setVisibility(View.VISIBLE);
                Intent intent1 = new Intent("com.frameclient.videoclose");
                intent1.putExtra("respons", 1);
                intent1.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent1);

                bundle = new Bundle();
                bundle.putInt("message", -4);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.frameclient.video.err")) {
                mIbtnMonitorPlay.setVisibility(View.VISIBLE);
                // A missing error extra becomes -1001, which matches no case. After the retries
                // such a message does nothing.
                int videoError = intent.getIntExtra("error", -1001);
                msg = new Message();
                bundle = new Bundle();

                bundle.putInt("message", videoError);
                msg.setData(bundle);
                handler.sendMessage(msg);

            } else if (intent.getAction().equals("com.frameclient.videoserver.dead")) {
                mIbtnMonitorPlay.setVisibility(View.VISIBLE);
                resetSurfaceView();
                // Restarts playback only if no close path has set mClose.
                if (!mClose) {
                    playMonitor();
                }

            } else if (intent.getAction().equals("com.frameclient.video.pixel.change")) {
                msg = new Message();
                bundle = new Bundle();
                // A resolution change is reported with the same code as a streaming or transcoding
                // connection failure.
                bundle.putInt("message", 1105);
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("com.frameclient.otherlogin.rsp")) {
                int error_code = intent.getIntExtra("error", -100);
                msg = new Message();
                bundle = new Bundle();
                // Error 0 maps to 500, which shows the video-request dialog; any other value maps
                // to 501, a login error. Both pass through the retry logic first.
                if (error_code == 0) {
                    bundle.putInt("message", 500);

                } else {
                    bundle.putInt("message", 501);
                }
                msg.setData(bundle);
                handler.sendMessage(msg);
            } else if (intent.getAction().equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                // The reason is read from the extra named "message". Only "homekey" has an effect;
                // "recentapps" is left empty.
                String reason = intent.getStringExtra("message");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        hide = true;
                    } else if (reason.equals("recentapps")) {
                    }
                }

            }
        }
    };
    private SurfaceHolder holder;
    private Paint mPaint;
    private boolean mClose;
    private ProgressDialog proDialog;
    /**
     * Each camera-control button sends an even command on press and the next odd command on
     * release. For example, btn_up sends 0 and then 1, and zoomout sends 22 and then 23.
     */
    private View.OnTouchListener imageview_listerner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            // Move and cancel events match no case, so they leave cmd_type unchanged and send
            // nothing.
            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    if (view.getId() == R.id.btn_up)
                        cmd_type = 0;
                    else if (view.getId() == R.id.btn_down)
                        cmd_type = 2;
                    else if (view.getId() == R.id.btn_left)
                        cmd_type = 4;
                    else if (view.getId() == R.id.btn_right)
                        cmd_type = 6;
                    else if(view.getId() == R.id.focusnear)
                        cmd_type = 16;
                    else if(view.getId() == R.id.focusfar)
                        cmd_type = 18;
                    else if(view.getId() == R.id.zoomin)
                        cmd_type = 20;
                    else if(view.getId() == R.id.zoomout)
                        cmd_type = 22;
                }
                break;
                case MotionEvent.ACTION_UP: {
                    if (view.getId() == R.id.btn_up)
                        cmd_type = 1;
                    else if (view.getId() == R.id.btn_down)
                        cmd_type = 3;
                    else if (view.getId() == R.id.btn_left)
                        cmd_type = 5;
                    else if (view.getId() == R.id.btn_right)
                        cmd_type = 7;
                    else if (view.getId() == R.id.focusnear)
                        cmd_type = 17;
                    else if (view.getId() == R.id.focusfar)
                        cmd_type = 19;
                    else if (view.getId() == R.id.zoomin)
                        cmd_type = 21;
                    else if (view.getId() == R.id.zoomout)
                        cmd_type = 23;
                }
                break;
            }
            // The broadcast and the 200 ms vibration happen on every press and every release, so
            // one tap sends two commands.
            if(motionEvent.getAction()==MotionEvent.ACTION_UP||motionEvent.getAction()==MotionEvent.ACTION_DOWN) {
                Intent intent = new Intent("com.frameclient.control");
                intent.putExtra("type", cmd_type);
                intent.setPackage(getContext().getPackageName());
                getContext().sendBroadcast(intent);
                Log.i("controllType", "" + cmd_type);
                vibrate();
            }
            // Returning true consumes the press, so this view also receives the matching release.
            return true;
        }
    };
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mClose = true;
            over = true;
            Intent intent = new Intent("com.frameclient.videoclose");
            intent.putExtra("respons", 1);
            intent.setPackage(getContext().getPackageName());
            getContext().sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        // broadcastRec is always registered in initControl, so it is unregistered unconditionally.
        // The login receiver is unregistered only if the flag says it was registered.
        getContext().unregisterReceiver(broadcastRec);
        if (mLoginReceiverRegistered) {
            getContext().unregisterReceiver(loginBroadcastRec);
            mLoginReceiverRegistered = false;
        }
        super.onDestroy();
    }
    private void vibrate() {
        // Vibrates for 200 ms through the host activity's vibrator service, as feedback for each
        // command sent.
        Vibrator v = (Vibrator) mainActivity.getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(200);
    }
}
