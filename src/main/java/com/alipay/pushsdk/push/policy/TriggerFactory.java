/*
 * Maps a trigger type string, compared ignoring case, to a Trigger subclass and stamps it with the
 * type and track code.
 */
package com.alipay.pushsdk.push.policy;

import com.alipay.pushsdk.push.PushManager;
import com.alipay.pushsdk.util.log.ServiceTraceConstant;

public class TriggerFactory {

	public static Trigger getTrigger(PushManager manager, String type, String trackCode) {
		// The result stays null when type is null or matches no tested value, so callers must
		// check it before calling doExecute. A type tested only in Trigger.getTriggerDesc, such as
		// SERVICE_TRIGER_SELFCHECK, gets no trigger unless it equals a value tested here.
		Trigger trigger = null;
		if (null != type) {
			if((type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_OPEN))  //0
					|| (type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_SETUSER)) //1 
					|| (type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_SETTING)))  //2
				trigger = new UserTrigger(manager);
			else if (type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_RESTART)) //10
				trigger = new SysTriggerRestart(manager);
			else if ((type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_BOOT)) 
					|| (type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_POWER)) 
					|| (type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_PRESENT))
					|| (type.equalsIgnoreCase("17"))
					|| (type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_SCREEN)))	
				trigger = new SysTriggerEvent(manager);
			else if((type.equalsIgnoreCase(ServiceTraceConstant.SERVICE_TRIGER_NETSTATE)) 
					|| (type.equalsIgnoreCase("18"))
					){
				trigger = new SysTriggerNetChange(manager);
			}
		}
		// Type and track code are set only on a created trigger, so a null result carries neither.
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
