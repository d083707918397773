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

/**
 * Pushes itself onto ActivityStack in onCreate and removes itself in onDestroy. It also replaces
 * the action bar with a custom layout.
 */
public abstract class BaseActivity
  extends Activity
{
  private ActionBar actionBar;
  private View actionbarLayout;
  private ImageButton backButton;
  ImageButton rightButton;
  private TextView rightTextView;
  public TextView titleTextView;
  
  private void setActionBarDisplayParams()
  {
    this.actionBar.setDisplayShowTitleEnabled(false);
    this.actionBar.setDisplayUseLogoEnabled(false);
    this.actionBar.setDisplayHomeAsUpEnabled(false);
    this.actionBar.setDisplayShowHomeEnabled(false);
    // Turning off title and home and turning on the custom view leaves only actionbarLayout
    // visible.
    this.actionBar.setDisplayShowCustomEnabled(true);
  }
  
  protected void actionBarBackOnClick()
  {
    finish();
  }
  
  /**
   * Needs buildActionBar to have found an action bar, since rightButton and rightTextView are only
   * set then.
   */
  protected void actionBarShowRightButton()
  {
    this.rightButton.setVisibility(View.VISIBLE);
    this.rightTextView.setVisibility(View.GONE);
  }
  
  protected void actionBarShowRightTextView(String paramString)
  {
    this.rightButton.setVisibility(View.GONE);
    this.rightTextView.setVisibility(View.VISIBLE);
    this.rightTextView.setText(paramString);
  }
  
  /**
   * A layout given to setActionbarLayout before this runs is used instead of inflating
   * actionbar_layout.
   */
  protected void buildActionBar()
  {
    this.actionBar = getActionBar();
    if (this.actionBar != null)
    {
      if (this.actionbarLayout == null) {
        this.actionbarLayout = getLayoutInflater().inflate(R.layout.actionbar_layout, null);
      }
      // -1, -1 is MATCH_PARENT for width and height.
      this.actionBar.setCustomView(this.actionbarLayout, new ActionBar.LayoutParams(-1, -1));
      setActionBarDisplayParams();
      getActionbarViews(this.actionbarLayout);
    }
  }
  
  /**
   * paramInt1 is the normal background. paramInt2 is shown on each click for 500 ms before
   * paramInt1 is restored.
   */
  public void changeActionBarRightButton(int paramInt1, int paramInt2, View.OnClickListener paramOnClickListener)
  {
    actionBarShowRightButton();
    this.rightButton.setBackgroundResource(paramInt1);
    this.rightButton.setOnClickListener(new RightButtonListener(this, paramInt2, paramOnClickListener, paramInt1));
  }
  
  public void changeActionBarRightButton(int paramInt, View.OnClickListener paramOnClickListener)
  {
    actionBarShowRightButton();
    this.rightButton.setBackgroundResource(paramInt);
    this.rightButton.setOnClickListener(paramOnClickListener);
  }
  
  public boolean dispatchTouchEvent(MotionEvent paramMotionEvent)
  {
    // Marks a touch before any view handles the event.
    TouchMonitor.getInstance().setTouched(true);
    return super.dispatchTouchEvent(paramMotionEvent);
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
  
  protected void getActionbarViews(View paramView)
  {
    this.titleTextView = ((TextView)paramView.findViewById(R.id.actionbar_title));
    // Called from onCreate before onActivityCreate, so getActionBarTitle cannot rely on state set
    // there.
    this.titleTextView.setText(getActionBarTitle());
    this.backButton = ((ImageButton)paramView.findViewById(R.id.actionbar_back));
    this.backButton.setOnClickListener(new BackButtonListener(this));
    this.rightButton = ((ImageButton)paramView.findViewById(R.id.actionbar_right_imageButton));
    this.rightTextView = ((TextView)paramView.findViewById(R.id.actionbar_right_textView));
  }
  
  protected abstract int getContentViewId();
  
  protected void getIntentExtra() {}
  
  protected abstract void onActivityCreate(Bundle paramBundle);
  
  /**
   * Order matters: extras are read before the layout is set, and the action bar views are ready
   * before onActivityCreate runs.
   */
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    getIntentExtra();
    setContentView(getContentViewId());
    ActivityStack.getInstance().push(this);
    String str = getLocalClassName();
    LogUtil.getInstance().info(getClass(), "BaseActivity.onCreate", "activityName = " + str);
    buildActionBar();
    onActivityCreate(paramBundle);
  }
  
  protected void onDestroy()
  {
    super.onDestroy();
    ActivityStack.getInstance().removeActivity(this);
  }
  
  public void setActionbarBackground(int paramInt)
  {
    // Needs actionbarLayout to be set, either by buildActionBar or by setActionbarLayout.
    this.actionbarLayout.setBackgroundResource(paramInt);
  }
  
  public void setActionbarLayout(View paramView)
  {
    this.actionbarLayout = paramView;
  }
}
