/*
 * Requests the post list (COMMENT_LIST) of one member by MemberId and wraps the returned JSON
 * array in an EntityComments. It shares its class name with CommentContentParser, which sends
 * ContentId instead.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityComment;
import com.dradatro.app.advancedB11945.bean.EntityComments;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户帖子列表信息的界面的协议
 *
 */
public class CommentParser extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "COMMENT_LIST";
    private String memberId;

    /**
     * @param memberId 用户标识
     */
    public CommentParser(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // MemberId is inserted without escaping and is the only field besides Pack, Class and
        // CheckStr.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\""
                + className + "\",\"MemberId\":\"" + memberId
                + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className)
                + "\"}";
        return json + "";
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        // Created before parsing so a non-null wrapper comes back even if the reply is not a valid
        // array.
        EntityComments list = new EntityComments();
        List<EntityComment> comments = null;

        try {
            // The reply must be a top-level JSON array of comments; any error is logged and
            // comments stays null.
            comments = (ArrayList<EntityComment>) JSON.parseArray(parser,
                    EntityComment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The wrapper receives either the parsed list or null.
        list.setComments(comments);
        return list;
    }

}
