/*
 * Turns Retrofit's Callback into two outcomes: success with a non-null body, or failure tagged
 * HTTP_ERROR with the status code or NET_ERROR with -1. updateIfAsyn builds a ready-made callback
 * for order requests. It clears the order's isSynced flag and writes the order back through the
 * order DAO, both on any failure and when the result's isSucceed is false.
 */
package com.ke51.roundtable.vice.net.http;

import com.ke51.roundtable.vice.bean.Order;
import com.ke51.roundtable.vice.db.dao.DaoManager;
import com.ke51.roundtable.vice.net.http.result.BaseResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：有响应体走success，否则走failure
 */
public abstract class CallbackPro<T> implements Callback<T> {

    public enum ErrorType {
        /** 服务器返回了错误码或空响应 */
        HTTP_ERROR,
        /** 网络不通、超时或解析失败 */
        NET_ERROR
    }

    public abstract void success(T data);

    public abstract void failure(ErrorType errorType, int code);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit gives a null body for non-2xx responses and for empty successes such as 204.
        // Both reach failure as HTTP_ERROR with the real status code.
        T body = response.body();
        if (body != null) {
            success(body);
        } else {
            failure(ErrorType.HTTP_ERROR, response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        // -1 marks that no HTTP status exists, since no response arrived.
        failure(ErrorType.NET_ERROR, -1);
    }

    /**
     * 订单操作请求没有成功时，把订单标为未同步并保存，待以后同步
     */
    public static CallbackPro<BaseResult> updateIfAsyn(final Order order) {
        return new CallbackPro<BaseResult>() {
            @Override
            public void success(BaseResult data) {
                if (!data.isSucceed()) {
                    markAsyn(order);
                }
            }

            @Override
            public void failure(ErrorType errorType, int code) {
                markAsyn(order);
            }
        };
    }

    private static void markAsyn(Order order) {
        order.isSynced = false;
        try {
            // Update errors are printed and swallowed. If saving fails, the order stays unsynced
            // only in memory.
            DaoManager.get().getOrderDao().update(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
