/*
 * Builds a BaseAlertDialog with a title, a message and up to two buttons from values gathered by
 * chained setters, each of which returns the builder. Nothing is inflated until create() runs, so
 * setters must be called before it. create() keeps a button only if its text was set. For a shown
 * button it installs a BuilderPositiveListener or BuilderNegativeListener, which reads this
 * builder's listener field when the button is clicked and then dismisses the dialog.
 */
package com.huawei.ifield.ontom.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

/**
 * 带确定和取消按钮的提示框
 */
public class AlertDialogBuilder
{
    private Context context;
    private String title;
    private String message;
    private String positiveText;
    private String negativeText;
    private boolean compact;
    private int layoutId;
    private View customView;
    /**
     * Package-visible so BuilderPositiveListener and BuilderNegativeListener can read them when a
     * click happens, not when create() runs.
     */
    DialogInterface.OnClickListener positiveListener;
    DialogInterface.OnClickListener negativeListener;
    public AlertDialogBuilder(Context context)
    {
        this.context = context;
    }
    
    /**
     * Each call inflates a new layout and returns a new dialog, so one builder can produce several
     * dialogs sharing the same settings. The dialog is not shown here; the caller must call
     * show().
     */
    public BaseAlertDialog create()
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        BaseAlertDialog customDialog = new BaseAlertDialog(context, R.style.ConfirmDialog);
        
        if (compact) layoutId = R.layout.dialog_confirm_compact;
        else layoutId = R.layout.dialog_confirm;
        final View layout = inflater.inflate(layoutId, null);
        
        // The layout is attached here and again by setContentView below. The title is set even
        // when null, which leaves the title view with no text.
        customDialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
        
        if (positiveText != null) {
            ((Button) layout.findViewById(R.id.positive_btn)).setText(positiveText);
            // A button with text but no listener stays visible, but the builder attaches no click
            // handler to it.
            if (positiveListener != null) {
                ((Button) layout.findViewById(R.id.positive_btn)).setOnClickListener(new BuilderPositiveListener(this, customDialog));
            }
        } else {
            // if no confirm button just set the visibility to GONE
            layout.findViewById(R.id.positive_btn).setVisibility(View.GONE);
        }
        
        if (negativeText != null) {
            ((Button) layout.findViewById(R.id.negative_btn)).setText(negativeText);
            if (negativeListener != null) {
                ((Button) layout.findViewById(R.id.negative_btn)).setOnClickListener(new BuilderNegativeListener(this, customDialog));
            }
        } else {
            // if no cancel button just set the visibility to GONE
            layout.findViewById(R.id.negative_btn).setVisibility(View.GONE);
        }
        // set the content message
        if (message != null) {
            ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
        } else if (customView != null) {
            ((LinearLayout) layout.findViewById(R.id.dialog_content)).removeAllViews();
            ((LinearLayout) layout.findViewById(R.id.dialog_content)).addView(customView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // By this point the content area holds the message text, or, only when message is null,
        // customView in place of the area's existing children. When both are null the layout's own
        // content is left as it is.
        customDialog.setContentView(layout);
        
        //点击窗口外不能关闭
        customDialog.setCanceledOnTouchOutside(false);
        return customDialog;
    }
    
    /**
     * 提示信息内容
     * @param message
     * @return
     */
    public AlertDialogBuilder setMessage(String message)
    {
        this.message = message;
        return this;
    }
    
  
    
    /**
     * 确定按钮
     * @param text
     * @param listener
     * @return
     */
    public AlertDialogBuilder setPositiveButton(String text, final DialogInterface.OnClickListener listener)
    {
        // A null text hides the button in create() whatever listener is passed here.
        this.positiveText = text;
        positiveListener = listener;
        return this;
    }
    
    /**
     * 设置是否是简单提示界面还是有标题的界面
     * @param compact
     * @return
     */
    public AlertDialogBuilder setCompact(boolean compact)
    {
        // True selects the dialog_confirm_compact layout and false, the default, selects
        // dialog_confirm.
        this.compact = compact;
        return this;
    }
    
    
    public AlertDialogBuilder setTitle(String title)
    {
        this.title = title;
        return this;
    }
    
    
    /**
     * 否认按钮
     * @param text
     * @param listener
     * @return
     */
    public AlertDialogBuilder setNegativeButton(String text, final DialogInterface.OnClickListener listener)
    {
        this.negativeText = text;
        negativeListener = listener;
        return this;
    }
    
}
