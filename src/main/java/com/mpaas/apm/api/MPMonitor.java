/*
 * Gates two kinds of performance reporting behind static flags that start false, so every record
 * call is dropped until the matching enable method runs. Net records go to the customNet method
 * and RPC records to the rpc method of the logger from LoggerFactory.getMpaasLogger(). The flags
 * are plain static fields with no synchronization.
 */
package com.mpaas.apm.api;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;

/**
 * <pre>
 *  分类：自动化性能监控。
 *  说明：提供RPC和网络自动化性能统计的相关接口。
 * </pre>
 */
public class MPMonitor {

    /**
     * RPC自动化性能统计开关：默认关闭
     */
    private static boolean rpcMonitorEnabled;

    /**
     * 网络自动化性能统计开关：默认关闭
     */
    private static boolean netMonitorEnabled;

    /**
     * 网络自动化性能数据上报，仅在网络自动化性能监控开启时生效。
     *
     * @param bizType     业务类型
     * @param totalTimeMs 总耗时
     * @param dataSize    数据大小
     */
    public static void recordNetPerf(String bizType, long totalTimeMs, int dataSize) {
        // Checked before the logger is looked up, so a disabled monitor costs only a field read
        // and the arguments are never passed on.
        if (!netMonitorEnabled) {
            return;
        }
        LoggerFactory.getMpaasLogger().customNet(bizType, totalTimeMs, dataSize);
    }

    /**
     * RPC自动化性能数据上报，仅在RPC自动化性能监控开启时生效。
     *
     * @param contextParams 传入rpc所有属性键值对对象
     */
    public static void recordRpcPerf(Map<String, String> contextParams) {
        if (!rpcMonitorEnabled) {
            return;
        }
        LoggerFactory.getMpaasLogger().rpc(contextParams);
    }

    /**
     * 开启RPC自动化性能监控
     */
    public static void enableRpcMonitor() {
        rpcMonitorEnabled = true;
    }

    /**
     * 关闭RPC自动化性能监控
     */
    public static void disableRpcMonitor() {
        rpcMonitorEnabled = false;
    }

    /**
     * 开启网络自动化性能监控
     */
    public static void enableNetMonitor() {
        netMonitorEnabled = true;
    }

    /**
     * 关闭网络自动化性能监控
     */
    public static void disableNetMonitor() {
        netMonitorEnabled = false;
    }

}
