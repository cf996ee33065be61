// Stand-in for the BG order server: creates an order id and the channel's notify address.
package com.bg.sdk.pay;

import android.text.TextUtils;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGSDKListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class BGPayAction {

    public static void order(BGOrderInfo order, String sdkType, BGSDKListener listener) {
        Map<String, Object> args = new HashMap<>();
        if (TextUtils.isEmpty(order.getProductId()) || !(order.getMoney() > 0)) {
            args.put("msg", "an order needs a product id and money above 0");
            listener.onFinish(args, "400");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("order_id", UUID.randomUUID().toString().replace("-", ""));
        data.put("notify_url", BGCHParams.getParams("NOTIFY_BASE_URL") + sdkType);
        args.put("data", new JSONObject(data));
        listener.onFinish(args, "200");
    }
}
