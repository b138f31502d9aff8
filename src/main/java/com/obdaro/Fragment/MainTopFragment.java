/*
 * Shows a single car image in a fragment. onCreateView inflates main_vp_layout and injects vpImage
 * through xUtils, then onActivityCreated builds an image URL from the carType passed to the
 * constructor and hands it to HttpManager. The injection has to run first, because loadCarImage
 * writes into vpImage.
 */
package com.obdaro.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdaro.Bean.MainDataInfo;
import com.obdaro.R;
import com.obdaro.Utils.HttpManager;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@SuppressLint("ValidFragment")
public class MainTopFragment extends Fragment {
	@ViewInject(R.id.vp_iv)
	ImageView vpImage;
	MainDataInfo.DataBean.CarTypesBean carType;


	public MainTopFragment(MainDataInfo.DataBean.CarTypesBean carType) {
		this.carType = carType;
	}

	public MainTopFragment() {

	}

	private void loadCarImage() {
		String imgPath = null;
		try {
			// Only the first entry of getMr_model() supplies the image; an empty list throws here
			// and is caught like any other failure.
			imgPath = carType.getMr_model().get(0).getImg();
		} catch (Exception e) {
			//取不到图片时 imgPath 保持为 null
		}
		String imageUrl = HttpManager.getBaseUrl() + "upload/" + imgPath;
		HttpManager.getInstance().loadImageWithScale(vpImage, imageUrl, ImageView.ScaleType.CENTER_CROP, true);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadCarImage();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_vp_layout, null, false);
		x.view().inject(this, view);
		return view;
	}
}
