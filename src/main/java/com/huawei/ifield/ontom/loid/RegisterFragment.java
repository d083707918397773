/*
 * Shows the progress of a LOID registration on the device. onCreateView reads the address, LOID
 * and password from the arguments and hides every status view, and onActivityCreated starts
 * PostRegTask. FragmentHandler then starts the 3-second polling chain, whose replies RetryHandler
 * feeds back into refreshView. Background tasks write the package-visible fields and handlers read
 * them on the main thread, so all view updates happen in handler code. refreshView maps the device
 * status to a message and progress stage. For statuses it does not recognise, updateStatus runs a
 * small state machine kept in regTimer, with timeouts measured from regTimer's date.
 */
package com.huawei.ifield.ontom.loid;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.ifield.ontom.R;

import java.util.Date;
import java.util.Timer;

public class RegisterFragment extends Fragment 
{
	
	/**
	 * uiHandler receives PostRegTask's single reply; pollHandler receives every poll result.
	 */
	Handler uiHandler = new FragmentHandler(this);
	Handler pollHandler = new RetryHandler(this);
	/**
	 * Reset to 0 when polling starts and on every successful poll; at 3, RetryHandler stops
	 * polling.
	 */
	int failCount;//连续获取失败的次数
	String ipAddress ;
	private TextView  titleText= null;//标题提示词
	private TextView  detailText = null;//显示详细的状态提示词
	private TextView  messageText= null;//错误或完成的提示词
	private ImageView statusIcon= null;//标识图标(Error,Check标识)
	private ImageView arrowIcon= null;//详情图片
	private TextView hintText= null;//详情的提示语
	TextView percentText = null;//进度百分比
	ProgressBar progressBar = null;//滚动条
	String ponMode = null;//PON模式
	RegStatus regStatus = null;//注册状态
	String loid = null;
	String loidPasswd = null;
	String opticInfo = null;//光功率
	/**
	 * hour selects the updateStatus branch (values 0, 2, 3 and 4 are set in this class), minute
	 * counts online polls while hour is 0, and date starts the elapsed-time window.
	 */
	TimeRecord regTimer = null;       
	/**
	 * Cancelled by RetryHandler after three failures, by ProgressFinisher on timeout and by
	 * onDetach.
	 */
	Timer pollTimer = null;  
	private ProgressBar barFill = null;	
	/**
	 * 1 is treated as online; any other value makes refreshView force status 99 and makes
	 * checkRetry move to phase 3.
	 */
	int onlineStatus = 0;
	int opticMode = 0;
	int opticType = 0;
	
