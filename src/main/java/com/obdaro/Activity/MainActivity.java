/*
 * Runs the home screen where a user builds a freight order. initData wires the views and listeners
 * and posts the first presenter.loadMainData; showMainData then fills the car-type strip, the
 * model strip and the ViewPager of car-type pages. Every choice is gathered into the shared
 * orderParams map: car type, model, length, goods type, weight, unit and both addresses (returned
 * from SelectAddressActivity). The two order buttons check that map and pass it to
 * ConfirmOrderActivity, either at once or after the presenter's date picker calls showReserveTime.
 * selectedCarIndex is kept in step across the strip, the pager and the arrow buttons, while a
 * receiver registered on first resume reacts to login, clear and logout broadcasts.
 */
package com.obdaro.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obdaro.Adapter.VpFragmentAdater;
import com.obdaro.Adapter.CarModelAdapter;
import com.obdaro.Adapter.MainMenuAdapter;
import com.obdaro.Adapter.CarTypeAdapter;
import com.obdaro.Application.UserPrefs;
import com.obdaro.Bean.MainDataInfo;
import com.obdaro.Bean.SerializableHashMap;
import com.obdaro.Bean.Userinfo;
import com.obdaro.Fragment.MainTopFragment;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.HomePresenter;
import com.obdaro.R;
import com.obdaro.Utils.HttpManager;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.PresenterHolder;
import com.obdaro.model.PersonApi;
import com.obdaro.view.MainView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Serves as both the screen and the MainView that HomePresenter calls back into (showMainData,
 * showUserInfo, showCarLength and the rest); the presenter instance comes from onCreateLoader.
 */
