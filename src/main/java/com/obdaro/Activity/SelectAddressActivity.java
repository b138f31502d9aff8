/*
 * Lets the user pick a pickup or drop-off point on a map and return it with contact details. City,
 * address and the "lat,lon" text come from four sources: the device location fix, the end of a map
 * drag (sent to presenter.reverseGeocode), a POI search, and the presenter callbacks showLocation
 * and showAddress. The contact name and phone come from the intent or from MailListActivity.
 * returnResult packs all five values into the activity result and finishes. The location listener
 * is registered in onStart and removed in onStop, and the map's lifecycle calls are forwarded to
 * the MapView.
 */
package com.obdaro.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiResult;
import com.obdaro.Application.App;
import com.obdaro.Presenter.PresenterLoder;
import com.obdaro.Presenter.SearchPresenter;
import com.obdaro.R;
import com.obdaro.Utils.CommonUtils;
import com.obdaro.base.Presenter;
import com.obdaro.base.PresenterHolder;
import com.obdaro.helper.LocationManager;
import com.obdaro.model.EmptyApiV;
import com.obdaro.view.MapView2;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class SelectAddressActivity extends BaseMvpActivity<SearchPresenter,MapView2> implements MapView2 {
    @ViewInject(R.id.bmapView)
    MapView mapView;
    @ViewInject(R.id.select_phone)
    TextView phoneView;
    @ViewInject(R.id.select_submit)
    TextView submitView;
    @ViewInject(R.id.address_tv)
    TextView addressView;
    @ViewInject(R.id.city)
    TextView cityView;
    @ViewInject(R.id.llt_top)
    LinearLayout topLayout;
    @ViewInject(R.id.search_et)
    EditText searchEdit;

    /**
     * The location manager is shared from the App instance, so it is stopped and its listener
     * removed here rather than owned by this activity.
     */
    private LocationManager locationHelper;

    /**
     * Read from the "ResultCode" extra; 101 sets the sender labels, 102 the receiver labels. It is
     * also the request code sent to MailListActivity and matched in onActivityResult.
     */
    private int requestCode;
    private String username=null;
    private String phone=null;
    private String city=null;
    private String address=null;
    /**
     * Holds latitude and longitude joined by a comma, for example "31.2,121.5".
     */
    private String latLon=null;

    /**
     * Any field still null is put as a null extra; the result is always RESULT_OK.
     */
    private void returnResult(){
        Intent result = new Intent();
        result.putExtra("username",username);
        result.putExtra("phone",phone);
        result.putExtra("city",city);
        result.putExtra("address",address);
        result.putExtra("latlon",latLon);
        setResult(RESULT_OK,result);
        finish();
    }

    @Event({R.id.select_phone,R.id.select_submit,R.id.select_location,R.id.search_iv})
    private void onClick(View view) {
        switch (view.getId()){
            case R.id.select_phone:
                // Contact editing is allowed only after an address has been filled by location,
                // drag or search.
                if (TextUtils.isEmpty(address)){
                    Toast.makeText(this,"定位中,请稍等",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent= new Intent(this, MailListActivity.class);
                intent.putExtra("resultCode",requestCode);
                // The request code is also passed as the "resultCode" extra for MailListActivity
                // to read.
                startActivityForResult(intent,requestCode);
                break;
            case R.id.select_submit:
                // Only the contact fields are checked here; the address and coordinates are
                // returned as they stand.
                if (TextUtils.isEmpty(username)||TextUtils.isEmpty(phone)){
                    Toast.makeText(this,"请选择发货人或收货人信息",Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    returnResult();
                }
                break;
            case R.id.select_location:
                // Shows a placeholder until the next fix; the listener stops the manager again
                // after one usable fix.
                addressView.setText("定位中...");
                locationHelper.start();
                break;
            case R.id.search_iv:
                String searchText=searchEdit.getText().toString().trim();
                if (!TextUtils.isEmpty(searchText)){
                    // The search is limited to the city currently shown in cityView.
                    presenter.searchPoi(cityView.getText().toString().trim(),searchText);
                }else{
                    Toast.makeText(this,"请输入搜索内容",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

   /**
    * Takes a fix, stops further updates so one fix is used per start, and stores city, address and
    * "lat,lon" from it.
    */
   private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (null != bdLocation) {
                // Returns without stopping, so the manager keeps locating after a server error.
                if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    return;
                }
                locationHelper.stop();
                LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                presenter.moveMapTo(mapView.getMap(), latLng);
                presenter.logLocation(bdLocation);
                city=bdLocation.getCity();
                address=bdLocation.getAddrStr();
                cityView.setText(city);
                latLon=bdLocation.getLatitude()+","+bdLocation.getLongitude();
                addressView.setText(address);
                searchEdit.setText(address);
                searchEdit.setSelection(searchEdit.getText().length()); //光标移到最后
            }
        }
    };
    /**
     * Replaces city, address and coordinates together and moves the map to the point.
     */
    @Override
    public void showLocation(LatLng point, String city,String address) {
        this.city=city;
        this.address=address;
        cityView.setText(city);
        addressView.setText(address);
        searchEdit.setText(address);
        searchEdit.setSelection(searchEdit.getText().length()); //光标移到最后
        latLon=point.latitude+","+point.longitude;
        presenter.moveMapTo(mapView.getMap(),point);
    }

    @Override
    public void showPoiResult(PoiResult poiResult) {
        // The screen width is passed so the presenter can size the result list it shows in
        // topLayout.
        int width= CommonUtils.getScreenWidth(this);
        presenter.showSearchResults(this,topLayout,width,poiResult);
    }

    @Override
    public void showAddress(String cityAndAddress) {
        // Expects "city-address", so "A-B-C" gives city A and address B. With no dash, reading
        // index 1 throws and is swallowed before anything is set, so fields and views stay unchanged.
        String[] city_address=cityAndAddress.split("-");
        try{
            this.address=city_address[1];
            this.city=city_address[0];
            cityView.setText(city);
            searchEdit.setText(address);
            searchEdit.setSelection(searchEdit.getText().length()); //光标移到最后
            addressView.setText(address);
        }catch (Exception e){}
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_address_layout;
    }

    @Override
    public void initData() {
        super.initData();
        initTitleBar(false,0,"选择地址",true,0);
        Intent intent=getIntent();
        // With any value other than 101 or 102 the labels keep their layout text.
        requestCode=intent.getIntExtra("ResultCode",0);
        username=intent.getStringExtra("username");
        phone=intent.getStringExtra("phone");
        if (requestCode==101){
            phoneView.setText("按此编辑发货人联系方式");
            submitView.setText("确定起点");
        }else if(requestCode==102){
            phoneView.setText("按此编辑收货人联系方式");
            submitView.setText("确定终点");
        }
        mapView.showZoomControls(false);
        // Only the end of a map move is handled: the new center becomes latLon at once, and the
        // presenter is asked to reverse-geocode it.
        mapView.getMap().setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus status) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                latLon=status.target.latitude+","+status.target.longitude;
                LogUtil.e("--"+latLon);
                presenter.reverseGeocode(status.target);
            }
        });
        // Any editor action runs the same city-limited search with the current text, and returning
        // true consumes the key event.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                presenter.searchPoi(cityView.getText().toString().trim(),searchEdit.getText().toString().trim());
                return true;
            }
        });
        // The default option set is applied before start; locating also starts from the button in
        // onClick.
        locationHelper = ((App) getApplication()).locationManager;
        locationHelper.registerListener(locationListener);
        locationHelper.setOption(locationHelper.getDefaultOption());
        locationHelper.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's own request code counts; the picked name comes from
        // "phoneName". The result then goes straight back to the caller with whatever address
        // state is current.
        if (resultCode== RESULT_OK && requestCode==this.requestCode){
            username=data.getStringExtra("phoneName");
            phone=data.getStringExtra("phone");
            returnResult();
        }
    }

    @Override
    public Loader<SearchPresenter> onCreateLoader(int id, Bundle args) {
        // Each getPresenter call builds a new SearchPresenter around a new EmptyApiV.
        return new PresenterLoder<SearchPresenter>(this, new PresenterHolder() {
            public SearchPresenter createPresenter() {
                return new SearchPresenter(new EmptyApiV());
            }
            @Override
            public Presenter getPresenter() {
                return createPresenter();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map SDK needs the activity's onResume, onPause and onDestroy forwarded to the
        // MapView.
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Presenter resources are released on each pause.
        presenter.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStop removes the listener, so each start registers it again.
        locationHelper.registerListener(locationListener);
        // Permission request 110 asks for the location permission group and reports to this
        // activity as the callback.
        presenter.init(this);
        AndPermission.with(this)
                .requestCode(110)
                .permission(Permission.LOCATION)
                .callback(this)
                .start();
    }

    @Override
    protected void onStop() {
        // The listener is removed and locating stopped before super.onStop, matching the
        // registration in onStart.
        locationHelper.unregisterListener(locationListener);
        locationHelper.stop();
        super.onStop();
    }
}
