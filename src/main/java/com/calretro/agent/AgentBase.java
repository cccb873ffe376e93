/*
 * Shared base for the native bridge. Its static fields hold the current Activity, the location and
 * the pay data that AgentAdSdk and other callers read. initBase must run first. It stores the
 * activity, sends NativeCallBack messages to the given listener, loads pay data and starts ad and
 * game-interface setup. requestPay and exitApp depend on that state, and the static lifecycle
 * hooks forward resume and pause to Statistics and remove ads on destroy.
 */
package com.calretro.agent;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.beldevia.natives.MTPayData;
import com.beldevia.natives.Statistics;
import com.calretro.config.AssetReader;
import com.calretro.listener.NativeCallBack;
import com.calretro.listener.SendMessageToUnityListener;
import com.calretro.location.GetIPLoction;
import com.calretro.location.IpResultListener;
import com.calretro.location.LocationIPResult;
import com.calretro.log.LogUtils;
import com.calretro.utils.Utility;

import java.util.Map;

public class AgentBase {

    /**
     * Static, so AgentAdSdk, a subclass with its own singleton, reads the same activity that
     * initBase stored.
     */
    public static Activity mActivity;
    private static AgentBase mInstance = null;

    // 当前所在的省份和城市
    public static String mProvinceId = "";
    public static String mCity = "";

    public static Map<Integer, MTPayData> mArrPayData;
    public static MTPayData mPayData;

    public Activity getActivity() {
        return mActivity;
    }

    public static AgentBase getInstance() {
        if (mInstance == null)
            mInstance = new AgentBase();

        return mInstance;
    }

    public void initBase(Activity activity, SendMessageToUnityListener listener)
    {
        NativeCallBack.setSendMsgToUnityListener(listener);

        // mActivity is set before initPayData and initAdSdk because both of them read it.
        mActivity = activity;
        initPayData();
        AgentAdSdk.getInstance().initAdSdk();

        GameInterface.getInstance().init(activity);
        Statistics.onAccount(mActivity);
    }

    public static void onResume(Activity activity) {
        Statistics.onResume(activity);
    }

    public static void onStart(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onPause(Activity activity) {
        Statistics.onPause(activity);
    }

    public static void onDestroy(Activity activity) {
        AgentAdSdk.getInstance().destroyAd();
    }

    /**
     * The result arrives asynchronously. mProvinceId and mCity keep their old values until the
     * callback runs.
     */
    public void getCityInfo() {
        GetIPLoction.getResult("", new IpResultListener() {
            @Override
            public void onResult(LocationIPResult result) {
                mProvinceId = result.getProvince_id();
                mCity = result.getCity_name();
                LogUtils.e("mProvinceId="+mProvinceId+",mCity="+mCity);
            }
        });
    }

    private void initPayData() {
        // Loaded once per process. The static map survives later initBase calls and is not reread.
        if (mArrPayData == null) {
            String payJsonStr = AssetReader.getString(mActivity.getBaseContext(), "metoodata.dat");
            LogUtils.e("payJsonStr:" + payJsonStr);
            mArrPayData = AssetReader.jsonToMap(payJsonStr);
        }
    }

    public void requestPay(int nProductID) {
        // A product id that is not in the map gives null here, and the getGood_id call on the next
        // line then throws.
        mPayData = mArrPayData.get(nProductID);

        String  payOrderId = Utility.createMgParam(mActivity, mPayData.getGood_id());
        mPayData.setPay_order_id(payOrderId);
        LogUtils.e("mPayData = "+mPayData.toString());

        // The price is divided by 100: 600 gives 6.0f. That float is converted to a string and
        // parsed back into a double, which is reported as a CNY amount.
        double currencyAmount = Double.parseDouble(String.valueOf(mPayData.getPrice() / 100.0f));
        LogUtils.e("currencyAmount"+currencyAmount);
        Statistics.onChargeRequest(mPayData.getPay_order_id(), mPayData.getGood_name()+"-"+mPayData.getGood_id(),currencyAmount, "CNY", mPayData.getVirtual_currency(), mPayData.getPay_type());
    }

    public void exitApp() {
        // The dialog is built in a Runnable posted to the UI thread. Its buttons only report the
        // choice through NativeCallBack and do not end the activity here.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage("退出游戏");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NativeCallBack.onExitCancel();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NativeCallBack.onExitOk();
                    }
                });
                builder.show();
            }
        });
    }
}