	/**
	 * 将dp值转换为px值
	 * @param context   上下文
	 * @param dp  dp值
	 * @return  与该dp值相对的px值
	 */
	private static int dpToPx(Context context, float dp) {
		// Adding 0.5 before truncation rounds to the nearest pixel: density 1.5 and 67 dp give
		// 100.5 + 0.5 = 101.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}
	
	/**
	 * Runs only when the status is not 0 to 5. Hour 0 times out after 300 s, or else shows 20% and
	 * advances the retry count. opticInfo "0" is only tested when hour is not 0; it shows an error
	 * and sets phase 4. Hour 2 shows 30% until 120 s have passed. Hour 3 shows 20% and returns to
	 * phase 0 until 300 s have passed. Any other hour, including 4, restarts at phase 0, and phase
	 * 4 also restarts the clock.
	 */
	private void updateStatus()
	{
		if(regTimer.getHour()==0)
		{  									// 是否已经超过5分钟
			// Timeouts return early without changing the phase, so every later poll in the same
			// phase shows the same error with a growing second count.
			if (getElapsedSeconds() > 300)
			{
				showProgress(0, 0);
				showMessage(" ", String.format(getString(R.string.reg_status_01), getElapsedSeconds()));
				return;
			}
			showInitialProgress();
			checkRetry();
		}		
		else if("0".equals(opticInfo))
		{
			showProgress(0, 0);
			// With hour 4, the next refresh shows this error again while opticInfo is still "0";
			// once it changes, the else branch restarts the clock.
			regTimer.setHour(4);
			showMessage(" ", String.format(getString(R.string.reg_status_01), getElapsedSeconds()));
		}
		else if(regTimer.getHour()==2)
		{						
			if (getElapsedSeconds() > 120)
			{
				showProgress(0, 0);
				showMessage(" ", String.format(getString(R.string.reg_status_04), getElapsedSeconds()));
				return;
			}			
			showProgress(1, 30);			
			showMessage("30%", String.format(getString(R.string.reg_status_05), getElapsedSeconds()));				 	
		}
		else if (regTimer.getHour()==3)
		{
			if (getElapsedSeconds() > 300)
			{
				showProgress(0, 0);
				showMessage(" ", String.format(getString(R.string.reg_status_01), getElapsedSeconds()));
				return;
			}
			showInitialProgress();
			// Leaving phase 3 clears the retry counter but keeps the date, so the 300 s window
			// still counts from the original start.
			regTimer.setMinute( 0 );
			regTimer.setHour( 0 );
		}
		else
		{
			if (regTimer.getHour() == 4)
			{
				regTimer.setDate(new Date());
			}
			showInitialProgress();
			regTimer.setHour( 0 );
		}		
	}
	//更新滚动条的值
	void showProgress(int state, int progress)
	{

        // State 0 hides both bars. State 1 updates them only if progress does not go backwards: a
        // bar already at 60 ignores a later request for 30.
        if (0 == state)
        {
        	progressBar.setVisibility(View.GONE);
			barFill.setVisibility(View.GONE);
        }
        else if ((state == 1)&&(progressBar.getProgress() <= progress))
        {
        	progressBar.setVisibility(View.VISIBLE);
			progressBar.setProgress(progress);
			barFill.setVisibility(View.VISIBLE);
			
			ViewGroup.LayoutParams layoutParams;
			layoutParams = barFill.getLayoutParams();
			DisplayMetrics metrics = new DisplayMetrics();
			this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// Width is progress percent of (screen width − 67 dp) minus 24 dp: at 1080 px wide and
			// density 3, 30% gives 0.3 × (1080 − 201) − 72 = 191.7, stored as 191.
			layoutParams.width = (int)((float)progress/100*((float)metrics.widthPixels-(float)(dpToPx(this.getActivity(),67f)))-dpToPx(this.getActivity(),24));
			barFill.setLayoutParams(layoutParams);
        }
	}
	//更新文字提示
	void showMessage(String percentLabel, String message)
	{
		// A blank label selects the error layout, "100%" selects the success layout (which also
		// calls SessionGuard's markExpired), and any other label selects the in-progress layout.
		if (percentLabel.trim().equals(""))
		{
			titleText.setVisibility(View.GONE);
			detailText.setVisibility(View.GONE);
			percentText.setVisibility(View.GONE);
			arrowIcon.setVisibility(View.GONE);			
			hintText.setVisibility(View.GONE);
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.error);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message)	;
		}
		else if (percentLabel.trim().equals("100%"))
		{
			SessionGuard.getInstance().markExpired();
			arrowIcon.setVisibility(View.GONE);
			hintText.setVisibility(View.GONE);				
			detailText.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);					
			messageText.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(R.drawable.ic_ok_up_fill);
			messageText.setText(message);
			percentText.setVisibility(View.VISIBLE);
			percentText.setText(percentLabel);
		}
		else
		{
			// Labels are compared as strings, so the in-progress view only moves forward: "20%" <
			// "30%" < "50%" < "60%", and a shown "30%" or "99%" makes a later "20%" change
			// nothing.
			int order = percentText.getText().toString().compareTo(percentLabel.trim());
			if(order <=0)
			{				
				arrowIcon.setVisibility(View.VISIBLE);
				hintText.setVisibility(View.VISIBLE);
				titleText.setVisibility(View.VISIBLE);
				detailText.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.GONE);
				statusIcon.setVisibility(View.GONE);
				detailText.setText(message);
				percentText.setVisibility(View.VISIBLE);				
				percentText.setText(percentLabel);
			}
		}
	}	
	/**
	 * Called in phase 0 right after the 20% view. Offline moves to phase 3 with the counter
	 * cleared. Online increments minute, and the call that finds it at 3 shows 30% and moves to
	 * phase 2. Starting from 0, that is the fourth consecutive online call.
	 */
	private void checkRetry()
	{
		if (1 != onlineStatus)
		{
			regTimer.setMinute( 0 );
			regTimer.setHour( 3 );
		}
		else
		{
			int retry = regTimer.getMinute();
			if (retry < 3)
			{
				regTimer.setMinute( (++retry) );
			}
			else
			{
				regTimer.setMinute( 0 );
				showProgress(1, 30);
				showMessage("30%", String.format(getString(R.string.reg_status_05), getElapsedSeconds()));
				regTimer.setHour( 2 );
			}					
		}
	}
	/**
	 * Shows the 20% stage, choosing reg_status_06 when optical power is below its limit and
	 * reg_status_02 otherwise; both messages include the elapsed seconds.
	 */
	private void showInitialProgress()
	{
		showProgress(1, 20);				
        if (isOpticAbnormal())
        {
        	showMessage("20%", String.format(getString(R.string.reg_status_06), getElapsedSeconds()));
        }
        else
        {
        	showMessage("20%", String.format(getString(R.string.reg_status_02), getElapsedSeconds()));
        }		
	}
	
	/**
	 * Mode 0 with type 2 uses −30 and mode 1 with type 0 uses −24; every other combination uses
	 * −27. For example, "-28.5" is normal for mode 0 type 2 but abnormal for mode 1 type 1.
	 * refreshView has already turned null and "--" into "0" so parseFloat can read them.
	 */
	private boolean isOpticAbnormal()
	{
		// 按光模块的模式和类型选择光功率下限
		if (0 == opticMode)
		{
			if (1 == opticType)
			{
				return (Float.parseFloat(opticInfo) < -27.0f);
			}
			else if (2 == opticType)
			{
				return (Float.parseFloat(opticInfo) < -30.0f);
			}
			else
			{
				return (Float.parseFloat(opticInfo) < -27.0f);
			}
		}
		else if (1 == opticMode)
		{
			if (0 == opticType)
			{
				return (Float.parseFloat(opticInfo) < -24.0f);
			}
			else if (1 == opticType)
			{
				return (Float.parseFloat(opticInfo) < -27.0f);
			}
			else
			{
				return (Float.parseFloat(opticInfo) < -27.0f);
			}
		}
		else
		{
			return (Float.parseFloat(opticInfo) < -27.0f);
		}
	}
	/**
	 * 获取时间差（秒）
	 */
	private int getElapsedSeconds()
	{
		// The first call with no date starts the clock and returns 1. Later calls return whole
		// seconds since that date, truncated, so 125 999 ms gives 125.
		if (null == regTimer.getDate() )
		{
			regTimer.setDate( new Date() );
			return 1;
		}
		else
		{
			Date currTime = new Date();		
			return ((int)(currTime.getTime() - regTimer.getDate().getTime()))/1000;
		}
	}
	/**
	 * 是否超过限制
	 */
	private boolean isLimitReached()
	{
		// True once the count reaches the limit, for example times 3 with limits 3. Otherwise
		// refreshView puts limits − times in its message, for example 5 − 2 = 3.
		return ((regStatus.getTimes() >= regStatus.getLimits()));
	}	
		
	/**
	 * Runs on the main thread after each reply that carried a PON mode. It normalises the optical
	 * value and shows the PON mode title, then picks a stage from the status and result.
	 */
	final void refreshView()
	{
		titleText.setVisibility(View.VISIBLE);
		detailText.setVisibility(View.VISIBLE);
		messageText.setVisibility(View.VISIBLE);			
        // "0" is parseable by isOpticAbnormal and is also the value updateStatus treats as zero
        // optical power.
        if (null == opticInfo || opticInfo.equals("--"))
        {
        	opticInfo = "0";
        }
		titleText.setText(String.format(getString(R.string.reg_status_head), ponMode));
		if (null == regStatus)
		{
			return;
		}
		// Only a device that is online (1) with informStatus 0 can reach the status 0 to 5 stages.
		// Any other combination becomes 99 and falls through to updateStatus, as does any unlisted
		// status.
		if (!((1 == onlineStatus) && (0 == regStatus.getInformStatus())))
		{
			regStatus.setStatus( 99 );
		}		
		// With status 0, result 99 shows 50%, 0 shows 60%, 1 shows 100% success and 2 shows an
		// error; any other result leaves the views as they were.
		if (0 == regStatus.getStatus())
		{
            if (99 == regStatus.getResult())
			{				
                showProgress(1, 50);                
				showMessage("50%", getString(R.string.reg_status_10));
			}
            else if (0 == regStatus.getResult())
			{
				showProgress(1, 60);
				showMessage("60%", getString(R.string.reg_status_11));
			}
			else if (1 == regStatus.getResult())
			{				
				showProgress(1, 100);
				showMessage("100%", getString(R.string.reg_status_12));
			}
			else if (2 == regStatus.getResult())
			{
				showProgress(0, 0);			
				showMessage(" ", getString(R.string.reg_status_13));				
			}
		}else if (1 == regStatus.getStatus())
		{
			// Statuses 1 to 3 are errors, each with one text for the limit being reached and one
			// carrying the remaining count; status 4 is an error without a count, and status 5 is
			// a second success path.
			showProgress(0, 0);			
			if (isLimitReached())
			{
				showMessage(" ", getString(R.string.reg_status_14));				
			}
			else
			{
				showMessage(" ", String.format(getString(R.string.reg_status_15), (regStatus.getLimits() - regStatus.getTimes())));				
			}			
		}
		else if (2 == regStatus.getStatus())
		{
			showProgress(0, 0);			
			if (isLimitReached())
			{
				showMessage(" ", getString(R.string.reg_status_16));			
			}
			else
			{
				showMessage(" ", String.format(getString(R.string.reg_status_17), (regStatus.getLimits() - regStatus.getTimes())));				
			}
		}
		else if (3 == regStatus.getStatus())
		{
			showProgress(0, 0);			
			if (isLimitReached())
			{
				showMessage(" ", getString(R.string.reg_status_18));				
			}
			else
			{
				showMessage(" ", String.format(getString(R.string.reg_status_19), (regStatus.getLimits() - regStatus.getTimes())));				
			}
		}
		else if (4 == regStatus.getStatus())
		{
			showProgress(0, 0);		
			showMessage(" ", getString(R.string.reg_status_20));
		}
		else if (5 == regStatus.getStatus())
		{
			showProgress(1, 100);
			showMessage("100%", getString(R.string.reg_status_21));			
		}
		else
		{
			updateStatus();
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// Runs on a background thread because PostRegTask makes synchronous requests; its reply
		// comes back through uiHandler.
		new Thread(new PostRegTask(this)).start();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		// getArguments must not be null. regStatus is created here, before any task can write to
		// it, and every status view starts hidden until the first reply is shown.
		View v = inflater.inflate(R.layout.loid_status,container, false);
		Bundle bundle  =  getArguments();
        ipAddress = bundle.getString("ip_address");
		loid = bundle.getString("loidvalue");
		loidPasswd = bundle.getString("loidpasswd");
		regStatus = new RegStatus();	
		titleText= (TextView)v.findViewById(R.id.text_head_01);
		progressBar = (ProgressBar)v.findViewById(R.id.progressBar01);		
		detailText = (TextView)v.findViewById(R.id.text_detail_01);
		messageText= (TextView)v.findViewById(R.id.text_message_01);
		statusIcon= (ImageView)v.findViewById(R.id.image_status_01);
		//arrowIcon此为详情后面的那个>
		arrowIcon= (ImageView)v.findViewById(R.id.image_arrow);
		hintText= (TextView)v.findViewById(R.id.text_hint);
		barFill = (ProgressBar)v.findViewById(R.id.bar_fill);
		percentText = (TextView)v.findViewById(R.id.percent);
		barFill.setVisibility(View.GONE);
		percentText.setVisibility(View.GONE);
		statusIcon.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		detailText.setVisibility(View.GONE);
		messageText.setVisibility(View.GONE);
		arrowIcon.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
	    return v;
	 }
	
	/**
	 * Cancelling the timer stops the poller from posting results for a fragment that is leaving;
	 * the handlers also check isAdded.
	 */
	@Override
	public void onDetach() 
	{
		// pollTimer stays null until RegisterTimerStarter runs.
		if(pollTimer != null)
			pollTimer.cancel();
		super.onDetach();
	}
}
