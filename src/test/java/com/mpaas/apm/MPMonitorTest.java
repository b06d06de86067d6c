/*
 * Checks that MPMonitor hands net and rpc records to the shared mPaaS logger only while each
 * monitor is enabled, and drops the calls made before enabling and after disabling.
 */
package com.mpaas.apm;

import static org.junit.Assert.assertEquals;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.mpaas.apm.api.MPMonitor;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class MPMonitorTest {

    @Test
    public void recordsReachTheLoggerOnlyWhileTheirMonitorIsOn() {
        List<String> records = LoggerFactory.getMpaasLogger().getRecords();
        // The logger is shared, so older records are cleared first.
        records.clear();
        MPMonitor.recordNetPerf("off", 1, 1);
        MPMonitor.recordRpcPerf(Collections.singletonMap("off", "1"));
        MPMonitor.enableNetMonitor();
        MPMonitor.enableRpcMonitor();
        MPMonitor.recordNetPerf("net", 120, 512);
        MPMonitor.recordRpcPerf(Collections.singletonMap("api", "a.b"));
        MPMonitor.disableNetMonitor();
        MPMonitor.disableRpcMonitor();
        MPMonitor.recordNetPerf("off", 1, 1);
        MPMonitor.recordRpcPerf(Collections.singletonMap("off", "1"));

        // A net call with 120 and 512 gives "net net 120ms 512B", and the rpc map appears through
        // its toString.
        assertEquals(List.of("net net 120ms 512B", "rpc {api=a.b}"), records);
    }
}
