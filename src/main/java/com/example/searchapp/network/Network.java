package com.example.searchapp.network;

import android.app.Activity;

import com.dradatro.app.advancedB11945.parser.AbstractBaseParser;
import com.dradatro.shopping.interface_back.HttpResponse;
import com.dradatro.app.advancedB11945.R;

public class Network {
    public static void httppost(Activity context,AbstractBaseParser baseparser,HttpResponse listener){
        MyTask task = new MyTask(listener,baseparser,context);
        task.execute(new String[] { "http://"+context.getString(R.string.main_url) });
    }
}
