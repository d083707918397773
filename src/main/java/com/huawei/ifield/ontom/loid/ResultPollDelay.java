package com.huawei.ifield.ontom.loid;

import android.os.Message;

/**
 * Sends message 0 to nextQueryHandler; ResultPollHandler posts it 3 s after each reply.
 */
class ResultPollDelay implements Runnable  {

	final ResultPollHandler resultHandler;

	ResultPollDelay(ResultPollHandler pollHandler) {
		
		resultHandler = pollHandler;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 0;
		resultHandler.activity.nextQueryHandler.sendMessage(message);
	}

}
