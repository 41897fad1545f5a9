/*
 * Contract each request class follows: build the outgoing JSON, then read the reply, with parser
 * as the wrapper around jsonParser.
 */
package com.dradatro.app.advancedB11945.parser;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

/**
 * 协议解析的基类
 *
 *
 */
interface BaseParser {
    public String getSendJson();// 得到所发送的json字符

    public BaseEntity parser(String parser);

    public BaseEntity jsonParser(String parser);
}
