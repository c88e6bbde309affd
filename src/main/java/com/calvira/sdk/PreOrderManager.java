/*
 * Keeps pending orders as one JSON list under the preference key "per_order_no" and re-queries
 * their payment status later. Adding and removing both read the whole list, change it and write
 * the whole list back. Duplicates are recognised only by company order number.
 * recheckPendingOrders starts one OrderStatusChecker for each stored order, and each checker's
 * callback can remove its own order through removeLocalPreOrder.
 */
package com.calvira.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvira.sdk.callback.ActionCallBack;
import com.calvira.sdk.http.request.BuildOrderRequest;
import com.calvira.sdk.http.request.OrderNoRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 预订单管理类
 */
public class PreOrderManager {

    private static PreOrderManager INSTANCE = new PreOrderManager();
    private static final String TAG = PreOrderManager.class.getSimpleName();

    private PreOrderManager(){}

    public static PreOrderManager getInstance() {
        return INSTANCE;
    }

    /**
     * Codes "100", "101" and "102" each delete the order; only "100" also reports the purchase.
     * Any other code leaves the order stored for the next recheck, and the event is still tracked
     * with an empty message.
     */
    public void recheckPendingOrders(final Context context) {
        List<BuildOrderRequest> localPreOrders = getLocalPreOrders(context);
        if (localPreOrders != null) {
            Iterator<BuildOrderRequest> iterator = localPreOrders.iterator();
            while (iterator.hasNext()) {
                final  BuildOrderRequest order = iterator.next();
                SdkLogger.getInstance(false).i(TAG,"开始补单：当前订单号为：" + order.getCompanyOrderNo());
                OrderNoRequest orderNoRequest = new OrderNoRequest();
                orderNoRequest.companyOrderNo = order.getCompanyOrderNo();
                if (!TextUtils.isEmpty(order.getLoginName())) {
                    orderNoRequest.setLoginName(order.getLoginName());
                }
                OrderStatusChecker checker = new OrderStatusChecker(context, orderNoRequest, "", new ActionCallBack() {
                    @Override
                    public void onActionResult(String code, Object data) {
                        SdkLogger.getInstance(false).i(TAG,"补单结果为：" + code + "当前订单号为：" + order.getCompanyOrderNo());
                        String reportMsg = "";
                        switch (code) {
                            case "100":
                                ThirdPartyReporter.reportPurchase(order.getCompanyOrderNo(),  order, context);
                                removeLocalPreOrder(context, order);
                                reportMsg = "用户支付成功";
                                break;
                            case "101":
                                removeLocalPreOrder(context, order);
                                reportMsg = "订单还无结果";
                                break;
                            case "102":
                                removeLocalPreOrder(context, order);
                                reportMsg = "订单无效";
                                break;
                        }
                        EventReporter.EventReporterHolder.getInstance().trackPayResult("check_result",  order,  reportMsg);
                    }
                });
                // An order with an empty number is logged but never checked, so it stays in
                // storage.
                if (order != null && !TextUtils.isEmpty(order.getCompanyOrderNo())) {
                    checker.check();
                }
            }



        }
    }

    /**
     * Every stored entry whose number equals the given one is dropped. Each stored item must have
     * a non-null number, because equals is called on it.
     */
    public void removeLocalPreOrder(Context context, BuildOrderRequest order) {
        SdkLogger.getInstance(false).i(TAG,"移除本地预订单：当前订单号为：" + order.getCompanyOrderNo());
        List<BuildOrderRequest> preOrders = getLocalPreOrders(context);
        List<BuildOrderRequest> saveOrders = new ArrayList<>();
        for (BuildOrderRequest item: preOrders) {
            if (!item.getCompanyOrderNo().equals(order.getCompanyOrderNo())) {
                saveOrders.add(item);
            }
        }
        saveLocalPreOrders(context, saveOrders);
    }

    /**
     * A missing or empty preference gives a new empty list, so callers can add to the result.
     */
    public List<BuildOrderRequest> getLocalPreOrders(Context context) {
        String str = PreferenceHelper.getInstance(context).getString("per_order_no");
        if (!TextUtils.isEmpty(str)) {
            Gson gson = new Gson();
            return gson.fromJson(str,new TypeToken<List<BuildOrderRequest>>() {}.getType());
        }
        return new ArrayList<BuildOrderRequest>();
    }


    /**
     * 添加到本地预订单
     */
    public void addLocalPreOrder(Context context, BuildOrderRequest order) {
        SdkLogger.getInstance(false).i(TAG,"添加本地预订单：当前订单号为：" + order.getCompanyOrderNo());
        List<BuildOrderRequest> preOrders = getLocalPreOrders(context);
        // If the number is already stored, the method returns without writing, so adding the same
        // order twice keeps one copy.
        for (BuildOrderRequest item: preOrders) {
            if (item.getCompanyOrderNo().equals(order.getCompanyOrderNo())) {
                return;
            }
        }
        preOrders.add(order);
        saveLocalPreOrders(context, preOrders);
    }

    /**
     * The new JSON replaces the previous value completely, so the list passed in becomes the whole
     * stored set.
     */
    public  void saveLocalPreOrders(Context context, List<BuildOrderRequest> preOrders) {
        Gson gson = new Gson();
        PreferenceHelper.getInstance(context).putString("per_order_no", gson.toJson(preOrders, new TypeToken<List<BuildOrderRequest>>() {}.getType()));
    }
}
