/*
 * Response model whose data field holds a list of SpConfigRes.DataBean.SplashesBean items,
 * returned through the overridden getData.
 */
package com.dorrerix.sksh.model;

import com.google.gson.annotations.SerializedName;
import com.dorrerix.sksh.network.base.BaseResponse;

import java.util.List;

public class QzadResponse extends BaseResponse {

    @Override
    public List<SpConfigRes.DataBean.SplashesBean> getData() {
        return data;
    }

    public void setData(List<SpConfigRes.DataBean.SplashesBean> data) {
        this.data = data;
    }

    /**
     * Gson fills this from the JSON key data.
     */
    @SerializedName("data")
    public List<SpConfigRes.DataBean.SplashesBean> data;
}
