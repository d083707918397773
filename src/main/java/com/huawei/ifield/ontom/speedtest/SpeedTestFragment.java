/*
 * Runs the speed test screen: a click sends a start request, and StatHandler then repeats a status
 * query once a second, with each reply updating the text fields and the needle gauge.
 * StartButtonListener, PollHandler, StatHandler and the poll runnables all act on this fragment's
 * package-private fields, so the views, the flags and the last speeds are shared state. The
 * testing and statPolling flags gate the two repeating loops, and onDestroy clears both so that
 * queued poll messages do nothing. Views are bound in onCreateView, so the other methods expect it
 * to have run first.
 */
package com.huawei.ifield.ontom.speedtest;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.ifield.framework.preferences.Preferences;
import com.huawei.ifield.framework.util.ToastUtils;
import com.huawei.ifield.framework.fieldmap.FieldMap;
import com.huawei.ifield.framework.fieldmap.FieldStore;
import com.huawei.ifield.ontom.R;
import com.huawei.ifield.ontom.bugreport.MainApplication;
import com.huawei.ifield.ontom.comm.CommUtils;

import java.math.BigDecimal;

/**
 * 测速主页面Fragment
 * 用来处理与测试主页面逻辑
 */
public class SpeedTestFragment extends Fragment {
    
    /**
     * Set by the constructor; it is null when the framework re-creates the fragment through the
     * no-argument constructor.
     */
    final SpeedTestActivity activity;
    private View rootView = null;
    //开始测试
    boolean testing = false;
    //在测试中才做状态轮询,轮询状态结束时，设置轮询状态为false
    boolean statPolling = false;
    // 速度为0时的角度
    private float currentAngle = 159;
    /**
     * Shared by the poll runnables: messages with code 1 and code 2 land in PollHandler, which
     * calls back into startSpeedTest or startStatPolling.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new PollHandler(this);
    TextView statusText,currentSpeedText,aSpeedText,maxSpeedText,bSpeedText;
    /**
     * StatHandler fills these from each reply and updateResultViews shows them; bSpeed is kept as
     * raw text and maxSpeed as text that has already been truncated.
     */
    float aSpeed;
    String bSpeed;
    String maxSpeed;
    Button startButton;
    private ImageView needleImage;
    private RotateAnimation needleAnimation;
    /**
     * The last angle sent to the needle; updateSpeedGauge copies it into currentAngle so that the
     * next animation starts from there.
     */
    private float targetAngle;

    SpeedTestFragment(final SpeedTestActivity activity) {
        this.activity = activity;
    }

    /** The framework re-creates the fragment through this one, e.g. after a rotation. */
    public SpeedTestFragment() {
        this(null);
    }

    /**
     * 测速无法启动时，返回失败原因对应的提示信息.
     * 
     * @param failReason 失败原因
     * @return 需要返回的提示信息
     */
    final String getErrorMessage(String failReason) {
        // Any reason not listed here yields an empty string, and failReason must not be null
        // because equals is called on it.
        String retMessage = "";
        if (failReason.equals("User_Password_Error")) {
            retMessage = getString(R.string.failcode400);
        } else if (failReason.equals("Req_Not_Supported")) {
            retMessage = getString(R.string.can_not_test_speed);
        } else if (failReason.equals("PPPoE_Unconfiged")) {
            retMessage = getString(R.string.pppoe_unconfiged);
        } else if (failReason.equals("Wait_For_Completed")) {
            retMessage = getString(R.string.wait_for_completed);
        } else if (failReason.equals("PPPoE_Failed")) {
            retMessage = getString(R.string.pppoe_failed);
        }
        return retMessage;
    }

    final void startSpeedTest() {
        // Setting testing first lets PollHandler repeat this request on a code 1 message for as
        // long as the flag stays true.
        this.testing = true;
        FieldStore params = new FieldMap();
        // The URLs are read from preferences on every run, so values saved on the URL screen apply
        // to the next test.
        params.put("testURL", Preferences.INSTANCE.getString("testURL", ""));
        params.put("reportURL", Preferences.INSTANCE.getString("reportURL", ""));

        // The reply goes to a new StartStatusHandler, which holds this fragment.
        CommUtils.sendAsyncMsgDefault("HTTP_SPEED_TEST_OVER_TESTSERVER", params, new StartStatusHandler(this));
    }

