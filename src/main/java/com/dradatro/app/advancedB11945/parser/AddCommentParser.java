/*
 * Sends a new post (COMMENT_SEND) for a member under a given menu, module and content item, and
 * reads the reply into an EntityAddComment. All six values are fixed in the constructor;
 * getSendJson then builds the request, and jsonParser handles the response.
 */
package com.dradatro.app.advancedB11945.parser;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.EntityAddComment;

/**
 * 用户帖子发布的协议
 *
 */
public class AddCommentParser extends AbstractBaseParser {
    private String packageName = "App";
    private String className = "COMMENT_SEND";
    private String menuId;
    private String moduleId;
    private String contentId;
    private String title;
    private String content;
    private String memberId;

    /**
     * @param menuId    栏目标识
     * @param moduleId  模块标识
     * @param contentId 帖子标识
     * @param content   帖子内容
     */
    public AddCommentParser(String menuId, String moduleId, String contentId, String title, String content,
                            String memberId) {
        this.menuId = menuId;
        this.moduleId = moduleId;
        this.contentId = contentId;
        this.title = title;
        this.content = content;
        this.memberId = memberId;
    }

    @Override
    public String getSendJson() {
        Key key = new Key();// 此部分用于MD5加密，自动生成
        // Only title and content go through escapeJson, since they carry user text that may
        // contain quotes, backslashes or line breaks; the four ids are inserted as they are.
        // CheckStr is computed from the package and class names only, so it does not change with
        // the posted text.
        String json = "{\"Pack\":\"" + packageName + "\",\"Class\":\"" + className + "\",\"MemberId\":\"" + memberId + "\",\"MenuId\":\"" + menuId + "\",\"ModuleId\":\""
                + moduleId + "\",\"ContentId\":\"" + contentId + "\",\"Title\":\"" + escapeJson(title) + "\",\"Content\":\"" + escapeJson(content) + "\",\"CheckStr\":\"" + key.getChecksum(packageName, className)
                + "\"}";
        return json;
    }

    @Override
    public BaseEntity jsonParser(String parser) {
        EntityAddComment resume = null;

        try {
            // A reply that fastjson cannot map is logged, and null is returned to the caller.
            resume = JSON.parseObject(parser, EntityAddComment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resume;
    }

}
