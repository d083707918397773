/*
 * Main-thread handler that receives poll outcomes from PollTask and updates the shared
 * ResultFragment state: failures (what 0) are counted toward a retry prompt, and successes (what
 * 1) refresh the status display.
 */
package com.huawei.ifield.ontom.loid;

import android.os.Handler;
import android.os.Message;

import com.huawei.ifield.ontom.R;

class PollHandler extends Handler {

    /** fragment. */
    final ResultFragment fragment;

    /**
     * PollHandler.
     * 
     * @param frg
     *            ResultFragment
     */
    PollHandler(final ResultFragment frg) {
        super();
        this.fragment = frg;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(final Message msg) {
        // Results that arrive after the fragment is detached are dropped, since getActivity and
        // getString need an attached fragment.
        if (!fragment.isAdded()) {
            return;
        }
        switch (msg.what) {
            case 0:
                fragment.retryCount++;
                // On the third failure in a row, polling stops, the counter resets and the user
                // chooses whether to retry; a success in between resets the count.
                if (fragment.retryCount >= 3) {
                    fragment.pollTimer.cancel();
                    fragment.retryCount = 0;
                    new RetryDialog(PollHandler.this, fragment.getActivity(), fragment.getString(R.string.network_error), true,
                            fragment.getString(R.string.retry), fragment.getString(R.string.loid_cancel));
                }
                break;
            case 1:
                fragment.retryCount = 0;
                fragment.refreshStatus();
                break;

            default:

                break;
        }
    }

}
