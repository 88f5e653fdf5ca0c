/*
 * Reports device, purchasing and network facts to JavaScript and pushes network changes as they
 * happen. getInitJson builds a snapshot of the device id, OS release, device name, whether a
 * purchasing service exists, online state and network type. onActivate subscribes a handler to the
 * network-changed signal of NetworkUtils. Each dispatch sends an update holding just networkType
 * and isOnline through sendUpdate.
 */
package com.belteno.alaska.jsapi;

import android.net.NetworkInfo;
import android.os.Build;

import com.belteno.alaska.debug.log.DpsLog;
import com.belteno.alaska.debug.log.DpsLogCategory;
import com.belteno.alaska.purchasing.PurchasingServiceFactory;
import com.belteno.alaska.signal.Signal;
import com.belteno.alaska.utils.DeviceUtils;
import com.belteno.alaska.utils.NetworkType;
import com.belteno.alaska.utils.NetworkUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class DeviceApi extends JsApiService {

    DeviceUtils _deviceUtils;

    NetworkUtils _networkUtils;

    PurchasingServiceFactory _purchasingServiceFactory;

    @Inject
    DeviceApi(DeviceUtils deviceUtils, NetworkUtils networkUtils, PurchasingServiceFactory purchasingServiceFactory) {
        super();

        _deviceUtils = deviceUtils;
        _networkUtils = networkUtils;
        _purchasingServiceFactory = purchasingServiceFactory;
    }

    @Override
    public String getName() {
        return "deviceService";
    }

    @Override
    protected JSONObject getInitJson() {
        JSONObject result = null;
        JSONObject update;

        try {
            result = new JSONObject();
            update = new JSONObject();
            result.put("path", this.getName());
            update.put("deviceId", _deviceUtils.getDeviceId());
            update.put("os", "Android " + Build.VERSION.RELEASE);
            update.put("deviceName", _deviceUtils.getDeviceName());
            // Purchasing counts as enabled whenever the factory returns a non-null purchasing
            // service.
            update.put("isPurchasingEnabled", _purchasingServiceFactory.getPurchasingService() != null);
            update.put("isOnline", _networkUtils.isOnline());
            update.put("networkType", NetworkType.getNetworkType(_networkUtils.getNetworkInfo()).toString());
            // The visitor id reuses the device id, so both keys carry the same value.
            update.put("omnitureVisitorId", _deviceUtils.getDeviceId());
            result.put("update", update);
        } catch (JSONException ex) {
            DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
            result = null;
        }

        return result;
    }


    private Signal.Handler<NetworkInfo> _networkChangeHandler = null;

    @Override
    public JSONObject onActivate() {
        _networkChangeHandler = new Signal.Handler<NetworkInfo>() {
            public void onDispatch(NetworkInfo info) {
                JSONObject result = new JSONObject();
                JSONObject update = new JSONObject();
                // A null info, or one that is not connected, counts as offline, and the type is
                // then reported as UNKNOWN instead of being derived from info. For example, a
                // dispatch with null gives networkType UNKNOWN and isOnline false.
                boolean isOnline = info != null && info.isConnected();

                try {
                    update.put("networkType", isOnline ? NetworkType.getNetworkType(info).toString() : NetworkType.UNKNOWN.toString());
                    update.put("isOnline", isOnline);

                    result.put("update", update);
                } catch (JSONException ex) {
                    DpsLog.e(DpsLogCategory.JS_BRIDGE, ex);
                }
                // Unlike the init JSON, these updates leave out the path key and the device
                // fields.
                sendUpdate(result);

            }
        };

        _networkUtils.getNetworkChangedSignal().add(_networkChangeHandler);

        return super.onActivate();

    }
}
