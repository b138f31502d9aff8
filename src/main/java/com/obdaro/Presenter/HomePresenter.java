/*
 * Drives the main screen's MainView. Every method first checks that a view is attached. The dialog
 * methods then inflate a layout, show it in a DialogPopup anchored to topView and wire its buttons
 * to view callbacks, while loadUserInfo and loadMainData send a PersonApi request and route the
 * parsed JSON by status. The car-length and goods-type sheets keep their current pick in fields:
 * each opening resets the field to the list's first element, cell taps overwrite it, and the
 * confirm button reports it. Only loadMainData shows a loading indicator.
 */
package com.obdaro.Presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obdaro.Activity.LoginActivity;
import com.obdaro.Adapter.GoodsTypeAdapter;
import com.obdaro.Adapter.SelectableValueAdapter;
import com.obdaro.Bean.MainDataInfo;
import com.obdaro.Bean.Result;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.Utils.DateUtils;
import com.obdaro.Utils.DimenUtil;
import com.obdaro.base.ResponseCallback;
import com.obdaro.model.PersonApi;
import com.obdaro.view.MainView;
import com.widget.popup.dialog.DialogPopup;

import java.util.List;

import org.feezu.liuli.timeselector.b;
import org.xutils.common.util.DensityUtil;
import org.xutils.common.util.LogUtil;

/**
 * Presenter for the main screen: the time picker, tip and login popups, car-width and goods-type
 * sheets, and the index and person-info requests. carLength and goodsSelection persist across
 * dialogs.
 */
public class HomePresenter extends BasePresenter<MainView> {

    /**
     * Supplies both requests in this class: getPersonInfo for loadUserInfo and getUserIndex for
     * loadMainData.
     */
    PersonApi model;
    /**
     * Current goods-type pick as "id,name" text, e.g. id 3 with name Steel gives "3,Steel". It is
     * reset to the first type each time the sheet opens and overwritten by every tap.
     */
    private String goodsSelection;

    public HomePresenter(PersonApi model) {
        this.model = model;
    }

    /**
     * Builds the b object from the context, a callback, the current time and the time seven days
     * later, both formatted as "yyyy-MM-dd HH:mm", then calls its a() method. The callback sends
     * its result to the view captured here.
     */
    public void showDatePicker(Context context) {
        checkViewAttached();
        MainView view = getView();
        // The current timestamp is read as an int, and the end bound adds 7 * 24 * 60 * 60 =
        // 604800 seconds, so 1700000000 gives an end of 1700604800. Both are formatted with the
        // same pattern.
        int time = Integer.valueOf(CommonUtils.getTimestampSeconds());
        String endtime = "" + (time + 7 * 24 * 60 * 60);
        String nowtime = DateUtils.formatTimestamp(time + "", "yyyy-MM-dd HH:mm");
        String week = DateUtils.formatTimestamp(endtime, "yyyy-MM-dd HH:mm");
        b selector = new b(context, new b.a() {
            @Override
            public void a(String time) {
                // The picked "yyyy-MM-dd HH:mm" text is turned back into a timestamp string before
                // it reaches showReserveTime.
                time = DateUtils.parseToTimestamp(time, "yyyy-MM-dd HH:mm");
                view.showReserveTime(time);
            }
        }, nowtime, week);
        selector.a();
    }

    /**
     * Centred tip popup. The left button dismisses it and calls openProfile on the view. The right
     * button only dismisses.
     */
    public void showLoginTipsDialog(Context context, View topView) {
        checkViewAttached();
        final MainView mainView = getView();
        // Inflated without a parent, so the size comes from setSize: full width and content
        // height.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);

        //设置布局
        final DialogPopup popup = new DialogPopup.PopupBuilder(context)
                .setContentView(contentView) // 设置内容视图
                .setCancelable(true) // 是否响应返回键
                .setCanceledOnTouchOutside(true) // 是否优先响应外部事件
                .setDimAmount(0.5f) // 设置窗口的暗屏(背景暗度,范围:0.0f-1.0f)
                .setAnimStyle(R.style.MyDialog) // popupwindow添加动画效果
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) // 设置大小
                .build()
                .show(topView, Gravity.CENTER, 0, 0);

