/*
 * A small, fixed-size loading dialog that shows an animated icon and a message. The full
 * constructor only sets up the views and window. The two-argument form uses the default layout and
 * MessageDialog style, then also blocks cancelling by outside touches and shows itself at once.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog
{
    private ImageView icon;
    private TextView messageView;
    
    public float getScreenDensity(Context context)
    {
        return context.getResources().getDisplayMetrics().density;
    }
    
    public LoadingDialog(Context context, int contentLayoutId, int theme, String message)
    {
        super(context, theme);
        setContentView(contentLayoutId);
        // The icon and message view are looked up by id and null-checked, so a layout without them
        // still works; the icon's animation starts only when both the icon and the animation
        // exist.
        icon = (ImageView) findViewById(R.id.dialog_loading_icon);
        if (icon != null)
        {
            icon.setImageResource(R.drawable.loading);
        }
        
        messageView = (TextView) findViewById(R.id.dialog_message);
        
        animation = AnimationUtils.loadAnimation(context, R.anim.loading);  
        if (animation != null)
        {
            LinearInterpolator interpolator = new LinearInterpolator();
            // The linear interpolator keeps the animation at a constant speed, with no easing at
            // the start or end of each cycle.
            animation.setInterpolator(interpolator);
            if (icon != null) icon.startAnimation(animation);
        }
        
        if (messageView != null) messageView.setText(message);
        
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window is sized in density-independent units: at density 2.0 it becomes 320 by 120*2
        // = 240 pixels, centred on the screen.
        lp.width = (int) (160 * getScreenDensity(context));
        lp.height = (int) (120 * getScreenDensity(context));
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
    
    public LoadingDialog(Context context, String message)
    {
        this(context, R.layout.dialog_loading, R.style.MessageDialog, message);
        
        setCanceledOnTouchOutside(false);
        show();
    }

    /**
     * Keeps a reference to the animation that was started on the icon.
     */
    private Animation animation;
}
