/*
 * Base for the request classes: subclasses supply getSendJson and jsonParser, and parser wraps
 * jsonParser so a thrown exception is logged and becomes a null result. escapeJson is shared for
 * placing free text inside the hand-built JSON strings.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 协议解析基类
 *
 */
public abstract class AbstractBaseParser implements BaseParser {

    public AbstractBaseParser() {
        super();
    }

    @Override
    public abstract String getSendJson();

    @Override
    public BaseEntity parser(String rawData) {
        BaseEntity data = null;
        try {
            data = jsonParser(rawData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public abstract BaseEntity jsonParser(String rawData);

    // 转义用户输入，使其可安全放入json字符串中
    protected static String escapeJson(String value) {
        // Null passes through, and string concatenation then writes it into the request as the
        // text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; for example a"b becomes a\"b, and a backslash becomes two.
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