        // Listeners are set after show() on views inside contentView, which is the view the popup
        // displays, so they take effect on the shown popup.
        contentView.findViewById(R.id.dialog_tips_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                // mainView was captured when the dialog opened, and the click calls openProfile on
                // that view after the popup is gone.
                mainView.openProfile();
            }
        });
        contentView.findViewById(R.id.dialog_tips_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
    }

    /**
     * Centred login prompt. The close button only dismisses; the login button dismisses and starts
     * LoginActivity from the given activity. The view is checked but never called.
     */
    public void showToLoginDialog(View topView, Activity activity) {
        checkViewAttached();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.to_login_layout, null);

        // The width subtracts 50 raw pixels while the height converts 255 dp, so a 1080 px wide
        // screen gives a 1030 px wide popup.
        int screenWidth = CommonUtils.getScreenWidth(activity);
        //设置布局
        final DialogPopup popup = new DialogPopup.PopupBuilder(activity)
                .setContentView(contentView) // 设置内容视图
                .setCancelable(true) // 是否响应返回键
                .setCanceledOnTouchOutside(true) // 是否优先响应外部事件
                .setDimAmount(0.5f) // 设置窗口的暗屏(背景暗度,范围:0.0f-1.0f)
                .setSize(screenWidth - 50, DimenUtil.dipToPx(activity, 255)) // 设置大小
                .build()
                .show(topView, Gravity.CENTER, 0, 0);

        contentView.findViewById(R.id.to_login_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.to_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
                activity.startActivity(new Intent(activity, LoginActivity.class));
            }
        });
    }

    /**
     * Bottom sheet listing car lengths in a 4-column grid. Confirming reports carLength through
     * showCarLength.
     */
    public void showCarLengthDialog(View topView, final Context context, final List<Double> list) {
        checkViewAttached();
        final MainView mainView = getView();
        final View contentView = LayoutInflater.from(context).inflate(R.layout.main_pop_car_width_layout, null);

        int h = DimenUtil.dipToPx(context, 360);
        //设置布局
        final DialogPopup popup = new DialogPopup.PopupBuilder(context)
                .setContentView(contentView) // 设置内容视图
                .setCancelable(true) // 是否响应返回键
                .setCanceledOnTouchOutside(true) // 是否优先响应外部事件
                .setDimAmount(0.5f) // 设置窗口的暗屏(背景暗度,范围:0.0f-1.0f)
                .setAnimStyle(R.style.ActionSheetDialogAnimation) // popupwindow添加动画效果
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, h) // 设置大小
                .build()
                .show(topView, Gravity.BOTTOM, 0, 0);

        RecyclerView recyclerView = contentView.findViewById(R.id.recycle_car);
        // Four cells per row, so ten lengths fill three rows of 4, 4 and 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        recyclerView.setLayoutManager(layoutManager);
        SelectableValueAdapter adapter = new SelectableValueAdapter(list);
        recyclerView.setAdapter(adapter);

        // Each opening resets the pick to the first listed value, so confirming without a tap or
        // typed text reports list.get(0). The list must hold at least one value.
        carLength = list.get(0);

        adapter.setListener(new SelectableValueAdapter.OnValueClickListener() {
            @Override
            public void onValueClick(View view, int pos) {
                adapter.setSelectedPosition(pos);
                // A tapped cell sets carLength. Text typed in the box overrides it on confirm.
                carLength = list.get(pos);
            }
        });
        final EditText edit = contentView.findViewById(R.id.carwidth);
        contentView.findViewById(R.id.car_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Only this button reports a length; the close button dismisses without calling
        // showCarLength.
        contentView.findViewById(R.id.car_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed text is read as a decimal number, like the listed values, e.g. "3.5".
                // Empty text keeps the tapped or default value.
                String input = edit.getText().toString().trim();

                if (input.length() != 0) {
                    double length = Double.valueOf(input);
                    if (list == null) {
                        return;
                    }
                    // The bounds are the first and last elements, so the list is expected in
                    // ascending order. With values 4.2 to 17.5, typing 20 shows the out-of-range
                    // toast and returns with the sheet still open and carLength unchanged.
                    if (length < list.get(0) || length > list.get(list.size() - 1)) {
                        Toast.makeText(context, "填写车长不在范围内", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    carLength = length;
                }
                mainView.showCarLength(carLength);
                popup.dismiss();

            }
        });
    }


    /**
     * Shared by the car-length sheet and its listeners. It stays 0 until a sheet has been opened.
     */
    private double carLength = 0;

    /**
     * Requests person info for the token without a loading indicator. Status 200 passes the raw
     * JSON to showUserInfo. Status -2 passes code and message to showStatus. Other statuses go to
     * showError.
     */
    public void loadUserInfo(String token) {
        checkViewAttached();
        MainView view = getView();
        model.getPersonInfo(token, new ResponseCallback() {
            @Override
            public void onSuccess(String string) {

                // Only status and message are read from the parsed Result.
                Result result = new Gson().fromJson(string, Result.class);
                if (result.getStatus() == 200) {
                    view.showUserInfo(string);
                } else if (result.getStatus() == -2) {
                    view.showStatus(result.getStatus(), result.getMsg());
                } else {
                    view.showError(result.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.showError(ex);
            }
        });
    }

    /**
     * Bottom sheet of goods types in a four-column grid. Opening seeds goodsSelection from the
     * first type, each tap replaces it, and the confirm button sends it to showGoodsType and
     * dismisses. The close button dismisses without reporting. Unlike the car-length sheet, it has
     * no typed input or range check. The list must hold at least one entry.
     */
    public void showGoodsTypeDialog(View topView, final Context context, final List<MainDataInfo.DataBean.GoodsTypeBean> list) {
        checkViewAttached();
        final MainView mainView = getView();
        View contentView = LayoutInflater.from(context).inflate(R.layout.main_pop_goods_select_layout, null);
        // 360 dp in pixels, computed by DensityUtil without a Context, unlike the DimenUtil call
        // in the car-length sheet.
        int h = DensityUtil.dip2px(360);
        //设置布局
        final DialogPopup popup = new DialogPopup.PopupBuilder(context)
                .setContentView(contentView) // 设置内容视图
                .setCancelable(true) // 是否响应返回键
                .setCanceledOnTouchOutside(true) // 是否优先响应外部事件
                .setDimAmount(0.5f) // 设置窗口的暗屏(背景暗度,范围:0.0f-1.0f)
                .setAnimStyle(R.style.ActionSheetDialogAnimation) // popupwindow添加动画效果
                .setSize(ViewGroup.LayoutParams.MATCH_PARENT, h) // 设置大小
                .build()
                .show(topView, Gravity.BOTTOM, 0, 0);

        RecyclerView recyclerView = contentView.findViewById(R.id.goods_recycle);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);

        recyclerView.setLayoutManager(layoutManager);
        GoodsTypeAdapter adapter = new GoodsTypeAdapter(list);
        recyclerView.setAdapter(adapter);
        // Seeded so that confirming without a tap still reports a value: the first type's id and
        // name joined by a comma.
        goodsSelection = list.get(0).getId() + "," + list.get(0).getName();
        adapter.setListener(new GoodsTypeAdapter.OnGoodsTypeClickListener() {
            @Override
            public void onGoodsTypeClick(View view, int pos) {
                adapter.setSelectedPosition(pos);
                goodsSelection = list.get(pos).getId() + "," + list.get(pos).getName();

            }
        });
        contentView.findViewById(R.id.goods_pop_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        contentView.findViewById(R.id.goods_pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the field at click time, so it reflects the last tap in this sheet.
                mainView.showGoodsType(goodsSelection);
                popup.dismiss();
            }
        });
    }

    /**
     * Shows a loading indicator and requests the index data, and both callbacks hide the indicator
     * first. Status 200 passes the parsed MainDataInfo to showMainData. Any other status sends its
     * message to showError, and transport failures send their error text there too.
     */
    public void loadMainData() {
        checkViewAttached();
        MainView view = getView();
        view.showLoading("Loding...");
        model.getUserIndex(new ResponseCallback() {
            @Override
            public void onSuccess(String string) {
                view.hideLoading();
                MainDataInfo mainDataInfo = new Gson().fromJson(string, MainDataInfo.class);
                // Logs status, message and the whole response body at error level for every reply,
                // before the status check.
                LogUtil.e(mainDataInfo.getStatus() + "--" + mainDataInfo.getMsg() + "--" + string);

                if (mainDataInfo.getStatus() == 200) {
                    view.showMainData(mainDataInfo);
                } else {
                    view.showError(mainDataInfo.getMsg());
                }
            }

            @Override
            public void onFailure(String ex) {
                view.hideLoading();
                view.showError(ex);
            }
        });
    }
}
