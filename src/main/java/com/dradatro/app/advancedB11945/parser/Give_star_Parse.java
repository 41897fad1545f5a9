/*
 * Submits a star rating for one goods item (RESERVEGOODS_OPINION) and reads the reply into an
 * OrderMsgBean.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.shopping.bean.OrderMsgBean;

/**
 * 发表评论提交星级的解析类
 *
 */
public class Give_star_Parse extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "RESERVEGOODS_OPINION";

    private String GoodsId;
    private String Star;

    public Give_star_Parse(String GoodsId, String Star) {
        this.GoodsId = GoodsId;
        this.Star = Star;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // The checksum is computed before the string is built and depends only on the package and
        // class names, not on the goods id or rating.
        String keyMap = key.getChecksum(packageName, className);

        // Star is sent as a quoted string, not as a JSON number.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"GoodsId\":\"" + GoodsId + "\",\"Star\":\""
                + Star + "\",\"CheckStr\":\"" + keyMap + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        OrderMsgBean bean = new OrderMsgBean();
        // No exception is caught here; a parse error reaches the base class parser method, which
        // logs it and returns null.
        bean = JSON.parseObject(parser, OrderMsgBean.class);
        return bean;
    }

}
