/*
 * Runs the app's main screen: a navigation drawer whose custom header (main_left) lists sections,
 * and a content frame (content_main_ll) that shows one section page at a time. All eleven page
 * objects are built once in initAllView; each section click clears the frame, adds that page's
 * view, sets the title and title_right icon, shows or hides BusinessReportType, closes the drawer
 * and asks the page to refresh. onCreate must run findviewbyid, initData and setlistener in that
 * order, because the later steps use the views found by the first. title, title_left, title_right,
 * mSpUtil and fdb are not declared here, so they come from ABaseActivity. initData also registers
 * the Pgyer crash and update managers, and the back key walks through the drawer, the home page's
 * sliding layer and then an exit dialog.
 */
package com.calsatix.mom.koudaieryun.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.internal.NavigationMenuView;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsatix.mom.koudaieryun.R;
import com.calsatix.mom.koudaieryun.bean.Users;
import com.calsatix.mom.koudaieryun.view.SlidingLayer;
import com.nineoldandroids.view.ViewHelper;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

public class MainActivity extends ABaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    DrawerLayout drawer;
    NavigationView navigationView;
    View contentView;

    private TextView logout, name, username;

    /**
     * Shown only for the yybb and gzts sections; every other section handler sets it to GONE, so
     * it never stays visible after leaving those two.
     */
    private LinearLayout BusinessReportType;

    private LinearLayout homepage, yysc,xlxx, ssxx, gzts, llxx,sjsb;
    private TextView yytj, yybb, zdsg, ccxx,zct, pxt;
    private LinearLayout xlxx_ll,yysc_ll;
    private FrameLayout content_main_ll;

    /**
     * Built once in initAllView and then reused. Switching sections only detaches and reattaches
     * their views, so each page keeps its state between visits.
     */
    private HomePage mHomePage;
    private Statistics mStatistics;
    private OperationReport mOperationReport;
    private Construction mConstruction;
    private ScaleList mScaleList;
    private LinePark mLinePark;
    private LineMapList mLineMapList;
    private EventList mEventList;
    private WorkNotice mWorkNotice;
    private ContactAndDutyList mContactAndDutyList;
    private RealTimeInfoList mRealTimeInfoList;

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findviewbyid();
        initData();
        setlistener();

    }

    /**
     * Assumes the NavigationView's first child is its NavigationMenuView. The header added in
     * findviewbyid is appended after the existing children, so index 0 is not displaced. The null
     * checks make this a no-op if the view or that child is missing.
     */
    private void removeNavigationViewScrollbar(NavigationView navigationView) {
        if (navigationView != null) {
            NavigationMenuView navigationMenuView = (NavigationMenuView) navigationView.getChildAt(0);
            if (navigationMenuView != null) {
                navigationMenuView.setVerticalScrollBarEnabled(false);
            }
        }
    }
    /**
     * 初始化控件
     */
    private void findviewbyid() {
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        contentView =  LayoutInflater.from(this).inflate(R.layout.app_bar_main, null);
        initCommonTitle();
        BusinessReportType = (LinearLayout) findViewById(R.id.BusinessReportType);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // The header is added straight into the NavigationView, so the section entries below are
        // plain views with their own click listeners. They are not menu items and do not reach
        // onNavigationItemSelected.
        View headView = LayoutInflater.from(this).inflate(R.layout.main_left, null);
        navigationView.addView(headView);
        name = (TextView) headView.findViewById(R.id.name);
        username = (TextView) headView.findViewById(R.id.username);
        logout = (TextView) headView.findViewById(R.id.logout);
        content_main_ll= (FrameLayout) findViewById(R.id.content_main_ll);
        content_main_ll.removeAllViews();

        homepage = (LinearLayout) headView.findViewById(R.id.homepage);
        yysc = (LinearLayout) headView.findViewById(R.id.yysc);
        yytj = (TextView) headView.findViewById(R.id.yytj);
        yybb = (TextView) headView.findViewById(R.id.yybb);
        zdsg = (TextView) headView.findViewById(R.id.zdsg);
        xlxx = (LinearLayout) headView.findViewById(R.id.xlxx);
        ccxx = (TextView) headView.findViewById(R.id.ccxx);
        zct = (TextView) headView.findViewById(R.id.zct);
        pxt = (TextView) headView.findViewById(R.id.pxt);
        sjsb = (LinearLayout) headView.findViewById(R.id.sjsb);
        gzts = (LinearLayout) headView.findViewById(R.id.gzts);
        llxx = (LinearLayout) headView.findViewById(R.id.llxx);
        yysc_ll=(LinearLayout) headView.findViewById(R.id.yysc_ll);
        xlxx_ll=(LinearLayout) headView.findViewById(R.id.xlxx_ll);
        ssxx=(LinearLayout) headView.findViewById(R.id.ssxx);

    }

    /**
     * 初始化数据
     */
    private void initData() {

        // Uses the inherited title views, so it depends on initCommonTitle having run in
        // findviewbyid first.
        title_right.setVisibility(View.VISIBLE);
        // A transparent scrim and zero elevation stop the content from being dimmed or shadowed
        // while the drawer slides. The content is moved sideways in onDrawerSlide instead.
        drawer.setScrimColor(getResources().getColor(R.color.transparent));
        drawer.setDrawerElevation(0);
        removeNavigationViewScrollbar(navigationView);
        // Must come before the addView below, because mHomePage is null until initAllView creates
        // it.
        initAllView();
        content_main_ll.removeAllViews();
        content_main_ll.addView(mHomePage.getView());

        // The drawer header shows the name and user name that mSpUtil has stored.
        name.setText(mSpUtil.getName());
        username.setText(mSpUtil.getUserName());
        title.setText("示例运营公司");
        PgyCrashManager.register(this);

        // 手动注册
        PgyUpdateManager.register(this,new UpdateManagerListener() {

            @Override
            public void onUpdateAvailable(final String result) {

                // 将新版本信息封装到AppBean中
                final AppBean appBean = getAppBeanFromString(result);
                new AlertDialog.Builder(MainActivity.this)
                        .setMessage("当前有新版本，是否更新?")
                        .setPositiveButton("确定",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        startDownloadTask(
                                                MainActivity.this,
                                                appBean.getDownloadURL());
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                }).show();
            }

            @Override
            public void onNoUpdateAvailable() {
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Unregisters the update listener that was registered in initData before the activity is
        // destroyed.
        PgyUpdateManager.unregister();

        super.onDestroy();
    }

    /**
     * Each page object receives this activity. All eleven must exist before setlistener's handlers
     * or onKeyDown use them.
     */
    private void initAllView() {
        mHomePage = new HomePage(this);
        mStatistics = new Statistics(this);
        mOperationReport = new OperationReport(this);
        mConstruction = new Construction(this);
        mScaleList = new ScaleList(this);
        mLinePark = new LinePark(this);
        mLineMapList = new LineMapList(this);
        mEventList = new EventList(this);
        mWorkNotice = new WorkNotice(this);
        mContactAndDutyList = new ContactAndDutyList(this);
        mRealTimeInfoList = new RealTimeInfoList(this);

    }

    /**
     * 设置监听器
     */
    private void setlistener() {
        initEvents();
        // Opens the push message list. onDrawerOpened later installs an identical listener on the
        // same view.
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(MainActivity.this, PushMessageListActivity.class);
                startActivity(intent);
            }
        });
        navigationView.setNavigationItemSelectedListener(this);
        title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.START);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Type 1 selects the logout branch of dialog; the back key uses type 0.
                dialog(1);
            }
        });

        /**
         * 首页
         */
        homepage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setText("示例运营公司");
                BusinessReportType.setVisibility(View.GONE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mHomePage.getView());
                // The page is refreshed on every visit, not only when it is first created.
                mHomePage.updateData();
                title_right.setImageResource(R.mipmap.btn_pushlist);

            }
        });

        // yysc does not switch pages; it only shows or hides the yysc_ll group, toggling between
        // VISIBLE and GONE.
        yysc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(yysc_ll.getVisibility()==View.VISIBLE){
                    yysc_ll.setVisibility(View.GONE);
                }else{
                    yysc_ll.setVisibility(View.VISIBLE);
                }
            }
        });
        /**
         * 运营统计
         */
        yytj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setText("运营统计");
                // The only section that sets the ic_timeback icon. title_right itself is also
                // passed to mStatistics.updateData, so that page receives the view.
                title_right.setImageResource(R.mipmap.ic_timeback);
                BusinessReportType.setVisibility(View.GONE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mStatistics.getView());
                // Here updateData runs before updateView. The yybb and gzts handlers call them in
                // the opposite order.
                mStatistics.updateData(title_right);
                mStatistics.updateView();

            }
        });
        /**
         * 运营报表
         */
        yybb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                title.setText("运营报表");
                title_right.setImageResource(R.mipmap.btn_pushlist);
                BusinessReportType.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mOperationReport.getView());
                mOperationReport.updateView();
                mOperationReport.updateData();

            }
        });
        /**
         * 重大施工
         */

        zdsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setText("重大施工");
                title_right.setImageResource(R.mipmap.btn_pushlist);

                drawer.closeDrawer(Gravity.START);
                BusinessReportType.setVisibility(View.GONE);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mConstruction.getView());
                mConstruction.updateData();

            }
        });

        // Works like yysc: it toggles xlxx_ll without changing the content frame.
        xlxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(xlxx_ll.getVisibility()==View.VISIBLE){
                    xlxx_ll.setVisibility(View.GONE);

                }else{
                    xlxx_ll.setVisibility(View.VISIBLE);
                }

            }
        });
        /**
         * 车次信息
         */
        ccxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title_right.setImageResource(R.mipmap.btn_pushlist);
                title.setText("线路列表");

                BusinessReportType.setVisibility(View.GONE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mScaleList.getView());
                mScaleList.updateData();

            }
        });

        zct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                title.setText("站场图");
                title_right.setImageResource(R.mipmap.btn_pushlist);
                BusinessReportType.setVisibility(View.GONE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mLinePark.getView());
                mLinePark.updateData();

            }
        });
        pxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                title.setText("配线图");
                title_right.setImageResource(R.mipmap.btn_pushlist);
                drawer.closeDrawer(Gravity.START);
                BusinessReportType.setVisibility(View.GONE);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mLineMapList.getView());
                mLineMapList.updateData();

            }
        });

        /**
         * 事件速报
         */
        sjsb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                title.setText("事件速报");
                title_right.setImageResource(R.mipmap.btn_pushlist);

                BusinessReportType.setVisibility(View.GONE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mEventList.getView());
                mEventList.updateData();

            }
        });
        ssxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BusinessReportType.setVisibility(View.GONE);
                title.setText("实时信息");
                title_right.setImageResource(R.mipmap.btn_pushlist);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mRealTimeInfoList.getView());
                mRealTimeInfoList.updateData();

            }
        });
        /**
         * 工作提示
         */
        gzts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setText("工作提示");

                title_right.setImageResource(R.mipmap.btn_pushlist);
                // Like yybb, this section keeps BusinessReportType visible above its page.
                BusinessReportType.setVisibility(View.VISIBLE);
                drawer.closeDrawer(Gravity.START);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mWorkNotice.getView());
                mWorkNotice.updateView();
                mWorkNotice.updateData();

            }
        });
        /**
         * 联络信息
         */
        llxx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title.setText("联络信息");
                title_right.setImageResource(R.mipmap.btn_pushlist);
                drawer.closeDrawer(Gravity.START);
                BusinessReportType.setVisibility(View.GONE);
                content_main_ll.removeAllViews();
                content_main_ll.addView(mContactAndDutyList.getView());
                mContactAndDutyList.updateData();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press (repeat count 0). Held repeats and all other keys go
        // to the default handling. Each press closes the first open layer in order: drawer, then
        // the home page's sliding layer, then the exit dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else {
                // Checks mHomePage's sliding layer even when another section is showing in the
                // content frame.
                SlidingLayer mSlidingLayer = mHomePage.mSlidingLayer();
                if (mSlidingLayer.isOpened()) {
                    mSlidingLayer.closeLayer(true);
                } else {
                    //弹出对话框
                   dialog(0);
                }
            }
            // Returning true consumes the back press, so the default back handling does not also
            // run.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Asks for confirmation before leaving. Type 1 comes from the logout button: it calls
     * fdb.deleteByWhere for Users, finishes and starts LoginActivity. Any other value, which is 0
     * from onKeyDown, finishes, kills the process and exits. Cancel only closes the dialog.
     */
    private void dialog(final int type ) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                this);
        builder.setMessage("您确定要退出吗?");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(type==1){
                    fdb.deleteByWhere(Users.class,"");
                    dialog.dismiss();
                    finish();
                    Intent intent=new Intent();
                    intent.setClass(MainActivity.this,LoginActivity.class);
                    // The flag adds FLAG_ACTIVITY_NEW_TASK when starting the login screen from an
                    // activity that has already called finish().
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }else{
                    dialog.dismiss();
                    finish();
                    // After finish(), the process is killed by its own pid. The System.exit call
                    // follows in case execution continues.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Because the sections are header views, only real menu items reach this method. It closes the
     * drawer and returns true so the item is shown as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        drawer.closeDrawer(Gravity.START);
        return true;
    }

    private void initEvents() {
        // Replaces any earlier drawer listener. It is called from setlistener, so it runs once
        // during onCreate.
        drawer.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                View mContent = drawer.getChildAt(0);
                // scale is 1 - slideOffset, so drawerWidth * (1 - scale) equals drawerWidth *
                // slideOffset. For a 300px drawer at offset 0.5, the content shifts 150px; at full
                // open it shifts the whole width.
                float scale = 1 - slideOffset;
                // A drawer tagged "start" pushes the content right with its pivot on the left
                // edge. Any other drawer pushes it left by the same amount with its pivot on the
                // right edge.
                if (drawerView.getTag().equals("start")) {
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                    mContent.invalidate();

                } else {
                    ViewHelper.setTranslationX(mContent,
                            -drawerView.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    mContent.invalidate();

                }
            }

            @SuppressLint("RtlHardcoded")
            @Override
            public void onDrawerOpened(View drawerView) {
                // On every open, title_right's listener is reset to open PushMessageListActivity.
                // This overrides whatever listener the current section may have set on that view.
                title_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, PushMessageListActivity.class);
                        startActivity(intent);


                    }
                });
            }

            @SuppressLint("RtlHardcoded")
            @Override
            public void onDrawerClosed(View drawerView) {
                // After any drawer closes, the right-side drawer is locked closed, so it cannot be
                // swiped open. The start drawer stays reachable through title_left.
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });
    }


}
