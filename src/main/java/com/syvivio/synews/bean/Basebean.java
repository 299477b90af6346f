package com.syvivio.synews.bean;

import com.syvivio.synews.exception.NetRequestException;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 所有的Bean的超类 ，定义实体类标准
 *
 */
public abstract class Basebean<T> implements Serializable {

    /**
     * 是否有效
     */
    protected boolean isCanUse = false;

    /**
     * 将对象转换给JSONObject 来传输
     * 返回null 则失败
     *
     * @return JSONObject
     */

    public abstract JSONObject toJSON();


    /**
     * 用jsonobj 字段给object赋值
     *
     * @param jsonObj
     * @throws NetRequestException
     */
    public abstract void parseJSON(JSONObject jsonObj) throws NetRequestException;

    public void parseJSON1(JSONObject jsonObj) throws NetRequestException {

    }

    /**
     * 检查json的正确性，若有错误在抛出自定义异常
     *
     * @param jsonObj JSONObject
     * @return true 无错误
     * @throws NetRequestException
     */

    public static boolean checkJson(JSONObject jsonObj) throws NetRequestException {
        // A missing or non-numeric ret_num reads as 0 and passes. Any other value throws with
        // ret_msg, so the method either returns true or throws.
        int errorno = jsonObj.optInt("ret_num");
        if (0 != errorno) {
            String errorMsg = jsonObj.optString("ret_msg");
            NetRequestError nerr = new NetRequestError(errorMsg);
            throw new NetRequestException(nerr);
        }
        return true;
    }

}
