package com.dradatro.app.class_style;

import android.view.View;

import com.dradatro.app.advancedB11945.bean.BaseEntity;

public class BaseView {
    public View mainView = null;

    public BaseView loadView(BaseEntity myBaseEntity){
        return this;
    }
}
