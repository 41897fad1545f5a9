/*
 * Builds the request that posts a message-board entry, with an optional picture, and reads the
 * server's reply into a LeaveMessageSendBean. getSendJson escapes the text content through escape.
 * When a bitmap was given, it also turns the bitmap into JPEG Base64 through bitmapToBase64. A
 * checksum from the fixed pack and class names completes the request. jsonParser maps the reply
 * object directly onto the bean.
 */
package com.dradatro.app.advancedB11945.parser;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;
import com.dradatro.app.advance.md5.Key;
import com.dradatro.app.advancedB11945.bean.BaseEntity;
import com.dradatro.app.advancedB11945.bean.LeaveMessageSendBean;
import com.dradatro.shopping.pay.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class LeaveMsgSendParser extends AbstractBaseParser{
	private String packageName = "App";
	private String className = "MSG_BOARD_SEND";
	private String appId;
	private String content;
	private String ModuleId;
	private Bitmap bit;

	public LeaveMsgSendParser(String appId,String content,String ModuleId,Bitmap bit) {
		this.appId =appId;
		this.content =content;
		this.ModuleId =ModuleId;
		this.bit =bit;
	}
	@Override
	public String getSendJson() {
		Key key = new Key();
		StringBuilder sb = new StringBuilder();
		// With no bitmap, the Img field is still sent, as an empty string, rather than left out.
		String img="";
		if(bit!=null){
			img = bitmapToBase64(bit);
		}
		sb.append("{\"Pack\":\"" + packageName 
				+ "\",\"Class\":\"" + className 
				+ "\",\"AppId\":\"" + appId 
				+ "\",\"Content\":\"" + escape(content) 
				+ "\",\"ModuleId\":\"" + ModuleId 
				+ "\",\"Img\":\"" + img 
				+ "\",\"CheckStr\":\"" + key.getChecksum(packageName, className) + "\"}");
		return sb.toString();
	}
	
	private static String escape(String value) {
		// Serialising the text as a JSON string and then cutting off its first and last characters
		// (the surrounding quotes) leaves only the escaped body, so quotes or backslashes in the
		// content cannot end the field early. String.valueOf turns a null content into the text
		// null.
		String quoted = JSON.toJSONString(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	/** 
     * bitmap转为base64 
     */  
    public static String bitmapToBase64(Bitmap bitmap) {  
  
        String result = null;  
        ByteArrayOutputStream baos = null;  
        try {  
            if (bitmap != null) {  
                baos = new ByteArrayOutputStream();  
                /**
                 *Bitmap.CompressFormat有三种：
				   JPEG，PNG，WEBP 
				第二个参数，代表质量，0-100，
				JPEG有志图片的差异，所以产生的大小也不一样，
				而png是无损的，所以不管设置多少都是一样大
                 * **/
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  
  
                // The bytes are read only after compress has written the whole JPEG; a
                // ByteArrayOutputStream still returns its bytes from toByteArray after close, and
                // the finally block flushes and closes it again.
                baos.flush();  
                baos.close();  
                byte[] bitmapBytes = baos.toByteArray();  
                result = Base64.encode(bitmapBytes);  
            }  
        } catch (IOException e) {  
            e.printStackTrace();  
        } finally {  
            try {  
                if (baos != null) {  
                    baos.flush();  
                    baos.close();  
                }  
            } catch (IOException e) {  
                e.printStackTrace();  
            }  
        }  
        // Returns null when the bitmap is null or an IOException occurs.
        return result;  
    }

	@Override
	public BaseEntity jsonParser(String parser) {
		LeaveMessageSendBean bean=null;
		try {
			// On a parse failure the trace is printed and null is returned instead of a bean.
			bean = JSON.parseObject(parser, LeaveMessageSendBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
}