    /**
     * 根据当前的下载速度，更新仪表盘上显示的速度值
     * 
     * @param currentSpeed 待显示的速度值
     */
    final void updateSpeedGauge(float currentSpeed) {
        // Rounds half-up to two decimals for display, so 3.14159 shows as 3.14; the angle below is
        // computed from the unrounded value.
        BigDecimal b = new BigDecimal(currentSpeed);
        float roundedSpeed = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        currentSpeedText.setText(String.valueOf(roundedSpeed)); 
        // A speed up to 0.5 puts the needle at 169 degrees; above that, each doubling of speed
        // adds 30 degrees, so 8 gives 159 + 30 * log2(32) = 309 and 128 gives 429, the same angle
        // used for any speed above 128.
        if (currentSpeed <= 0.5) {
            //当前速度小于等于0.5的时候，显示角度为169度
            targetAngle = 169;
        } else if (currentSpeed > 0.5 && currentSpeed <= 128) {
            //当前速度大于0. 5，小于等于128的时候，显示角度换算公式
            targetAngle = 159 + 30f * (float)(Math.log(currentSpeed * 4) / Math.log(2));
        } else {
            //速度大于128时，显示角度为429度
            targetAngle = 429;
        }
        // The animation starts from the previous target and currentAngle then takes the new one,
        // so each update sweeps on from where the last one stopped.
        animateNeedle(needleImage, currentAngle, targetAngle);
        currentAngle = targetAngle;
        
    }

    /**
     * 旋转仪表盘的指针
     *
     * @param needleImage  指针视图
     * @param currentAngle 指针当前位置
     * @param targetAngle  指针旋转的目标位置
     */
    private void animateNeedle(View needleImage, float currentAngle, float targetAngle) {
        //设置旋转动画
        needleAnimation = new RotateAnimation(currentAngle, targetAngle, RotateAnimation.RELATIVE_TO_PARENT, 0.5f,
                RotateAnimation.RELATIVE_TO_PARENT, 0.5f);
        //设置旋转动画时间
        needleAnimation.setDuration(1000);
        //动画结束后保持在目标角度
        needleAnimation.setFillAfter(true);
        needleImage.startAnimation(this.needleAnimation);
        
    }

    /**
     * 更新文本框字体颜色.
     * 
     * @param textView 需要更新颜色的文本框
     */
    private void updateTextColor(TextView textView) {
        if (null != textView) {
            // The text is trimmed before the comparison, so " 0 " also gets the default colour,
            // while "0.0" or an empty field gets the highlight colour.
            String originStr = textView.getText().toString().trim();
            //如果文本框内容等于0，使用默认字体颜色，否则使用高亮颜色
            if ("0".equals(originStr)) {
                textView.setTextColor(getResources().getColor(R.color.common_font_color_net_speed1));
            } else {
                textView.setTextColor(getResources().getColor(R.color.common_orange_net_speed));
            }
        }
    }

    /**
     * 检查出错时，返回错误代码在文件中的提示信息.
     * 
     * @param failCode 错误代码
     * @return 需要返回的提示信息
     */
    final String getFailCodeMessage(String failCode) {
        // Codes are compared as exact strings, so "01" or any unlisted code yields an empty
        // string, and StatHandler then shows only the generic failure text.
        String retMessage ="";
        if (failCode.equals("1")) {
            retMessage = getString(R.string.failcode1);
        } else if (failCode.equals("2")) {
            retMessage = getString(R.string.failcode2);
        } else if (failCode.equals("3")) {
            retMessage = getString(R.string.failcode3);
        } else if (failCode.equals("4")) {
            retMessage = getString(R.string.failcode4);
        } else if (failCode.equals("400")) {
            retMessage = getString(R.string.failcode400);
        } else if (failCode.equals("421")) {
            retMessage = getString(R.string.failcode421);
        } else if (failCode.equals("422")) {
            retMessage = getString(R.string.failcode422);
        } else if (failCode.equals("423")) {
            retMessage = getString(R.string.failcode423);
        } else if (failCode.equals("424")) {
            retMessage = getString(R.string.failcode424);
        } else if (failCode.equals("425")) {
            retMessage = getString(R.string.failcode425);
        } else if (failCode.equals("600")) {
            retMessage = getString(R.string.failcode600);
        } else if (failCode.equals("601")){
            retMessage = getString(R.string.failcode601);
        }
        return retMessage;
    }

