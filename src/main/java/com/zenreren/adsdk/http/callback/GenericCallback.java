/*
 * Adapts raw string replies into typed results. onReqSuccess reads the type argument that a
 * subclass passes to GenericCallback and parses the string into that type before calling onReqSuc.
 * onReqFailed passes errors straight through. A parse that cannot be done yields null rather than
 * an exception, so onReqSuc implementations must handle null.
 */
package com.zenreren.adsdk.http.callback;

import com.zenreren.adsdk.utils.JsonUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.BuildConfig;

/**
 * @Description 泛型网络数据回调, 该类主要的作用
 * 就是把返回的数据解析成泛型指定的实体，简化重复的代码
 */
public  abstract class GenericCallback<T> implements StringCallback{
    /**
     * 返回的相应类型的实体
     * @param response 返回的原始字符串
     * @param callback 用于读取泛型参数的回调
     * @return 解析后的实体，失败时为 null
     */
    private T parseResponse(String response, GenericCallback<T> callback) {
        Type superType = null;
        try {
            // Works only when the callback's class directly extends GenericCallback<X>, as an
            // anonymous subclass does. A deeper or raw subclass makes this cast throw, and the
            // method returns null.
            ParameterizedType parameterizedType = (ParameterizedType) callback.getClass().getGenericSuperclass();
            if (parameterizedType != null) {
                superType = parameterizedType.getActualTypeArguments()[0];
                // 若类名为String.class类，直接返回上述结果
                if (superType == String.class) {
                    // String passes through unparsed, so GenericCallback<String> receives the raw
                    // body.
                    return (T) response;
                }
                return JsonUtils.getInstance().fromJson(response, superType);
            }



        } catch (Throwable t) {
            t.printStackTrace();
        }
        // Reached on any exception or a missing type, so onReqSuc then receives null.
        return null;


    }


    @Override
    public void onReqSuccess(String result) {
        if (BuildConfig.DEBUG) {
        }
        // Parsing runs on whatever thread delivers the reply, and its result, possibly null, goes
        // straight to onReqSuc.
        onReqSuc(parseResponse(result, this));
    }

    @Override
    public void onReqFailed(String error) {
        onReqFail(error);
    }

    /**
     * 请求成功
     * @param result 解析后的实体
     */
    public abstract void onReqSuc(T result);

    /**
     * 请求失败
     * @param error 错误信息
     */
    public  abstract void onReqFail(String error);

}
