package com.garsavel.schultegrid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Tpl{

    /**
     * 将布局文件实例化，并从中取出指定id的控件 <br>
     * {@link LayoutInflater} 提供了一系列的方法来获取 XML layout_这样你就可以代码中创建一个View对象。 <br>
     * 这个方法将布局文件实例化成其相应的View对象
     * @param layoutId
     *            布局文件的R id
     * @param btnActionResId
     *            要取出的控件的R id
     */
    public static View instance(Context context, int layoutId, int btnActionResId){
        // Inflated with no parent. Removing the root's children detaches the target, so it can be
        // added to another container; addView throws if the view still has a parent. The target
        // keeps its own layout params.
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(layoutId, null).getRootView();
        View target = view.findViewById(btnActionResId);
        view.removeAllViews();//移除子控件，使目标控件脱离父布局，以便加入其他容器
        return target;
    }

}
