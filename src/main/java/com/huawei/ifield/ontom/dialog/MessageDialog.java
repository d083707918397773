/*
 * A dialog with an icon, a title and a content text. The constructor inflates the layout and shows
 * the dialog right away, so setInfo fills in the views of a dialog that is already visible. A
 * touch outside closes it.
 */
package com.huawei.ifield.ontom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

public class MessageDialog extends Dialog
{
    private View contentView;
    
    public MessageDialog(Context context)
    {
        super(context, R.style.MessageDialog);
        init(context);
    }
    
    private void init(Context context)
    {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dialog_message, null);
        
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);
        
        //点击窗口外可关闭
        setCanceledOnTouchOutside(true);
        show();
    }
    
    public void setInfo(int icon, String title, String content)
    {
        ImageView image = (ImageView) contentView.findViewById(R.id.dialog_icon);
        // An icon argument of -1 hides the image view; any other value is used as a drawable
        // resource id.
        if (-1 == icon)
        {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            image.setImageResource(icon);
        }

        TextView contentText = (TextView) contentView.findViewById(R.id.dialog_title);
        contentText.setText(title);
        
        // The same variable is reused for the content text view after the title has been set.
        contentText = (TextView) contentView.findViewById(R.id.dialog_content);
        contentText.setText(content);
    }
}