public class MainActivity extends BaseMvpActivity<HomePresenter, MainView>
        implements MainView {

    /**
     * Null until the first onResume creates and registers it; onDestroy unregisters it.
     */
    private UserActionReceiver actionReceiver;

    /**
     * Dispatches on three custom action strings; an action matching none of them is ignored.
     */
    class UserActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads the user only when a token is stored; the result comes back through
            // showUserInfo.
            if (intent.getAction().equals("com.getUser")) {
                if (!TextUtils.isEmpty(getToken())) {
                    presenter.loadUserInfo(getToken());
                }
            } else if (intent.getAction().equals("com.delete.userPhone")) {
                // Covers every address, contact, goods, weight, distance and time entry of
                // orderParams; car_type, car_model, length, unit and is_set_usual are not listed,
                // so the car selection survives the clear.
                String[] keys = new String[]{"start_lng_lat", "from", "sender",
                        "sender_mobile", "g_type", "g_weight", "order_type",
                        "remark", "distance", "address", "end_lng_lat",
                        "reciver", "reciver_mobile", "from_tag", "where_tag",
                        "yy_time"};
                for (int i = 0; i < keys.length; i++) {
                    orderParams.remove(keys[i]);
                }
                // Restores the placeholders and hides the contact lines that onActivityResult
                // shows. Because from, where_tag and g_type were removed, the order buttons will
                // again stop on the first missing one.
                startAddressText.setText("点击选择");
                startMailText.setVisibility(View.GONE);
                endAddressText.setText("点击选择");
                endMailText.setVisibility(View.GONE);
                weightInput.setText("");
                selectGoodsText.setText("");
            } else if (intent.getAction().equals("com.exitUser")) {
                // Resets the drawer header to the logged-out look and stores an empty token.
                showLoggedOutState();
            }
        }
    }
    //region 成员变量

    @ViewInject(R.id.main_top_recycle)
    RecyclerView mainTopRecycle;
    @ViewInject(R.id.center_recycleview)
    RecyclerView centerRecycle;
    @ViewInject(R.id.main_vp)
    ViewPager mainViewPager;
    @ViewInject(R.id.menu_recycle)
    ListView menuListView;
    @ViewInject(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @ViewInject(R.id.main_left_header)
    ImageView leftHeaderImage;

    @ViewInject(R.id.car_tv_width)
    TextView carLengthText;
    @ViewInject(R.id.car_tv_weight)
    TextView carWeightText;
    @ViewInject(R.id.car_tv_vol)
    TextView carVolumeText;
    @ViewInject(R.id.main_select_goods)
    TextView selectGoodsText;
    @ViewInject(R.id.main_left_phone)
    TextView leftPhoneText;
    @ViewInject(R.id.main_left_msg)
    TextView leftMsgText;
    @ViewInject(R.id.main_start_address)
    TextView startAddressText;
    @ViewInject(R.id.main_start_mail)
    TextView startMailText;
    @ViewInject(R.id.main_end_address)
    TextView endAddressText;
    @ViewInject(R.id.main_end_mail)
    TextView endMailText;
    @ViewInject(R.id.main_et_weight)
    EditText weightInput;
    @ViewInject(R.id.main_is_set_usual_llt)
    LinearLayout usualLayout;
    @ViewInject(R.id.main_is_set_usual_iv)
    ImageView usualIcon;
    @ViewInject(R.id.main_weight_d)
    TextView weightUnitTonText;
    @ViewInject(R.id.main_weight_f)
    TextView weightUnitCubicText;
    @ViewInject(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    private CarTypeAdapter carTypeAdapter;
    private CarModelAdapter carModelAdapter;
    /**
     * Index into mainData's car_types, shared by the top strip, the pager and the arrow buttons;
     * code that reads it assumes it lies within 0..size-1 of the current list.
     */
    private int selectedCarIndex = 0;
    /**
     * Index into the current car type's mr_model list, used by the length dialog; onPageSelected
     * resets it to 0, and a model click sets it.
     */
    private int selectedModelIndex = 0;
    /**
     * Stays null until the first showMainData, which is why several click branches return early on
     * null.
     */
    MainDataInfo mainData = null;

    /**
     * The request codes tell a start-address result from an end-address result in
     * onActivityResult; each is also sent to SelectAddressActivity as the "ResultCode" extra.
     */
    private int startRequestCode = 0x65;
    private int endRequestCode = 0x66;

    /**
     * Makes the login tips dialog appear only once per activity instance, even though showMainData
     * runs again on every pull-to-refresh.
     */
    private boolean firstLaunch = true;

    /**
     * Single source of all order fields; the whole map is handed to ConfirmOrderActivity, so any
     * key left here, including stale ones, goes with the order.
     */
    TreeMap<String, String> orderParams = new TreeMap<>();
    //判断是都缺少必要参数的key （重量单独判断）
    String[] paramKeys = {"from", "where_tag", "length", "g_type"};
    /**
     * Parallel to paramKeys: the hint at index i is shown when key i is missing, so with no
     * destination chosen the loop stops at "where_tag" and shows the second hint. Both arrays must
     * stay the same length and order.
     */
    String[] paramHints = {"请选择出发地", "请选择目的地", "请选择车长", "请选择货物类型"};

    //endregion

    //region 辅助方法

    /**
     * 车型改变以后更新
     */
    private void updateCarModel(boolean isForce,
                                MainDataInfo.DataBean.CarTypesBean.MrModelBean mrModelBean) {
        //刷新车长、最大载重、载量
        if (isForce) {
            // Any failure reading the first formate entry (null or empty list) shows "--" instead
            // of crashing; every caller in this class passes isForce as true.
            try {
                carLengthText.setText("" + mrModelBean.getFormate().get(0));
            } catch (Exception e) {
                carLengthText.setText("--");
            }
        }
        // car_type and car_model are always overwritten from the given bean, so the order follows
        // the last model applied here.
        orderParams.put("car_type", "" + mrModelBean.getType_id());
        orderParams.put("car_model", "" + mrModelBean.getModel_id());
        // On the same failure, length is removed rather than left over from the previous model, so
        // the order buttons will ask for a car length.
        try {
            orderParams.put("length", "" + mrModelBean.getFormate().get(0));
        } catch (Exception e) {
            orderParams.remove("length");
        }
        carWeightText.setText(mrModelBean.getWeight() + "吨");
        carVolumeText.setText(mrModelBean.getCubage() + "方");
    }

    /**
     * 检查是否登录
     */
    private boolean checkLogin(View v) {
        // A null or empty token counts as logged out; the presenter shows a login prompt anchored
        // on v, and false tells the caller to abort.
        if (TextUtils.isEmpty(getToken())) {
            presenter.showToLoginDialog(v, MainActivity.this);
            return false;
        }
        return true;
    }


    private void toggleDrawer() {
        // Opening happens at once, while closing is posted 300 ms later on a new Handler bound to
        // the calling thread's looper.
        if (!drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.openDrawer(Gravity.LEFT);
        } else {
            //关闭
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
            }, 300);
        }
    }

    /**
     * 刷新车种选择
     */
    private void refreshCarSelection() {
        // Always applies model 0 of the selected type, so the displayed length, weight and volume
        // go back to the first model. It requires non-null mainData and at least one model for
        // that type.
        mainTopRecycle.scrollToPosition(selectedCarIndex);
        updateCarModel(true, mainData.getData().getCar_types().get(selectedCarIndex).getMr_model().get(0));
    }

    /**
     * 清除登录信息，恢复默认显示
     */
    private void showLoggedOutState() {
        // Saving an empty token means later checkLogin calls see no token.
        UserPrefs.saveToken(MainActivity.this, "");
        leftHeaderImage.setImageResource(R.mipmap.header);
        leftPhoneText.setText("注册/登录");
        leftMsgText.setText("请注册或登录速达物流开始发单");
    }


    /**
     * xUtils binds clicks on exactly the listed ids to this private method; a view missing from
     * the list never reaches it.
     */
    @Event({R.id.car_llt_width, R.id.main_vp_left, R.id.main_vp_right,
            R.id.main_bottom_left, R.id.main_bottom_right,
            R.id.main_select_goods, R.id.main_start_llt, R.id.main_end_llt,
            R.id.main_is_set_usual_llt, R.id.main_left_header,
            R.id.main_left_phone, R.id.main_weight_d, R.id.main_weight_f})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_llt_width:
                //车长
                List<Double> lengthList = null;
                // Any null or out-of-range step in this chain is swallowed and leaves lengthList
                // null, which falls into the "no length" toast below; a chosen length comes back
                // through showCarLength.
                try {
                    lengthList = mainData.getData().getCar_types()
                            .get(selectedCarIndex).getMr_model().get(selectedModelIndex)
                            .getFormate();
                } catch (Exception e) {

                }
                if (lengthList == null || lengthList.size() == 0) {
                    Toast.makeText(this, "无长度选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.showCarLengthDialog(v, this, lengthList);
                break;
            case R.id.main_vp_left:
                // Stops at index 0. Changing the pager item also fires onPageSelected, which
                // repeats the strip and model updates and resets selectedModelIndex to 0.
                if (mainData == null) return;
                if (selectedCarIndex == 0) return;
                selectedCarIndex--;
                mainViewPager.setCurrentItem(selectedCarIndex);
                carTypeAdapter.setSelectedPosition(selectedCarIndex);
                refreshCarSelection();
                break;
            case R.id.main_vp_right:
                if (mainData == null) return;
                // Upper bound is size - 1; with four car types, index 3 returns without moving.
                if (selectedCarIndex >= mainData.getData().getCar_types().size() - 1)
                    return;
                selectedCarIndex++;
                mainViewPager.setCurrentItem(selectedCarIndex);
                carTypeAdapter.setSelectedPosition(selectedCarIndex);
                refreshCarSelection();
                break;
            case R.id.main_select_goods:
                //货物种类
                List<MainDataInfo.DataBean.GoodsTypeBean> kinds = null;
                // A missing list or an empty list does nothing; the chosen type returns through
                // showGoodsType.
                try {
                    kinds = mainData.getData().getGoods_type();
                } catch (Exception e) {

                }
                if (kinds != null) {
                    if (kinds.size() == 0) return;
                    presenter.showGoodsTypeDialog(v, MainActivity.this, kinds);
                }
                break;
            case R.id.main_start_llt:
                //选择起始地址
                Intent startIntent = new Intent(MainActivity.this, SelectAddressActivity.class);
                startIntent.putExtra("ResultCode", startRequestCode);
                startIntent.putExtra("username", orderParams.get("sender") == null ? "" : orderParams.get("sender"));
                startIntent.putExtra("phone", orderParams.get("sender_mobile") == null ? "" : orderParams.get("sender_mobile"));
                startActivityForResult(startIntent, startRequestCode);
                break;
            case R.id.main_end_llt:
                //选择目的地址
                Intent intent = new Intent(MainActivity.this, SelectAddressActivity.class);
                intent.putExtra("ResultCode", endRequestCode);
                intent.putExtra("username", orderParams.get("reciver") == null ? "" : orderParams.get("reciver"));
                intent.putExtra("phone", orderParams.get("reciver_mobile") == null ? "" : orderParams.get("reciver_mobile"));
                startActivityForResult(intent, endRequestCode);
                break;
            case R.id.main_is_set_usual_llt:
                //是否设为常用地址
                if (orderParams.get("is_set_usual").equals("0")) {
                    usualIcon.setImageResource(R.mipmap.cb_checked);
                    orderParams.put("is_set_usual", "1");
                } else {
                    usualIcon.setImageResource(R.mipmap.cb_unchecked);
                    orderParams.put("is_set_usual", "0");
                }
                break;
            case R.id.main_bottom_left:
                //立即下单
                if (!checkLogin(v)) return;
                if (mainData == null) return;
                LogUtil.e(orderParams.get("from") + "--" + orderParams.get("where_tag"));
                for (int i = 0; i < paramKeys.length; i++) {
                    if (orderParams.get(paramKeys[i]) == null) {
                        Toast.makeText(this, paramHints[i], Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                String weight = weightInput.getText().toString().trim();
                if (weight.length() == 0) {
                    Toast.makeText(this, "请输入重量", Toast.LENGTH_SHORT).show();
                    return;
                }
                orderParams.put("g_weight", weight);

                // "0" marks an immediate order and overwrites any time left by an earlier
                // showReserveTime.
                orderParams.put("yy_time", "0");
                Intent curIntent = new Intent(this, ConfirmOrderActivity.class);
                // The map is wrapped in SerializableHashMap so it can travel in the Bundle under
                // "map".
                SerializableHashMap myMap = new SerializableHashMap();
                myMap.setMap(orderParams);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", myMap);
                curIntent.putExtras(bundle);
                startActivity(curIntent);
                break;
            case R.id.main_bottom_right:
                //预约下单
                if (!checkLogin(v)) return;
                if (mainData == null) return;
                LogUtil.e(orderParams.get("from") + "--" + orderParams.get("where_tag"));
                for (int i = 0; i < paramKeys.length; i++) {
                    if (orderParams.get(paramKeys[i]) == null) {
                        Toast.makeText(this, paramHints[i], Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                String reserveWeight = weightInput.getText().toString().trim();
                if (reserveWeight.length() == 0) {
                    Toast.makeText(this, "请输入重量", Toast.LENGTH_SHORT).show();
                    return;
                }
                orderParams.put("g_weight", reserveWeight);

                presenter.showDatePicker(this);
                break;
            case R.id.main_left_header:
            case R.id.main_left_phone:
                //个人信息
                toggleDrawer();
                if (checkLogin(v)) {
                    Intent perIntent = new Intent(this, PersonMsgActivity.class);
                    startActivity(perIntent);
                }
                break;
            case R.id.main_weight_d:
                //吨
                orderParams.put("unit", "吨");
                weightUnitTonText.setBackgroundColor(ContextCompat.getColor(this, R.color.apptitle_bg));
                weightUnitTonText.setTextColor(ContextCompat.getColor(this, R.color.white));
                weightUnitCubicText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                weightUnitCubicText.setTextColor(ContextCompat.getColor(this, R.color.font_color));
                break;
            case R.id.main_weight_f:
                //立方
                orderParams.put("unit", "方");
                weightUnitTonText.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                weightUnitTonText.setTextColor(ContextCompat.getColor(this, R.color.font_color));
                weightUnitCubicText.setBackgroundColor(ContextCompat.getColor(this, R.color.apptitle_bg));
                weightUnitCubicText.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
        }
    }

    private void setupCarPager() {
        // Builds one MainTopFragment per car type and a new adapter on every call, so a refresh
        // rebuilds all pages, then restores the page at selectedCarIndex.
        if (mainData == null) return;
        List<Fragment> fragmentList = new ArrayList<>();
        List<MainDataInfo.DataBean.CarTypesBean> carTypes = mainData.getData().getCar_types();
        for (int i = 0; i < carTypes.size(); i++) {
            MainTopFragment fragment = new MainTopFragment(carTypes.get(i));
            fragmentList.add(fragment);
        }
        VpFragmentAdater adapter = new VpFragmentAdater(getSupportFragmentManager(), fragmentList);
        mainViewPager.setAdapter(adapter);
        mainViewPager.setCurrentItem(selectedCarIndex);

        //更新车长、载重、载量
        List<MainDataInfo.DataBean.CarTypesBean.MrModelBean> models = mainData.getData().getCar_types().get(selectedCarIndex).getMr_model();
        // With no models the method returns and leaves any earlier car_type, car_model and length
        // in orderParams.
        if (models == null || models.size() == 0) return;
        updateCarModel(true, models.get(0));
    }


    //endregion

    //region 接口回调
    @Override
    public void showCarLength(double data) {
        // Stores the double as text, so 4.2 becomes "4.2" in the map and "4.2米" on screen.
        LogUtil.e("-onGetCarWidth-" + data);
        orderParams.put("length", data + "");
        carLengthText.setText(data + "米");
    }

    @Override
    public void showMainData(MainDataInfo data) {
        mainData = data;
        // The tips dialog appears only when the launching intent carries isregis = 1, and only on
        // the first load.
        if (getIntent().getIntExtra("isregis", 0) == 1) {
            if (firstLaunch) {
                firstLaunch = false;
                presenter.showLoginTipsDialog(this, usualLayout);
            }
        }
        // Stops the spinner started by the initial post or a pull-to-refresh.
        swipeRefresh.setRefreshing(false);
        carTypeAdapter.setData(data);
        // Reuses the current selectedCarIndex against the new list, so after a refresh the same
        // position stays selected as long as the list is still that long.
        carModelAdapter.setModels(data.getData().getCar_types().get(selectedCarIndex).getMr_model());
        //加载左右可以滑动的navcation
        setupCarPager();
    }

    @Override
    public void showError(String s) {
        super.showError(s);

        // Stops the spinner on failure as well; otherwise it would keep spinning until the next
        // successful load.
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void showUserInfo(String data) {
        Gson gson = new Gson();
        // Parses the JSON into Userinfo but saves the raw string. The avatar URL is the base URL
        // plus "upload/" plus the photo name, and the phone number is used both as the push alias
        // and as the drawer title.
        Userinfo info = gson.fromJson(data, Userinfo.class);
        UserPrefs.saveUser(this, data);
        HttpManager.getInstance().loadImageWithScale(leftHeaderImage,
                HttpManager.getBaseUrl() + "upload/" + info.getData().getUser_info().getPhoto(),
                ImageView.ScaleType.CENTER_CROP, true);
        setPushAlias(info.getData().getUser_info().getPhone());
        leftPhoneText.setText(info.getData().getUser_info().getPhone() + "");
        // Summary line built from the order count and the cglv value.
        leftMsgText.setText("已发布" + info.getData().getOrder_count() + "单" + "" +
                "  •   " + "订单成功率" + info.getData().getCglv());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.main_layout;
    }

    @Override
    public void showGoodsType(String s) {
        //货物种类
        LogUtil.e("-onGetGoodsType-" + s);
        // Expects "id,name": "3,Furniture" puts "3" into g_type and shows "Furniture". A string
        // without a comma has no index 1.
        orderParams.put("g_type", s.split(",")[0]);
        selectGoodsText.setText(s.split(",")[1] + "");
    }

    @Override
    public void initData() {
        // Setup order: title bar, refresh, menu, adapters with empty data, pager listener, then
        // the posted first load. The adapters must exist before showMainData fills them.
        super.initData();
        setStatusBarColor(0, 0);
        initTitleBar(false, R.mipmap.main_menu, "速达物流", false, R.mipmap.icon_msg);
        //swipeRefresh刷新
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.apptitle_bg),
                ContextCompat.getColor(this, R.color.red), ContextCompat.getColor(this, R.color.green));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops in showMainData or showError, whichever answers.
                swipeRefresh.setRefreshing(true);
                presenter.loadMainData();
            }
        });
        //菜单
        getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleDrawer();
            }
        });
        //消息
        getRightButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkLogin(view)) return;
                startActivity(new Intent(MainActivity.this, MsgCenterActivity.class));
            }
        });
        //是否设置常用地址
        orderParams.put("is_set_usual", "0");
        //侧滑菜单
        menuListView.setAdapter(new MainMenuAdapter());
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                toggleDrawer();
                Intent curIntent;
                // Positions 4 and 7 or above fall to the "not developed" toast. Position 3 needs
                // no login and opens AboutUsActivity with a title and a URL built on the base URL.
                switch (position) {
                    case 0:
                        //我的订单
                        if (!checkLogin(v)) return;
                        curIntent = new Intent(MainActivity.this, OrderRecordActivity.class);
                        startActivity(curIntent);
                        break;
                    case 1:
                        //常用货品
                        if (!checkLogin(v)) return;
                        curIntent = new Intent(MainActivity.this, OftenGoodsActivity.class);
                        startActivity(curIntent);
                        break;
                    case 2:
                        //消息中心
                        if (!checkLogin(v)) return;
                        curIntent = new Intent(MainActivity.this, MsgCenterActivity.class);
                        startActivity(curIntent);
                        break;
                    case 3:
                        //优惠活动
                        curIntent = new Intent(MainActivity.this, AboutUsActivity.class);
                        curIntent.putExtra("title", "优惠活动");
                        curIntent.putExtra("url", HttpManager.getBaseUrl() + "mobile/activity/index");
                        startActivity(curIntent);
                        break;
                    case 5:
                        //客服中心
                        if (!checkLogin(v)) return;
                        curIntent = new Intent(MainActivity.this, CustomerCenterActivity.class);
                        startActivity(curIntent);
                        break;
                    case 6:
                        //设置
                        if (!checkLogin(v)) return;
                        curIntent = new Intent(MainActivity.this, SettingActivity.class);
                        startActivity(curIntent);
                        break;
                    default:
                        Toast.makeText(MainActivity.this, "暂未开发", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        });

        //车辆选择
        mainTopRecycle.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        // Created with no data; showMainData fills it.
        carTypeAdapter = new CarTypeAdapter(CommonUtils.getScreenWidth(this), null);
        mainTopRecycle.setAdapter(carTypeAdapter);
        carTypeAdapter.setListener(new CarTypeAdapter.OnCarTypeClickListener() {
            @Override
            public void onCarTypeClick(View view, int pos, List<MainDataInfo.DataBean.CarTypesBean> carTypes) {
                // Updates the index, the pager and the model list. If the page actually changes,
                // onPageSelected then resets the model selection and orderParams.
                carTypeAdapter.setSelectedPosition(pos);//标记车类型选中
                selectedCarIndex = pos;
                mainViewPager.setCurrentItem(selectedCarIndex);
                carModelAdapter.setModels(carTypes.get(selectedCarIndex).getMr_model());
            }
        });
        //车型选择
        centerRecycle.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        carModelAdapter = new CarModelAdapter(null, CommonUtils.getScreenWidth(this));
        carModelAdapter.setListener(new CarModelAdapter.OnModelClickListener() {
            @Override
            public void onModelClick(View view, MainDataInfo.DataBean.CarTypesBean.MrModelBean modelBean, int pos) {
                // Records the index, so a later length dialog reads this model's lengths, then
                // updates the display and the car entries of orderParams.
                selectedModelIndex = pos;
                carModelAdapter.setSelectedPosition(selectedModelIndex);//标记选中
                updateCarModel(true, modelBean);
            }
        });
        centerRecycle.setAdapter(carModelAdapter);

        mainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Main sync point for a car-type change, whether it came from a swipe, a strip
                // click or an arrow. It resets the model to 0, refreshes the display and reloads
                // the model list.
                selectedCarIndex = position;
                carTypeAdapter.setSelectedPosition(selectedCarIndex);//标记车类型选中
                selectedModelIndex = 0;
                carModelAdapter.setSelectedPosition(selectedModelIndex);//选中该车类型的第一个车型
                refreshCarSelection();//更新车型选择
                // Sets car_type, car_model and length from model 0 again; any failure, such as an
                // empty formate list, is swallowed, leaving whatever refreshCarSelection already
                // stored.
                try {
                    List<MainDataInfo.DataBean.CarTypesBean.MrModelBean> mrModelBeanList = mainData.getData().getCar_types().get(selectedCarIndex).getMr_model();
                    carModelAdapter.setModels(mrModelBeanList);
                    orderParams.put("car_type", mrModelBeanList.get(0).getType_id() + "");
                    orderParams.put("car_model", mrModelBeanList.get(0).getModel_id() + "");
                    orderParams.put("length", mrModelBeanList.get(0).getFormate().get(0) + "");

                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posting runs the first load after setup on the UI thread, with the spinner shown.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
                presenter.loadMainData();
            }
        });

        // Default unit, so an order has one even if the user never taps a unit label.
        orderParams.put("unit", "吨");
    }

    @Override
    public void showReserveTime(String data) {
        // Same hand-off as the immediate order, but yy_time holds the picked time and isselect =
        // true is added.
        orderParams.put("yy_time", data);
        Intent curIntent = new Intent(this, ConfirmOrderActivity.class);
        SerializableHashMap myMap = new SerializableHashMap();
        myMap.setMap(orderParams);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", myMap);
        bundle.putBoolean("isselect", true);
        curIntent.putExtras(bundle);
        startActivity(curIntent);
    }

    @Override
    public void openProfile() {
        // Opens the profile screen without a login check.
        startActivity(new Intent(MainActivity.this, PersonMsgActivity.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Otherwise the extras are read once and stored under keys
        // that depend on the side.
        if (resultCode == RESULT_OK) {
            String username = data.getStringExtra("username");
            String phone = data.getStringExtra("phone");
            String city = data.getStringExtra("city");
            String address = data.getStringExtra("address");
            String latlon = data.getStringExtra("latlon");//经纬度
            if (requestCode == startRequestCode) {
                startMailText.setVisibility(View.VISIBLE);
                //地址
                startAddressText.setText(city + " " + address);
                startMailText.setText(username + " " + phone);
                orderParams.put("start_lng_lat", latlon);
                // The start side stores the address as "from" and the city as "from_tag", so
                // "from" is what satisfies the first paramKeys check.
                orderParams.put("from", address);
                orderParams.put("from_tag", city);
                orderParams.put("sender", username);
                orderParams.put("sender_mobile", phone);
            } else if (requestCode == endRequestCode) {
                endMailText.setVisibility(View.VISIBLE);
                //地址
                endAddressText.setText(city + " " + address);
                endMailText.setText(username + " " + phone);
                orderParams.put("end_lng_lat", latlon);
                // The end side is keyed the other way round: the city goes to "where_tag", which
                // is the key paramKeys checks, and the address goes to "address".
                orderParams.put("where_tag", city);
                orderParams.put("address", address);
                orderParams.put("reciver", username);
                orderParams.put("reciver_mobile", phone);
            }
        }
    }

    //endregion

    //region 生命周期

    @Override
    public void onBackPressed() {
        // Back handling is delegated to handleBackPress.
        handleBackPress();
    }

    @Override
    public Loader<HomePresenter> onCreateLoader(int id, Bundle args) {
        // The loader builds the HomePresenter, each with a new PersonApi, through the
        // PresenterHolder factory.
        return new PresenterLoder<HomePresenter>(this, new PresenterHolder<HomePresenter>() {
            @Override
            public HomePresenter getPresenter() {
                return new HomePresenter(new PersonApi());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the one-time registration in onResume.
        unregisterReceiver(actionReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The null check keeps the receiver from being registered again on every resume.
        if (actionReceiver == null) {
            actionReceiver = new UserActionReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.getUser");
            intentFilter.addAction("com.delete.userPhone");
            intentFilter.addAction("com.exitUser");
            registerReceiver(actionReceiver, intentFilter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads user info each time the screen becomes visible with a stored token, so the
        // drawer shows current data.
        if (!TextUtils.isEmpty(getToken())) {
            presenter.loadUserInfo(getToken());
        }
    }


    //endregion

}
