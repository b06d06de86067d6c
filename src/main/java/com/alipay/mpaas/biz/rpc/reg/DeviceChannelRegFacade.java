/*
 * Remote call contract with one operation that sends a DeviceChannelRegReqPbPB and returns a
 * ResultPbPB; its annotations attach an operation-type name and a signature-check marker.
 */
package com.alipay.mpaas.biz.rpc.reg;

import alipay.yunpushcore.rpc.ResultPbPB;

import com.alipay.mobile.framework.service.annotation.OperationType;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mpaas.biz.rpc.pb.DeviceChannelRegReqPbPB;

public interface DeviceChannelRegFacade {

    @SignCheck
    @OperationType("alipay.client.yunpushcore.channel.reg")
    public ResultPbPB deviceChannelReg(DeviceChannelRegReqPbPB deviceChannelRegReqPb);

}