    final void startStatPolling() {
        // Setting the flag keeps the code 2 poll loop alive; StatHandler clears it when the test
        // finishes or a reply fails.
        statPolling = true;
        // The query carries no parameters, and each reply goes to a new StatHandler.
        CommUtils.sendAsyncMsgDefault("QUERY_SPEEDTEST_STAT_OVER_TESTSERVER", null, new StatHandler(this));
    }
    
    final void updateResultViews() {
        aSpeedText.setText(String.valueOf(aSpeed));
        maxSpeedText.setText(maxSpeed);
        // bSpeed must be non-null by this point; an empty value shows the no-value placeholder
        // instead of a blank field.
        bSpeedText.setText(bSpeed.isEmpty() ? getString(R.string.public_test_speed_no_value_default) : bSpeed);
    }

    final void resetResultViews() {
        // Colours each field from its current text, so it has to run after the texts are set: "0"
        // gets the default colour and anything else gets the highlight.
        updateTextColor(aSpeedText);
        updateTextColor(maxSpeedText);
        updateTextColor(currentSpeedText);
        updateTextColor(bSpeedText);
    }

    /**
     * 是否允许测速.
     * 
     * SmartONT设备，或CfgMode为TJCU时允许
     */
    private boolean isTestAllowed() {
        return MainApplication.getInstance().getDataStore().getBoolean("SmartONT")
                || "TJCU".equals(Preferences.INSTANCE.getString("CfgMode", ""));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Default URLs are written only when both keys are empty; if just one of them is set, both
        // are left as they are.
        String url_test = Preferences.INSTANCE.getString("testURL", "");
        String url_report = Preferences.INSTANCE.getString("reportURL", "");
        if (url_test.isEmpty() && url_report.isEmpty()) {
            Preferences.INSTANCE.put("testURL",
                    "http://203.0.113.10:8091/speedfile/services/contractrate/contract/rate/");
            Preferences.INSTANCE.put("reportURL",
                    "http://203.0.113.10:8091/speedfile/services/contractrate/results/insert/");
        }
        rootView = inflater.inflate(R.layout.fragment_network_speed, container, false);
        aSpeedText = (TextView) rootView.findViewById(R.id.aSpeed);
        maxSpeedText = (TextView) rootView.findViewById(R.id.maxSpeed);
        bSpeedText = (TextView) rootView.findViewById(R.id.bSpeed);
        currentSpeedText = (TextView) rootView.findViewById(R.id.currentSpeed);
        // At this point the colours come from the texts the layout supplies, because no test has
        // run yet.
        resetResultViews();

        needleImage = (ImageView) rootView.findViewById(R.id.image_needle);
        //初始化旋转动画
        needleAnimation = new RotateAnimation(159, 159,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        needleAnimation.setDuration(1000);
        needleAnimation.setFillAfter(true);
        // This rotation both starts and ends at 159 degrees, the same zero position that
        // currentAngle holds, so the needle is drawn there before the first reading.
        needleImage.startAnimation(needleAnimation);

        statusText = (TextView) rootView.findViewById(R.id.status);
        statusText.setText(R.string.common_test_speed_ready);
        
        startButton = (Button) rootView.findViewById(R.id.button);
        // When testing is not allowed the button is disabled and a toast explains why; the click
        // listener is still attached.
        if (isTestAllowed()) {
            startButton.setEnabled(true);
        } else {
            startButton.setEnabled(false);
            ToastUtils.showToast(getActivity(), R.string.can_not_test_speed);
        }
        startButton.setOnClickListener(new StartButtonListener(this));
        return rootView;
    }
    
    @Override
    public void onDestroy() {
        // Clearing both flags makes PollHandler ignore any poll message still queued, which ends
        // both loops.
        this.testing = false;
        this.statPolling = false;
        super.onDestroy();
    }

}
