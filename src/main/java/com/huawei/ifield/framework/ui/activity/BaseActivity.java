/*
 * Template activity that runs a fixed creation sequence and puts a custom action bar on screen.
 * onCreate reads intent extras, sets the content view, registers with ActivityStack, builds the
 * bar from actionbar_layout, then calls the subclass's onActivityCreate; onDestroy unregisters.
 * The bar holds a title, a back button and a right slot that the show methods switch between an
 * image button and a text view. Every touch event also marks TouchMonitor as touched.
 */
package com.huawei.ifield.framework.ui.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.ifield.framework.R;
import com.huawei.ifield.framework.log.LogUtil;
import com.huawei.ifield.framework.ui.touch.TouchMonitor;

public abstract class BaseActivity
  extends Activity
{
  private ActionBar actionBar;
  private View actionbarLayout;
  private ImageButton backButton;
  /**
   * Package-visible so RightButtonListener and ResetBackgroundRunnable can change its background.
   */
  ImageButton rightButton;
  private TextView rightTextView;
  public TextView titleTextView;
  
  private void setActionBarDisplayParams()
  {
    this.actionBar.setDisplayShowTitleEnabled(false);
    this.actionBar.setDisplayUseLogoEnabled(false);
    this.actionBar.setDisplayHomeAsUpEnabled(false);
    this.actionBar.setDisplayShowHomeEnabled(false);
    // Hides the title, logo and home areas so only the custom view is shown.
    this.actionBar.setDisplayShowCustomEnabled(true);
  }
  
  protected void actionBarBackOnClick()
  {
    finish();
  }
  
  protected void actionBarShowRightButton()
  {
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightTextView.setVisibility(View.GONE);
  }
  
  protected void actionBarShowRightTextView(String text)
  {
    this.rightButton.setVisibility(View.GONE);
    this.rightTextView.setVisibility(View.VISIBLE);
    this.rightTextView.setText(text);
  }
  
  protected void buildActionBar()
  {
    // getActionBar is null when the theme has no action bar; the view fields then stay null, and
    // the right-slot, title and background methods need a built bar.
    this.actionBar = getActionBar();
    if (this.actionBar != null)
    {
      // A layout given earlier through setActionbarLayout is used instead of inflating a new one.
      if (this.actionbarLayout == null) {
        this.actionbarLayout = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
      }
      this.actionBar.setCustomView(this.actionbarLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
      setActionBarDisplayParams();
      getActionbarViews(this.actionbarLayout);
    }
  }
  
  /**
   * normalResId is the normal background. pressedResId is shown on each click for 500 ms before
   * normalResId is restored.
   */
  public void changeActionBarRightButton(int normalResId, int pressedResId, View.OnClickListener listener)
  {
    actionBarShowRightButton();
    this.rightButton.setBackgroundResource(normalResId);
    this.rightButton.setOnClickListener(new RightButtonListener(this, pressedResId, listener, normalResId));
  }
  
  public void changeActionBarRightButton(int resId, View.OnClickListener listener)
  {
    actionBarShowRightButton();
    this.rightButton.setBackgroundResource(resId);
    // Plain listener, unlike the three-argument overload, with no pressed-background swap.
    this.rightButton.setOnClickListener(listener);
  }
  
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // Runs for every touch before the view hierarchy receives it.
    TouchMonitor.getInstance().setTouched(true);
    return super.dispatchTouchEvent(event);
  }
  
  public ImageButton getActionBarBackButton()
  {
    return this.backButton;
  }
  
  public ImageButton getActionBarRightButton()
  {
    return this.rightButton;
  }
  
  public TextView getActionBarRightTextView()
  {
    return this.rightTextView;
  }
  
  protected abstract String getActionBarTitle();
  
  public TextView getActionBarTitleTextView()
  {
    return this.titleTextView;
  }
  
  public View getActionbarLayout()
  {
    return this.actionbarLayout;
  }
  
  protected void getActionbarViews(View layout)
  {
    // The layout must contain all four ids; the title comes from getActionBarTitle during
    // onCreate, before onActivityCreate runs.
    this.titleTextView = ((TextView)layout.findViewById(R.id.actionbar_title));
    this.titleTextView.setText(getActionBarTitle());
    this.backButton = ((ImageButton)layout.findViewById(R.id.actionbar_back));
    this.backButton.setOnClickListener(new BackButtonListener(this));
    this.rightButton = ((ImageButton)layout.findViewById(R.id.actionbar_right_imageButton));
    this.rightTextView = ((TextView)layout.findViewById(R.id.actionbar_right_textView));
  }
  
  protected abstract int getContentViewId();
  
  protected void getIntentExtra() {}
  
  protected abstract void onActivityCreate(Bundle savedInstanceState);
  
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Called before setContentView, so extras read here can decide getContentViewId and the title.
    getIntentExtra();
    setContentView(getContentViewId());
    ActivityStack.getInstance().push(this);
    String activityName = getLocalClassName();
    LogUtil.getInstance().info(getClass(), "BaseActivity.onCreate", "activityName = " + activityName);
    buildActionBar();
    // Subclass setup runs last, with the content view and action bar already in place.
    onActivityCreate(savedInstanceState);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    // Drops this activity from ActivityStack so peek and the finish methods no longer see it.
    ActivityStack.getInstance().removeActivity(this);
  }
  
  public void setActionbarBackground(int resId)
  {
    this.actionbarLayout.setBackgroundResource(resId);
  }
  
  public void setActionbarLayout(View layout)
  {
    this.actionbarLayout = layout;
  }
}
