/*
 * Read-only holder of a tile's product id, name and image URL, exposed through getters only. It is
 * Serializable through CoreBean.
 */
package com.garrevio.songtv.bean;

import com.garnolor.ecode.fulllib.bean.CoreBean;

/**
 * 个人中心的支付磁贴：商品id(为空时只展示)、名称、图片
 */
public class OrderUiBean extends CoreBean {

    private String ProductId;
    private String Name;
    private String ImageUrl;

    public String getProductId() {
        return ProductId;
    }

    public String getName() {
        return Name;
    }

    public String getImageUrl() {
        return ImageUrl;
    }
}
