package com.alipay.pushsdk.push.policy;

import com.alipay.pushsdk.push.PushManager;

public class TriggerFactory {

	/**
	 * Maps a trigger code to its handler. Codes 3, 16 and any unknown or null code give null, so
	 * callers must check the result.
	 */
	public static Trigger getTrigger(PushManager manager, String type, String trackCode) {
		Trigger trigger = null;
		if (null != type) {
			if((type.equalsIgnoreCase("0"))  //0
					|| (type.equalsIgnoreCase("1")) //1 
					|| (type.equalsIgnoreCase("2")))  //2
				trigger = new UserTrigger(manager);
			else if (type.equalsIgnoreCase("10")) //10
				trigger = new SysTriggerRestart(manager);
			else if ((type.equalsIgnoreCase("11")) 
					|| (type.equalsIgnoreCase("12")) 
					|| (type.equalsIgnoreCase("13"))
					|| (type.equalsIgnoreCase("17"))
					|| (type.equalsIgnoreCase("15")))	
				trigger = new SysTriggerEvent(manager);
			else if((type.equalsIgnoreCase("14")) 
					|| (type.equalsIgnoreCase("18"))
					){
				trigger = new SysTriggerNetChange(manager);
			}
		}
		if (trigger != null) {
			trigger.setTrigger(type);
			trigger.triggerTrackCode = trackCode;
		}
		return trigger;
	}

	public TriggerFactory() 
	{
		// do nothing.
	}
}
