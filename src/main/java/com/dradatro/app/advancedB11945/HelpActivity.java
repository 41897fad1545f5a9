/*
 * Shows up to three guide images in a pager and then opens the main sliding screen. onCreate uses
 * reflection to check whether drawables img1 to img3 exist and collects a label for each one
 * found. Reaching the last page, or having only one image, starts a thread that waits one second
 * and posts message 1. mHandler then picks SlidingActivity or SlidingActivity_2 from
 * DemoApplication.PackWay and finishes this activity.
 */
package com.dradatro.app.advancedB11945;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.dradatro.app.advancedB11945.view.LodingImagViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends Activity {
    private LodingImagViewPager viewpager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        viewpager = (LodingImagViewPager) this.findViewById(R.id.loading_viewpager);
        // Holds "1", "2" or "3" for each drawable found; with img1 and img3 present it is
        // ["1","3"], of size 2.
        final List<String> list = new ArrayList<String>();
        if (getImageByReflect("img1")) {
            list.add("1");
        } if (getImageByReflect("img2")) {
            list.add("2");
        } if (getImageByReflect("img3")) {
            list.add("3");
        }
        viewpager.setDatasProduct(list);
        viewpager.setonImageSlectListener(new LodingImagViewPager.ImageItemListener() {
            @Override
            public void itemclik(int id) {
                // Only the last position starts the timer; with ["1","3"] that is id 1.
                if(id==list.size()-1){
                    // The sleep runs off the main thread so the pager stays responsive during the
                    // one-second delay.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                                Message msg = new Message();
                                msg.what = 1;  //自定义
                                mHandler.sendMessage(msg);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }
        });
        /*****当加载画面只有一张图片的时候****/
        if(list.size()==1){
            // With a single image the timer starts at once, without waiting for a selection; an
            // empty list starts no timer here.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(1000);
                        Message msg = new Message();
                        msg.what = 1;  //自定义
                        mHandler.sendMessage(msg);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }
    /**
     * 通过反射排查 R文件中是否存在 该id
     *
     * @param name
     * 将要查找的资源名称
     * @return 如果存在就返回true 否则返回 false
     */
    private boolean getImageByReflect(String name) {
        // Binary name of the nested drawable class inside the generated R class.
        String className = "com.dradatro.app.advancedB11945.R$drawable";
        try {
            Class<?> clazz = Class.forName(className);
            // A missing field throws, which the empty catch turns into a false result.
            Field field = clazz.getField(name);
            if (field != null) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and can start
     * activities.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent;
                    // Only a trimmed, case-insensitive "Horizontal" selects SlidingActivity; any
                    // other value goes to SlidingActivity_2.
                    if (DemoApplication.PackWay.trim()
                            .equalsIgnoreCase("Horizontal")) {
                        intent = new Intent(HelpActivity.this,
                                SlidingActivity.class);

                    } else {
                        intent = new Intent(HelpActivity.this,
                                SlidingActivity_2.class);
                    }
                    startActivity(intent);
                    // Finishing removes the guide screen, so Back from the next screen does not
                    // return here.
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
}
